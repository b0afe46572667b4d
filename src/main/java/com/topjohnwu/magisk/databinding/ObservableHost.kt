package com.topjohnwu.magisk.databinding

import androidx.databinding.CallbackRegistry
import androidx.databinding.Observable

/** An [Observable] that keeps its own callbacks, for classes that can't extend BaseObservable. */
interface ObservableHost : Observable {
    var callbacks: CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void>?

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        val registry = callbacks ?: CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void>(
            object : CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
                override fun onNotifyCallback(
                    callback: Observable.OnPropertyChangedCallback, sender: Observable, arg: Int, arg2: Void?
                ) = callback.onPropertyChanged(sender, arg)
            }).also { callbacks = it }
        registry.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks?.remove(callback)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        callbacks?.notifyCallbacks(this, fieldId, null)
    }
}

package com.topjohnwu.magisk.arch

import android.os.Looper
import androidx.databinding.CallbackRegistry
import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.databinding.ObservableHost
import com.topjohnwu.magisk.events.DialogEvent
import com.topjohnwu.magisk.events.NavigationEvent
import com.topjohnwu.magisk.events.PermissionEvent

abstract class BaseViewModel : ViewModel(), ObservableHost {

    override var callbacks: CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void>? = null

    /** Whether the screen is still reading its data (BR.loading); the bindings read the field. */
    @JvmField
    var loading = true

    protected fun setLoading(value: Boolean) {
        loading = value
        notifyPropertyChanged(BR.loading)
    }

    private val _viewEvents = MutableLiveData<ViewEvent?>()
    val viewEvents: LiveData<ViewEvent?> get() = _viewEvents

    /** Called when the screen starts showing this view model. */
    open fun startLoading() {}

    fun publish(event: ViewEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) _viewEvents.value = event
        else _viewEvents.postValue(event)
    }

    /** Hands out the pending event once, so a screen shown again does not repeat it. */
    fun consumeEvent(): ViewEvent? = _viewEvents.value?.also { _viewEvents.value = null }

    fun show(dialog: DialogEvent) = publish(dialog)

    fun navigate(directions: NavDirections, pop: Boolean = false) =
        publish(NavigationEvent(directions, pop))

    fun withPermission(permission: String, callback: (Boolean) -> Unit) =
        publish(PermissionEvent(permission, callback))
}

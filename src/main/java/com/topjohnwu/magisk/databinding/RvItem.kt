package com.topjohnwu.magisk.databinding

import androidx.databinding.CallbackRegistry
import androidx.databinding.Observable

/** A row of a bound list: its layout is inflated and bound with BR.item = this. */
abstract class RvItem {
    abstract val layoutRes: Int
}

abstract class ObservableRvItem : RvItem(), ObservableHost {
    override var callbacks: CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void>? = null
}

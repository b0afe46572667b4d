/*
 * Binds one deny-list row: a card with an app's icon, label and package name, a tri-state checkbox
 * tied to the item's state, a progress bar for checked processes, and a process list that can
 * expand. Changes come in through setVariable, setViewModel, or field notifications routed by
 * onFieldChange. Each one ORs a bit into mDirtyFlags under the object's lock and asks for a
 * rebind. executeBindings later takes and clears those bits, works out only the values whose bits
 * are set, and pushes them to the views. Bit 32, set by invalidateAll, is in every mask, so it
 * refreshes every view group at once.
 */
package com.topjohnwu.magisk.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.ui.deny.AppProcessInfo
import com.topjohnwu.magisk.ui.deny.DenyListRvItem
import com.topjohnwu.magisk.ui.deny.DenyListViewModel
import com.topjohnwu.widget.IndeterminateCheckBox

import kotlin.math.roundToInt

/**
 * The superclass gets the mapped views at indices 1 to 5 and the count of 2 observed local fields.
 * Index 0 is the root card, 6 the process list and 7 the progress bar.
 */
class ItemHideMd2BindingImpl private constructor(view: View, bindings: Array<out Any?>) : ItemHideMd2Binding(
    null, view, 2, bindings[1] as ConstraintLayout, bindings[5] as IndeterminateCheckBox,
    bindings[2] as ImageView, bindings[3] as TextView, bindings[4] as TextView
) {
    /** The click listener for `item::toggleExpand`, retargeted to the bound item. */
    class OnClickListenerImpl : View.OnClickListener {
        @JvmField
        var value: DenyListRvItem? = null
        override fun onClick(v: View) {
            value?.toggleExpand(v)
        }
    }

    /**
     * One listener is kept for the life of the binding, and only its target item is swapped on
     * each rebind.
     */
    @JvmField
    var mItemToggleExpandAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    /**
     * When the checkbox state changes, this reads it back with getState and writes it into the
     * bound item's state. With no item bound, the change is dropped.
     */
    @JvmField
    val hideExpandIconstateAttrChanged = InverseBindingListener { mItem?.state = getState(hideExpandIcon) }
    /**
     * Pending-update bits: 1 item, 2 view model, 4 state, 8 expanded, 16 checked percent, 32 full
     * refresh. The -1 start value is replaced by 32 when init calls invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val mboundView6: RecyclerView
    @JvmField
    val mboundView7: ProgressBar

    /**
     * mapBindings collects 8 views from the layout into the array that the primary constructor
     * indexes.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 8, null, null))

    init {
        this.hideExpand.tag = null
        this.hideExpandIcon.tag = null
        this.hideIcon.tag = null
        this.hideName.tag = null
        this.hidePackage.tag = null
        (bindings[0] as MaterialCardView).tag = null
        val recyclerView: RecyclerView = bindings[6] as RecyclerView
        this.mboundView6 = recyclerView
        recyclerView.tag = null
        val progressBar: ProgressBar = bindings[7] as ProgressBar
        this.mboundView7 = progressBar
        progressBar.tag = null
        // The root is tagged with this binding, and invalidateAll then queues the first full bind.
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Local field 0 is the item and 1 is the view model, matching the count of 2 passed to the
     * superclass. Only BR._all of the view model marks it dirty.
     */
    override fun onFieldChange(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            obj as DenyListViewModel?
            if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2
                }
                return true
            }
            return false
        }
        obj as DenyListRvItem?
        return onChangeItem(fieldId)
    }

    /**
     * Each observed item field maps to its own dirty bit: BR._all sets 1, BR.state sets 4,
     * BR.expanded sets 8, and BR.checkedPercent sets 16. Any other field is ignored and returns
     * false.
     */
    fun onChangeItem(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1
            }
            return true
        }
        if (fieldId == BR.state) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4
            }
            return true
        }
        if (fieldId == BR.expanded) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8
            }
            return true
        }
        if (fieldId == BR.checkedPercent) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Registering local field 0 routes the new item's property changes through onFieldChange.
        // Bit 1 refreshes every view group because each mask includes it.
        if (BR.item == variableId) {
            val item = variable as DenyListRvItem?
            updateRegistration(0, item)
            mItem = item
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1
            }
            notifyPropertyChanged(BR.item)
            requestRebind()
            return true
        } else if (BR.viewModel != variableId) {
            return false
        } else {
            setViewModel(variable as DenyListViewModel?)
            return true
        }
    }

    fun setViewModel(viewModel: DenyListViewModel?) {
        // Registering local field 1 observes the new view model in place of the old one. Bit 2
        // appears only in mask 35, so it rebuilds only the process list adapter.
        updateRegistration(1, viewModel)
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    override fun executeBindings() {
        // Flags are read and cleared in one locked step. A change that arrives while binding runs
        // sets a fresh bit and gets a later pass.
        val dirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0
            flags
        }
        val item: DenyListRvItem? = this.mItem
        val viewModel: DenyListViewModel? = this.mViewModel
        // Each mask joins a group's own bit with 1 and 32: 35 = 32|2|1 for the adapter, 33 = 32|1
        // for the header, 37 = 32|4|1 for state, 41 = 32|8|1 for expansion, 49 = 32|16|1 for
        // progress.
        val processes = if ((dirtyFlags and 35) != 0L && item != null) item.processes else null
        var toggleListener: OnClickListenerImpl? = null
        var iconImage: Drawable? = null
        var label: String? = null
        var packageName: String? = null
        if ((dirtyFlags and 33) != 0L) {
            val appProcessInfo: AppProcessInfo?
            if (item != null) {
                appProcessInfo = item.info
                var listener = this.mItemToggleExpandAndroidViewViewOnClickListener
                if (listener == null) {
                    listener = OnClickListenerImpl()
                    this.mItemToggleExpandAndroidViewViewOnClickListener = listener
                }
                listener.value = item
                toggleListener = listener
            } else {
                appProcessInfo = null
            }
            if (appProcessInfo != null) {
                iconImage = appProcessInfo.iconImage
                label = appProcessInfo.label
                packageName = appProcessInfo.info.packageName
            }
        }
        val state: Boolean? = if ((dirtyFlags and 37) != 0L && item != null) item.state else null
        // expanded is false whenever the item is null, which hides the process list.
        val expanded: Boolean = (dirtyFlags and 41) != 0L && item != null && item.isExpanded
        var progress = 0
        var progressGone = false
        // For example, 3 checked out of 4 processes gives 75. A null item or one without processes
        // leaves the progress at 0, and 0 hides the bar.
        if ((dirtyFlags and 49) != 0L) {
            if (item != null && item.processes.isNotEmpty()) {
                progress = (item.itemsChecked.toFloat() / item.processes.size * 100).roundToInt()
            }
            progressGone = progress == 0
        }
        val extraBindings = if ((dirtyFlags and 35) != 0L && viewModel != null) viewModel.extraBindings else null
        if ((dirtyFlags and 33) != 0L) {
            this.hideExpand.setOnClickListener(toggleListener)
            this.hideIcon.setImageDrawable(iconImage)
            TextViewBindingAdapter.setText(this.hideName, label)
            TextViewBindingAdapter.setText(this.hidePackage, packageName)
        }
        if ((dirtyFlags and 37) != 0L) {
            setState(this.hideExpandIcon, state)
        }
        // The state listener is attached only on a full refresh, since the same listener object
        // serves every item.
        if ((dirtyFlags and 32) != 0L) {
            setStateListener(this.hideExpandIcon, this.hideExpandIconstateAttrChanged)
        }
        if ((dirtyFlags and 41) != 0L) {
            setGoneUnless(this.mboundView6, expanded)
        }
        if ((dirtyFlags and 35) != 0L) {
            // The adapter gets the item's processes and the view model's extra bindings, and
            // either may be null when its source is unbound.
            setAdapter(this.mboundView6, processes, extraBindings)
        }
        if ((dirtyFlags and 49) != 0L) {
            setGone(this.mboundView7, progressGone)
            this.mboundView7.setProgress(progress)
        }
    }

    /**
     * Reports true while any dirty bit remains, including a full refresh that has not yet run.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning 32 instead of ORing it drops the other bits, which loses nothing because
            // 32 is in every mask.
            mDirtyFlags = 32
        }
        requestRebind()
    }
}

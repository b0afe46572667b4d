/*
 * Binds one module list row to a LocalModuleRvItem and a ModuleViewModel: a card with title,
 * version/author, description, notice text, an enable switch and config, update and remove
 * buttons. Setting either variable, or a change observed on it, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and refreshes only the views
 * whose inputs changed. Clicks reach four OnClickListener callbacks, and _internalCallbackOnClick
 * dispatches them by source id to change the item or call the view model. The switch also writes
 * its checked state back into item.isEnabled, closing a two-way loop.
 */
package com.topjohnwu.magisk.databinding

import android.Manifest
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Barrier
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.MainDirections.ActionActionFragment
import com.topjohnwu.magisk.core.Info
import com.topjohnwu.magisk.core.model.module.LocalModule
import com.topjohnwu.magisk.events.SnackbarEvent
import com.topjohnwu.magisk.generated.callback.OnClickListener
import com.topjohnwu.magisk.ui.module.LocalModuleRvItem
import com.topjohnwu.magisk.ui.module.ModuleViewModel
import com.topjohnwu.magisk.utils.TextHolder
import com.topjohnwu.superuser.Shell

import io.github.huskydg.magisk.R

/**
 * The views come from the array built by mapBindings, with index 0 the root FrameLayout; each cast
 * index must line up with the superclass constructor's parameter order.
 */
class ItemModuleMd2BindingImpl private constructor(view: View, bindings: Array<Any?>) :
    ItemModuleMd2Binding(
        null, view, bindings[9] as Barrier,
        bindings[1] as MaterialCardView, bindings[11] as Button, bindings[6] as TextView,
        bindings[5] as SwitchMaterial, bindings[10] as TextView, bindings[8] as Button,
        bindings[2] as ImageView, bindings[3] as TextView, bindings[7] as Button,
        bindings[4] as TextView
    ), OnClickListener.Listener {
    // Two-way binding of the indicator's checked state back to item.isEnabled
    val moduleIndicatorandroidCheckedAttrChanged = InverseBindingListener {
        // Runs whenever the switch's checked state changes; while no item is bound the new state
        // is simply dropped.
        val checked = moduleIndicator.isChecked
        val item = mItem
        if (item != null) {
            item.isEnabled = checked
        }
    }
    /**
     * Bits of pending work: 0x1 item, 0x2 view model, 0x4 removed, 0x8 enabled, 0x10 showUpdate,
     * 0x20 updateReady, 0x40 full rebind; higher bits are only derived inside executeBindings. It
     * starts at -1, so hasPendingBindings reports true until invalidateAll narrows it to 0x40.
     */
    var mDirtyFlags = -1L

    // callbacks
    val mCallback23: OnClickListener
    val mCallback21: OnClickListener
    val mCallback20: OnClickListener
    val mCallback22: OnClickListener

    /**
     * Maps 13 views from the inflated layout, with sViewsWithIds placing the divider at index 12.
     */
    constructor(view: View) : this(
        view,
        ViewDataBinding.mapBindings(
            view,
            13,
            null,
            sViewsWithIds
        )
    ) {}

    init {
        // Clears the tags mapBindings used to locate each view, once the fields holding those
        // views are assigned.
        bottomBarBarrier.tag = null
        (bindings[0] as FrameLayout).tag = null
        module.tag = null
        moduleConfig.tag = null
        moduleDescription.tag = null
        moduleIndicator.tag = null
        moduleNoticeText.tag = null
        moduleRemove.tag = null
        moduleStateIcon.tag = null
        moduleTitle.tag = null
        moduleUpdate.tag = null
        moduleVersionAuthor.tag = null
        setRootTag(view)

        // callbacks
        mCallback23 = OnClickListener(this, 4)
        mCallback21 = OnClickListener(this, 2)
        mCallback20 = OnClickListener(this, 1)
        mCallback22 = OnClickListener(this, 3)

        // Sets only bit 0x40, which every mask in executeBindings contains, so the first pass
        // fills every view and attaches the click listeners.
        invalidateAll()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR, because 0x40 already forces every branch and any
            // other pending bit would add nothing.
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (BR.item == variableId) {
            val item = variable as LocalModuleRvItem?
            updateRegistration(0, item)
            mItem = item
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(BR.item)
            requestRebind()
        } else if (BR.viewModel == variableId) {
            setViewModel(variable as ModuleViewModel?)
        } else {
            // Unknown variable ids are reported as not handled.
            variableSet = false
        }
        return variableSet
    }

    fun setViewModel(viewModel: ModuleViewModel?) {
        // The view model is observed under local id 1.
        updateRegistration(1, viewModel)
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        fieldId: Int,
        `object`: Any?
    ): Boolean {
        // Returning true tells the binding a rebind is needed; false means the change does not
        // affect this row.
        return when (localFieldId) {
            0 -> {
                `object` as LocalModuleRvItem?
                onChangeItem(fieldId)
            }
            1 -> {
                // Only a whole-object notification (BR._all) from the view model marks it dirty;
                // any single-property notification is ignored.
                `object` as ModuleViewModel?
                if (fieldId == BR._all) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Gives each observed item property its own bit so executeBindings refreshes only what depends
     * on it; for example BR.removed sets 0x4, which reaches the remove button, strike-through and
     * state icon but not the update button's visibility (mask 0x51).
     */
    fun onChangeItem(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        } else if (fieldId == BR.removed) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        } else if (fieldId == BR.enabled) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        } else if (fieldId == BR.showUpdate) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        } else if (fieldId == BR.updateReady) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        // The flags are read and cleared in one synchronized step, so a change arriving during
        // this pass sets fresh bits for the next pass instead of being lost.
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0x0L
            flags
        }
        val item = mItem
        val viewModel = mViewModel
        var versionAuthor: String? = null
        var noticeText: TextHolder? = null
        var descriptionEmpty = false
        var description: String? = null
        var notRemoved = false
        var isUpdated = false
        var showAction = false
        var isRemoved = false
        var name: String? = null
        var updateEnabled = false
        var isEnabled = false
        var hasUpdateInfo = false
        var notUpdated = false
        var showNotice = false
        var removeText: String? = null
        var removeIcon: Drawable? = null
        // 0x7d covers every item bit plus 0x40; only a bare view-model change (0x2) skips this
        // block.
        if ((dirtyFlags and 0x7dL) != 0x0L) {
            if ((dirtyFlags and 0x4dL) != 0x0L) {
                isRemoved = item?.isRemoved ?: false
                if ((dirtyFlags and 0x45L) != 0x0L) {
                    // Derived bits steer later branches: a row that is not removed gains 0x22200,
                    // whose 0x20000 makes the update icon computed below, while a removed row
                    // gains 0x44400 instead.
                    dirtyFlags = dirtyFlags or (if (isRemoved) 0x44400L else 0x22200L)
                }
                notRemoved = !isRemoved
                if ((dirtyFlags and 0x4dL) != 0x0L) {
                    // 0x100 makes isEnabled re-read further down; the 0x100000 added next makes
                    // notUpdated recomputed for the state icon.
                    dirtyFlags = dirtyFlags or (if (notRemoved) 0x100L else 0x80L)
                }
                if ((dirtyFlags and 0x45L) != 0x0L) {
                    dirtyFlags = dirtyFlags or (if (notRemoved) 0x100000L else 0x80000L)
                }
                if ((dirtyFlags and 0x45L) != 0x0L) {
                    // The remove button switches between a restore label with a restart icon and a
                    // remove label with a delete icon.
                    removeText = moduleRemove.resources.getString(
                        if (isRemoved) R.string.module_state_restore else R.string.module_state_remove
                    )
                    val context = moduleRemove.context
                    removeIcon = if (isRemoved) {
                        AppCompatResources.getDrawable(context, R.drawable.ic_restart)
                    } else {
                        AppCompatResources.getDrawable(context, R.drawable.ic_delete_md2)
                    }
                }
            }
            // On an item change or full rebind, copies the display fields; with no item bound they
            // keep their defaults, so versionAuthor is formatted with a null version and author.
            if ((dirtyFlags and 0x41L) != 0x0L) {
                var localModule: LocalModule? = null
                if (item != null) {
                    showAction = item.showAction
                    localModule = item.item
                    noticeText = item.noticeText
                    isUpdated = item.isUpdated
                    showNotice = item.showNotice
                }
                if ((dirtyFlags and 0x20000L) != 0x0L) {
                    dirtyFlags = dirtyFlags or (if (isUpdated) 0x10000L else 0x8000L)
                }
                var version: String? = null
                var author: String? = null
                if (localModule != null) {
                    name = localModule.name
                    description = localModule.description
                    version = localModule.version
                    author = localModule.author
                }
                notUpdated = !isUpdated
                // A null description counts as not empty.
                descriptionEmpty = description?.isEmpty() ?: false
                versionAuthor = moduleVersionAuthor.resources.getString(R.string.module_version_author, version, author)
            }
            // 0x49 adds the enabled bit 0x8 to the item and full-rebind bits.
            if ((dirtyFlags and 0x49L) != 0x0L && item != null) {
                isEnabled = item.isEnabled
            }
            // 0x51 adds the showUpdate bit; hasUpdateInfo is true only when the module carries
            // update info.
            if ((dirtyFlags and 0x51L) != 0x0L && item != null && item.item.updateInfo != null) {
                hasUpdateInfo = true
            }
            // 0x61 adds the updateReady bit; for example outdated=true, isRemoved=false,
            // isEnabled=false gives updateEnabled=false.
            if ((dirtyFlags and 0x61L) != 0x0L && item != null) {
                updateEnabled = item.item.outdated && !item.isRemoved && item.isEnabled
            }
        }
        // The barrier's referenced ids come from the view model and are applied only when one is
        // bound.
        val bottomBarBarrierReferencedIds: IntArray? =
            if ((dirtyFlags and 0x42L) != 0x0L && viewModel != null) viewModel.bottomBarBarrierIds else null
        // Driven by the derived 0x100 bit, so a row that is not removed re-reads isEnabled even
        // when only its removed bit changed.
        if ((dirtyFlags and 0x100L) != 0x0L && item != null) {
            isEnabled = item.isEnabled
        }
        var updateIconId = 0
        // Both bits tested here are derived only for rows that are not removed; e.g. dirty 0x4,
        // not removed, isUpdated=true yields updateIconId = the update drawable and
        // notUpdated=false.
        if ((dirtyFlags and 0x120000L) != 0x0L) {
            if (item != null) {
                isUpdated = item.isUpdated
            }
            if ((dirtyFlags and 0x20000L) != 0x0L) {
                dirtyFlags = dirtyFlags or (if (isUpdated) 0x10000L else 0x8000L)
            }
            if ((dirtyFlags and 0x100000L) != 0x0L) {
                notUpdated = !isUpdated
            }
            if ((dirtyFlags and 0x20000L) != 0x0L) {
                updateIconId = if (isUpdated) R.drawable.ic_update_md2 else 0
            }
        }
        val maskedFlags = dirtyFlags and 0x4dL
        var enabledAndNotRemoved = false
        if (maskedFlags != 0x0L) {
            // For example notRemoved=true and isEnabled=true give true and add bit 0x1000, which
            // makes showNotice re-read below.
            enabledAndNotRemoved = if (notRemoved) isEnabled else false
            dirtyFlags = dirtyFlags or (if (enabledAndNotRemoved) 0x1000L else 0x800L)
        }
        val removedFlags = dirtyFlags and 0x45L
        var stateIconId = 0
        var hideStateIcon = false
        // A removed row shows the delete drawable; otherwise updateIconId is used, which is 0
        // unless isUpdated. hideStateIcon is true only for a row that is neither removed nor
        // updated.
        if (removedFlags != 0x0L) {
            stateIconId = if (isRemoved) R.drawable.ic_delete_md2 else updateIconId
            hideStateIcon = if (notRemoved) notUpdated else false
        }
        var noNotice = false
        if ((dirtyFlags and 0x1000L) != 0x0L) {
            if (item != null) {
                showNotice = item.showNotice
            }
            noNotice = !showNotice
        }
        val clickableFlags = dirtyFlags and 0x4dL
        // The card is clickable only when not removed, enabled and showing no notice; e.g. an
        // enabled row with a notice gets clickable=false.
        val clickable = if (clickableFlags != 0x0L) {
            if (!enabledAndNotRemoved) false else noNotice
        } else {
            false
        }
        if ((dirtyFlags and 0x42L) != 0x0L && bottomBarBarrierReferencedIds != null) {
            bottomBarBarrier.setReferencedIds(bottomBarBarrierReferencedIds)
        }
        if (clickableFlags != 0x0L) {
            module.isEnabled = clickable
            module.isFocusable = clickable
            // The handler is set in every case, and the clickable value decides whether the card
            // responds.
            ViewBindingAdapter.setOnClick(module, mCallback20, clickable)
        }
        if ((dirtyFlags and 0x41L) != 0x0L) {
            setGoneUnless(moduleConfig, showAction)
            setGone(moduleDescription, descriptionEmpty)
            TextViewBindingAdapter.setText(moduleDescription, description)
            setGoneUnless(moduleNoticeText, showNotice)
            setText(moduleNoticeText, noticeText)
            // The remove button is disabled while isUpdated is true.
            moduleRemove.isEnabled = notUpdated
            TextViewBindingAdapter.setText(moduleTitle, name)
            TextViewBindingAdapter.setText(moduleVersionAuthor, versionAuthor)
        }
        // The config button's enabled state and the switch both follow isEnabled, so either toggle
        // path refreshes both once bit 0x8 is set.
        if ((dirtyFlags and 0x49L) != 0x0L) {
            moduleConfig.isEnabled = isEnabled
            CompoundButtonBindingAdapter.setChecked(moduleIndicator, isEnabled)
        }
        // Listeners are attached only on a full rebind; the switch gets the inverse listener
        // alone, with no plain change listener.
        if ((dirtyFlags and 0x40L) != 0x0L) {
            moduleConfig.setOnClickListener(mCallback23)
            CompoundButtonBindingAdapter.setListeners(
                moduleIndicator,
                null,
                moduleIndicatorandroidCheckedAttrChanged
            )
            moduleRemove.setOnClickListener(mCallback22)
            moduleUpdate.setOnClickListener(mCallback21)
        }
        // Removal is shown by striking through title, version/author and description.
        if (removedFlags != 0x0L) {
            setStrikeThroughEnabled(moduleDescription, isRemoved)
            TextViewBindingAdapter.setText(moduleRemove, removeText)
            (moduleRemove as MaterialButton).icon = removeIcon
            setGone(moduleStateIcon, hideStateIcon)
            moduleStateIcon.setImageResource(stateIconId)
            setStrikeThroughEnabled(moduleTitle, isRemoved)
            setStrikeThroughEnabled(moduleVersionAuthor, isRemoved)
        }
        if ((dirtyFlags and 0x51L) != 0x0L) {
            setGoneUnless(moduleUpdate, hasUpdateInfo)
        }
        if ((dirtyFlags and 0x61L) != 0x0L) {
            moduleUpdate.isEnabled = updateEnabled
        }
    }

    // Listener Stub Implementations
    override fun _internalCallbackOnClick(callbackArg_0: View?, sourceId: Int) {
        // Every branch does nothing while no item is bound.
        when (sourceId) {
            // A card click flips isEnabled on the item.
            1 -> {
                val item = mItem
                if (item != null) {
                    item.isEnabled = !item.isEnabled
                }
            }
            2 -> {
                val item = mItem
                val viewModel = mViewModel
                if (viewModel != null && item != null) {
                    val module = item.item
                    if (module != null) {
                        val updateInfo = module.updateInfo
                        // With update info and Info.isConnected true (a null value counts as
                        // false), the download starts only after the storage permission callback
                        // reports granted. Every other case, including a module without update
                        // info, publishes the no-connection snackbar.
                        if (updateInfo != null && Info.isConnected.value == true) {
                            viewModel.withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                                if (it) viewModel.downloadPressed(updateInfo)
                            }
                        } else {
                            viewModel.publish(SnackbarEvent(R.string.no_connection))
                        }
                    }
                }
            }
            // The remove button toggles the removed state of the item.
            3 -> {
                val item = this.mItem
                if (item != null) {
                    val wasRemoved = item.isRemoved
                    val remove = !wasRemoved
                    val ids: IntArray = intArrayOf(29, 42)
                    if (wasRemoved != remove) {
                        val module = item.item
                        // A pending update blocks removal, before anything changes.
                        if (remove && module.updateFile.exists()) {
                            return
                        }
                        // The item and its two notified properties are updated before any file is
                        // touched, so the row redraws from the new state.
                        item.isRemoved = remove
                        for (index in 0..1) {
                            item.notifyPropertyChanged(ids[index])
                        }
                        // Removal is marked by creating removeFile and undone by deleting it; both
                        // paths then submit the same shell command with no result callback.
                        val file = module.removeFile
                        val job: Shell.Job
                        if (remove) {
                            file.createNewFile()
                            job = Shell.cmd("copy_preinit_files")
                        } else {
                            file.delete()
                            job = Shell.cmd("copy_preinit_files")
                        }
                        job.submit(null)
                    }
                }
            }
            // The config button navigates to the action screen with the module's id and name,
            // passing false as navigate's second argument.
            4 -> {
                val item = this.mItem
                val viewModel = this.mViewModel
                if (viewModel != null && item != null) {
                    val module = item.item
                    if (module != null) {
                        viewModel.navigate(ActionActionFragment(module.id, module.name), false)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // The divider has an id but no bound data, so it is registered here for mapBindings to
            // place at index 12.
            sViewsWithIds.put(R.id.module_divider, 12)
        }
    }
}

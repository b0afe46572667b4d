package com.topjohnwu.magisk.ui.settings

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.databinding.ObservableRvItem
import com.topjohnwu.magisk.events.DialogEvent
import com.topjohnwu.magisk.utils.TextHolder
import com.topjohnwu.magisk.view.MagiskDialog
import io.github.huskydg.magisk.R

/** A row of the settings list: a section title or an item. */
abstract class BaseSettingsItem : ObservableRvItem() {

    override val layoutRes get() = R.layout.item_settings_section

    open val title: TextHolder get() = TextHolder.EMPTY

    @get:Bindable
    open val description: TextHolder get() = TextHolder.EMPTY

    /** A section title. */
    class Section(@StringRes res: Int) : BaseSettingsItem() {
        override val title: TextHolder = TextHolder.Resource(res)
    }

    /** An item row: title, description, icon and an optional switch. */
    abstract class Blank : BaseSettingsItem() {
        override val layoutRes get() = R.layout.item_settings
        abstract override val title: TextHolder.Resource

        /** A disabled row is dimmed and takes no tap. */
        @JvmField
        var isEnabled = true
        open val icon get() = 0
        open val showSwitch get() = false

        @get:Bindable
        open val isChecked get() = false

        open fun onPressed(view: View, handler: SettingsViewModel) {}

        /** Re-reads the stored state and redraws the row. */
        open fun refresh() = notifyPropertyChanged(BR._all)
    }

    /** An item whose tap opens a dialog with [dialogLayout] bound to it as `data`. */
    abstract class Input : Blank() {
        @get:LayoutRes
        protected abstract val dialogLayout: Int
        open val isValid get() = true

        /** Fills the dialog's value from the stored one. */
        protected abstract fun load()
        protected abstract fun save(handler: SettingsViewModel)

        override fun onPressed(view: View, handler: SettingsViewModel) {
            load()
            handler.show(object : DialogEvent() {
                override fun build(dialog: MagiskDialog): MagiskDialog {
                    val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(dialog.context), dialogLayout, null, false)
                    binding.setVariable(BR.data, this@Input)
                    dialog.setTitle(title.getText(dialog.context.resources))
                    return dialog.setView(binding.root)
                        .setButton(MagiskDialog.ButtonType.POSITIVE) {
                            text = android.R.string.ok
                            onClick {
                                doNotDismiss = !isValid
                                if (isValid) save(handler)
                            }
                        }
                        .setButton(MagiskDialog.ButtonType.NEGATIVE) { text = android.R.string.cancel }
                }
            })
        }
    }
}

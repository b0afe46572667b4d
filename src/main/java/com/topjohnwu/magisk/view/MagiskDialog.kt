/*
 * Builds a data-bound dialog from one layout. A Data object with title, message, icon and three
 * ButtonViewModels is bound once in init. Each data setter changes that object and then notifies
 * the binding of the changed property, so the view refreshes. Most setters return the dialog so
 * calls chain. setView swaps the body of the content container, and setListItems uses it to show a
 * RecyclerView of DialogItems.
 */
package com.topjohnwu.magisk.view

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.CallbackRegistry
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.databinding.DialogMagiskBaseBinding
import com.topjohnwu.magisk.databinding.ObservableHost
import com.topjohnwu.magisk.databinding.RvItem
import com.topjohnwu.magisk.databinding.setAdapter
import io.github.huskydg.magisk.R

/** The app's dialog: an icon, a title, a message or a custom view, and up to three buttons. */
class MagiskDialog(context: Activity) : AppCompatDialog(context) {

    private val binding: DialogMagiskBaseBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_magisk_base, null, false)
    private val data = Data()

    enum class ButtonType { POSITIVE, NEUTRAL, NEGATIVE }

    abstract class Host : ObservableHost {
        /**
         * Starts null; each Data and ButtonViewModel carries its own callback registry.
         */
        override var callbacks: CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void>? = null
    }

    inner class Data : Host() {
        @JvmField var title: CharSequence = ""
        @JvmField var message: CharSequence = ""
        @JvmField var icon: Drawable? = null
        @JvmField val buttonPositive = ButtonViewModel()
        @JvmField val buttonNeutral = ButtonViewModel()
        @JvmField val buttonNegative = ButtonViewModel()
    }

    inner class ButtonViewModel : Host() {
        @JvmField var message: String? = null
        @JvmField var icon = 0
        @JvmField var isEnabled = true
        @JvmField var doNotDismiss = false
        @JvmField var onClickAction: (AppCompatDialog) -> Unit = {}

        /**
         * True while message is null or empty, so a button given no text reports gone.
         */
        val gone get() = message.isNullOrEmpty()
        val dialog: AppCompatDialog get() = this@MagiskDialog

        /** A string resource or a CharSequence. */
        var text: Any
            get() = message.orEmpty()
            set(value) {
                // An Int is resolved as a string resource right away; anything else is stored via
                // toString, so a number meant as literal text must be passed as a String.
                message = if (value is Int) context.getString(value) else value.toString()
                // gone is derived from message, so both must be notified or anything bound to gone
                // would go stale.
                notifyPropertyChanged(BR.message)
                notifyPropertyChanged(BR.gone)
            }

        fun onClick(action: (AppCompatDialog) -> Unit) {
            onClickAction = action
        }
    }

    fun interface DialogClickListener {
        fun onClick(position: Int)
    }

    class DialogItem(@JvmField val item: CharSequence, @JvmField val position: Int) : RvItem() {
        override val layoutRes = R.layout.item_list_single_line
    }

    init {
        setOwnerActivity(context)
        binding.setVariable(BR.data, data)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setTitle(title: CharSequence?) {
        // A null title is stored as "" because the field is non-null.
        data.title = title ?: ""
        data.notifyPropertyChanged(BR.title)
    }

    /**
     * getText keeps any styling in the resource, unlike getString.
     */
    override fun setTitle(@StringRes titleId: Int) = setTitle(context.getText(titleId))

    fun setMessage(message: CharSequence) = apply {
        data.message = message
        data.notifyPropertyChanged(BR.message)
    }

    fun setMessage(@StringRes res: Int, vararg args: Any) = setMessage(context.getString(res, *args))

    fun setIcon(icon: Drawable) = apply {
        data.icon = icon
        data.notifyPropertyChanged(BR.icon)
    }

    fun setButton(type: ButtonType, builder: ButtonViewModel.() -> Unit) = apply {
        // The matching model is configured by builder, then BR._all refreshes all its bindings,
        // since builder may assign any field directly without notifying.
        when (type) {
            ButtonType.POSITIVE -> data.buttonPositive
            ButtonType.NEUTRAL -> data.buttonNeutral
            ButtonType.NEGATIVE -> data.buttonNegative
        }.apply(builder).notifyPropertyChanged(BR._all)
    }

    fun setView(view: View) = apply {
        // Clearing first keeps one custom view at a time, so a second call replaces the first.
        binding.dialogBaseContainer.removeAllViews()
        binding.dialogBaseContainer.addView(view)
    }

    fun setListItems(list: Array<out CharSequence>, listener: DialogClickListener) = setView(
        RecyclerView(context).also {
            // The dialog dismisses before the caller hears the position, so the caller need not
            // dismiss it.
            val onClick = DialogClickListener { position ->
                dismiss()
                listener.onClick(position)
            }
            // Each row gets its index as position, and the wrapping listener reaches the rows as
            // the extra binding variable BR.listener.
            setAdapter(it, list.mapIndexed { i, text -> DialogItem(text, i) }, SparseArray<Any>().apply { put(BR.listener, onClick) })
        })
}

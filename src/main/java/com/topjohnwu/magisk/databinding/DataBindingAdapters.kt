/*
 * Binding adapters that let layouts drive visibility, text, strike-through, images, selection and
 * button icons from bound expressions and fill a RecyclerView from a list of items. Data binding
 * calls each adapter when its attribute's expression changes. The state trio gives the tri-state
 * checkbox two-way binding: the setter pushes the value in, the listener reports changes and the
 * getter reads the new value back.
 */
package com.topjohnwu.magisk.databinding

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.topjohnwu.magisk.utils.TextHolder

@BindingAdapter("gone")
fun setGone(view: View, gone: Boolean) {
    // isGone true means GONE, so the view takes no space; false means VISIBLE.
    view.isGone = gone
}

@BindingAdapter("goneUnless")
fun setGoneUnless(view: View, goneUnless: Boolean) {
    setGone(view, !goneUnless)
}

@BindingAdapter("android:text")
fun setText(view: TextView, text: TextHolder?) {
    // A null holder clears the text.
    view.text = text?.getText(view.resources)
}

@BindingAdapter("strikeThrough")
fun setStrikeThroughEnabled(view: TextView, isEnabled: Boolean) {
    // Sets or clears only the strike-through bit and keeps the other paint flags.
    view.paintFlags = if (isEnabled) view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    else view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

@BindingAdapter("android:src")
fun setImageResource(view: ImageView, drawable: Drawable?) {
    view.setImageDrawable(drawable)
}

@BindingAdapter("isSelected")
fun isSelected(view: View, isSelected: Boolean) {
    view.isSelected = isSelected
}

/**
 * A plain Button is left alone; only a MaterialButton gets the icon.
 */
@BindingAdapter("icon")
fun setIconRes(view: Button, res: Int) {
    (view as? MaterialButton)?.setIconResource(res)
}

@BindingAdapter("scrollToLast")
fun setScrollToLast(view: RecyclerView, shouldScrollToLast: Boolean) {
    // Posting runs the scroll after the pending layout, when the inserted rows exist; an empty
    // adapter is skipped.
    fun scrollToLast() = view.post {
        val count = view.adapter?.itemCount ?: 0
        if (count > 0) view.scrollToPosition(count - 1)
    }
    // False while no adapter is attached; true once the insert observer is registered.
    fun trySetListener(): Boolean = view.adapter?.let {
        it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                scrollToLast()
            }
        })
        true
    } ?: false

    // When no adapter is set yet, each layout pass retries until one is, then the listener removes
    // itself. Nothing happens when shouldScrollToLast is false.
    if (shouldScrollToLast && !trySetListener()) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (trySetListener()) view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}

@BindingAdapter("items", "extraBindings", requireAll = false)
fun setAdapter(view: RecyclerView, items: List<RvItem>?, extraBindings: SparseArray<*>?) {
    // A null list leaves the current adapter in place.
    if (items == null) return
    val adapter = view.adapter as? RvItemAdapter
    // Compared by identity: the same list instance keeps the adapter, while a new list, even with
    // equal contents, gets a new RvItemAdapter.
    if (adapter == null || adapter.items !== items) {
        // Adds a vertical LinearLayoutManager only when the layout set none.
        if (view.layoutManager == null)
            view.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(view.context)
        view.adapter = RvItemAdapter(items, extraBindings)
    }
}

@BindingAdapter("state")
fun setState(view: com.topjohnwu.widget.IndeterminateCheckBox, state: Boolean?) {
    view.state = state
}

/**
 * Read by two-way binding after stateAttrChanged fires, to copy the checkbox state into the bound
 * property.
 */
@androidx.databinding.InverseBindingAdapter(attribute = "state")
fun getState(view: com.topjohnwu.widget.IndeterminateCheckBox) = view.state

@BindingAdapter("stateAttrChanged")
fun setStateListener(view: com.topjohnwu.widget.IndeterminateCheckBox, attrChanged: androidx.databinding.InverseBindingListener) {
    // Each state change the widget reports tells the binding to read getState.
    view.setOnStateChangedListener { _, _ -> attrChanged.onChange() }
}

/*
 * Layers a null state over MaterialCheckBox. Setting state to null saves the current button
 * drawable and shows an indeterminate one. The next setChecked, whether from code or from a tap
 * through toggle, restores the saved drawable. The listener is told of each change along with the
 * new value.
 */
package com.topjohnwu.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox
import io.github.huskydg.magisk.R

/** A check box with a third, indeterminate state: [state] is true, false or null (indeterminate). */
class IndeterminateCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialCheckBox(context, attrs) {

    fun interface OnStateChangedListener {
        fun onStateChanged(cb: IndeterminateCheckBox, newState: Boolean?)
    }

    private var indeterminate = false
    private var listener: OnStateChangedListener? = null
    private var normalButton: Drawable? = null

    var state: Boolean?
        get() = if (indeterminate) null else isChecked
        set(value) {
            // Equal values return early, so a second null doesn't save the indeterminate drawable
            // as normalButton.
            if (value == state) return
            if (value != null) {
                isChecked = value
            } else {
                indeterminate = true
                normalButton = buttonDrawable
                setButtonDrawable(R.drawable.ic_check_indeterminate)
                listener?.onStateChanged(this, null)
            }
        }

    fun setOnStateChangedListener(l: OnStateChangedListener?) {
        listener = l
    }

    /** A tap on an indeterminate box checks it. */
    override fun toggle() {
        isChecked = indeterminate || !isChecked
    }

    override fun setChecked(checked: Boolean) {
        // Leaving indeterminate counts as a change even if checked matches the hidden isChecked:
        // from null, setChecked(false) with isChecked already false still reports false.
        val changed = indeterminate || checked != isChecked
        if (indeterminate) {
            indeterminate = false
            setButtonDrawable(normalButton)
        }
        super.setChecked(checked)
        if (changed) listener?.onStateChanged(this, checked)
    }
}

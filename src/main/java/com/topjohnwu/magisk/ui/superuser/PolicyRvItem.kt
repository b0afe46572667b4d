/*
 * Binds one superuser policy row with its app label and icon. Each user change first mutates the
 * shared SuPolicy, then notifies its bound view, then asks the view model to write the whole
 * policy. Revoking goes through the view model's confirmation dialog instead.
 */
package com.topjohnwu.magisk.ui.superuser

import android.graphics.drawable.Drawable
import androidx.databinding.Bindable
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.core.model.su.SuPolicy
import com.topjohnwu.magisk.databinding.ObservableRvItem
import io.github.huskydg.magisk.R

/** One superuser policy with its app; changes are stored through the view model. */
class PolicyRvItem(
    private val viewModel: SuperuserViewModel,
    @JvmField val item: SuPolicy,
    val packageName: String,
    val title: String,
    val icon: Drawable
) : ObservableRvItem() {
    override val layoutRes = R.layout.item_policy_md2

    @get:Bindable
    var isEnabled
        get() = item.policy == SuPolicy.ALLOW
        set(value) {
            // Rebinding with the same state must not trigger a database write.
            if (value == isEnabled) return
            // Any policy other than ALLOW reads as disabled; switching off always stores DENY.
            item.policy = if (value) SuPolicy.ALLOW else SuPolicy.DENY
            notifyPropertyChanged(BR.enabled)
            viewModel.updatePolicy(item)
        }

    @get:Bindable
    var isExpanded = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.expanded)
        }

    @get:Bindable
    val shouldNotify get() = item.notification

    @get:Bindable
    val shouldLog get() = item.logging

    fun toggleExpand() {
        isExpanded = !isExpanded
    }

    fun toggleNotify() {
        item.notification = !item.notification
        notifyPropertyChanged(BR.shouldNotify)
        viewModel.updatePolicy(item)
    }

    fun toggleLog() {
        item.logging = !item.logging
        notifyPropertyChanged(BR.shouldLog)
        viewModel.updatePolicy(item)
    }

    fun revoke() = viewModel.deletePressed(this)
}

/*
 * Lists the stored superuser policies with their app's label and icon, sorted by label ignoring
 * case, and writes changes back. All database writes go through one single-thread writer, so they
 * apply in order. Deleting waits for its write before removing the row.
 */
package com.topjohnwu.magisk.ui.superuser

import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.data.SuDatabase
import com.topjohnwu.magisk.core.model.su.SuPolicy
import com.topjohnwu.magisk.databinding.DiffObservableList
import com.topjohnwu.magisk.databinding.MergeObservableList
import com.topjohnwu.magisk.databinding.RvItem
import com.topjohnwu.magisk.events.dialog.SuperuserRevokeDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SuperuserViewModel : BaseViewModel() {

    private val policies = DiffObservableList<PolicyRvItem>()

    /** Writes run one at a time, in the order the user made them. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val writer = Dispatchers.IO.limitedParallelism(1)

    @JvmField val items = MergeObservableList<RvItem>().insertList(policies)
    @JvmField val extraBindings = SparseArray<Any>().apply { put(BR.viewModel, this@SuperuserViewModel) }

    override fun startLoading() {
        setLoading(true)
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                val pm = Config.context.packageManager
                SuDatabase.fetchPolicies().mapNotNull { policy ->
                    val pkg = pm.getPackagesForUid(policy.uid)?.firstOrNull() ?: return@mapNotNull null
                    // If the package lookup throws, that policy is skipped rather than failing the
                    // whole load.
                    val info = runCatching { pm.getApplicationInfo(pkg, 0) }.getOrNull() ?: return@mapNotNull null
                    PolicyRvItem(this@SuperuserViewModel, policy, pkg, info.loadLabel(pm).toString(), info.loadIcon(pm))
                }.sortedBy { it.title.lowercase() }
            }
            policies.update(list)
            setLoading(false)
        }
    }

    fun updatePolicy(policy: SuPolicy) {
        // The write runs in the background: the row already shows the new state before the write
        // lands.
        viewModelScope.launch(writer) { SuDatabase.update(policy) }
    }

    fun deletePressed(item: PolicyRvItem) = show(SuperuserRevokeDialog(item.title) {
        viewModelScope.launch {
            // Awaits the delete on the writer, so it follows any pending updates for this uid.
            withContext(writer) { SuDatabase.delete(item.item.uid) }
            policies.remove(item)
        }
    })
}

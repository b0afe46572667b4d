/*
 * Loads the log screen's two lists: the lines of magisk.log, read by a root shell from the cache
 * folder beside the directory that magisk --path reports, and the superuser requests from the
 * database, each formatted into one text line. Both reads run off the main thread. The lists and
 * flags are then updated back on the view model scope, with loading shown throughout.
 */
package com.topjohnwu.magisk.ui.log

import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.data.SuDatabase
import com.topjohnwu.magisk.databinding.DiffObservableList
import com.topjohnwu.magisk.view.TextItem
import com.topjohnwu.superuser.Shell
import io.github.huskydg.magisk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.util.Date

class LogViewModel : BaseViewModel() {

    @JvmField val itemMagiskEmpty = TextItem(R.string.log_data_magisk_none)
    @JvmField val itemEmpty = TextItem(R.string.log_data_none)
    /**
     * Extra variables for the rows' bindings, with this view model as viewModel.
     */
    @JvmField val extraBindings = SparseArray<Any>().apply { put(BR.viewModel, this@LogViewModel) }

    /**
     * The whole log as one newline-joined string, kept beside the per-line list.
     */
    @JvmField var magiskLogRaw = ""
    @JvmField val logs = DiffObservableList<LogRvItem>()
    @JvmField val items = DiffObservableList<SuLogRvItem>()

    override fun startLoading() {
        setLoading(true)
        viewModelScope.launch {
            val res = Config.context.resources
            val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
            val (lines, suLogs) = withContext(Dispatchers.IO) {
                Shell.cmd("cat \"\$(magisk --path)/../cache/magisk.log\"").exec().out to SuDatabase.fetchLogs().map {
                    SuLogRvItem(it, res.getString(R.string.su_log_info,
                        format.format(Date(it.time)), it.fromUid, it.fromPid, it.toUid, it.command))
                }
            }
            // Marks the ends so the first and last request rows draw their track ends; an empty
            // request log marks nothing.
            suLogs.firstOrNull()?.isTop = true
            suLogs.lastOrNull()?.isBottom = true
            magiskLogRaw = lines.joinToString("\n")
            logs.update(lines.map { LogRvItem(it) })
            items.update(suLogs)
            setLoading(false)
        }
    }
}

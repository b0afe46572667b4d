package com.topjohnwu.magisk.ui.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.util.SparseArray
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.arch.ViewEvent
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.downloadPath
import com.topjohnwu.magisk.core.Info
import com.topjohnwu.magisk.core.data.UpdateService
import com.topjohnwu.magisk.core.di.ServiceLocator
import com.topjohnwu.magisk.events.OpenLinkEvent
import com.topjohnwu.magisk.events.SnackbarEvent
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.magisk.utils.TextHolder
import com.topjohnwu.magisk.utils.asText
import io.github.huskydg.magisk.R
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

class HomeViewModel : BaseViewModel() {

    enum class State { LOADING, INVALID, OUTDATED, UP_TO_DATE }

    @JvmField var isNoticeVisible = Config.safetyNotice
    @JvmField var appState = State.LOADING
    @JvmField var managerRemoteVersion: TextHolder = TextHolder.EMPTY
    @JvmField var stateManagerProgress = 0

    @JvmField val magiskTitleBarrierIds = intArrayOf(R.id.home_magisk_icon, R.id.home_magisk_title, R.id.home_magisk_button)
    @JvmField val appTitleBarrierIds = intArrayOf(R.id.home_manager_icon, R.id.home_manager_title, R.id.home_manager_button)
    @JvmField val extraBindings = SparseArray<Any>().apply { put(BR.viewModel, this@HomeViewModel) }

    val magiskState
        get() = when {
            !Info.env.isActive -> State.INVALID
            UpdateService.remote.versionCode > Info.env.versionCode -> State.OUTDATED
            else -> State.UP_TO_DATE
        }

    override fun startLoading() {
        viewModelScope.launch {
            val remote = UpdateService.fetch()
            Info.isConnected.value = remote != null
            if (remote == null) {
                appState = State.INVALID
                managerRemoteVersion = R.string.not_available.asText()
            } else {
                val context = Config.context
                val installed = PackageInfoCompat.getLongVersionCode(
                    context.packageManager.getPackageInfo(context.packageName, 0))
                appState = if (remote.versionCode > installed) State.OUTDATED else State.UP_TO_DATE
                managerRemoteVersion = "${remote.version} (${remote.versionCode})".asText()
            }
            notifyPropertyChanged(BR._all)
        }
    }

    fun onMagiskPressed() = withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
        if (it) navigate(ActionOnlyNavDirections(R.id.action_installFragment))
    }

    fun onLinkPressed(link: String) = publish(OpenLinkEvent(link))

    fun onManagerPressed() = withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
        val remote = UpdateService.remote
        if (it && remote.link.isNotEmpty() && stateManagerProgress !in 1..99) viewModelScope.launch {
            setProgress(1)
            val apk = try {
                ServiceLocator.download(remote.link, File(Config.downloadPath, "update-${remote.versionCode}.apk"), ::setProgress)
            } catch (e: IOException) {
                null
            }
            setProgress(if (apk == null) 0 else 100)
            publish(if (apk == null) SnackbarEvent(R.string.no_connection) else InstallEvent(apk))
        }
    }

    private fun setProgress(progress: Int) {
        stateManagerProgress = progress
        notifyPropertyChanged(BR.stateManagerProgress)
    }

    /** Hands the downloaded app to the package installer. */
    private class InstallEvent(private val apk: File) : ViewEvent() {
        override fun invoke(activity: MainActivity) = activity.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}

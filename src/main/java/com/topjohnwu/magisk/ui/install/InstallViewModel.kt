package com.topjohnwu.magisk.ui.install

import android.net.Uri
import android.text.Spanned
import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.core.Info
import com.topjohnwu.magisk.core.data.UpdateService
import com.topjohnwu.magisk.core.di.ServiceLocator
import com.topjohnwu.magisk.events.GetContentEvent

/** Install: step 0 the options, step 1 the method; the binding navigates to flash. */
class InstallViewModel : BaseViewModel() {

    /** No option applies to this device. */
    val skipOptions = Info.isSAR && Info.ramdisk && Info.crypto != "block"
    val allowSystemInstall = Info.isRooted && !Info.ramdisk
    val noSecondSlot = !Info.isRooted || !Info.isAB

    var step = if (skipOptions) 1 else 0
    /** The checked method's view id, -1 for none. */
    var methodId = -1

    @get:Bindable
    var notes: Spanned? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.notes)
        }

    init {
        uri.value = null
    }

    override fun startLoading() {
        notes = UpdateService.remote.note.takeIf { it.isNotBlank() }?.let { ServiceLocator.markwon.toMarkdown(it) }
    }

    /** Takes the file picked for patching. */
    class UriCallback : GetContentEvent.UriCallback {
        override fun onResult(uri: Uri) {
            InstallViewModel.uri.value = uri
        }
    }

    companion object {
        val uri = MutableLiveData<Uri?>()
    }
}

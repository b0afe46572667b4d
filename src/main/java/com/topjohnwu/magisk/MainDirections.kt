/*
 * Builds navigation directions for the main graph. Each companion factory returns a NavDirections
 * that carries a fixed action id. The data classes also supply an argument Bundle, which the
 * Navigation library passes to the destination. Their fields are stored under string keys, and the
 * receiving screen must read them back with the same names.
 */
package com.topjohnwu.magisk

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.github.huskydg.magisk.R
import java.io.Serializable

class MainDirections private constructor() {
    companion object {
        fun actionHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment)

        fun actionSuperuserFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_superuserFragment)

        fun actionLogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_logFragment)

        fun actionModuleFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moduleFragment)

        /**
         * additionalData defaults to null, and in that case the Bundle holds a null value under
         * "additional_data".
         */
        fun actionFlashFragment(action: String,
                additionalData: Uri? = null): NavDirections = ActionFlashFragment(action,
                additionalData)
    }

    data class ActionActionFragment(
        public val id: String,
        public val name: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_actionFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("id", id)
                putString("name", name)
            }
    }

    private data class ActionFlashFragment(
        public val action: String,
        public val additionalData: Uri? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_flashFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("action", this.action)
                // Uri implements Parcelable, so the Uri is stored as a Parcelable.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putParcelable("additional_data", this.additionalData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putSerializable("additional_data", this.additionalData as Serializable?)
                }
                return result
            }
    }
}

package com.topjohnwu.magisk.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.Info
import com.topjohnwu.magisk.ui.theme.Theme
import io.github.huskydg.magisk.R

class MainActivity : AppCompatActivity() {

    private var contentCallback: ((Uri) -> Unit)? = null
    private var permissionCallback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Config.context = applicationContext
        setTheme(Theme.selected.themeRes)
        delegate.localNightMode = Config.darkTheme
        if (!loaded) {
            Info.init()
            loaded = true
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val nav = findViewById<BottomNavigationView>(R.id.main_navigation)!!
        nav.setOnNavigationItemSelectedListener {
            navigate(TABS.getValue(it.itemId), null, false)
            true
        }
        if (savedInstanceState == null) navigate(R.id.action_homeFragment, null, false)
    }

    /** Carries out a navigation action: the destination's fragment with the action's arguments. */
    fun navigate(actionId: Int, args: Bundle?, pop: Boolean) {
        val fm = supportFragmentManager
        val fragment = fm.fragmentFactory.instantiate(classLoader, ROUTES.getValue(actionId))
        fragment.arguments = args
        val topLevel = actionId in TABS.values
        if (topLevel) findViewById<BottomNavigationView>(R.id.main_navigation)!!.menu
            .findItem(TABS.entries.first { it.value == actionId }.key).isChecked = true
        if (topLevel) fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        else if (pop) fm.popBackStackImmediate()
        fm.beginTransaction().replace(R.id.main_container, fragment).apply {
            if (!topLevel) addToBackStack(null)
        }.commit()
        fm.executePendingTransactions()
    }

    fun showSnackbar(text: CharSequence, length: Int) =
        Snackbar.make(findViewById<View>(R.id.main_container)!!, text, length).show()

    fun withPermission(permission: String, callback: (Boolean) -> Unit) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback(true)
        } else {
            permissionCallback = callback
            ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_PERMISSION)
        }
    }

    fun getContent(type: String, callback: (Uri) -> Unit) {
        contentCallback = callback
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, REQUEST_CONTENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_CONTENT && resultCode == RESULT_OK && uri != null) contentCallback?.invoke(uri)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION)
            permissionCallback?.invoke(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
    }

    companion object {
        private const val REQUEST_CONTENT = 1
        private const val REQUEST_PERMISSION = 2

        /** Whether the device's state was read in this process. */
        @JvmStatic
        var loaded = false

        private val TABS = mapOf(
            R.id.homeFragment to R.id.action_homeFragment,
            R.id.superuserFragment to R.id.action_superuserFragment,
            R.id.logFragment to R.id.action_logFragment,
            R.id.moduleFragment to R.id.action_moduleFragment,
        )

        private val ROUTES = mapOf(
            R.id.action_homeFragment to "com.topjohnwu.magisk.ui.home.HomeFragment",
            R.id.action_superuserFragment to "com.topjohnwu.magisk.ui.superuser.SuperuserFragment",
            R.id.action_logFragment to "com.topjohnwu.magisk.ui.log.LogFragment",
            R.id.action_moduleFragment to "com.topjohnwu.magisk.ui.module.ModuleFragment",
            R.id.action_flashFragment to "com.topjohnwu.magisk.ui.flash.FlashFragment",
            R.id.action_actionFragment to "com.topjohnwu.magisk.ui.module.ActionFragment",
            R.id.action_installFragment to "com.topjohnwu.magisk.ui.install.InstallFragment",
            R.id.action_settingsFragment to "com.topjohnwu.magisk.ui.settings.SettingsFragment",
            R.id.action_themeFragment to "com.topjohnwu.magisk.ui.theme.ThemeFragment",
            R.id.action_denyFragment to "com.topjohnwu.magisk.ui.deny.DenyListFragment",
        )
    }
}

/*
 * Hosts the settings screen, binding its layout to a SettingsViewModel.
 */
package com.topjohnwu.magisk.ui.settings

import com.topjohnwu.magisk.arch.BaseFragment
import io.github.huskydg.magisk.R

class SettingsFragment : BaseFragment<SettingsViewModel>(R.layout.fragment_settings_md2, SettingsViewModel::class.java)

/*
 * Hosts the install screen, binding its layout to an InstallViewModel.
 */
package com.topjohnwu.magisk.ui.install

import com.topjohnwu.magisk.arch.BaseFragment
import io.github.huskydg.magisk.R

class InstallFragment : BaseFragment<InstallViewModel>(R.layout.fragment_install_md2, InstallViewModel::class.java)

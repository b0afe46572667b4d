/*
 * Hosts the modules screen, binding its layout to a ModuleViewModel.
 */
package com.topjohnwu.magisk.ui.module

import com.topjohnwu.magisk.arch.BaseFragment
import io.github.huskydg.magisk.R

class ModuleFragment : BaseFragment<ModuleViewModel>(R.layout.fragment_module_md2, ModuleViewModel::class.java)

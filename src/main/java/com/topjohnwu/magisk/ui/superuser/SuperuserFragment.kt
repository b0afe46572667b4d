/*
 * Hosts the superuser screen, binding its layout to a SuperuserViewModel.
 */
package com.topjohnwu.magisk.ui.superuser

import com.topjohnwu.magisk.arch.BaseFragment
import io.github.huskydg.magisk.R

class SuperuserFragment : BaseFragment<SuperuserViewModel>(R.layout.fragment_superuser_md2, SuperuserViewModel::class.java)

package com.topjohnwu.magisk.ui.deny

import com.topjohnwu.magisk.arch.BaseFragment
import io.github.huskydg.magisk.R

class DenyListFragment : BaseFragment<DenyListViewModel>(R.layout.fragment_deny_md2, DenyListViewModel::class.java)

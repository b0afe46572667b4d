package com.topjohnwu.magisk.ui.flash

import com.topjohnwu.magisk.arch.BaseFragment
import io.github.huskydg.magisk.R

class FlashFragment : BaseFragment<FlashViewModel>(R.layout.fragment_flash_md2, FlashViewModel::class.java)

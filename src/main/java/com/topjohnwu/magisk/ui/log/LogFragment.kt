/*
 * Hosts the log screen, whose data LogViewModel supplies through bindings, and wires a toggle
 * button that shows or hides the filter view.
 */
package com.topjohnwu.magisk.ui.log

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.topjohnwu.magisk.arch.BaseFragment
import com.topjohnwu.magisk.databinding.FragmentLogMd2Binding
import io.github.huskydg.magisk.R

class LogFragment : BaseFragment<LogViewModel>(R.layout.fragment_log_md2, LogViewModel::class.java) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentLogMd2Binding
        // Each tap flips the current visibility, so the layout sets the starting state.
        binding.logFilterToggle.setOnClickListener { binding.logFilter.isVisible = !binding.logFilter.isVisible }
    }
}

/*
 * Shows a module action's console output, hides its close button while the script runs, and pops
 * back to the previous screen when close is pressed.
 */
package com.topjohnwu.magisk.ui.module

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import com.topjohnwu.magisk.arch.BaseFragment
import com.topjohnwu.magisk.databinding.FragmentActionMd2Binding
import io.github.huskydg.magisk.R

class ActionFragment : BaseFragment<ActionViewModel>(R.layout.fragment_action_md2, ActionViewModel::class.java) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val close = (binding as FragmentActionMd2Binding).closeBtn
        close.setOnClickListener { parentFragmentManager.popBackStack() }
        viewModel.running.observe(viewLifecycleOwner) {
            // The button is hidden and disabled together while running, and shown and enabled once
            // running turns false.
            close.isGone = it
            close.isEnabled = !it
        }
    }
}

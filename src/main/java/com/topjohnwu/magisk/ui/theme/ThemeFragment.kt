/*
 * Fills the theme screen with one card per Theme entry, each bound to its entry and to the
 * screen's ThemeViewModel.
 */
package com.topjohnwu.magisk.ui.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.arch.BaseFragment
import com.topjohnwu.magisk.databinding.FragmentThemeMd2Binding
import com.topjohnwu.magisk.databinding.ItemThemeBinding
import io.github.huskydg.magisk.R

class ThemeFragment : BaseFragment<ThemeViewModel>(R.layout.fragment_theme_md2, ThemeViewModel::class.java) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = (binding as FragmentThemeMd2Binding).themeContainer
        // Each card is inflated in its own theme, so its preview wears that theme's colours.
        for (theme in Theme.values()) {
            // A fresh wrapper for each theme keeps one card's style from carrying into the next.
            val inflater = LayoutInflater.from(ContextThemeWrapper(requireActivity(), theme.themeRes))
            // Passing true adds each card to the container as it is inflated, in enum order.
            DataBindingUtil.inflate<ItemThemeBinding>(inflater, R.layout.item_theme, container, true).apply {
                setVariable(BR.theme, theme)
                setVariable(BR.viewModel, viewModel)
                // Ties the card's LiveData bindings to the view's lifecycle, not the fragment's.
                lifecycleOwner = viewLifecycleOwner
            }
        }
    }
}

package com.topjohnwu.magisk.ui.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.navigation.ActionOnlyNavDirections
import com.topjohnwu.magisk.arch.BaseFragment
import io.github.huskydg.magisk.R

class HomeFragment : BaseFragment<HomeViewModel>(R.layout.fragment_home_md2, HomeViewModel::class.java) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home_md2, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_settings) return super.onOptionsItemSelected(item)
        viewModel.navigate(ActionOnlyNavDirections(R.id.action_settingsFragment))
        return true
    }
}

package com.norravo.ralvetra.phase2.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.FragmentHomeBaseBinding
import com.norravo.ralvetra.di.ThemeAppModule
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * A store tab (themes, icon packs, wallpapers, widgets): an iOS-style switch between its featured page
 * (index 0) and its top page (index 1), each a child fragment from getTabFragmentClass.
 */
abstract class BaseHomeFragment : Fragment(), EventScreen {
    private var binding: FragmentHomeBaseBinding? = null

    abstract fun getTabFragmentClass(index: Int): Class<out Fragment>?

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages' view models read the store's repositories from ThemeAppModule.
        ThemeAppModule.injectAppContext(requireContext().applicationContext)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHomeBaseBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.tabMenu.setItems(listOf(getString(R.string.featured), getString(R.string.top)))
        binding.tabMenu.setItemSelectedListener { position, _ -> showTab(position) }
        if (savedInstanceState == null) showTab(0)
        pushImpEvent()
    }

    /** Shows the page of that index; a page already made is shown again, not made anew. */
    private fun showTab(index: Int) {
        val type = getTabFragmentClass(index) ?: return
        val tag = "home_tab_$index"
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val shown = childFragmentManager.findFragmentByTag(tag)
        if (shown != null) transaction.show(shown)
        else transaction.add(R.id.home_fragment_container, type, null, tag)
        transaction.commitNowAllowingStateLoss()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

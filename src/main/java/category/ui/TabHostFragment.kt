/*
 * Hosts two tabs: a tab view shows the tabItems labels, and each selection puts the fragment class
 * from getTabFragmentClass into a child container. selectedTab holds the current tab,
 * onSaveInstanceState stores it, and setupTabs reads it back from onViewCreated after onCreateView
 * has inflated the binding.
 */
package category.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ralvetra.binding.TabViewBinding
import com.norravo.ralvetra.R
import com.quaravex.eventlog.lib.common.EventScreen

abstract class TabHostFragment : Fragment(), EventScreen {
    private lateinit var binding: TabViewBinding

    /**
     * Two string resources give the default labels, and subclasses may override them.
     */
    open val tabItems: List<String> by lazy {
        listOf(
            getString(R.string.z2),
            getString(R.string.D2)
        )
    }

    abstract fun getTabFragmentClass(position: Int): Class<out Fragment>?

    private var selectedTab = -1

    fun selectTab(tab: Int) {
        // Repeat taps and indexes outside 0 and 1 are ignored, so a third label in tabItems can
        // never be selected.
        if (tab == selectedTab || tab !in 0 until 2) return
        selectedTab = tab
        binding.tabView.setSelectedItem(tab)
        // A null class highlights the tab but leaves the child content as it is.
        getTabFragmentClass(tab)?.let { cls ->
            childFragmentManager.r().u(
                R.id.J1, cls, null
            ).i()
        }
    }

    private fun setupTabs(savedInstanceState: Bundle?) {
        // Starts at tab 0, at the tab saved in onSaveInstanceState, or at the tab this instance still holds.
        val tab = savedInstanceState?.getInt("selected_tab", 0) ?: selectedTab.coerceAtLeast(0)
        // If the tab is already the current one, e.g. the view is made again on a kept instance,
        // only the highlight is set and no child fragment is replaced.
        if (tab == selectedTab) {
            binding.tabView.setSelectedItem(tab)
        } else {
            selectTab(tab)
        }
        binding.tabView.setItems(tabItems)
        binding.tabView.setItemSelectedListener { i, isSelected ->
            if (isSelected) {
                selectTab(i)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabViewBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores -1 if no tab was selected yet, and selectTab then ignores that value on restore.
        outState.putInt("selected_tab", selectedTab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabs(savedInstanceState)
    }


}

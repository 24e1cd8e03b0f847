/*
 * Keeps a separate back stack of fragments for each tab inside one container, tracking each stack
 * as a list of fragment tags with the top entry last. Pushes add a fragment and hide the one
 * currently shown, pops remove the top fragment and show the one below it, and tab switches hide
 * every visible fragment before showing the top of the chosen tab. The shown fragment is published
 * through a state flow, which each operation updates. switchTab must create a tab's stack before
 * push or pop on that tab do anything, and restoreState rebuilds stacks by parsing the tab index
 * out of each tag.
 */
package com.elsanor.common.ai_lib.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import com.elsanor.common.ai_lib.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds no fragments itself: every lookup goes through the fragment manager by tag, so a tag whose
 * fragment is gone is skipped silently.
 */
class TabNavigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) {
    private var currentTab = 0
    /**
     * Maps a tab index to its tags in push order. The first entry is the tab's root, which pop
     * never removes.
     */
    private val tabStacks = mutableMapOf<Int, MutableList<String>>()
    /**
     * Changed only by this class. Push and pop set it right after scheduling a transaction, before
     * that transaction runs.
     */
    private val _currentFragment = MutableStateFlow<Fragment?>(null)
    val currentFragment: StateFlow<Fragment?> = _currentFragment.asStateFlow()
    /**
     * Last timestamp handed out, kept so that tags stay unique within this instance.
     */
    private var lastTagMillis = 0L

    private fun nextTagMillis(): Long {
        // Never returns a value twice, even for calls in the same millisecond: with the clock at
        // 1000 and the last value at 1000, this gives 1001.
        lastTagMillis = maxOf(System.currentTimeMillis(), lastTagMillis + 1)
        return lastTagMillis
    }

    /**
     * Resolves the current tab's tags to live fragments, dropping tags the manager no longer
     * knows. It is empty if the tab has no stack yet.
     */
    val currentStack: List<Fragment>
        get() = tabStacks[currentTab]?.mapNotNull { tag ->
            fragmentManager.findFragmentByTag(tag)
        } ?: emptyList()

    /**
     * Returns false, without touching any fragment, when the tab has no stack or only its root.
     */
    fun pop(withAnimation: Boolean = true): Boolean {
        val stack = tabStacks[currentTab] ?: return false
        if (stack.size <= 1) return false

        // The tag list is changed before the transaction commits, so the stack already reflects
        // the pop even though the fragment is removed later.
        val fragmentToRemove = stack.removeAt(stack.size - 1)
        val fragmentToShow = stack.last()

        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            if (withAnimation) {
                // The order is enter, exit, pop enter, pop exit, the reverse of the slides that
                // push uses.
                setCustomAnimations(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
            }

            fragmentManager.findFragmentByTag(fragmentToRemove)?.let {
                remove(it)
            }

            // The state flow is only updated if the fragment below is still found. Otherwise it
            // keeps pointing at the removed fragment.
            fragmentManager.findFragmentByTag(fragmentToShow)?.let {
                show(it)
                _currentFragment.value = it
            }

            commit()
        }
        return true
    }

    /**
     * Works like pop, but first attaches 200 ms bounds, transform and image transitions as the
     * shared element return transition of the leaving fragment and as the enter transition of the
     * revealed one.
     */
    fun popElementEnterTransition(withAnimation: Boolean = true): Boolean {
        val stack = tabStacks[currentTab] ?: return false
        if (stack.size <= 1) return false

        val fragmentToRemove = stack.removeAt(stack.size - 1)
        val fragmentToShow = stack.last()

        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)

            fragmentManager.findFragmentByTag(fragmentToRemove)?.let {
                val transitionSet = TransitionSet().apply {
                    addTransition(ChangeBounds())
                    addTransition(ChangeTransform())
                    addTransition(ChangeImageTransform())
                    setDuration(200)
                }
                it.sharedElementReturnTransition = transitionSet
            }

            fragmentManager.findFragmentByTag(fragmentToShow)?.let {
                val transitionSet = TransitionSet().apply {
                    addTransition(ChangeBounds())
                    addTransition(ChangeTransform())
                    addTransition(ChangeImageTransform())
                    setDuration(200)
                }
                it.sharedElementEnterTransition = transitionSet
            }

            fragmentManager.findFragmentByTag(fragmentToRemove)?.let {
                remove(it)
            }

            fragmentManager.findFragmentByTag(fragmentToShow)?.let {
                show(it)
                _currentFragment.value = it
            }

            commit()
        }
        return true
    }

    /**
     * Arguments replace the fragment's existing ones only when args is non-null.
     */
    fun push(
        fragment: Fragment,
        args: Bundle? = null,
        withAnimation: Boolean = false
    ) {
        // Does nothing if switchTab has not yet created a stack for the current tab.
        val stack = tabStacks[currentTab] ?: return
        if (args != null) fragment.arguments = args

        // A tag such as "2_1700" ties the fragment to tab 2. restoreState relies on the text
        // before the first underscore.
        val tag = "${currentTab}_${nextTagMillis()}"
        stack.add(tag)

        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)

            // Áp dụng animation nếu cần
            if (withAnimation) {
                // Played only when withAnimation is true, which is not the default here.
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            }

            // Ẩn fragment hiện tại nếu có
            currentFragment.value?.let { hide(it) }

            // Push fragment mới
            add(containerId, fragment, tag)

            // Commit thay đổi
            commit()

            // Cập nhật trạng thái fragment hiện tại
            _currentFragment.value = fragment

        }
    }

    /**
     * Same flow as push. When both the view and its name are given, it also registers the shared
     * element and gives the new fragment a 200 ms shared element enter transition.
     */
    fun pushElementEnterTransition(
        fragment: Fragment,
        args: Bundle? = null,
        sharedElement: View? = null,
        sharedElementName: String? = null,
        withAnimation: Boolean = false
    ) {
        val stack = tabStacks[currentTab] ?: return
        if (args != null) fragment.arguments = args

        val tag = "${currentTab}_${nextTagMillis()}"
        stack.add(tag)

        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)

            // If either value is null, no shared element or transition is set up at all.
            if (sharedElement != null && sharedElementName != null) {
                addSharedElement(sharedElement, sharedElementName)
                val transitionSet = TransitionSet().apply {
                    addTransition(ChangeBounds())
                    addTransition(ChangeTransform())
                    addTransition(ChangeImageTransform())
                    setDuration(200)
                }
                fragment.sharedElementEnterTransition = transitionSet

                // Thêm exit transition cho fragment hiện tại
                currentFragment.value?.let { currentFrag ->
                    val exitTransition = TransitionSet().apply {
                        addTransition(ChangeBounds())
                        setDuration(200)
                    }
                    // The outgoing fragment gets only a bounds change as its exit transition.
                    currentFrag.exitTransition = exitTransition
                }
            }

            // Ẩn fragment hiện tại nếu có
            currentFragment.value?.let { hide(it) }

            // Push fragment mới
            add(containerId, fragment, tag)

            // Commit thay đổi
            commit()

            // Cập nhật trạng thái fragment hiện tại
            _currentFragment.value = fragment

        }
    }

    /**
     * A null bundle leaves all state unchanged. Stacks are rebuilt from the manager's fragment
     * list in its current order, and new tags are appended to any stacks already present.
     */
    fun restoreState(savedState: Bundle?) {
        savedState?.let { bundle ->
            currentTab = bundle.getInt(KEY_CURRENT_TAB, 0)

            // Khôi phục tab stacks từ fragments
            fragmentManager.fragments.forEach { fragment ->
                fragment.tag?.let { tag ->
                    val tab = tag.substringBefore("_").toIntOrNull()
                    // Fragments whose tag has no numeric prefix before the underscore are left out
                    // of every stack.
                    if (tab != null) {
                        val stack = tabStacks.getOrPut(tab) { mutableListOf() }
                        stack.add(tag)
                    }
                }
            }

            // Khôi phục fragment hiện tại
            val currentTag = bundle.getString(KEY_CURRENT_FRAGMENT)
            // Without a saved tag, the current fragment and the visibility of all fragments stay
            // as they are.
            if (currentTag != null) {
                val fragment = fragmentManager.findFragmentByTag(currentTag)
                _currentFragment.value = fragment

                // Đảm bảo chỉ fragment hiện tại được hiển thị
                fragmentManager.beginTransaction().apply {
                    setReorderingAllowed(true)
                    // Shows only the fragment with the saved tag and hides every other fragment,
                    // whatever tab it belongs to.
                    fragmentManager.fragments.forEach { f ->
                        if (f.tag == currentTag) {
                            show(f)
                        } else {
                            hide(f)
                        }
                    }
                    // Runs synchronously, so visibility is settled when restoreState returns.
                    commitNow()
                }
            }
        }
    }

    /**
     * Writes the tab index, the shown fragment's tag if it has one, and each stack under a key
     * like "tab_stacks_1".
     */
    fun saveState(outState: Bundle) {
        outState.putInt(KEY_CURRENT_TAB, currentTab)
        currentFragment.value?.tag?.let {
            outState.putString(KEY_CURRENT_FRAGMENT, it)
        }
        // Save tab stacks
        tabStacks.forEach { (tab, stack) ->
            outState.putStringArrayList("${KEY_TAB_STACKS}_$tab", ArrayList(stack))
        }
    }

    /**
     * initialFragment is only called when the target tab has no tags yet, so an existing stack
     * keeps its fragments.
     */
    fun switchTab(tabIndex: Int, initialFragment: () -> Fragment) {
        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)

            // Hide all visible fragments
            fragmentManager.fragments.forEach { fragment ->
                if (fragment.isVisible) {
                    // Every visible fragment is hidden, not just those of the current tab.
                    hide(fragment)
                }
            }

            // Get or create stack for this tab
            val stack = tabStacks.getOrPut(tabIndex) { mutableListOf() }

            if (stack.isEmpty()) {
                // Create and add initial fragment for this tab
                val fragment = initialFragment()
                val tag = "${tabIndex}_${nextTagMillis()}"

                // Add the fragment to stack and manager
                stack.add(tag)
                add(containerId, fragment, tag)

                _currentFragment.value = fragment
            } else {
                // Show last fragment in the stack for this tab
                val lastTag = stack.last()
                // If the top tag no longer resolves, nothing is shown and the current fragment is
                // left unchanged.
                val fragment = fragmentManager.findFragmentByTag(lastTag)
                if (fragment != null) {
                    show(fragment)
                    _currentFragment.value = fragment
                }
            }

            // Unlike push and pop, this commits synchronously. currentTab changes only after the
            // commit succeeds.
            commitNow()
            currentTab = tabIndex
        }
    }

    /**
     * The keys are shared by saveState and restoreState. Changing one makes previously saved
     * bundles unreadable for that field.
     */
    companion object {
        private const val KEY_CURRENT_TAB = "current_tab"
        private const val KEY_CURRENT_FRAGMENT = "current_fragment_tag"
        private const val KEY_TAB_STACKS = "tab_stacks"
    }
}

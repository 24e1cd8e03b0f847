package app.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.TransitionSet
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import com.elsanor.common.ai_lib.R
import kotlin.text.substringBefore
import kotlin.text.toIntOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps one list of fragment tags per tab id, while the FragmentManager holds the fragments. Tags
 * have the form "<tab>_<currentTimeMillis>", and restoreState depends on that tab prefix.
 */
class TabNavigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) {
    /**
     * Each list is in push order, with the root fragment of the tab first, e.g. tab 2 might hold
     * ["2_1000", "2_1500"].
     */
    private val tabStacks = mutableMapOf<Int, MutableList<String>>() // tab id -> list of fragment tags
    /**
     * Changed only by selectTab and restoreState, so pushes and pops always act on the tab
     * selected last.
     */
    private var currentTab = 0
    private val currentFragment = MutableStateFlow<Fragment?>(null)
    val currentFragmentFlow: StateFlow<Fragment?> = currentFragment.asStateFlow()
    private var lastTagMillis = 0L

    private fun nextTagMillis(): Long {
        lastTagMillis = maxOf(System.currentTimeMillis(), lastTagMillis + 1)
        return lastTagMillis
    }
    
    fun pushFragment(
        fragment: Fragment,
        arguments: Bundle? = null,
        addToBackStack: Boolean = false
    ) {
        // A tab gets a stack only in selectTab or restoreState, so before that this push does
        // nothing.
        val tabStack = tabStacks[currentTab] ?: return
        
        // Set arguments if provided
        arguments?.let { fragment.arguments = it }
        
        // Generate unique tag for this fragment
        val tag = "${currentTab}_${nextTagMillis()}"
        tabStack.add(tag)
        
        fragmentManager.beginTransaction().apply {
            // Allow the operations of this transaction to be reordered
            setReorderingAllowed(true)
            
            // Add enter/exit animations for forward navigation
            if (addToBackStack) {
                // The addToBackStack flag here only decides whether these animations are set. The
                // pop pair is given for the reverse direction.
                setCustomAnimations(
                    R.anim.push_enter,
                    R.anim.push_exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit
                )
            }
            
            // Hide current fragment
            currentFragment.value?.let { hide(it) }
            
            // Add new fragment
            add(containerId, fragment, tag)
            
            // Commit
            commit()
        }
        
        // Updated after the transaction is built, so the hide step above targets the previous
        // fragment and not the new one.
        currentFragment.value = fragment
    }

    fun pushFragmentWithSharedElement(
        fragment: Fragment,
        arguments: Bundle? = null,
        sharedElement: View? = null,
        sharedElementName: String? = null,
        addToBackStack: Boolean = false
    ) {
        // Same precondition as pushFragment: with no stack for currentTab, nothing is added.
        val tabStack = tabStacks[currentTab] ?: return

        // Set arguments if provided
        arguments?.let { fragment.arguments = it }

        // Generate unique tag for this fragment
        val tag = "${currentTab}_${nextTagMillis()}"
        tabStack.add(tag)

        fragmentManager.beginTransaction().apply {
            // Allow the operations of this transaction to be reordered
            setReorderingAllowed(true)

            // Handle shared element transition
            if (sharedElement != null && sharedElementName != null) {
                // The shared-element setup runs only when both the view and its name are given.
                // Otherwise this behaves like pushFragment with no custom animations.
                addSharedElement(sharedElement, sharedElementName)

                // Set shared element transition on the new fragment
                fragment.sharedElementEnterTransition = TransitionSet().apply {
                    addTransition(ChangeBounds())
                    addTransition(ChangeTransform())
                    addTransition(ChangeImageTransform())
                    // The 200 ms applies to all three transitions in the set.
                    setDuration(200L)
                }

                // Exit transition for the current fragment
                currentFragment.value?.exitTransition = TransitionSet().apply {
                    addTransition(ChangeBounds())
                    setDuration(200L)
                }
            }

            // Hide current fragment
            currentFragment.value?.let { hide(it) }

            // Add new fragment
            add(containerId, fragment, tag)

            // Commit
            commit()
        }

        currentFragment.value = fragment
    }


    
    /**
     * Returns false when the tab has no stack or holds only its root, so a root fragment is never
     * popped. Otherwise it returns true, even if a tag no longer resolves to a fragment.
     */
    fun popTab(withAnimation: Boolean = true): Boolean {
        val tabStack = tabStacks[currentTab] ?: return false

        // Can't pop if we only have one fragment in the stack
        if (tabStack.size <= 1) return false

        // Remove current fragment tag
        val currentTag = tabStack.removeAt(tabStack.size - 1)

        // Get previous fragment tag
        val previousTag = tabStack.last()

        // The tag was already removed from the stack above, so the stack shrinks even when the
        // lookups below find nothing.
        fragmentManager.beginTransaction().apply {
            // Allow the operations of this transaction to be reordered
            setReorderingAllowed(true)

            // Add reverse animations for backward navigation
            if (withAnimation) {
                setCustomAnimations(
                    R.anim.pop_enter,
                    R.anim.pop_exit,
                    R.anim.push_enter,
                    R.anim.push_exit
                )
            }

            // Remove current fragment
            fragmentManager.findFragmentByTag(currentTag)?.let { remove(it) }

            // Show previous fragment
            fragmentManager.findFragmentByTag(previousTag)?.let {
                show(it)
                // currentFragment changes only if previousTag still resolves to a fragment.
                currentFragment.value = it
            }

            // Commit
            commit()
        }

        return true
    }

    /**
     * Same rules as popTab: false with no stack or only the root, true otherwise.
     */
    fun popTabWithSharedElements(addToBackStack: Boolean = true): Boolean {
        val tabStack = tabStacks[currentTab] ?: return false

        // Can't pop if we only have one fragment in the stack
        if (tabStack.size <= 1) return false

        // Remove current fragment tag
        val currentTag = tabStack.removeAt(tabStack.size - 1)

        // Get previous fragment tag
        val previousTag = tabStack.last()

        fragmentManager.beginTransaction().apply {
            // Allow the operations of this transaction to be reordered
            setReorderingAllowed(true)

            // Get fragments for shared element transition
            val currentFrag = fragmentManager.findFragmentByTag(currentTag)
            // Both fragments are looked up before removal, because their transitions must be set
            // before the commit below.
            val previousFrag = fragmentManager.findFragmentByTag(previousTag)

            // Set up reverse shared element transitions
            currentFrag?.let { fragment ->
                // Current fragment returns to its position with transform
                fragment.sharedElementReturnTransition = TransitionSet().apply {
                    addTransition(ChangeBounds())
                    addTransition(ChangeTransform())
                    addTransition(ChangeImageTransform())
                    setDuration(200L)
                }
            }

            previousFrag?.let { fragment ->
                // Previous fragment animates its shared elements back in
                fragment.sharedElementEnterTransition = TransitionSet().apply {
                    addTransition(ChangeBounds())
                    addTransition(ChangeTransform())
                    addTransition(ChangeImageTransform())
                    setDuration(200L)
                }
            }

            // Remove current fragment
            currentFrag?.let { remove(it) }

            // Show previous fragment
            previousFrag?.let {
                show(it)
                currentFragment.value = it
            }

            // Commit
            commit()
        }

        return true
    }

    
    /**
     * initialFragment is called only the first time a tab is selected. Later selections show the
     * top of the existing stack. Visible fragments of every tab are hidden first.
     */
    fun selectTab(tab: Int, initialFragment: () -> Fragment) {
        fragmentManager.beginTransaction().apply {
            // Allow the operations of this transaction to be reordered
            setReorderingAllowed(true)
            
            // Hide all visible fragments
            fragmentManager.fragments.forEach { f ->
                if (f.isVisible) {
                    hide(f)
                }
            }
            
            // Get or create tab stack
            val stack = tabStacks.getOrPut(tab) { mutableListOf() }
            
            if (stack.isEmpty()) {
                // First time selecting this tab
                val fragment = initialFragment()
                val tag = "${tab}_${nextTagMillis()}"
                stack.add(tag)
                add(containerId, fragment, tag)
                currentFragment.value = fragment
            } else {
                // Show top fragment of existing stack
                val topTag = stack.last()
                fragmentManager.findFragmentByTag(topTag)?.let {
                    show(it)
                    currentFragment.value = it
                }
            }
            
            // Commit
            commitNow()
        }
        
        // Set only after the commit, so a push that follows lands on the newly selected tab.
        currentTab = tab
    }
    
    /**
     * Writes "current_tab", "current_fragment_tag" and one "tab_stacks_<tab>" list per tab.
     * restoreState rebuilds the stacks from fragment tags in the FragmentManager.
     */
    fun saveState(outState: Bundle) {
        outState.putInt("current_tab", currentTab)
        currentFragment.value?.tag?.let { outState.putString("current_fragment_tag", it) }
        tabStacks.forEach { (tab, stack) ->
            outState.putStringArrayList("tab_stacks_$tab", ArrayList(stack))
        }
    }
    
    /**
     * A null bundle leaves all state untouched. Stack order follows the order of
     * fragmentManager.fragments.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            currentTab = bundle.getInt("current_tab", 0)
            
            // Restore tab stacks
            fragmentManager.fragments.forEach { fragment ->
                fragment.tag?.let { tag ->
                    // Extract tab number from tag (format: "tabIndex_timestamp")
                    val tabIndex = tag.substringBefore("_").toIntOrNull()
                    // Fragments whose tag yields no integer prefix go into no stack.
                    if (tabIndex != null) {
                        tabStacks.getOrPut(tabIndex) { mutableListOf() }.add(tag)
                    }
                }
            }
            
            // Restore current fragment
            val currentFragmentTag = bundle.getString("current_fragment_tag")
            // Visibility is reset only when a current tag was saved.
            if (currentFragmentTag != null) {
                val fragment = fragmentManager.findFragmentByTag(currentFragmentTag)
                // This may be null if no fragment carries the saved tag.
                currentFragment.value = fragment
                
                // Ensure only the top fragment is visible
                fragmentManager.beginTransaction().apply {
                    setReorderingAllowed(true)
                    // Every fragment except the saved current one is hidden, including the tops of
                    // other tabs.
                    fragmentManager.fragments.forEach { f ->
                        if (f.tag == currentFragmentTag) {
                            show(f)
                        } else {
                            hide(f)
                        }
                    }
                    // Commit
                    commitNow()
                }
            }
        }
    }
}

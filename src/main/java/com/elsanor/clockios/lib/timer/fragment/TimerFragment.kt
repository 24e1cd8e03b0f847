/*
 * Shows the timer list from the shared TimerViewModel's items flow and lets the user edit it, open
 * a timer's detail screen, or add a timer through a bottom sheet. The adapter callbacks start
 * timers through the view model and then the context, replace the main frame with the detail
 * screen, and leave edit mode. Two local broadcast receivers keep the list current: one lives from
 * onCreate to onDestroy and refreshes the setup row's sound label, the other lives only between
 * onResume and onPause and reloads timers. A scroll listener toggles the top-bar title, and a
 * pending-action queue replays the new-timer dialog if the ad callback arrives while the fragment
 * is not resumed.
 */
package com.elsanor.clockios.lib.timer.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.common.showInter
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.safeShow
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.DisabledItemChangeAnimator
import com.elsanor.clockios.lib.common.getDefaultTimerTitle
import com.elsanor.clockios.lib.common.view.ClockHeaderViewHolder
import com.elsanor.clockios.lib.databinding.FragmentTimerBinding
import com.elsanor.clockios.lib.timer.models.TimerState
import com.elsanor.clockios.lib.timer.startTimer
import com.elsanor.clockios.lib.timer.view.TimerAdapter
import com.elsanor.clockios.lib.timer.view.TimerItem
import com.elsanor.clockios.lib.timer.view.TimerSetupViewHolder
import com.elsanor.clockios.lib.timer.viewmodel.TimerViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TimerFragment : Fragment(), EventScreen {
    /**
     * Scoped to the host activity, so the timer list state survives this fragment's view being
     * rebuilt.
     */
    private val viewModel: TimerViewModel by activityViewModels {
        TimerViewModel.Factory(requireContext())
    }

    /**
     * Built with the fragment, before any view exists; its callbacks use viewLifecycleOwner and
     * binding, which are only valid while the view is alive.
     */
    private val adapter = TimerAdapter(
        startNewTimer = {
            turnOffEditMode()
            viewLifecycleOwner.lifecycleScope.launch {
                // The timer is created first, and its returned id is what the start call below
                // needs.
                val result = viewModel.startNewTimer(it)
                // If the fragment has detached by now, context is null, so the timer is created
                // but not started here.
                context?.startTimer(result.id)
            }
        },
        onItemClick = {
            parentFragmentManager.beginTransaction().apply {
                // The detail screen receives the tapped timer's id in its arguments under
                // "extra_timer_id".
                replace(R.id.main_frame, TimerDetailFragment::class.java, bundleOf(
                    "extra_timer_id" to it.id
                ))
            }.commit()
        },
        onTimerStarted = {
            turnOffEditMode()
        }
    )

    lateinit var binding: FragmentTimerBinding

    private val timerPickerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_timer_sound_picked" -> {
                    // Adapter position 1 is treated as the setup row; if that row is not bound or
                    // is another holder type, the check below fails and nothing changes.
                    val holder = binding.list.findViewHolderForAdapterPosition(1)
                    if (holder is TimerSetupViewHolder) {
                        holder.binding.timerConfig.ringtone.text = context?.getDefaultTimerTitle()
                    }
                }
            }
        }

    }
    /**
     * Registered only while resumed; each listed action just reloads timers, so the flow collector
     * rebuilds the list.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_delete_timer", "action_refresh",
                "action_timer_sound_picked"
                -> {
                    viewModel.loadTimers()
                }
            }
        }
    }

    /**
     * Filled only when the ad callback fires below RESUMED, and drained and cleared in onResume.
     */
    private val pendingActions = ArrayList<Runnable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(timerPickerReceiver, IntentFilter().apply {
                addAction("action_timer_sound_picked")
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished handling of an older list when a newer one
            // arrives.
            viewModel.items.collectLatest {
                // Example: a list with only a RecentItem shows the edit button but hides the add
                // button below, which needs an Item that is Running or Paused.
                binding.topBar.editButton.isVisible = it.any { it is TimerItem.Item || it is TimerItem.RecentItem }
                binding.topBar.addButtoon.isVisible = it.any {
                    it is TimerItem.Item && (
                            it.data.state is TimerState.Running || it.data.state is TimerState.Paused
                    )
                }
                adapter.submitList(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        initViews()
        initViewModels()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending dialogs are dropped so nothing runs against a destroyed fragment.
        pendingActions.clear()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(timerPickerReceiver)
        }
        binding.list.removeOnScrollListener(onScrollListener)
    }

    private fun initViews() {
        binding.topBar.title.setText(R.string.timers)
        // Starts hidden; the scroll listener decides when the title appears.
        binding.topBar.title.alpha = 0f
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        binding.topBar.editButton.setOnClickListener {
            binding.topBar.editButton.setText(R.string.edit)
        }
        val itemChangeAnimator = DisabledItemChangeAnimator()
        binding.list.itemAnimator = itemChangeAnimator
        binding.list.addOnScrollListener(onScrollListener)
        // This listener replaces the one set above; each tap flips edit mode and labels the button
        // Done while editing.
        binding.topBar.editButton.setOnClickListener {
            adapter.editMode = !adapter.editMode
            binding.topBar.editButton.setText(if (adapter.editMode) R.string.done else R.string.edit)
        }
        binding.topBar.addButtoon.setOnClickListener {
            // Adding a timer leaves edit mode, then the dialog opens only from the interstitial
            // callback.
            adapter.editMode = false
            binding.topBar.editButton.setText(if (adapter.editMode) R.string.done else R.string.edit)
            AdManagerProvider.getInstance().interLoadManager.showInter(
                activity,
                "disable_inter_timer_clock",
                true,
                "clock") {
                // Showing a dialog below RESUMED can fail after state is saved, so the request is
                // queued instead.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    showNewTimerDialog()
                } else {
                    // Defer until the fragment is resumed again
                    pendingActions.add(Runnable {
                        showNewTimerDialog()
                    })
                }
            }

        }
    }

    /**
     * Reuses a sheet already attached under the tag, so repeated taps do not stack a second one.
     */
    private fun showNewTimerDialog() {
        (childFragmentManager.findFragmentByTag("NewTimerBottomSheetFragment") as? NewTimerBottomSheetFragment ?:
        NewTimerBottomSheetFragment()).safeShow(childFragmentManager, "NewTimerBottomSheetFragment")
    }

    private fun turnOffEditMode() {
        adapter.editMode = false
        binding.topBar.editButton.setText(if (adapter.editMode) R.string.done else R.string.edit)
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Layout position 0 is the header row; null means it has scrolled out of the laid-out
            // range, and then the title is shown.
            val holder = recyclerView.findViewHolderForLayoutPosition(0)
            val headerView: View? = if (holder is ClockHeaderViewHolder) holder.textView else holder?.itemView
            if (headerView == null) {
                binding.topBar.title.alpha = 1f
            } else {
                // headerView is non-null only when holder is, so the !! holds. Example: top -40,
                // margin 20, height 50 gives -10, so the title shows; top 0 gives 30, so it hides.
                val distance = holder!!.itemView.top - ((headerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + headerView.height
                if (distance > 5) {
                    binding.topBar.title.alpha = 0f
                } else {
                    binding.topBar.title.alpha = 1f
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            // Pairs with the registration in onResume, so the refresh receiver is only active
            // while resumed.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
        }
    }

    override fun onResume() {
        super.onResume()
        AdManagerProvider.getInstance().interLoadManager.setScreen(screen)
        // Runs after the ad screen is set, replaying any dialog request deferred while paused.
        pendingActions.forEach { it.run() }
        pendingActions.clear()
        // Reloads because refresh broadcasts sent while paused were not received.
        viewModel.loadTimers()
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(receiver, IntentFilter().apply {
                addAction("action_refresh")
                addAction("action_delete_timer")
                addAction("action_timer_sound_picked")
            })
        }
    }

    /**
     * Passed to setScreen in onResume to tag this screen for the ad manager.
     */
    override fun getScreen(): String = "timer_screen"
}

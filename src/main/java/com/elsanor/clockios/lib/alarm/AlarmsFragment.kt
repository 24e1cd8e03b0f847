/*
 * Shows the alarm list and routes user actions on it to a view model shared with the host
 * activity. The view model's items flow feeds the adapter, and each committed list decides whether
 * the edit button is visible. When an alarm is enabled on Android 13 or later without notification
 * permission, the change is first stored in the view model, then applied by saveAlarmToData once
 * permission is granted. Opening alarm details is throttled and goes through an interstitial ad
 * callback; if the fragment is not resumed by then, the action waits in pendingActions until
 * onResume. A scroll listener fades the top bar title in once the list header scrolls away.
 */
package com.elsanor.clockios.lib.alarm

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.common.showInter
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.safeShow
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.alarm.view.AlarmAdapter
import com.elsanor.clockios.lib.alarm.viewmodel.AlarmItem
import com.elsanor.clockios.lib.alarm.viewmodel.AlarmViewModel
import com.elsanor.clockios.lib.alarm.viewmodel.PermissionState
import com.elsanor.clockios.lib.common.ClockConstants
import com.elsanor.clockios.lib.common.askNotificationPermission
import com.elsanor.clockios.lib.common.checkNotification
import com.elsanor.clockios.lib.common.isTiramisuPlus
import com.elsanor.clockios.lib.common.view.BaseClockItemListener
import com.elsanor.clockios.lib.common.view.ClockHeaderViewHolder
import com.elsanor.clockios.lib.common.view.CustomLinearLayoutManager
import com.elsanor.clockios.lib.databinding.FragmentAlarmsBinding
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class AlarmsFragment : Fragment(), BaseClockItemListener<AlarmItem>, EventScreen {
    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view; the factory
     * gets the application context rather than the activity.
     */
    private val viewModel: AlarmViewModel by activityViewModels {
        AlarmViewModel.Factory(requireContext().applicationContext)
    }

    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished block when a newer list arrives, and the collector
            // stops with the view lifecycle; the edit button is updated only after the adapter has
            // committed the diff.
            viewModel.items.collectLatest { list ->
                adapter.submitList(list) {
                    updateEditButton(list, this@AlarmsFragment)
                }
            }
        }
    }

    /**
     * When no AlarmItem.Alarm entries remain, the edit button is hidden and edit mode is switched
     * off with the label reset, so the button cannot reappear still reading Done.
     */
    private fun updateEditButton(list: List<AlarmItem>, fragment: AlarmsFragment) {
        val hasAlarm = list.any { it is AlarmItem.Alarm }
        fragment.binding.topBar.editButton.isVisible = hasAlarm
        if (!hasAlarm) {
            if (adapter.editMode) {
                adapter.editMode = false
                fragment.binding.topBar.editButton.setText(R.string.edit)
            }
        }
    }

    /**
     * Assigned in initViews; reading it before onViewCreated throws.
     */
    lateinit var adapter: AlarmAdapter
    /**
     * Assigned in onCreateView and still read in onDestroy.
     */
    lateinit var binding: FragmentAlarmsBinding
    private fun initViews() {
        binding.topBar.title.setText(R.string.alarms)
        binding.topBar.title.alpha = 0f
        binding.list.layoutManager = CustomLinearLayoutManager(context)

        // In onSetChecked, the pending id and state are saved before any check, so they are still
        // stored when the callback returns false.
        adapter = AlarmAdapter(this, onToggle = { alarmId, b -> viewModel.toggleAlarm(alarmId, b) },
            onItemClick = {
                if (ClockConstants.canClick()) {
                    showDetails(it.id)
                }
            },
            onSetChecked = { alarmId, enable ->
                viewModel.updateAlarmsSave(alarmId, enable)
                val context = context
                val fragActivity = activity
                if (context == null || fragActivity == null) {
                    return@AlarmAdapter false
                }
                val checkNotification = checkNotification(context)
                if (enable && !checkNotification && isTiramisuPlus()) {
                    //save state then request permission
                    askNotificationPermission(
                        fragActivity, requestPermissionLauncher
                    ) { permissionState ->
                        if (permissionState == PermissionState.SUCCESS) {
                            saveAlarmToData()
                        }
                    }
                    // Returns false while the permission request is pending; the saved change is
                    // applied later by saveAlarmToData, from the askNotificationPermission
                    // callback or from requestPermissionLauncher.
                    return@AlarmAdapter false
                }
                true
            })

        binding.list.adapter = adapter
        binding.topBar.editButton.setOnClickListener {
            adapter.editMode = !adapter.editMode
            binding.topBar.editButton.setText(
                if (adapter.editMode) R.string.done else R.string.edit
            )
        }
        binding.topBar.addButtoon.setOnClickListener {
            if (ClockConstants.canClick()) {
                // Passes -1 instead of an existing alarm id.
                showDetails(-1)
            }
        }
        binding.list.addOnScrollListener(onScrollListener)
    }

    /**
     * Registered in a property initializer so the registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                saveAlarmToData()
            }
        }

    /**
     * Does nothing if no pending pair was saved. Otherwise it toggles the alarm, rebinds the
     * matching row, and clears the pair so a later grant cannot apply it again.
     */
    fun saveAlarmToData() {
        val alarmId = viewModel.alarmPair?.first ?: return
        val state = viewModel.alarmPair?.second ?: return
        viewModel.toggleAlarm(alarmId, state)

        //sync alarm to data
        val index = viewModel.items.value.indexOfFirst { it.id == alarmId }
        adapter.notifyItemChanged(index)
        viewModel.clearAlarmsSave()
    }

    private var openDetailsTime: Long = 0
    /**
     * Reuses a sheet already attached under the tag, and returns early if it is added, so repeated
     * calls never stack two sheets. The selection is set before the sheet is shown.
     */
    private fun showAlarmDetail(alarmId: Int) {
        val existBottomSheet =
            childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet") as? AlarmDetailsBottomSheet
        val bottomSheet = existBottomSheet ?: AlarmDetailsBottomSheet()
        if (bottomSheet.isAdded) return
        viewModel.onSelectDetails(alarmId)
        bottomSheet.safeShow(childFragmentManager, "AlarmDetailsBottomSheet")
    }

    private fun showDetails(alarmId: Int) {
        //throttle times of open details
        val now = System.currentTimeMillis()
        // Example: opening at 1000 ms and again at 1300 ms gives a gap of 300, which is in 1..500,
        // so the second call is dropped; a gap of 600 passes. The first call always passes because
        // openDetailsTime starts at 0.
        if (now - openDetailsTime in 1..500) return
        openDetailsTime = now
        // Leaves edit mode before details open; because editMode is now false, the label always
        // becomes Edit.
        adapter.animateChangeDeletePosition(-1)
        adapter.editMode = false
        binding.topBar.editButton.setText(
            if (adapter.editMode) R.string.done else R.string.edit
        )
        AdManagerProvider.getInstance().interLoadManager.showInter(
            activity, "disable_inter_alarm_clock", isDisableConfigKey = true, customEventAdType = "clock") {
            // The ad callback can fire after the fragment has paused, so the sheet is shown only
            // when the fragment is resumed; otherwise it is queued.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                showAlarmDetail(alarmId)
            } else {
                pendingActions += Runnable { showAlarmDetail(alarmId) }
            }
        }
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only the item at layout position 0 is checked; for a header, its text view is
            // measured instead of the whole row.
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(0)
            val view = viewHolder?.let {
                when (it) {
                    is ClockHeaderViewHolder -> {
                        it.textView
                    }
                    else -> {
                        it.itemView
                    }
                }
            }
            // Example: with item top 20, top margin 10 and view height 40, the result is 50, which
            // is above 5, so the title stays hidden. Once scrolling drops it to 5 or less, or
            // position 0 is no longer laid out, the title is fully shown.
            val alpha: Float =
                if (view == null) 1f else {
                    val spaceAdd =
                        (view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
                    // view is non-null only when viewHolder is, so the !! cannot fail here.
                    val top = viewHolder!!.itemView.top
                    val topSpace = top - spaceAdd + view.height
                    if (topSpace > 5) 0f else 1f
                }
            binding.topBar.title.alpha = alpha
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView: new")

        binding = FragmentAlarmsBinding.inflate(inflater, container, false)
        val fragActivity = activity
        if (fragActivity != null) {
            // Requested on Android 12 and later with request code 0; no result for it is handled
            // in this fragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val permission = Manifest.permission.SCHEDULE_EXACT_ALARM
                ActivityCompat.requestPermissions(
                    fragActivity, arrayOf(permission), 0
                )
            }
        }
        return binding.root
    }

    // Actions deferred until the fragment is resumed
    private val pendingActions = mutableListOf<Runnable>()
    /**
     * Queued detail openings are dropped so they never run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingActions.clear()
        binding.list.removeOnScrollListener(onScrollListener)
    }

    /**
     * Deferred actions run in queue order and are then cleared, so each runs at most once.
     */
    override fun onResume() {
        super.onResume()
        AdManagerProvider.getInstance().interLoadManager.setScreen(getScreen())
        pendingActions.forEach { it.run() }
        pendingActions.clear()

    }

    companion object {
        private const val TAG = "AlarmsFragment"
    }

    /**
     * The same name is passed to the ad manager's setScreen in onResume.
     */
    override fun getScreen(): String {
        return "alarm_screen"
    }

    /**
     * Only real alarm entries are deleted; any other item type is ignored.
     */
    override fun onDelete(item: AlarmItem) {
        if (item is AlarmItem.Alarm) {
            viewModel.delete(item.data)
        }
    }



    /**
     * initViews must run before initViewModel, because the collector uses the adapter and binding
     * that initViews sets up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        initViews()
        initViewModel()
    }

    /**
     * Reordering reported by the list is ignored here.
     */
    override fun onRearrange(list: List<AlarmItem>) {
    }

}

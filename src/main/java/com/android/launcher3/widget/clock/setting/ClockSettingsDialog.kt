/*
 * Runs the clock settings dialog for one widget. `setWidgetId` stores the id and loads at most
 * four clock items from `ClockRepository` into the adapter on the main thread. Reorders coming
 * from the adapter are saved through `updateData`. Row taps open `TimeZonePickerActivity` with the
 * widget id and the row position. A local `CLOCK_DIALOG_UPDATE_ACTION` broadcast carrying the same
 * widget id reloads the list. The receiver is registered on attach and unregistered on detach,
 * where pending coroutines are also cancelled. `setWidgetId` should run before user interaction,
 * since saves and picker launches use the stored id.
 */
package com.android.launcher3.widget.clock.setting

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.feature.clock.ClockRepository
import com.elsanor.dortanix.pro.databinding.DialogClockSettingBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/** The row of the clock that TimeZonePickerActivity replaces. */
const val EXTRA_CLOCK_POS = "extra_clock_pos"

class ClockSettingsDialog(context: Context) : Dialog(context), EventScreen {
    /**
     * Work runs on the main thread so `adapter.updateList` can touch views. Only the children are
     * cancelled on detach, so the scope can still be used if the dialog is shown again.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var updateJob: Job? = null

    private val binding = DialogClockSettingBinding.inflate(
        LayoutInflater.from(context), null, false
    )
    internal val adapter = ClockDialogAdapter(
        ::updateData,
        ::onItemClick
    )
    internal val clockRepository = ClockRepository(context.applicationContext)

    private var widgetId: String = ""

    fun setWidgetId(id: String) {
        widgetId = id
        scope.launch {
            // `take(4)` caps the dialog at four rows, however many items are stored.
            val list = clockRepository.getClockItems(id).take(4)
            adapter.updateList(list)
        }
    }

    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "CLOCK_DIALOG_UPDATE_ACTION" -> {
                    // The id may arrive as a String or an Int extra. `getStringExtra` gives null
                    // for an Int extra, so the Int is read with a -1 default and turned into a
                    // String for the comparison.
                    val receivedId: String = intent.getStringExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
                        ?: intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1).toString()
                    if (receivedId == widgetId) {
                        scope.launch {
                            val list = clockRepository.getClockItems(receivedId).take(4)
                            adapter.updateList(list)
                        }
                    }
                }
            }
        }

    }


    init {
        setContentView(binding.root)
        binding.recyclerView.adapter = adapter
    }

    internal fun onItemClick(pos: Int) {
        val context = context
        val intent = Intent(context, TimeZonePickerActivity::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            putExtra(EXTRA_CLOCK_POS, pos)
        }
        context.startActivity(intent)
    }

    internal fun updateData(items: List<ClockItem>) {
        // Cancelling the earlier job drops an unfinished save from a previous drag step. Because
        // every call passes the same live list, the last job launched saves the latest order.
        updateJob?.cancel()
        updateJob = scope.launch {
           clockRepository.saveClockItems(widgetId, items)
        }

    }

    override fun getScreen(): String {
        return "clock_setting_dialog"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(
            this.context
        )
        val intentFilter = IntentFilter()
        intentFilter.addAction("CLOCK_DIALOG_UPDATE_ACTION")
        localBroadcastManager.registerReceiver(
            dataReceiver,
            intentFilter
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.run {
            // Percentage of the screen width using integer math, for example 1080 px × 90 / 100 =
            // 972 px.
            val dialogWidth = (context.resources.displayMetrics.widthPixels *
                    context.resources.getInteger(R.integer.dialog_default_width) / 100)
            val layoutParams = WindowManager.LayoutParams()
            // Copying the existing attributes first keeps every other window setting and changes
            // only size and gravity.
            layoutParams.copyFrom(attributes)
            layoutParams.width = dialogWidth
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)

        }
        pushImpEvent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops pending loads and saves so they do not update the adapter after the dialog has
        // left the window.
        scope.coroutineContext.cancelChildren()
        val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(
            this.context
        )
        localBroadcastManager.unregisterReceiver(
            dataReceiver
        )
    }


}

/*
 * Drives the stopwatch screen from the shared Stopwatch object: the buttons call toggle, lap and
 * reset on it, and a listener registered only while the fragment is resumed receives state changes
 * and times. Updates may come from Stopwatch's timer thread, so each callback moves to the UI
 * thread before touching the binding. Laps live in Stopwatch and are copied into the
 * TimeLapAdapter after each change, while ticks rewrite only the newest row. The binding and
 * adapter are set up in onCreateView and onViewCreated, which must run before onResume uses them.
 */
package com.elsanor.clockios.lib.stop_watch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import com.elsanor.clockios.lib.common.formatStopwatchTime
import com.elsanor.clockios.lib.databinding.FragmentStopWatchBinding
import com.quaravex.eventlog.lib.common.EventScreen

class StopWatchFragment : Fragment(), EventScreen {

    override fun getScreen(): String = "stop_watch_screen"

    private lateinit var binding: FragmentStopWatchBinding
    private lateinit var adapter: TimeLapAdapter
    /**
     * PAUSED shows Reset and Start and hides Lap; RUNNING shows Stop and an enabled Lap; STOPPED
     * shows Start and a disabled Lap.
     */
    private val updateListener = object : Stopwatch.UpdateListener {
        override fun onStateChanged(state: Stopwatch.State) {
            activity?.runOnUiThread {
                binding.btnReset.isVisible = state == Stopwatch.State.PAUSED
                binding.btnLap.isEnabled = state == Stopwatch.State.RUNNING
                binding.btnLap.isVisible = state != Stopwatch.State.PAUSED
                binding.btnStop.isVisible = state == Stopwatch.State.RUNNING
                binding.btnStart.isVisible = state != Stopwatch.State.RUNNING
            }
        }

        override fun onUpdate(totalTime: Long, lapTime: Long) {
            activity?.runOnUiThread {
                updateDisplayedText(totalTime, lapTime)
            }
        }
    }


    private fun togglePlayPause() {
        Stopwatch.toggle(true)
    }

    private fun updateDisplayedText(totalTime: Long, timeLap: Long) {
        binding.txtCounter.text = totalTime.formatStopwatchTime()

        // Stopwatch sends a lap time of -1 on pause, so that update changes only the counter; with
        // no laps there is no row to update.
        if (Stopwatch.laps.isNotEmpty() && timeLap != -1L) {
            adapter.updateLastField(timeLap)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStopWatchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The stopwatch keeps ticking; only this screen stops getting callbacks.
        Stopwatch.removeUpdateListener(updateListener)
    }

    override fun onResume() {
        super.onResume()
        // Adding the listener at once pushes the current time and state, so the buttons are
        // correct on return.
        Stopwatch.addUpdateListener(updateListener)
        adapter.updateItems(Stopwatch.laps) // Show all recorded laps on resume
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()

        binding.btnStart.setOnClickListener {
            // The state is read before toggling because toggle changes it; on a start from STOPPED
            // a lap is opened so the running row exists at position 0.
            val running = Stopwatch.state == Stopwatch.State.STOPPED
            togglePlayPause()
            if (running) {
                Stopwatch.lap()
                adapter.updateItems(Stopwatch.laps)
            }
        }

        binding.btnStop.setOnClickListener {
            togglePlayPause()

            // only when start first time
            if (Stopwatch.laps.size == 1) {
                // A single lap covers the run since the first start, so its row takes the
                // counter's text.
                adapter.getLastLapTimeView()?.text = binding.txtCounter.text
            }

        }

        binding.btnReset.setOnClickListener {
            // Once the timer is cancelled no tick arrives, which is why the counter is zeroed by
            // hand.
            Stopwatch.reset()
            adapter.reset()
            binding.txtCounter.text = 0L.formatStopwatchTime()
        }

        // Stays disabled until the listener reports RUNNING.
        binding.btnLap.isEnabled = false
        binding.btnLap.setOnClickListener {
            Stopwatch.lap()
            adapter.updateItems(Stopwatch.laps)
        }

        // Must exist before onResume, which calls updateItems on it.
        adapter = TimeLapAdapter(arrayListOf())
        binding.rcvTimeLap.adapter = adapter

        // Initialize AutoSize
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            binding.txtCounter,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
    }

    /**
     * Unlike the Start button, this opens no lap, and it does nothing when PAUSED or RUNNING.
     */
    fun startStopWatch() {
        if (Stopwatch.state == Stopwatch.State.STOPPED) {
            togglePlayPause()
        }
    }

}

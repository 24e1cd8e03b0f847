package app.stopwatch

import app.clock.DurationFormat
import app.layout.binding.PanelHeaderBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * StopwatchFragment - stopwatch UI.
 * Provides start/stop, reset, and lap functionality with view binding.
 */
class StopwatchFragment : Fragment(), EventScreen {

    private lateinit var binding: PanelHeaderBinding
    private lateinit var lapAdapter: LapAdapter

    /**
     * Ticks arrive on the Stopwatch timer thread, hence runOnUiThread. Once the fragment is
     * detached from its activity, the update is dropped.
     */
    private val stopwatchListener = object : Stopwatch.Listener {
        override fun onTick(timeSum: Long, lapTime: Long) {
            activity?.runOnUiThread {
                updateTime(timeSum, lapTime)
            }
        }

        override fun onStateChanged(newState: Stopwatch.State) {
            activity?.runOnUiThread {
                // RUNNING shows Stop and an enabled Lap. PAUSED shows Start and Reset and hides
                // Lap. STOPPED shows Start, with Lap visible but disabled.
                binding.btnReset.visibility = if (newState == Stopwatch.State.PAUSED) View.VISIBLE else View.GONE
                binding.btnLap.isEnabled = newState == Stopwatch.State.RUNNING
                binding.btnLap.visibility = if (newState == Stopwatch.State.PAUSED) View.GONE else View.VISIBLE
                binding.btnStop.visibility = if (newState == Stopwatch.State.RUNNING) View.VISIBLE else View.GONE
                binding.btnStart.visibility = if (newState == Stopwatch.State.RUNNING) View.GONE else View.VISIBLE
            }
        }
    }

    override fun getScreen(): String = "stop_watch_screen"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PanelHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()

        // Set up button click listeners
        binding.btnStart.setOnClickListener(::onStartClick)
        binding.btnStop.setOnClickListener(::onStopClick)
        binding.btnReset.setOnClickListener(::onResetClick)
        // Lap stays disabled until the stopwatch reports RUNNING.
        binding.btnLap.isEnabled = false
        binding.btnLap.setOnClickListener(::onLapClick)

        // Initialize adapter and RecyclerView
        lapAdapter = LapAdapter(ArrayList())
        binding.listContent.adapter = lapAdapter
        TextViewCompat.i(binding.captionText, 1)
    }

    override fun onResume() {
        super.onResume()
        // addListener pushes the current time and state at once, so the screen catches up after
        // being away. Laps added meanwhile are reloaded on the next line.
        Stopwatch.addListener(stopwatchListener)
        lapAdapter.updateLaps(Stopwatch.laps)
    }

    override fun onPause() {
        super.onPause()
        Stopwatch.removeListener(stopwatchListener)
    }

    /**
     * Start or pause the stopwatch
     */
    private fun onStartClick(view: View) {
        // This is read before toggling, because toggling sets the state to RUNNING. Only a start
        // from STOPPED opens the first lap.
        val shouldAddLap = Stopwatch.state == Stopwatch.State.STOPPED
        toggleRunning()

        if (shouldAddLap) {
            Stopwatch.addLap()
            lapAdapter.updateLaps(Stopwatch.laps)
        }
    }

    /**
     * Pause the stopwatch
     */
    private fun onStopClick(view: View) {
        toggleRunning()

        // Handle first lap completion
        if (Stopwatch.laps.size == 1) {
            // Pausing fires onTick with the measured total on the main thread, where runOnUiThread
            // runs at once. The caption therefore already holds the final time copied here.
            lapAdapter.getFirstTimeView()?.text = binding.captionText.text
        }
    }

    /**
     * Reset the stopwatch
     */
    private fun onResetClick(view: View) {
        Stopwatch.reset()
        lapAdapter.clear()
        // reset() reports only the state change and sends no tick, so the caption is zeroed here.
        binding.captionText.text = DurationFormat.formatCentiseconds(0)
    }

    /**
     * Add a lap to the stopwatch
     */
    private fun onLapClick(view: View) {
        Stopwatch.addLap()
        lapAdapter.updateLaps(Stopwatch.laps)
    }

    /**
     * Toggle the running state of the stopwatch
     */
    private fun toggleRunning() {
        Stopwatch.toggle(true)
    }

    /**
     * Update the display with current time and lap time
     */
    private fun showTime(totalTime: Long, lapTime: Long) {
        // Always update the main timer display for real-time updates
        binding.captionText.text = DurationFormat.formatCentiseconds(totalTime)

        // Update the current lap if there are laps and a lap time was given
        if (Stopwatch.laps.isNotEmpty() && lapTime != -1L) {
            // A lapTime of -1 marks the tick sent on pause, which leaves the lap row alone.
            lapAdapter.updateCurrentTime(lapTime)
        }
    }

    /**
     * Update the time display
     */
    private fun updateTime(totalTime: Long, lapTime: Long) {
        showTime(totalTime, lapTime)
    }
}

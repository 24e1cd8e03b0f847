/*
 * Builds a volume panel inside the given RelativeLayout: six vertical sliders, one per audio
 * stream type 0 to 5, each with a text label, in two rows of three around an empty centre spacer.
 * Each slider's view id is its stream type plus 1000, so the listener can recover the stream on
 * release. Dragging only records the chosen percentage and slider in two shared fields; the volume
 * is written when the finger lifts, scaled to the stream's maximum. Music volume on devices
 * reported as oppo or oneplus goes through the media controller or stepwise adjustments instead.
 */
package app.volume

import app.listener.ProgressChangeListener2
import android.content.Context
import android.media.AudioManager
import android.media.session.MediaController
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.example.controlcenter.R
import com.example.controlcenter.util.getMinScreenSize
import com.example.controlcenter.util.isManufacturer
import com.example.controlcenter.util.showToastSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class VolumePanel(
    private val relativeLayout: RelativeLayout,
    private val mediaController: MediaController?
) {
    /**
     * Read when building sliders for each stream's current and maximum volume, and written on
     * release.
     */
    val audioManager =
        relativeLayout.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Shared by all six sliders: onProgressChanged writes these and onRelease reads them, so a
     * release applies whichever slider last reported a change.
     */
    private var selectedProgress = 0
    private var selectedView: View? = null

    init {
        // Where R.bool.a is true the panel is sized from half the smaller screen side.
        val compactUi = if (relativeLayout.context.resources.getBoolean(R.bool.a)) {
            getMinScreenSize(relativeLayout.context) / 2
        } else {
            getMinScreenSize(relativeLayout.context)
        }


        // Example: compactUi 1080 gives slider width 237, height 592, side margin 86 and spacer
        // height 259; with compactUi 540 they are 118, 295, 43 and 129.
        val sliderWidthInt = compactUi * 22 / 100
        val sliderHeightInt = 5 * sliderWidthInt / 2
        val marginInt = compactUi * 8 / 100
        // The second argument, 0 to 5, is the stream type; createSlider derives the view id from
        // it.
        val mediaVolume = createSlider(sliderWidthInt, 0, R.string.cc_volume_call)
        val ringVolume = createSlider(sliderWidthInt, 1, R.string.cc_volume_system)
        val musicVolume = createSlider(sliderWidthInt, 2, R.string.cc_volume_ring)
        val callVolume = createSlider(sliderWidthInt, 3, R.string.cc_volume_media)
        val alarmVolume = createSlider(sliderWidthInt, 4, R.string.cc_volume_alarm)
        val notificationVolume = createSlider(sliderWidthInt, 5, R.string.cc_volume_notification)


        // Middle spacer
        val spacer = View(relativeLayout.context).apply {
            // The ABOVE and BELOW rules below refer to this id.
            id = 120
        }
        // Centring the spacer vertically splits the sliders into a row above and a row below,
        // separated by its height.
        val box =
            RelativeLayout.LayoutParams(MATCH_PARENT, compactUi * 24 / 100).apply {
                addRule(
                    RelativeLayout.CENTER_VERTICAL,
                )
            }
        relativeLayout.addView(spacer, box)

        // The centred slider of each row carries the side margins, so its START_OF and END_OF
        // neighbours sit one margin away.
        val mediaParams =
            RelativeLayout.LayoutParams(sliderWidthInt, sliderHeightInt).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ABOVE, spacer.id)
                setMargins(marginInt, 0, marginInt, 0)
            }
        relativeLayout.addView(mediaVolume, mediaParams)

        val ringParams =
            RelativeLayout.LayoutParams(sliderWidthInt, sliderHeightInt).apply {
                addRule(RelativeLayout.ABOVE, spacer.id)
                addRule(RelativeLayout.START_OF, mediaVolume.id)
            }
        relativeLayout.addView(ringVolume, ringParams)

        val musicParams =
            RelativeLayout.LayoutParams(sliderWidthInt, sliderHeightInt).apply {
                addRule(RelativeLayout.ABOVE, spacer.id)
                addRule(RelativeLayout.END_OF, mediaVolume.id)
            }
        relativeLayout.addView(musicVolume, musicParams)


        val callParams =
            RelativeLayout.LayoutParams(sliderWidthInt, sliderHeightInt).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.BELOW, spacer.id)
                setMargins(marginInt, 0, marginInt, 0)
            }
        relativeLayout.addView(callVolume, callParams)

        val alarmParams =
            RelativeLayout.LayoutParams(sliderWidthInt, sliderHeightInt).apply {
                addRule(RelativeLayout.BELOW, spacer.id)
                addRule(RelativeLayout.START_OF, callVolume.id)
            }
        relativeLayout.addView(alarmVolume, alarmParams)

        val notificationParams =
            RelativeLayout.LayoutParams(sliderWidthInt, sliderHeightInt).apply {
                addRule(RelativeLayout.BELOW, spacer.id)
                addRule(RelativeLayout.END_OF, callVolume.id)
            }
        relativeLayout.addView(notificationVolume, notificationParams)
    }

    private fun createSlider(
        sizeSliderWidth: Int,
        streamType: Int,
        textRes: Int
    ): SliderThumb {
        val context = relativeLayout.context
        val sliderThumb = SliderThumb(context).apply {
            // Ids run 1000 to 1005; onRelease subtracts 1000 to get the stream type back, and 1003
            // is stream 3, STREAM_MUSIC.
            id = streamType + 1000
            alpha = 1f
            setOnProgressChange(object : ProgressChangeListener2 {
                override fun onLongClick(view: View) {
                }

                // Only records and recolours; nothing reaches AudioManager until release.
                override fun onProgressChanged(progressView: View, progress: Int) {
                    selectedProgress = progress
                    selectedView = progressView
                    this@apply.setColorWithProgress(progress)
                }

                override fun onPress() {}
                override fun onRelease() {
                    try {
                        // Integer scaling: progress 50 on a stream whose maximum is 15 gives 7.
                        val selectedVolume =
                            selectedProgress * audioManager.getStreamMaxVolume(selectedView!!.id - 1000) / 100
                        if (selectedView != null && selectedView!!.id == 1003) {
                            // For music on these manufacturers, a given media controller takes the
                            // volume; otherwise it is stepped toward the target with repeated
                            // raise or lower adjustments.
                            if (isManufacturer("oppo") || isManufacturer("oneplus")) {
                                val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                                if (mediaController != null) {
                                    // Thử điều chỉnh âm lượng qua MediaSession
                                    mediaController.setVolumeTo(selectedVolume, 0)
                                } else {
                                    // Current 10 and target 7 give a difference of 3, so
                                    // ADJUST_LOWER runs three times, 100 ms apart; a difference of
                                    // 0 runs no step.
                                    val volumeDiff = currentVolume - selectedVolume
                                    val volumeAction = if (volumeDiff < 0) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER
                                    // The steps run in a coroutine, so onRelease returns before
                                    // they finish.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        val steps = abs(volumeDiff)
                                        for (i in 0 until steps) {
                                            adjustVolume(volumeAction)
                                            delay(100) // Chờ 100ms giữa các bước điều chỉnh
                                        }
                                    }.invokeOnCompletion {
                                    }
                                }
                            } else {
                                // Flag 0 sets the volume without showing the system volume UI.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, selectedVolume, 0)
                            }
                        } else {
                            // Every other stream is set directly, its type taken from the slider's
                            // id.
                            audioManager.setStreamVolume(
                                selectedView!!.id - 1000,
                                selectedVolume,
                                0
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception while setting volume shows only the R.string.cc_volume_failed toast. The
                        // slider keeps the progress it was dragged to.
                        showToastSafely(
                            relativeLayout.context,
                            relativeLayout.context.getString(R.string.cc_volume_failed), Toast.LENGTH_SHORT
                        )
                    }
                }
            })

            val icon = VolumeIconDrawable(relativeLayout.context)
            setIcon(icon, sizeSliderWidth)

            // Starts at the stream's current level as a percentage, rounded down: volume 7 of 15
            // gives 46.
            progress =
                audioManager.getStreamVolume(streamType) * 100 / audioManager.getStreamMaxVolume(
                    streamType,
                )
        }

        val textView = TextView(context).apply {
            setTextColor(relativeLayout.context.getColor(R.color.r))
            setText(textRes)
            typeface = ResourcesCompat.getFont(relativeLayout.context, R.font.d)
            // Label size follows slider width: width 237 gives about 31.6 px text and a 47 px gap
            // below the slider.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                sizeSliderWidth / 7.5f,
            )
            gravity = Gravity.CENTER_HORIZONTAL
            isSingleLine = true
        }
        val textParams =
            RelativeLayout.LayoutParams(MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    // Aligning start and end to the slider makes the label as wide as it, so
                    // centre gravity centres the text under it.
                    addRule(RelativeLayout.ALIGN_START, sliderThumb.id)
                    addRule(RelativeLayout.ALIGN_END, sliderThumb.id)
                    addRule(RelativeLayout.BELOW, sliderThumb.id)
                    setMargins(0, sizeSliderWidth / 5, 0, 0)
                }
        relativeLayout.addView(textView, textParams)
        return sliderThumb
    }

    /**
     * Moves only STREAM_MUSIC, one step per call in the given direction, without the system UI.
     */
    fun adjustVolume(direction: Int) {
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            direction,
            0
        )
    }

    companion object {
    }
}

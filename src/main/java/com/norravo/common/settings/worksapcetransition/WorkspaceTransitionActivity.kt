/*
 * Lets the user pick a workspace page-transition style and previews it on a row of sample pages.
 * onCreate inflates the layout, logs an impression and wires the five option views to onClick.
 * Depending on remote config, it also shows a native ad, then ticks the option stored under
 * "scroll_type". Each click stores a number from 1 to 5, restarts the preview through
 * playAnimation and moves the tick. The running AnimatorSet is kept in a field so that a new click
 * or onDestroy can cancel it, and onPause logs the last chosen option name as a "select" action.
 */
package com.norravo.common.settings.worksapcetransition

import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.FloatProperty
import android.view.View
import android.widget.FrameLayout
import adutils.NativeAdUtils
import app.services2.ScrollType
import app.settings.binding.ScrollSettingsBinding
import ads3.AdManagerProvider
import ads3.AppConfig
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import androidx.core.content.ContextCompat
import launcher.category.LauncherConfig
import launcher.category.LauncherPrefs
import base.BaseActivity
import kotlin.math.abs

class WorkspaceTransitionActivity : BaseActivity(), View.OnClickListener, EventScreen {
    override fun getContext(): Context {
        return this
    }

    override fun getScreen(): String {
        return "workspace_transition_setting"
    }

    lateinit var binding: ScrollSettingsBinding
    /**
     * Name of the last clicked option; it stays null until a click, so onPause logs nothing if the
     * user never chose an option.
     */
    private var selectedScroll: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()

        setupToolbar()
        setClickListeners()

        // The ad is skipped when this remote flag is true. Otherwise position 1 picks the
        // alternate container, and any other value, including the default 0, picks the default
        // one.
        if (!AppConfig.getInstance().getBoolean("disable_native_workspace_transition")) {
            val position =
                AppConfig.getInstance().getLongOrDefault("native_workspace_transition_position", 0)
            var nativeAdView: FrameLayout
            nativeAdView = if (position == 1L) {
                binding.alternateAdContainer
            } else {
                binding.defaultAdContainer
            }
            nativeAdView.tag = screen
            // Remote value 1 maps to the CTA-bottom layout and 2 to CTA-top; anything else,
            // including the default 0, maps to SETTING_NEW.
            val nativeAdType = AppConfig.getInstance().getLongOrDefault("new_workspace_transition_type",0)
            val type = if (nativeAdType == 1L) {
                NativeAdType.NATIVE_LARGE_CTA_BOTTOM
            } else if (nativeAdType == 2L) {
                NativeAdType.NATIVE_LARGE_CTA_TOP
            } else {
                NativeAdType.SETTING_NEW
            }
            AdManagerProvider.getInstance().activityNativeAdManager
                .showNativeAd(this, this, nativeAdView, NativeAdUtils.buildNativeAd(this, LauncherConfig.AD_PLACEMENT, type))
        }

        val sharedPref = LauncherPrefs.getPreferences(this)
        // Falls back to ScrollType.DEFAULT when nothing is stored. updateIcons ticks by the raw
        // numbers 1 to 5, so a stored value outside that range shows no tick at all.
        val selected = sharedPref.getInt("scroll_type", ScrollType.DEFAULT)
        updateIcons(selected)
    }

    /**
     * Holds the preview animation currently owned by the activity; playAnimation replaces it, and
     * onDestroy cancels it if it is still running.
     */
    private var animatorSet: AnimatorSet? = null
    override fun onDestroy() {
        super.onDestroy()
        if (animatorSet != null) {
            if (animatorSet!!.isRunning) {
                animatorSet!!.cancel()
            }
        }
    }

    /**
     * Puts the check icon at the end of the option whose number equals selected and clears it from
     * the rest, using the same 1-to-5 numbering as onClick. The bounds are set first because
     * setCompoundDrawablesRelative draws a drawable at its own bounds.
     */
    private fun updateIcons(selected: Int) {
        val tickIcon = ContextCompat.getDrawable(this, R.drawable.ic_check)
        val size = resources.getDimensionPixelSize(R.dimen.check_icon_size)
        tickIcon?.setBounds(0, 0, size, size)
        binding.optionDefault.setCompoundDrawablesRelative(
            null, null,
            if (selected == 1) tickIcon else null, null
        )
        binding.optionRotate.setCompoundDrawablesRelative(
            null, null,
            if (selected == 2) tickIcon else null, null
        )
        binding.optionFlip.setCompoundDrawablesRelative(
            null, null,
            if (selected == 3) tickIcon else null, null
        )
        binding.optionZoomIn.setCompoundDrawablesRelative(
            null, null,
            if (selected == 4) tickIcon else null, null
        )
        binding.optionAlpha.setCompoundDrawablesRelative(
            null, null,
            if (selected == 5) tickIcon else null, null
        )
    }

    override fun onClick(view: View?) {
        // Stays 0 for a null view or an unlisted id, and the check below then ignores the click.
        var scrollType = 0
        val viewId = view?.id
        when (viewId) {
            R.id.option_default -> {
                this.selectedScroll = "scroll_default"
                scrollType = 1
            }

            R.id.option_rotate -> {
                this.selectedScroll = "scroll_rotate"
                scrollType = 2
            }

            R.id.option_flip -> {
                this.selectedScroll = "scroll_flip"
                scrollType = 3
            }

            R.id.option_zoom_in -> {
                this.selectedScroll = "scroll_zoom_in"
                scrollType = 4
            }

            R.id.option_alpha -> {
                this.selectedScroll = "scroll_alpha"
                scrollType = 5
            }
        }
        if (scrollType > 0) {
            val sharedPref = LauncherPrefs.getPreferences(this)
            val editor = sharedPref.edit()
            // The value is written with apply, which saves in the background; the preview and tick
            // update right away without waiting for it.
            editor.putInt("scroll_type", scrollType)
            editor.apply()
            playAnimation(scrollType)
            updateIcons(scrollType)
        }
    }

    private fun setClickListeners() {
        binding.optionDefault.setOnClickListener(this)
        binding.optionRotate.setOnClickListener(this)
        binding.optionFlip.setOnClickListener(this)
        binding.optionZoomIn.setOnClickListener(this)
        binding.optionAlpha.setOnClickListener(this)

    }


    /**
     * The animated value runs from 0 to 1 and is spread over the preview children: child i gets
     * alpha 1 - |value - i|. At value 0.5, children 0 and 1 are each 0.5; at value 1, child 0 is 0
     * and child 1 is fully opaque. The page argument is not used; the children are read from the
     * binding.
     */
    private fun createAlphaAnimator(): Animator {
        return ObjectAnimator.ofFloat(
            binding.previewPages, object : FloatProperty<View?>("flip_scroll") {
                override fun get(`object`: View?): Float {
                    return `object`?.rotationY ?: 0f
                }

                override fun setValue(page: View?, value: Float) {
                    for (i in 0..<binding.previewPages.childCount) {
                        val view = binding.previewPages.getChildAt(i)
                        view?.alpha = (1 - abs((value - i).toDouble())).toFloat()
                    }
                }
            },
            0f, 1f
        )
    }

    /**
     * Child i is turned about its vertical axis by MAX_ROTATION * (value - i), so child 0 goes
     * from 0 to MAX_ROTATION while child 1 goes from -MAX_ROTATION to 0. The next page swings in
     * as the current one swings out. In-plane rotation is cleared on every frame so only the Y
     * turn shows.
     */
    private fun createFlipAnimator(): Animator {
        return ObjectAnimator.ofFloat(
            binding.previewPages,
            object : FloatProperty<View?>("flip_scroll") {
                override fun get(`object`: View?): Float {
                    return `object`?.rotationY ?: 0f
                }

                override fun setValue(page: View?, value: Float) {
                    for (i in 0..<binding.previewPages.childCount) {
                        val view = binding.previewPages.getChildAt(i)
                        if (view == null) {
                            continue
                        }
                        val rotation = ScrollType.MAX_ROTATION * (value - i)
                        view.rotation = 0f
                        view.rotationY = rotation
                    }
                }
            }, 0f, 1f
        )
    }

    /**
     * Uses the same per-child offset as the flip, but halved and applied as in-plane rotation
     * around the top-left corner. For example, at value 0.5, child 0 sits at MAX_ROTATION/4 and
     * child 1 at -MAX_ROTATION/4.
     */
    private fun createRotateAnimator(): Animator {
        return ObjectAnimator.ofFloat(
            binding.previewPages,
            object : FloatProperty<View?>("rotation_scroll") {
                override fun get(`object`: View?): Float {
                    return `object`?.rotation ?: 0f
                }

                override fun setValue(page: View?, value: Float) {
                    for (i in 0..<binding.previewPages.childCount) {
                        val view = binding.previewPages.getChildAt(i)
                        if (view == null) {
                            continue
                        }
                        val rotation = ScrollType.MAX_ROTATION * (value - i)
                        view.pivotX = 0f
                        view.pivotY = 0f
                        view.rotationY = 0f
                        view.rotation = (rotation * 1 / 2)
                    }
                }
            }, 0f, 1f
        )
    }

    /**
     * Returns every preview child to zero pivot and rotation and full scale and alpha. This keeps
     * the previous style's per-child effects from carrying into the next preview.
     */
    private fun resetChildren() {
        for (i in 0..<binding.previewPages.childCount) {
            val view = binding.previewPages.getChildAt(i)
            if (view == null) {
                continue
            }
            view.pivotX = 0f
            view.pivotY = 0f
            view.rotationY = 0f
            view.rotation = 0f
            view.scaleX = 1f
            view.scaleY = 1f
            view.alpha = 1f
        }
    }

    /**
     * Child i is scaled about its center to 1 - 0.5*|value - i|, and the same number is used as
     * its alpha; at value 0.5, children 0 and 1 are both 0.75. The exact value 1 (a page at its
     * own slot) resets to full size. The exact value 0.5 is a page one full step away, such as
     * child 1 at value 0, and it is shown at full size and full opacity.
     */
    private fun createZoomAnimator(): Animator {
        return ObjectAnimator.ofFloat(
            binding.previewPages, object : FloatProperty<View?>("flip_scroll") {
                override fun get(`object`: View?): Float {
                    return `object`?.rotationY ?: 0f
                }

                override fun setValue(page: View?, value: Float) {
                    for (i in 0..<binding.previewPages.childCount) {
                        val view = binding.previewPages.getChildAt(i)
                        if (view == null) {
                            continue
                        }
                        val scale = (1 - abs((value - i).toDouble()) * 0.5f).toFloat()
                        if (scale == 1f) {
                            view.pivotX = 0f
                            view.pivotY = 0f
                            view.scaleX = 1f
                            view.scaleY = 1f
                        } else if (scale == 0.5f) {
                            view.pivotX = 0f
                            view.pivotY = 0f
                            view.scaleX = 1f
                            view.scaleY = 1f
                            view.alpha = 1f
                        } else {
                            view.pivotX = view.measuredWidth.toFloat() / 2
                            view.pivotY = view.measuredHeight.toFloat() / 2
                            view.scaleX = scale
                            view.scaleY = scale
                            view.alpha = scale
                        }
                    }
                }
            },
            0f, 1f
        )
    }

    /**
     * Shifts the whole preview row left by half its width; the width is read when this animator is
     * created.
     */
    private fun createSlideAnimator(): Animator {
        return ObjectAnimator.ofFloat(
            binding.previewPages, View.TRANSLATION_X,
            0f, (-binding.previewPages.width / 2.toFloat())
        )
    }

    /**
     * Every animator added with play() on one set starts together, and setDuration(2000) gives
     * each of them 2 seconds. The slide always runs. A type equal to one of the listed ScrollType
     * constants adds that per-page effect, and any other type plays only the slide.
     */
    private fun playAnimation(type: Int) {
        resetChildren()
        if (animatorSet != null) {
            if (animatorSet!!.isRunning) {
                animatorSet!!.cancel()
            }
        }
        animatorSet = AnimatorSet()
        animatorSet!!.setDuration(2000)
        animatorSet!!.play(createSlideAnimator())
        if (type == ScrollType.ROTATE) {
            animatorSet!!.play(createRotateAnimator())
        } else if (type == ScrollType.FLIP) {
            animatorSet!!.play(createFlipAnimator())
        } else if (type == ScrollType.ZOOM_IN) {
            animatorSet!!.play(createZoomAnimator())
        } else if (type == ScrollType.ALPHA) {
            animatorSet!!.play(createAlphaAnimator())
        }
        animatorSet!!.start()
    }

    override fun onPause() {
        super.onPause()
        // This runs on every pause and selectedScroll is never cleared, so leaving and returning
        // reports the same choice again.
        if (selectedScroll != null){
            pushActionEvent("select",selectedScroll!!)
        }
    }



    private fun setupToolbar() {
        binding.toolbar.title.text = getString(R.string.workspace_transition_title)
        // The back button only finishes this activity; finishOnBack ignores its view argument.
        binding.toolbar.backLayout.backButton.setOnClickListener { view: View? ->
            this.finishOnBack(
                this, view
            )
        }
    }

    private fun finishOnBack(activity: Activity, v: View?) {
        activity.finish()
    }
}

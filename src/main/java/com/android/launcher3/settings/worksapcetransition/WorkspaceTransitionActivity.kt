/*
 * Lets the user pick one of five workspace scroll transitions, save the choice through
 * Utilities.setScrollType and preview it on the children of previewLayout. A click maps the row's
 * view id to an index from 1 to 5 and to a string for event logging, then saves the index, plays
 * the preview and moves the check mark. Each preview is an AnimatorSet that runs translateAnim
 * together with at most one effect animator. Each effect uses a custom FloatProperty that sweeps
 * from 0 to 1 and rewrites the transform of every child. onCreate must assign binding before
 * anything else, onPause logs the last choice, and onDestroy cancels a running preview.
 */
package com.android.launcher3.settings.worksapcetransition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.FloatProperty
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.android.launcher3.Utilities
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.anim.Interpolators
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.elsanor.dortanix.pro.databinding.ActivityWorkspaceTransitionBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen
import kotlin.math.abs

class WorkspaceTransitionActivity : BaseSettingsActivity(), EventScreen, View.OnClickListener {
    /**
     * Holds the preview that is playing, so a new click or onDestroy can cancel it.
     */
    var animatorSet: AnimatorSet? = null
    lateinit var binding: ActivityWorkspaceTransitionBinding
    /**
     * Stays null until a row is clicked, so onPause logs nothing for a visit without a choice.
     */
    var selectedItem: String? = null

    private fun actionBack() {
        // Sets the title and makes the back button close the activity.
        binding.actionBar.actionBarLabel.text =
            this.getString(R.string.workspace_transition_effect)
        binding.actionBar.actionBack.setOnClickListener {
            finish()
        }
    }

    @Suppress("DEPRECATION")
    private fun alphaAnim(): Animator {
        // Ignores its target v and writes every child: child i gets alpha 1 - |value - i|. For
        // example, at value 0.5 children 0 and 1 are both at 0.5, and at value 1 child 0 is at 0
        // and child 1 is at 1.
        val property: FloatProperty<View> = object : FloatProperty<View>("flip_scroll") {

            override fun setValue(v: View?, value: Float) {
                for (i in 0 until binding.previewLayout.childCount) {
                    val child = binding.previewLayout.getChildAt(i) ?: continue
                    child.alpha = 1 - abs(value - i)
                }
            }

            override fun get(v: View?): Float {
                return v?.rotationY ?: 0f
            }
        }
        return ObjectAnimator.ofFloat(binding.previewLayout, property, *floatArrayOf(0f, 1f))
    }

    @Suppress("DEPRECATION")
    private fun flipAnim(): Animator {
        val property: FloatProperty<View> = object : FloatProperty<View>("flip_scroll") {

            override fun setValue(v: View?, value: Float) {
                for (i in 0 until binding.previewLayout.childCount) {
                    val child = binding.previewLayout.getChildAt(i) ?: continue
                    child.rotation = 0f
                    // Child i turns (value - i) * 40 degrees about Y. At value 0 child 1 sits at
                    // -40; at value 1 child 0 sits at 40 and child 1 at 0. Rotation is zeroed so
                    // the flat rotation of the rotate effect cannot mix in.
                    child.rotationY = (value - i) * 40
                }
            }

            override fun get(v: View?): Float {
                return v?.rotationY ?: 0f
            }

        }
        return ObjectAnimator.ofFloat(binding.previewLayout, property, *floatArrayOf(0f, 1f))
    }

    private fun initItem() {
        // All five rows share this activity's onClick, which tells them apart by view id.
        binding.scrollType1.setOnClickListener(this)
        binding.scrollType2.setOnClickListener(this)
        binding.scrollType3.setOnClickListener(this)
        binding.scrollType4.setOnClickListener(this)
        binding.scrollType5.setOnClickListener(this)
    }

    private fun reset() {
        // Puts every child back to its default state: no rotation, no scale, full alpha and a
        // top-left pivot.
        for (i in 0 until binding.previewLayout.childCount) {
            val child = binding.previewLayout.getChildAt(i) ?: continue
            child.pivotX = 0f
            child.pivotY = 0f
            child.rotationY = 0f
            child.rotation = 0f
            child.scaleX = 1f
            child.scaleY = 1f
            child.alpha = 1f
        }
    }

    @Suppress("DEPRECATION")
    private fun rotationAnim(): Animator {
        val property: FloatProperty<View> = object : FloatProperty<View>("rotation_scroll") {

            override fun setValue(v: View?, value: Float) {
                for (i in 0 until binding.previewLayout.childCount) {
                    val child = binding.previewLayout.getChildAt(i) ?: continue
                    // Uses a top-left pivot. Float arithmetic gives 20 degrees per unit of
                    // distance, so at value 0.5 child 0 turns 10 degrees and child 1 turns -10.
                    child.pivotX = 0f
                    child.pivotY = 0f
                    child.rotationY = 0f
                    child.rotation = (value - i) * 40 * 1 / 2
                }
            }

            override fun get(v: View?): Float {
                return v?.rotation ?: 0f
            }
        }
        return ObjectAnimator.ofFloat(binding.previewLayout, property, *floatArrayOf(0f, 1f))
    }

    private fun startPreviewAnim(type: Int) {
        // Each effect writes only the properties it uses, so defaults are restored first.
        // Otherwise scale or rotation left by the previous preview would remain.
        reset()
        animatorSet?.let {
            if (it.isRunning) it.cancel()
        }
        animatorSet = AnimatorSet().also {
            it.duration = 2000
            it.interpolator = Interpolators.SCROLL
            // play() adds the animators with no ordering between them, so translation and effect
            // start together and share the 2000 ms duration and SCROLL interpolator. Type 1, or
            // any other value, gets only the translation.
            it.play(translateAnim())
            when (type) {
                2 -> {
                    it.play(rotationAnim())
                }
                3 -> {
                    it.play(flipAnim())
                }
                4 -> {
                    it.play(zoomInAnim())
                }
                5 -> {
                    it.play(alphaAnim())
                }
            }
            it.start()
        }

    }

    private fun translateAnim(): Animator {
        // Slides the container from 0 to minus half of its width. The width is read when this is
        // called, so it is 0 before layout.
        return ObjectAnimator.ofFloat(
            binding.previewLayout,
            View.TRANSLATION_X,
            *floatArrayOf(0f, -binding.previewLayout.width.toFloat() / 2)
        )
    }

    private fun updateSelectedItem(index: Int) {
        // One drawable instance is sized to a dp12 square. setCompoundDrawablesRelative draws with
        // the drawable's own bounds, so those bounds must be set. At most one row receives it, and
        // an index outside 1 to 5 clears all rows.
        val selectedDrawable: Drawable? = AppCompatResources
            .getDrawable(this, R.drawable.selected)
        val size = resources.getDimensionPixelSize(com.yalantis.ucrop.R.dimen.dp12)
        selectedDrawable?.setBounds(0, 0, size, size)
        binding.scrollType1.setCompoundDrawablesRelative(
            null,
            null,
            if (index == 1) selectedDrawable else null,
            null
        )
        binding.scrollType2.setCompoundDrawablesRelative(
            null,
            null,
            if (index == 2) selectedDrawable else null,
            null
        )
        binding.scrollType3.setCompoundDrawablesRelative(
            null,
            null,
            if (index == 3) selectedDrawable else null,
            null
        )
        binding.scrollType4.setCompoundDrawablesRelative(
            null,
            null,
            if (index == 4) selectedDrawable else null,
            null
        )
        binding.scrollType5.setCompoundDrawablesRelative(
            null,
            null,
            if (index == 5) selectedDrawable else null,
            null
        )
    }

    @Suppress("DEPRECATION")
    private fun zoomInAnim(): Animator {
        val property: FloatProperty<View> = object : FloatProperty<View>("flip_scroll") {

            override fun setValue(v: View?, value: Float) {
                for (i in 0 until binding.previewLayout.childCount) {
                    val child = binding.previewLayout.getChildAt(i) ?: continue
                    // Scale is 1 - |value - i| * 0.5. At value 0, child 0 gets 1, child 1 gets 0.5
                    // and child 2 gets 0. At value 0.5, children 0 and 1 both get 0.75.
                    val scale = (1 - abs(value - i) * .5).toFloat()
                    // Exact float matches happen only at whole-number distances. Those cases draw
                    // the child at full size with a top-left pivot, while in-between values scale
                    // and fade it about its centre.
                    when (scale) {
                        1f -> {
                            child.pivotX = 0f
                            child.pivotY = 0f
                            child.scaleX = 1f
                            child.scaleY = 1f
                        }
                        .5f -> {
                            child.pivotX = 0f
                            child.pivotY = 0f
                            child.scaleX = 1f
                            child.scaleY = 1f
                            child.alpha = 1f
                        }
                        else -> {
                            child.pivotX = (child.measuredWidth / 2f)
                            child.pivotY = (child.measuredHeight / 2f)
                            child.scaleX = scale
                            child.scaleY = scale
                            child.alpha = scale
                        }
                    }
                }
            }

            override fun get(v: View?): Float {
                return v?.rotationY ?: 0f
            }
        }
        return ObjectAnimator.ofFloat(binding.previewLayout, property, *floatArrayOf(0f, 1f))
    }

    override fun getScreen(): String {
        // Names this screen for events; onCreate also uses it as the tag on the ad frame.
        return "workspace_transition_setting"
    }

    override fun onClick(view: View?) {
        // Stays -1 for an unknown id, so nothing is saved or animated.
        var index = -1
        when (view?.id) {
            R.id.scroll_type_1 -> {
                index = 1
                selectedItem = "scroll_default"
            }
            R.id.scroll_type_2 -> {
                selectedItem = "scroll_rotate"
                index = 2
            }
            R.id.scroll_type_3 -> {
                selectedItem = "scroll_flip"
                index = 3
            }
            R.id.scroll_type_4 -> {
                selectedItem = "scroll_zoom_in"
                index = 4
            }
            R.id.scroll_type_5 -> {
                selectedItem = "scroll_alpha"
                index = 5
            }
        }
        if (index > 0) {
            // The index is saved before the preview plays, so the choice persists even if the
            // animation is cancelled.
            Utilities.setScrollType(this, index)
            startPreviewAnim(index)
            updateSelectedItem(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorkspaceTransitionBinding
            .inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        actionBack()
        initItem()
        // When the config flag disable_native_workspace_transition is true, the builder receives
        // an empty id instead of the home-settings native id.
        val activityNativeAdManager = AdManagerProvider.getInstance().activityNativeAdManager
        activityNativeAdManager.applyNativeAd(
            this,
            this,
            binding.bannerAdFrame.also { it.tag = screen },
            NativeConfig.Builder()
                .setId(
                    if (AppConfig.getInstance()
                            .getBoolean("disable_native_workspace_transition")
                    ) "" else AdsUtil.getHomeSettingsNativeId()
                )
                .setType(NativeType.MEDIUM)
                .build()
        )
        // Marks the saved choice on open without playing a preview, and selectedItem stays null.
        updateSelectedItem(Utilities.getScrollType(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only a running set, so it stops updating this activity's views after
        // destruction.
        animatorSet?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }

    /**
     * The activity itself serves as the context.
     */
    override fun getContext(): Context = this

    override fun onPause() {
        super.onPause()
        // selectedItem is never cleared, so each pause after a click logs the last choice again.
        selectedItem?.let {
            pushActionEvent("select", it)
        }
    }
}

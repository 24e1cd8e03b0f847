/*
 * A dimmed overlay that covers its parent and absorbs taps while a spinner rotates. An animator
 * inflated from resources drives the spinner, and its update listener copies each animated float
 * into the progress item's rotation. Making the view visible starts the animator and any other
 * visibility cancels it. destroy() cancels it for teardown without changing visibility.
 */
package com.android.launcher3.settings.common

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.yalantis.ucrop.R

class LoadingView : FrameLayout {
    /**
     * Declared above the init block, so it is already loaded when the block attaches the update
     * listener.
     */
    private val rotationAnimator: ObjectAnimator = AnimatorInflater.loadAnimator(context, R.animator.ios_spinner_animator) as ObjectAnimator

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.loading_dim))
        // Swallow clicks so they don't reach views underneath
        setOnClickListener { }
        // The lookup happens after inflation, so progress_item exists inside this view's own
        // children.
        val progressItem: View = findViewById(R.id.progress_item)
        rotationAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            progressItem.rotation = animatedValue
        }
    }

    fun destroy() {
        rotationAnimator.cancel()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            rotationAnimator.start()
        } else {
            rotationAnimator.cancel()
        }
    }
}

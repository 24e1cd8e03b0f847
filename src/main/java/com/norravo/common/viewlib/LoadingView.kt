/*
 * A full-size loading overlay that inflates its layout, paints a background color, swallows
 * clicks, and spins the loading icon while visible. The animator is loaded from a resource, and
 * its animated value is copied to the icon's rotation on each frame. setVisibility starts the
 * animator on VISIBLE and cancels it for any other value.
 */
package com.norravo.common.viewlib

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val rotationAnimator: ObjectAnimator =
        AnimatorInflater.loadAnimator(context, R.animator.loading_rotation) as ObjectAnimator

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.loading_background))
        // Consumes clicks so views below the overlay don't receive them.
        setOnClickListener { }

        val ic = findViewById<View>(R.id.loading_icon)
        rotationAnimator.addUpdateListener {
            // The cast requires the animator resource to animate a float value.
            ic.rotation = it.animatedValue as Float
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            rotationAnimator.start()
        } else {
            rotationAnimator.cancel()
        }
    }
}

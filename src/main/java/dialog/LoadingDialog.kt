/*
 * Shows a centered, non-cancelable dialog with a title and an image that spins while the dialog is
 * visible. The rotation animator is loaded once, started in show and cancelled in dismiss. On each
 * frame it copies its animated value into the image view that onCreate looks up.
 */
package dialog

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.norravo.common.viewlib.R

class LoadingDialog(context: Context, private val title: String) :
    Dialog(context, R.style.a) {
    private val rotationAnimator =
        AnimatorInflater.loadAnimator(context, R.animator.a) as ObjectAnimator

    private lateinit var loadingView: ImageView

    init {
        rotationAnimator.addUpdateListener {
            animation: ValueAnimator -> onAnimationUpdate(this, animation)
        }
    }

    private fun onAnimationUpdate(
        dialog: LoadingDialog,
        animation: ValueAnimator
    ) {
        // The animator's value is read as a Float and used as the view's rotation in degrees.
        dialog.loadingView.rotation = animation.animatedValue as Float
    }

    override fun dismiss() {
        super.dismiss()
        rotationAnimator.cancel()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_loading_title)

        loadingView = findViewById(R.id.E)
        findViewById<TextView>(R.id.M).text = this.title

        window?.apply {
            val params = WindowManager.LayoutParams().apply {
                copyFrom(attributes)
                gravity = Gravity.CENTER
            }
            attributes = params
        }

        setCancelable(false)
    }

    override fun show() {
        // On the first show, super.show runs onCreate, so loadingView is assigned before the
        // animator's first update reads it.
        super.show()
        rotationAnimator.start()
    }

}

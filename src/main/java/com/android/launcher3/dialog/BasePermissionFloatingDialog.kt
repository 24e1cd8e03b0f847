package com.android.launcher3.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.android.launcher3.Launcher
import com.alretra.dortanix.R

/**
 * A permission prompt floating over the launcher (dialog_manager_files_layout): an icon, a title,
 * a message, an action button and a "later" button. show() lays it over the launcher's drag layer;
 * the action button tells the listener onAccept, the other onDecline, and both close it.
 */
class BasePermissionFloatingDialog(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Told which button closed the prompt. */
    open class ActionCompleteListener {
        open fun onAccept() {}
        open fun onDecline() {}
    }

    /** Told which button closed the prompt: onGo for the action, onLate for "later". */
    interface OnActionComplete {
        fun onGo()
        fun onLate()
    }

    private var listener: ActionCompleteListener? = null
    private var cancelOnOutside = true

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BasePermissionFloatingDialog =
            inflater.inflate(R.layout.dialog_manager_files_layout, null, false) as BasePermissionFloatingDialog

        @JvmStatic
        fun fromXml(inflater: LayoutInflater): BasePermissionFloatingDialog = inflate(inflater)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.tvGo).setOnClickListener {
            dismissDialog()
            listener?.onAccept()
        }
        findViewById<View>(R.id.tvLate).setOnClickListener {
            dismissDialog()
            listener?.onDecline()
        }
        // A tap beside the card counts as "later" when the prompt may be cancelled so.
        setOnClickListener {
            if (cancelOnOutside) {
                dismissDialog()
                listener?.onDecline()
            }
        }
        findViewById<View>(R.id.dialog).isClickable = true
    }

    /** icon, title, message and the action button's text; showLater shows the "later" button. */
    fun setContent(icon: Int, title: String, content: String, action: String, showLater: Boolean, cancelOnOutside: Boolean) {
        findViewById<ImageView>(R.id.imagePer).setImageResource(icon)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.description).text = content
        findViewById<TextView>(R.id.tvGo).text = action
        findViewById<View>(R.id.tvLate).visibility = if (showLater) VISIBLE else GONE
        this.cancelOnOutside = cancelOnOutside
    }

    /** As setContent, with the "later" button's text. */
    fun setData(icon: Int, title: String, content: String, action: String, later: String, showLater: Boolean, cancelOnOutside: Boolean) {
        setContent(icon, title, content, action, showLater, cancelOnOutside)
        findViewById<TextView>(R.id.tvLate).text = later
    }

    fun setOnActionComplete(listener: ActionCompleteListener) {
        this.listener = listener
    }

    fun setOnActionComplete(listener: OnActionComplete) {
        this.listener = object : ActionCompleteListener() {
            override fun onAccept() = listener.onGo()
            override fun onDecline() = listener.onLate()
        }
    }

    /** Lays the prompt over the launcher's views (once). */
    fun show() {
        if (parent != null) return
        Launcher.getLauncher(context).dragLayer.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun dismissDialog() {
        (parent as? android.view.ViewGroup)?.removeView(this)
    }
}

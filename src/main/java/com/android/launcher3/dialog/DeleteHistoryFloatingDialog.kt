package com.android.launcher3.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.android.launcher3.Launcher
import com.alretra.dortanix.R

/**
 * Asks before the search history is deleted (delete_history_floating_dialog): a title, a message,
 * "Delete" and "Cancel". show() lays it over the launcher's drag layer; "Delete" tells the listener
 * onDelete, "Cancel" onCancel, and both close it.
 */
class DeleteHistoryFloatingDialog(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Told how the prompt was closed. */
    open class OnCloseComplete {
        open fun onDelete() {}
        open fun onCancel() {}
    }

    private var listener: OnCloseComplete? = null

    companion object {
        @JvmStatic
        fun fromXml(inflater: LayoutInflater): DeleteHistoryFloatingDialog =
            inflater.inflate(R.layout.delete_history_floating_dialog, null, false) as DeleteHistoryFloatingDialog
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.tvDelete).setOnClickListener {
            dismissDialog()
            listener?.onDelete()
        }
        findViewById<View>(R.id.tvCancel).setOnClickListener {
            dismissDialog()
            listener?.onCancel()
        }
        // A tap beside the card cancels.
        setOnClickListener {
            dismissDialog()
            listener?.onCancel()
        }
        findViewById<View>(R.id.dialog).isClickable = true
    }

    fun setOnCloseComplete(listener: OnCloseComplete) {
        this.listener = listener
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

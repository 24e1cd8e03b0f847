/*
 * Shows a centered progress dialog that starts the model download and closes itself when the work
 * succeeds. getOrCreate reuses or creates the instance, stores the blur target and dismiss
 * callback in fields, and shows it. onViewCreated then enqueues the download through
 * ModelDownloadScheduler and observes the WorkManager unique work by name, mapping each state onto
 * the view. A successful run waits two seconds, calls onDismiss and closes. Destroying the
 * fragment for any reason, including the self-dismissal after recreation, cancels the download.
 */
package app.ai.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.elsanor.common.ai_lib.R
import app.media.ModelDownloadScheduler
import app.ui.binding3.BlurProgressBinding
import app.ui.dialog.showDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.content.res.Resources

class ModelAiDownloadDialog : DialogFragment() {
    /**
     * Set by getOrCreate and cleared in onDestroy. It is invoked only on the success path, just
     * before the dialog closes.
     */
    private var onDismiss: (() -> Unit)? = null

    companion object {
        fun getOrCreate(
            fragmentManager: FragmentManager,
            viewToBlur: ViewGroup? = null,
            onDismiss: (() -> Unit)? = null
        ): ModelAiDownloadDialog {
            val dialog =
                fragmentManager.findFragmentByTag("ModelAiDownloadDialog") as? ModelAiDownloadDialog
                    ?: ModelAiDownloadDialog()

            dialog.container = viewToBlur
            dialog.onDismiss = onDismiss

            // A visible instance is left showing, and only its container and callback are
            // replaced.
            if (dialog.isHidden || !dialog.isVisible) {
                dialog.showDialog(fragmentManager, "ModelAiDownloadDialog")
            }

            return dialog
        }
    }

    private var container: ViewGroup? = null
    private lateinit var binding: BlurProgressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance has lost its fields, so it closes at once, and the resulting
        // onDestroy cancels the download too.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BlurProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, so closing after success or during the download both call
        // cancelModelDownload.
        context?.let { ModelDownloadScheduler.cancelModelDownload(it) }
        container = null
        onDismiss = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.apply {
            setLayout(
                (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.CENTER)
        }

        startDownloadAndObserve()
        attachContainer()
    }

    private fun startDownloadAndObserve() {
        beginDownload()
        observeDownloadWork()
    }

    private fun attachContainer() {
        container?.let {
            binding.blurLayout.setBlurTarget(it)
        }
    }

    private fun observeDownloadWork() {
        val context = context ?: return

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched after that.
        WorkManager.getInstance(context)
            .getWorkInfosForUniqueWorkLiveData("download_remove_background_model_work")
            .observe(viewLifecycleOwner) { workInfos ->
                if (workInfos!!.isEmpty()) return@observe

                val workInfo = workInfos[0]
                when (workInfo.state) {
                    // ENQUEUED, BLOCKED and RUNNING all keep the loading text and bar visible.
                    // FAILED and CANCELLED leave the view as it is, and the dialog stays open.
                    WorkInfo.State.RUNNING -> showLoadingState()
                    WorkInfo.State.SUCCEEDED -> scheduleAutoDismiss()
                    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                        // no-op
                    }

                    else -> showLoadingState()
                }
            }
    }

    private fun showLoadingState() {
        binding.subtitleView.text = getString(R.string.downloading_model)
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun scheduleAutoDismiss() {
        // lifecycleScope is cancelled when the fragment is destroyed, so a manual close during the
        // delay skips the callback.
        lifecycleScope.launch {
            delay(2000)
            // This is checked after the delay because the fragment may have been removed while
            // waiting.
            if (isAdded && !isRemoving) {
                onDismiss?.invoke()
                dismissSafely()
            }
        }
    }

    private fun dismissSafely() {
        if (!isAdded) return
        val fm = parentFragmentManager

        // dismiss commits a fragment transaction, which throws once state is saved, so that case
        // closes with state loss instead.
        if (!fm.isStateSaved) {
            dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    private fun beginDownload() {
        // The loading state is shown before enqueueing so the dialog is not blank until the first
        // WorkInfo arrives.
        showLoadingState()
        context?.let { ModelDownloadScheduler.enqueueModelDownload(it) }
    }
}

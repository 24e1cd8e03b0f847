package ai.chat

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.upload.UploadState
import app.util.UiThreadHelper
import com.elsanor.common.ai_lib.R
import androidx.paging.PagingData
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import state.ActionStatus

internal suspend fun AIPageFragment.invokeWithInput(input: PagingData<UploadState>) {
    getAdapterInstance().submitData(input)
}

internal fun AIPageFragment.invokeWithPair(pair: Pair<Int, Int>) {
    getAdapterInstance().handleResult(pair)
    // A first value of -1 skips the commit.
    if (pair.first != -1) getAdapterInstance().commit()
    setImeSendEnabled(getChatViewModelOf().imeSendable())
}

internal fun AIPageFragment.invokeWithIndex(it: Int) {
    getAdapterInstance().resetState()
    getAdapterInstance().clearBuffer()
    getBinding().inputField.text.clear()
    if (it == 0) {
        getBinding().inputField.post { focusInput() }
    } else {
        getBinding().inputField.clearFocus()
        if (isAdded) {
            activity?.let {
                UiThreadHelper.hideSoftInput(
                    it,
                    getBinding().inputField.windowToken
                )
            }
        }
    }
    getBinding().gradientBorderInPut.visibility = View.GONE
    getBinding().chatLayout.setBackgroundResource(R.drawable.A)
    // The list stays hidden until a state update from invokeWithState shows it, and the first
    // state update of type NotLoading scrolls to the bottom once.
    setAutoScroll(true)
    getBinding().messageList.alpha = 0f
    getUpgradeViewModelOf().errorMessage().value = null
}

internal fun AIPageFragment.focusInput() {
    // Runs from posted callbacks, which can fire after the fragment has been detached.
    if (!isAdded) return
    getBinding().inputField.requestFocus()
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(getBinding().inputField, InputMethodManager.SHOW_IMPLICIT)
    // Request focus again a little later in case the first request did not stick
    getBinding().inputField.postDelayed({ refocusInput() }, 500)
    getBinding().btnScrollToBottom.visibility = View.GONE
}

internal fun AIPageFragment.refocusInput() {
    if (!isAdded) return
    if (!getBinding().inputField.isFocused) getBinding().inputField.requestFocus()
}

internal fun AIPageFragment.invokeWithState(it: CombinedLoadStates) {
    when (it.refresh) {
        is LoadState.NotLoading -> {
            getBinding().messageList.alpha = 1f
            if (getAutoScroll()) {
                scrollToBottom(false, true)
                setAutoScroll(false)
            }
        }
        is LoadState.Loading -> getBinding().messageList.alpha = 1f
        is LoadState.Error -> getBinding().messageList.alpha = 1f
    }
}

internal fun AIPageFragment.invokeWithEvent(it: ActionStatus?) {
    it?.let { updateInputStateFromVm(it) }
}

internal fun AIPageFragment.invokeWithText(it: String) {
    getBinding().inputField.setText(it)
    // A filter on the field can shorten the text, and a selection past its end throws, so the
    // cursor moves to the end only when the whole string was kept.
    if (it.isNotEmpty() && it.length <= getBinding().inputField.text.length) {
        getBinding().inputField.setSelection(it.length)
    }
}

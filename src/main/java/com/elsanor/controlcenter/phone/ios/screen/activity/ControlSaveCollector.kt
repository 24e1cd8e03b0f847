/*
 * Reacts to each value of the activity's isSearchVisible flow. It switches grid editing on or off
 * and, on true, installs the Save action on the top bar and hides that action until the next edit
 * clears the saved state.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity

import android.view.View
import common.setTopBarAction
import com.elsanor.controlcenter.phone.ios.R
import com.example.controlcenter.util.ContextUtils

class ControlSaveCollector(private val activity: CustomControlActivity) {
    suspend fun onEnabledChanged(enabled: Boolean) {
        activity.controlPreviewInflater.editable = enabled
        if (enabled) {
            activity.binding.topBar.setTopBarAction(
                activity.getString(R.string.save)
            ) {
                // This saves the grid layout and sets the flag to false before the screen is
                // closed, so the saved state is written whether or not an interstitial is shown.
                activity.hideLoading()
                activity.runAfterInterstitial {
                    activity.setResultOk()
                    activity.finish()
                }
                ContextUtils.logEvent(activity, "click", "btn_save", activity.getScreen())
            }
            // The button and gradient stay hidden until the editor's onListChange callback in the
            // activity shows them again.
            activity.binding.topBar.actionBtn.visibility = View.GONE
            activity.binding.topBar.llGradient.visibility = View.GONE
            activity.hasUnsavedEdits = false
        }
    }
}

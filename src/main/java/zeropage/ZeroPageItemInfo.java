/*
 * Defines the launcher state for the zero page: it flags the zero page visible with bit 64,
 * reports progress 0 so the page is fully shown, and scales the workspace to 0.95 with the other
 * two values at 0. The scrim alpha is 1 only when the scrim is enabled.
 */
package zeropage;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.Utilities;

public class ZeroPageItemInfo extends LauncherState {
    public ZeroPageItemInfo(int id) {
        super(id, 0, 320, 2);
    }

    @Override // com.android.launcher3.LauncherState
    public float getScrimAlpha(Launcher launcher) {
        return Utilities.isScrimEnabled(launcher) ? 1.0f : 0.0f;
    }

    @Override // com.android.launcher3.LauncherState
    public int getVisibleElements(Launcher launcher) {
        // Adds the zero page flag to the visible elements
        return super.getVisibleElements(launcher) | 64;
    }

    @Override // com.android.launcher3.LauncherState
    public void onStateTransitionEnd(Launcher launcher) {
        // When a transition into this state finishes, open floating views are closed before state
        // listeners are notified.
        LauncherUtils.closeOpenViews(launcher);
        LauncherState.notifyStateChanged(launcher);
    }

    @Override // com.android.launcher3.LauncherState
    public float[] getWorkspaceScaleAndTranslation(Launcher launcher) {
        return new float[]{0.95f, 0.0f, 0.0f};
    }

    @Override // com.android.launcher3.LauncherState
    public String getDescription(Launcher launcher) {
        return "Zero page";
    }

    @Override // com.android.launcher3.LauncherState
    public LauncherState.PageAlphaProvider getWorkspacePageAlphaProvider(Launcher launcher) {
        return LauncherState.DEFAULT_ALPHA_PROVIDER;
    }

    @Override // com.android.launcher3.LauncherState
    public float getZeroPageProgress(Launcher launcher) {
        // Progress 0 is the value ZeroPageAnimationController treats as fully shown, the reverse
        // of its hidden value 1.
        return 0.0f;
    }
}

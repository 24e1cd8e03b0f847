/*
 * Lets a horizontal swipe move the launcher into the zero-page state, toward the right in
 * left-to-right layouts and toward the left in right-to-left ones, with the progress driven by the
 * launcher's zero-page state handler.
 */
package zeropage;

import android.view.MotionEvent;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.NativeAdBitmapLoader;
import com.android.launcher3.TouchController;
import com.android.launcher3.touch.ProAdItem;

public class ZeroPageTouchController extends TouchController {
    public ZeroPageTouchController(Launcher launcher) {
        super(launcher);
    }

    @Override // com.android.launcher3.TouchController
    protected LauncherState getTargetState() {
        return LauncherState.ZERO_PAGE;
    }

    @Override // com.android.launcher3.TouchController
    protected ProAdItem.Direction getSwipeDirection() {
        return !this.isRtl ? ProAdItem.RIGHT : ProAdItem.LEFT;
    }

    @Override // com.android.launcher3.TouchController
    protected boolean canInterceptTouch(MotionEvent event) {
        // Swipes are refused while the workspace is locked, during a drag, or in the normal state
        // when the page nearest the screen centre is not page 0; in the zero-page state they are
        // refused while the container reports busy.
        if (launcher.isWorkspaceLocked()) {
            return false;
        }
        if (launcher.isDragInProgress()) {
            return false;
        }
        if (launcher.isInState(LauncherState.NORMAL) && launcher.getWorkspace().getPageNearestToCenterOfScreen() != 0) {
            return false;
        }
        return !launcher.isInState(LauncherState.ZERO_PAGE) || !launcher.getZeroPageContainer().isBusy();
    }

    @Override // com.android.launcher3.TouchController
    protected void onDragStart() {
        // The workspace is prepared before the swipe starts moving it.
        launcher.getWorkspace().prepareForZeroPageSwipe();
    }

    @Override // com.android.launcher3.TouchController
    protected NativeAdBitmapLoader getStateHandler() {
        return launcher.getZeroPageStateHandler();
    }

    @Override // com.android.launcher3.TouchController
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        // The busy check runs before the base class, so while the zero page is busy the base class
        // never sees these events.
        if (launcher.isInState(LauncherState.ZERO_PAGE) && launcher.getZeroPageContainer().isBusy()) {
            return false;
        }
        return super.onControllerInterceptTouchEvent(ev);
    }
}

/*
 * Decides whether a touch may start this controller's gesture. The touch must lie inside
 * touchBounds unless b.X3(z2_2.y) holds, b.l3 must be true, and b.T3 and b.a4 must be false.
 * touchBounds starts empty and contains no point, so updateBounds must run before touches outside
 * that case can pass.
 */
package app.launcher.page;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.android.launcher3.Launcher;
import com.android.launcher3.t_2;
import com.android.launcher3.touch.n_2;
import com.android.launcher3.u_2;
import com.android.launcher3.z2_2;

public class PageTouchController extends t_2 {

    private Rect touchBounds = new Rect();

    public PageTouchController(Launcher launcher) {
        super(launcher);
    }

    @Override
    protected z2_2 J() {
        return z2_2.y;
    }

    @Override
    protected n_2.e_2 K() {
        return n_2.o;
    }

    @Override
    protected u_2 L() {
        return b.k3();
    }

    @Override
    protected boolean M(MotionEvent ev) {
        if (!b.X3(z2_2.y) && !touchBounds.contains((int) ev.getX(), (int) ev.getY())) {
            return false;
        }

        if (!b.l3()) {
            return false;
        }
        if (b.T3()) {
            return false;
        }
        if (b.a4()) {
            return false;
        }

        return true;
    }

    public void updateBounds(Rect rect) {
        int left = rect.left;
        // bottom is h − rect.bottom, and top sits the dimension's pixel size above it; for
        // example, h 2000, rect.bottom 100 and size 150 give top 1750 and bottom 1900.
        int right = b.c0().g - rect.right;
        int top = b.c0().h - rect.bottom - b.getResources().getDimensionPixelSize(2131165350);
        int bottom = b.c0().h - rect.bottom;
        touchBounds.set(left, top, right, bottom);
    }
}

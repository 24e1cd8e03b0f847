/*
 * Answers the z2_2 hooks with fixed values for a page labelled "Bottom page", built with the
 * constructor arguments 0, 320 and 6 after the caller's container type.
 */
package app.launcher.page;

import com.android.launcher3.Launcher;
import com.android.launcher3.a_2;
import com.android.launcher3.f3_2;
import com.android.launcher3.z2_2;

public class BottomPage extends z2_2 {
    public BottomPage(int containerType) {
        super(containerType, 0, 320, 6);
    }

    @Override
    public String b(Launcher launcher) {
        return "Bottom page";
    }

    @Override
    public float d(Launcher launcher) {
        // Returns 1 when f3_2.u0(launcher) holds, otherwise 0.
        return f3_2.u0(launcher) ? 1f : 0f;
    }

    @Override
    public float[] e(Launcher launcher) {
        return new float[]{0.95f, 0.0f, 0.0f};
    }

    @Override
    public float[] f(Launcher launcher) {
        // Returns j's array, so both hooks give {1, 0, 0}, each call in a fresh array.
        return j(launcher);
    }

    @Override
    public float g(Launcher launcher) {
        return 0;
    }

    @Override
    public int h(Launcher launcher) {
        // Keeps every bit from super.h and also sets 0x400.
        return super.h(launcher) | 0x400;
    }

    @Override
    public z2_2.e_2 i(Launcher launcher) {
        return z2_2.o;
    }

    @Override
    public float[] j(Launcher launcher) {
        return new float[]{1.0f, 0, 0};
    }

    @Override
    public void l(Launcher launcher) {
        a_2.Z(launcher);
        z2_2.a(launcher);
    }
}

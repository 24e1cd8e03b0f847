/*
 * Wraps frame_root's FrameLayout root, which has no named children, so bind only checks for null
 * and casts.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private FrameRootBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static FrameRootBinding bind(@NonNull View view) {
        // The check makes a null view throw NullPointerException with the message rootView instead
        // of wrapping null. A view that is not a FrameLayout throws ClassCastException at the
        // cast.
        if (view != null) {
            return new FrameRootBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static FrameRootBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the FrameLayout itself, which bind requires.
        View inflate = layoutInflater.inflate(R.layout.frame_root, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}

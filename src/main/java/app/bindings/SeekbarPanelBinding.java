/*
 * Binds R.layout.k, a LinearLayout holding a FocalSeekbarView and a ValueProgressView. bind finds
 * the seekbar under R.id.u1 and then the progress view under R.id.C1, building the binding only
 * when both exist. Otherwise the first missing ID is named in a NullPointerException.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.view.FocalSeekbarView;
import com.norravo.common.viewlib.view.ValueProgressView;
import com.elsanor.iosgallery.lib.R;

public final class SeekbarPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FocalSeekbarView focalSeekbar;

    @NonNull
    public final ValueProgressView valueProgress;

    private SeekbarPanelBinding(@NonNull LinearLayout rootView, @NonNull FocalSeekbarView focalSeekbar,
            @NonNull ValueProgressView valueProgress) {
        this.rootView = rootView;
        this.focalSeekbar = focalSeekbar;
        this.valueProgress = valueProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeekbarPanelBinding bind(@NonNull View view) {
        // If u1 is absent, C1 is never looked up and id stays u1 for the message; if only C1 is
        // absent, id has already moved to C1.
        int id = R.id.u1;
        FocalSeekbarView focalSeekbar = ViewBindings.findChildViewById(view, id);
        if (focalSeekbar != null) {
            id = R.id.C1;
            ValueProgressView valueProgress = ViewBindings.findChildViewById(view, id);
            if (valueProgress != null) {
                // The root is cast to LinearLayout after both lookups, so a root of another class
                // fails here with ClassCastException.
                return new SeekbarPanelBinding((LinearLayout) view, focalSeekbar, valueProgress);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SeekbarPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.k, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the fragment_photo_grid layout. inflate creates the view and passes it to bind, which
 * finds the grid's RecyclerView and throws at once if it is absent, so every binding holds a
 * non-null list.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.R;

/**
 * Binds R.layout.fragment_photo_grid: the photo picker's grid of one album (PhotoFragment).
 */
public final class PhotoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private PhotoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_photo_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is public as well, so a view inflated elsewhere can be bound the same way.
        return bind(root);
    }

    @NonNull
    public static PhotoBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.photo_grid);
        // Throwing here names the missing id, instead of failing later at the first use of the
        // grid.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: photo_grid");
        }
        // The root must be a FrameLayout, or the cast throws a ClassCastException.
        return new PhotoBinding((FrameLayout) rootView, recyclerView);
    }
}

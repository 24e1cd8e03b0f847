/*
 * Binds R.layout.m: a ConstraintLayout containing a list under R.id.L0 and an included section
 * under R.id.M1 that is wrapped by GalleryItemBinding. inflate builds the tree and hands the root
 * to bind. bind finds the list first, then the included view, and builds the binding only when
 * both are present; otherwise the first missing ID is named in a NullPointerException.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.iosgallery.lib.R;

public final class RecyclerWithPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final GalleryItemBinding galleryItem;

    private RecyclerWithPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull GalleryItemBinding galleryItem) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.galleryItem = galleryItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerWithPanelBinding bind(@NonNull View view) {
        int id = R.id.L0;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.M1;
            // Found as a plain View and then handed to GalleryItemBinding.bind, so the nested
            // binding starts from this view, not from the outer root.
            View galleryItemView = ViewBindings.findChildViewById(view, id);
            if (galleryItemView != null) {
                GalleryItemBinding galleryItem = GalleryItemBinding.bind(galleryItemView);
                return new RecyclerWithPanelBinding((ConstraintLayout) view, recyclerView, galleryItem);
            }
        }
        // Reached when either lookup returns null; id then holds L0 if the list was missing and M1
        // otherwise.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RecyclerWithPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.m, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

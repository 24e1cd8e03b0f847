/*
 * Binds R.layout.j, whose root is itself the RecyclerView, so bind has no children to look up and
 * only checks and casts the root.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elsanor.iosgallery.lib.R;

public final class RecyclerOnlyBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    private RecyclerOnlyBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerOnlyBinding bind(@NonNull View view) {
        // The explicit null check gives a NullPointerException with the message rootView; a
        // non-null view that is not a RecyclerView instead fails at the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new RecyclerOnlyBinding((RecyclerView) view);
    }

    @NonNull
    public static RecyclerOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.j, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

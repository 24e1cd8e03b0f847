/*
 * inflate and bind form one path: the inflated root, attached or not, goes straight to bind, which
 * rejects null and casts it to TextView.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.iosgallery.lib.R;

/**
 * Binds layout R.layout.text_only, whose root is the TextView itself, so there are no children to look up.
 */
public final class TextOnlyBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private TextOnlyBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextOnlyBinding bind(@NonNull View view) {
        // A null view gives a NullPointerException with the message rootView; a non-null view of
        // another class fails at the TextView cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new TextOnlyBinding((TextView) view);
    }

    @NonNull
    public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the TextView itself rather than the
        // parent, which is what bind casts.
        View root = inflater.inflate(R.layout.text_only, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * View binding for a layout whose root is itself a single custom-font text view, so no child
 * lookup is needed: bind casts the root and exposes that one view as both getRoot and label.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class CaptionBinding implements ViewBinding {
    @NonNull
    private final TextViewCustomFont rootView;

    @NonNull
    public final TextViewCustomFont label;


    private CaptionBinding(
            @NonNull TextViewCustomFont rootView,
            @NonNull TextViewCustomFont label
    ) {
        this.rootView = rootView;
        this.label = label;
    }


    @NonNull
    public static CaptionBinding bind(@NonNull View rootView) {
        // Explicit check, since casting null succeeds and would otherwise produce a binding whose
        // fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view type throws ClassCastException here.
        TextViewCustomFont label = (TextViewCustomFont) rootView;
        return new CaptionBinding((TextViewCustomFont) rootView, label);
    }


    @NonNull
    public static CaptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.B, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @Override
    @NonNull
    public TextViewCustomFont getRoot() {
        return rootView;
    }
}

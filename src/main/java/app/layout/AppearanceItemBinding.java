/*
 * Wraps an inflated appearance item view so callers reach its overlay, image and caption children
 * through typed fields instead of repeated lookups. inflate builds the view tree and hands it to
 * bind. bind looks each child up by ID, casts it and fails if any is absent, so every constructed
 * binding holds all three children non-null.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Binding for R.layout.appearance_item (its own: R.layout.h is shared by other bindings) with a RelativeLayout root and three required children.
 */
public final class AppearanceItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextViewCustomFont captionText;
    public final ImageView imageView;

    public final View overlay;

    public static AppearanceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so that bind always receives the
        // layout's own root, not the parent; attaching, when asked, is done by hand just after.
        View root = inflater.inflate(R.layout.appearance_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppearanceItemBinding bind(View rootView) {
        int i = R.id.p;
        View child = ViewBindings.findChildViewById(rootView, i);
        if (child != null) {
            View overlay = child;
            i = R.id.x;
            child = ViewBindings.findChildViewById(rootView, i);
            if (child != null) {
                ImageView imageView = (ImageView) child;
                i = R.id.N;
                child = ViewBindings.findChildViewById(rootView, i);
                if (child != null) {
                    return new AppearanceItemBinding((RelativeLayout) rootView, overlay, imageView, (TextViewCustomFont) child);
                }
            }
        }
        // i still holds the ID whose lookup returned null, so the message names the first missing
        // child.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private AppearanceItemBinding(RelativeLayout rootView, View overlay, ImageView imageView, TextViewCustomFont captionText) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.imageView = imageView;
        this.captionText = captionText;
    }
}

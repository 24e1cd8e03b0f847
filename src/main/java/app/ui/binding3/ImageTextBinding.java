/*
 * Turns an inflated image_text view into a binding that exposes its image view and text view.
 * inflate creates the layout detached, adds it to the parent if asked, then calls bind. bind
 * resolves both children by id and fails fast when either is missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

/**
 * Binds layout R.layout.image_text, whose root must be a LinearLayout holding R.id.Z0 and R.id.X1.
 */
public final class ImageTextBinding implements ViewBinding {
    /**
     * The same object as the view passed to bind, handed out by getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView imageView;
    public final TextViewCustomFont textView;

    private ImageTextBinding(LinearLayout linearLayout, ImageView imageView, TextViewCustomFont textViewCustomFont) {
        this.rootView = linearLayout;
        this.imageView = imageView;
        this.textView = textViewCustomFont;
    }

    /**
     * R.id.Z0 is searched first, and R.id.X1 only if Z0 was found. i carries whichever id failed,
     * so a missing text view yields an exception naming X1, while a missing image names Z0.
     */
    public static ImageTextBinding bind(View view) {
        int i = R.id.Z0;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.X1;
            TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
            if (textViewCustomFont != null) {
                return new ImageTextBinding((LinearLayout) view, imageView, textViewCustomFont);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. When it is false, the view is returned detached
     * and the caller attaches it.
     */
    public static ImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the inflated view as the return value, which bind needs as the
        // root.
        View inflate = layoutInflater.inflate(R.layout.image_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

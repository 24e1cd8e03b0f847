/*
 * Holds the views of the R.layout.p tree: a ConstraintLayout root with an image view, a recycler
 * view and a text view. inflate builds the view and forwards it to bind, which finds the three
 * children in order and passes them, with the root, to the private constructor.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class ImageRecyclerBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object bind received, not a looked-up child.
     */
    private final ConstraintLayout rootView;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextViewCustomFont textView;

    private ImageRecyclerBinding(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, TextViewCustomFont textViewCustomFont) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.textView = textViewCustomFont;
    }

    /**
     * Lookups run M0, n2, o3, and i is updated before each one. A null result therefore throws
     * with that id's resource name: a missing recycler gives the name of R.id.n2 and skips o3.
     */
    public static ImageRecyclerBinding bind(View view) {
        int i = R.id.M0;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.n2;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = R.id.o3;
                TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                if (textViewCustomFont != null) {
                    // The root must be a ConstraintLayout for this cast to succeed.
                    return new ImageRecyclerBinding((ConstraintLayout) view, imageView, recyclerView, textViewCustomFont);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ImageRecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so layout params come from viewGroup while the returned view
        // stays the inflated one. addView runs only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.p, viewGroup, false);
        // A true flag calls addView on viewGroup directly, so viewGroup must then be non-null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Maps the inflated R.layout.q tree, rooted at a ConstraintLayout, to typed references for ten
 * child views: an inner content layout, three image views, a progress bar, a recycler view and
 * four text views. inflate produces the view, attaching it only when asked, then bind resolves
 * each child and calls the private constructor. Lookup order, constructor parameter order and
 * field declaration order all differ, so a change to one must be matched by position in the
 * others.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class ContentBinding implements ViewBinding {
    /**
     * Found as a child by R.id.k, so it is a ConstraintLayout nested inside rootView, not the root
     * itself.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView avatarView;
    public final TextViewCustomFont bodyView;
    public final ImageView closeView;
    public final TextViewCustomFont footerView;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;
    public final TextViewCustomFont subtitleView;
    public final TextViewCustomFont titleView;

    /**
     * Parameters follow bind's lookup order: k, q, K0, M0, W0, k2, C2, h3, i3, o3. The assignments
     * below route each one to its field; for example, the view at q becomes titleView and the one
     * at o3 becomes footerView.
     */
    private ContentBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextViewCustomFont textViewCustomFont, ImageView imageView, ImageView imageView2, ImageView imageView3, ProgressBar progressBar, RecyclerView recyclerView, TextViewCustomFont textViewCustomFont2, TextViewCustomFont textViewCustomFont3, TextViewCustomFont textViewCustomFont4) {
        this.rootView = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.titleView = textViewCustomFont;
        this.iconView = imageView;
        this.avatarView = imageView2;
        this.closeView = imageView3;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.subtitleView = textViewCustomFont2;
        this.bodyView = textViewCustomFont3;
        this.footerView = textViewCustomFont4;
    }

    /**
     * Ten nested checks run in sequence, and each writes its id into i before searching. If
     * R.id.k2 is absent, the five earlier lookups succeed, i equals k2, and the message shows the
     * progress bar's resource name; later ids are never searched.
     */
    public static ContentBinding bind(View view) {
        int i = R.id.k;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.q;
            TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
            if (textViewCustomFont != null) {
                i = R.id.K0;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.M0;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.W0;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView3 != null) {
                            i = R.id.k2;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                i = R.id.C2;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView != null) {
                                    i = R.id.h3;
                                    TextViewCustomFont textViewCustomFont2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                    if (textViewCustomFont2 != null) {
                                        i = R.id.i3;
                                        TextViewCustomFont textViewCustomFont3 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                        if (textViewCustomFont3 != null) {
                                            i = R.id.o3;
                                            TextViewCustomFont textViewCustomFont4 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                            if (textViewCustomFont4 != null) {
                                                return new ContentBinding((ConstraintLayout) view, constraintLayout, textViewCustomFont, imageView, imageView2, imageView3, progressBar, recyclerView, textViewCustomFont2, textViewCustomFont3, textViewCustomFont4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets its layout parameters apply to the new
        // root while still returning the inflated view, which bind needs as its root.
        View inflate = layoutInflater.inflate(R.layout.q, viewGroup, false);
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

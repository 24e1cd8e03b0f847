/*
 * Binds the views of the start_page_card layout to typed fields, with the root FrameLayout
 * returned by getRoot. bind finds the eight children in a fixed order and stops at the first
 * missing one; only a full set produces a binding. Only the three-argument inflate exists here, so
 * callers pass a parent or null explicitly.
 */
package app.startpage.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * View binding for layout R.layout.start_page_card. All eight child views are required, and bind fails on the
 * first one that is missing.
 */
public final class StartPageCardBinding implements ViewBinding {
    public final TextViewCustomFont actionText;
    public final CardView cardView;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameLayout;
    public final TextViewCustomFont subtitleText;
    public final FrameLayout sideFrame;
    public final TextViewCustomFont titleText;
    public final ImageView iconImage;
    private final FrameLayout rootLayout;

    private StartPageCardBinding(FrameLayout root, FrameLayout frameLayout, CardView cardView,
            ConstraintLayout contentLayout, FrameLayout sideFrame, TextViewCustomFont titleText,
            ImageView iconImage, TextViewCustomFont subtitleText, TextViewCustomFont actionText) {
        this.rootLayout = root;
        this.frameLayout = frameLayout;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.sideFrame = sideFrame;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    public static StartPageCardBinding bind(View view) {
        // Each step overwrites id before its lookup, so after a failure id names the child that
        // was not found. For example, a missing R.id.X leaves id equal to R.id.X for the message.
        int id = R.id.a;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.l;
            // A view of another class at this id throws ClassCastException rather than the
            // missing-view error.
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardView != null) {
                id = R.id.p;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = R.id.Q;
                    FrameLayout sideFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (sideFrame != null) {
                        id = R.id.X;
                        TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = R.id.g0;
                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (iconImage != null) {
                                id = R.id.i0;
                                TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                if (subtitleText != null) {
                                    id = R.id.r0;
                                    TextViewCustomFont actionText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                    if (actionText != null) {
                                        // The root is cast, not looked up, so it must be a
                                        // FrameLayout.
                                        return new StartPageCardBinding((FrameLayout) view, frameLayout, cardView,
                                                contentLayout, sideFrame, titleText, iconImage,
                                                subtitleText, actionText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a null lookup, since every success path returns above.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StartPageCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the view passed to bind. A requested attach
        // is done separately afterwards.
        View view = layoutInflater.inflate(R.layout.start_page_card, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}

/*
 * Binds the views of the start_page_scroll layout to typed fields, with the root ConstraintLayout
 * returned by getRoot. bind looks up nine children by id in a fixed order and throws on the first
 * one missing, naming it in the message. The inflate overloads inflate the layout without
 * attaching, add it to the parent on request, and then call bind.
 */
package app.startpage.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * View binding for layout R.layout.start_page_scroll (its own: R.layout.f is shared by other bindings). The root ConstraintLayout doubles as contentLayout, and
 * every other child is required.
 */
public final class StartPageScrollBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final FrameLayout footerFrame;
    public final FrameLayout headerFrame;
    public final ImageView iconImage;
    public final TextViewCustomFont actionText;
    public final LinearLayout listLayout;
    public final TextViewCustomFont subtitleText;
    public final ScrollView scrollView;
    public final View dividerView;
    public final TextViewCustomFont titleText;
    /**
     * Same instance as contentLayout; both come from the root view.
     */
    private final ConstraintLayout rootLayout;

    private StartPageScrollBinding(ConstraintLayout root, FrameLayout headerFrame,
            TextViewCustomFont titleText, TextViewCustomFont subtitleText,
            TextViewCustomFont actionText, View dividerView, FrameLayout footerFrame,
            ImageView iconImage, ConstraintLayout contentLayout,
            LinearLayout listLayout, ScrollView scrollView) {
        this.rootLayout = root;
        this.headerFrame = headerFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.dividerView = dividerView;
        this.footerFrame = footerFrame;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.scrollView = scrollView;
    }

    public static StartPageScrollBinding bind(View view) {
        // id is reassigned before each lookup, so after a null result it still holds the failing
        // id, which the message below resolves. For example, a missing R.id.l0 exits the nesting
        // with id equal to R.id.l0.
        int id = R.id.b;
        FrameLayout headerFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (headerFrame != null) {
            id = R.id.g;
            TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.i;
                TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = R.id.j;
                    TextViewCustomFont actionText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                    if (actionText != null) {
                        id = R.id.s;
                        // Looked up as a plain View, so any view class at this id is accepted.
                        View dividerView = ViewBindings.findChildViewById(view, id);
                        if (dividerView != null) {
                            id = R.id.Q;
                            FrameLayout footerFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (footerFrame != null) {
                                id = R.id.g0;
                                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (iconImage != null) {
                                    // The root is cast here, between lookups. A root of another
                                    // class throws ClassCastException before listLayout and
                                    // scrollView are checked.
                                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                                    id = R.id.l0;
                                    LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (listLayout != null) {
                                        id = R.id.m0;
                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                        if (scrollView != null) {
                                            // contentLayout is passed as both the root argument
                                            // and the contentLayout argument.
                                            return new StartPageScrollBinding(contentLayout, headerFrame,
                                                    titleText, subtitleText,
                                                    actionText, dividerView, footerFrame, iconImage,
                                                    contentLayout, listLayout, scrollView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup reaches this point; the resource name makes the error readable.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StartPageScrollBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and does not attach.
        return inflate(layoutInflater, null, false);
    }

    public static StartPageScrollBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so the inflated root, not the parent, reaches bind.
        View view = layoutInflater.inflate(R.layout.start_page_scroll, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup when attaching.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}

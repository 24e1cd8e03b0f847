/*
 * Binds the views of the start_page layout to typed fields. bind looks up each required child by
 * id in a fixed order and casts it to its expected type, building the binding only when all nine
 * are found. The inflate overloads inflate the layout and then call bind. The root view fills both
 * rootFrame and the private root that getRoot returns.
 */
package app.startpage.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * View binding for layout R.layout.start_page. Every child view listed here is required, and a missing one
 * makes bind throw.
 */
public final class StartPageBinding implements ViewBinding {
    public final FrameLayout contentFrame;
    public final View dividerView;
    public final FrameLayout footerFrame;
    public final ConstraintLayout headerLayout;
    public final ImageView iconImage;
    public final FrameLayout rootFrame;
    /**
     * Same object as rootFrame, kept separately for getRoot.
     */
    private final FrameLayout rootLayout;
    public final TextViewCustomFont titleText;
    public final TextViewCustomFont subtitleText;
    public final RecyclerView recyclerView;
    public final ConstraintLayout bottomLayout;

    private StartPageBinding(FrameLayout root, FrameLayout contentFrame, TextViewCustomFont titleText,
            ConstraintLayout headerLayout, View dividerView, TextViewCustomFont subtitleText,
            RecyclerView recyclerView, FrameLayout footerFrame, ConstraintLayout bottomLayout,
            ImageView iconImage, FrameLayout rootFrame) {
        this.rootLayout = root;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.dividerView = dividerView;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.footerFrame = footerFrame;
        this.bottomLayout = bottomLayout;
        this.iconImage = iconImage;
        this.rootFrame = rootFrame;
    }

    public static StartPageBinding bind(View view) {
        // id always holds the last id searched for, so when a lookup fails the exception below
        // names the first missing view. For example, if R.id.p is absent, the nesting exits with
        // id equal to R.id.p.
        int id = R.id.b;
        // A null result means the child was not found. A found view of the wrong class makes the
        // cast throw ClassCastException instead.
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (contentFrame != null) {
            id = R.id.h;
            TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.p;
                ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (headerLayout != null) {
                    id = R.id.s;
                    View dividerView = ViewBindings.findChildViewById(view, id);
                    if (dividerView != null) {
                        id = R.id.K;
                        TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = R.id.L;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                id = R.id.Q;
                                FrameLayout footerFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (footerFrame != null) {
                                    id = R.id.T;
                                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (bottomLayout != null) {
                                        id = R.id.g0;
                                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (iconImage != null) {
                                            // The root is cast, not searched for, so a root that
                                            // is not a FrameLayout throws ClassCastException.
                                            FrameLayout rootFrame = (FrameLayout) view;
                                            return new StartPageBinding(rootFrame, contentFrame, titleText,
                                                    headerLayout, dividerView, subtitleText, recyclerView, footerFrame,
                                                    bottomLayout, iconImage, rootFrame);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StartPageBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root gets no parent layout params and is not attached.
        return inflate(layoutInflater, null, false);
    }

    public static StartPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the layout root that bind
        // needs, while viewGroup still supplies layout params. Attaching is then done by hand.
        View view = layoutInflater.inflate(R.layout.start_page, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must not be null.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}

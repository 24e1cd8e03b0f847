/*
 * Binds the option dialog layout, exposing a title, a FrameLayout container, two plain text views,
 * three dividers, a button label and a footer as typed fields. inflate creates the tree from
 * R.layout.option_dialog without attaching, adds it to the parent only when asked, and passes the
 * root to bind. bind looks up nine IDs in a fixed nested sequence and throws as soon as one is
 * missing, so a binding is only constructed with every child present.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Binding for R.layout.option_dialog with nine required children. primaryText and secondaryText are cast only
 * to TextView, while the other text fields must be TextViewCustomFont.
 */
public final class OptionDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextViewCustomFont buttonText;

    public final FrameLayout container;

    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final TextViewCustomFont footerText;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextViewCustomFont titleText;

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; with
     * false, parent is only handed to the inflater for layout parameters.
     */
    public static OptionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.option_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * IDs are checked in the order b, k, m, o, r, s, t, A, K. Each cast assumes the declared
     * widget type in the layout, and a mismatch throws ClassCastException instead of the
     * missing-view error.
     */
    public static OptionDialogBinding bind(View rootView) {
        String missingId;
        int i = R.id.b;
        View child = ViewBindings.findChildViewById(rootView, i);
        if (child != null) {
            TextViewCustomFont titleText = (TextViewCustomFont) child;
            i = R.id.k;
            child = ViewBindings.findChildViewById(rootView, i);
            if (child != null) {
                FrameLayout container = (FrameLayout) child;
                i = R.id.m;
                child = ViewBindings.findChildViewById(rootView, i);
                if (child != null) {
                    TextView primaryText = (TextView) child;
                    i = R.id.o;
                    child = ViewBindings.findChildViewById(rootView, i);
                    if (child != null) {
                        TextView secondaryText = (TextView) child;
                        i = R.id.r;
                        child = ViewBindings.findChildViewById(rootView, i);
                        if (child != null) {
                            // The three dividers are read as plain View, so any widget type at
                            // R.id.r, R.id.s and R.id.t is accepted.
                            View divider1 = child;
                            i = R.id.s;
                            child = ViewBindings.findChildViewById(rootView, i);
                            if (child != null) {
                                View divider2 = child;
                                i = R.id.t;
                                child = ViewBindings.findChildViewById(rootView, i);
                                if (child != null) {
                                    View divider3 = child;
                                    i = R.id.A;
                                    child = ViewBindings.findChildViewById(rootView, i);
                                    if (child != null) {
                                        TextViewCustomFont buttonText = (TextViewCustomFont) child;
                                        i = R.id.K;
                                        child = ViewBindings.findChildViewById(rootView, i);
                                        if (child != null) {
                                            // The last child, R.id.K, becomes footerText, while
                                            // R.id.A, found just before it, becomes buttonText.
                                            return new OptionDialogBinding((ConstraintLayout) rootView, titleText, container, primaryText, secondaryText, divider1, divider2, divider3, buttonText, (TextViewCustomFont) child);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. i still names that ID, so a layout missing both R.id.m
        // and R.id.t reports only R.id.m.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Stores each view as given. The constructor is private, so instances come only from bind
     * after every lookup has succeeded.
     */
    private OptionDialogBinding(ConstraintLayout rootView, TextViewCustomFont titleText, FrameLayout container, TextView primaryText, TextView secondaryText, View divider1, View divider2, View divider3, TextViewCustomFont buttonText, TextViewCustomFont footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.buttonText = buttonText;
        this.footerText = footerText;
    }
}

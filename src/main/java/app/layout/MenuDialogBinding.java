/*
 * Binds the menu dialog layout, giving typed fields for its header, body text, separator, content
 * list, footer text and footer container. inflate builds the tree from R.layout.f without
 * attaching, adds it to the parent only when asked, and then calls bind. bind walks six IDs in a
 * fixed order and throws at the first absent child, so every field of a constructed binding is
 * set.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class MenuDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextViewCustomFont bodyText;

    public final LinearLayout contentList;
    public final TextViewCustomFont footerText;

    public final ConstraintLayout footerLayout;

    public final TextView headerText;

    public final View separator;

    public static MenuDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is h, l, p, D, I, J. The header is cast only to TextView, so any TextView
     * subclass satisfies it, while the body and footer text must be TextViewCustomFont.
     */
    public static MenuDialogBinding bind(View rootView) {
        int i = R.id.h;
        View child = ViewBindings.findChildViewById(rootView, i);
        if (child != null) {
            TextView headerText = (TextView) child;
            i = R.id.l;
            child = ViewBindings.findChildViewById(rootView, i);
            if (child != null) {
                TextViewCustomFont bodyText = (TextViewCustomFont) child;
                i = R.id.p;
                child = ViewBindings.findChildViewById(rootView, i);
                if (child != null) {
                    View separator = child;
                    i = R.id.D;
                    child = ViewBindings.findChildViewById(rootView, i);
                    if (child != null) {
                        LinearLayout contentList = (LinearLayout) child;
                        i = R.id.I;
                        child = ViewBindings.findChildViewById(rootView, i);
                        if (child != null) {
                            TextViewCustomFont footerText = (TextViewCustomFont) child;
                            i = R.id.J;
                            child = ViewBindings.findChildViewById(rootView, i);
                            if (child != null) {
                                // Arguments follow lookup order, which differs from the field
                                // declaration order. R.id.J, the last child found, is cast to
                                // ConstraintLayout and stored as footerLayout.
                                return new MenuDialogBinding((ConstraintLayout) rootView, headerText, bodyText, separator, contentList, footerText, (ConstraintLayout) child);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private MenuDialogBinding(ConstraintLayout rootView, TextView headerText, TextViewCustomFont bodyText, View separator, LinearLayout contentList, TextViewCustomFont footerText, ConstraintLayout footerLayout) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.bodyText = bodyText;
        this.separator = separator;
        this.contentList = contentList;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }
}

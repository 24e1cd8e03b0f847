/*
 * Wraps the inflated input dialog layout, exposing its title, subtitle, input field, hint, two
 * dividers and action label as typed fields. Callers either use inflate, which builds the tree
 * from R.layout.d and passes its root to bind, or call bind directly on a view already inflated
 * from that layout. bind looks the seven children up one at a time and stops at the first that is
 * absent, so a constructed binding never has a null field.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class DialogInputBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextViewCustomFont actionText;

    public final View dividerBottom;

    public final View dividerTop;

    public final EditText inputField;

    public final TextViewCustomFont hintText;

    public final TextViewCustomFont subtitleText;

    public final TextViewCustomFont titleText;

    /**
     * parent may be null only when attachToParent is false, since attaching calls parent.addView.
     */
    public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only after the previous one succeeded, in the order h, m, n, o, q, t, C.
     * For example, if R.id.o is absent, i is left at R.id.o and that name is reported. The casts
     * assume the layout declares each ID with the matching widget type; otherwise a
     * ClassCastException is thrown.
     */
    public static DialogInputBinding bind(View rootView) {
        String missingId;
        int i = R.id.h;
        View child = ViewBindings.findChildViewById(rootView, i);
        if (child != null) {
            TextViewCustomFont titleText = (TextViewCustomFont) child;
            i = R.id.m;
            child = ViewBindings.findChildViewById(rootView, i);
            if (child != null) {
                TextViewCustomFont subtitleText = (TextViewCustomFont) child;
                i = R.id.n;
                child = ViewBindings.findChildViewById(rootView, i);
                if (child != null) {
                    EditText inputField = (EditText) child;
                    i = R.id.o;
                    child = ViewBindings.findChildViewById(rootView, i);
                    if (child != null) {
                        TextViewCustomFont hintText = (TextViewCustomFont) child;
                        i = R.id.q;
                        child = ViewBindings.findChildViewById(rootView, i);
                        if (child != null) {
                            View dividerTop = child;
                            i = R.id.t;
                            child = ViewBindings.findChildViewById(rootView, i);
                            if (child != null) {
                                View dividerBottom = child;
                                i = R.id.C;
                                child = ViewBindings.findChildViewById(rootView, i);
                                if (child != null) {
                                    // The constructor takes the views in lookup order, and the
                                    // last child found (R.id.C) becomes actionText.
                                    return new DialogInputBinding((ConstraintLayout) rootView, titleText, subtitleText, inputField, hintText, dividerTop, dividerBottom, (TextViewCustomFont) child);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing ID to its full resource name, in package:type/entry form, for the
        // exception text.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private DialogInputBinding(ConstraintLayout rootView, TextViewCustomFont titleText, TextViewCustomFont subtitleText, EditText inputField, TextViewCustomFont hintText, View dividerTop, View dividerBottom, TextViewCustomFont actionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputField = inputField;
        this.hintText = hintText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.actionText = actionText;
    }
}

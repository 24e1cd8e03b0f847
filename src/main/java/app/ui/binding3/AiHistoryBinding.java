/*
 * View-binding holder for an AI history layout: it keeps the ConstraintLayout root plus typed
 * references to six required child views. inflate always inflates detached, adds the root to the
 * parent only when asked, and then hands the root to bind. bind looks the children up one by one
 * in a fixed order, builds the holder only when all six are found, and otherwise throws for the
 * first one that is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class AiHistoryBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextViewCustomFont titleText;

    public final LinearLayout headerLayout;

    public final LinearLayout footerLayout;

    public final RecyclerView listView;

    public final ImageView closeIcon;

    public final TextViewCustomFont footerText;

    private AiHistoryBinding(ConstraintLayout rootLayout, TextViewCustomFont titleText, LinearLayout headerLayout, LinearLayout footerLayout, RecyclerView listView, ImageView closeIcon, TextViewCustomFont footerText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.listView = listView;
        this.closeIcon = closeIcon;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static AiHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false means inflate returns the layout's own root, not the
        // parent, which is what bind needs. Passing true with a null parent fails at addView with
        // a NullPointerException.
        View root = inflater.inflate(R.layout.y, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiHistoryBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a lookup returns null it still holds that
        // view's id for the error message below. Lookups stop at the first missing view.
        int id = R.id.A;
        TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.d0;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = R.id.Q1;
                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    id = R.id.q2;
                    RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (listView != null) {
                        id = R.id.u3;
                        ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (closeIcon != null) {
                            id = R.id.V3;
                            TextViewCustomFont footerText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                // The root is cast without a check, so a layout whose root is not
                                // a ConstraintLayout fails here with ClassCastException.
                                return new AiHistoryBinding((ConstraintLayout) rootView, titleText, headerLayout, footerLayout, listView, closeIcon, footerText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its resource
        // name; for example, a missing close icon reports the name of R.id.u3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

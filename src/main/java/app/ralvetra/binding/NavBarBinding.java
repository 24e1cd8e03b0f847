/*
 * Binds a navigation bar layout with a FrameLayout root to five tab containers and to five label
 * and icon pairs, fifteen child views in all. inflate builds R.layout.L0 and calls bind. bind
 * finds the five tabs first, then each label and icon pair from one to five. It stops at the first
 * missing view and throws with its resource name. Nothing in this class links tabN to labelN or
 * iconN beyond the shared number; any grouping comes from the layout.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class NavBarBinding implements ViewBinding {
    private final FrameLayout root;

    /**
     * findChildViewById returns a generic type, so assigning its result to a LinearLayout field's
     * local checks the class at runtime. A view of another type under that id throws
     * ClassCastException rather than returning null.
     */
    public final LinearLayout tab1;

    public final LinearLayout tab2;

    public final LinearLayout tab3;

    public final LinearLayout tab4;

    public final LinearLayout tab5;

    /**
     * Labels are TextViewCustomFont and icons ImageView. For each number, bind looks up the label
     * before the icon.
     */
    public final TextViewCustomFont label1;

    public final ImageView icon1;

    public final TextViewCustomFont label2;

    public final ImageView icon2;

    public final TextViewCustomFont label3;

    public final ImageView icon3;

    public final TextViewCustomFont label4;

    public final ImageView icon4;

    public final TextViewCustomFont label5;

    public final ImageView icon5;

    /**
     * Stores the views in the order bind finds them and does no checks of its own. Because it is
     * private, bind is the only place nulls are rejected.
     */
    private NavBarBinding(FrameLayout root, LinearLayout tab1, LinearLayout tab2,
            LinearLayout tab3, LinearLayout tab4, LinearLayout tab5, TextViewCustomFont label1,
            ImageView icon1, TextViewCustomFont label2, ImageView icon2, TextViewCustomFont label3,
            ImageView icon3, TextViewCustomFont label4, ImageView icon4, TextViewCustomFont label5,
            ImageView icon5) {
        this.root = root;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
        this.tab5 = tab5;
        this.label1 = label1;
        this.icon1 = icon1;
        this.label2 = label2;
        this.icon2 = icon2;
        this.label3 = label3;
        this.icon3 = icon3;
        this.label4 = label4;
        this.icon4 = icon4;
        this.label5 = label5;
        this.icon5 = icon5;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static NavBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the bar's root, which bind needs. With
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.L0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavBarBinding bind(View rootView) {
        int id;
        // For example, if all five tabs and label1 are present but icon1 is not, the break leaves
        // id at R.id.b3. The message names that entry, and the eight later lookups are skipped.
        missingId: {
            id = R.id.N2;
            LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
            if (tab1 == null) {
                break missingId;
            }

            id = R.id.O2;
            LinearLayout tab2 = ViewBindings.findChildViewById(rootView, id);
            if (tab2 == null) {
                break missingId;
            }

            id = R.id.P2;
            LinearLayout tab3 = ViewBindings.findChildViewById(rootView, id);
            if (tab3 == null) {
                break missingId;
            }

            id = R.id.Q2;
            LinearLayout tab4 = ViewBindings.findChildViewById(rootView, id);
            if (tab4 == null) {
                break missingId;
            }

            id = R.id.R2;
            LinearLayout tab5 = ViewBindings.findChildViewById(rootView, id);
            if (tab5 == null) {
                break missingId;
            }

            id = R.id.a3;
            TextViewCustomFont label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.b3;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.j3;
            TextViewCustomFont label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.k3;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.m3;
            TextViewCustomFont label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.n3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = R.id.I3;
            TextViewCustomFont label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = R.id.J3;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = R.id.K3;
            TextViewCustomFont label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = R.id.L3;
            ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new NavBarBinding((FrameLayout) rootView, tab1, tab2, tab3, tab4, tab5, label1,
                    icon1, label2, icon2, label3, icon3, label4, icon4, label5, icon5);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

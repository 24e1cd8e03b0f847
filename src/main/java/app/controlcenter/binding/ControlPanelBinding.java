/*
 * Holds typed references to the views of the control_panel layout, so callers can reach them
 * without repeated id lookups. inflate builds R.layout.control_panel, may add it to a parent, and
 * then passes the root to bind. bind can also be called on its own for a view that already
 * contains these ids. It checks each required id in a fixed order and stops at the first one that
 * is missing. When all are found, it passes them to the private constructor, which only stores
 * them in final fields.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.elsanor.controlcenter.phone.ios.R;

public final class ControlPanelBinding implements ViewBinding {

    public final CardView cardView;

    /**
     * bind does not look this up by id. It passes the root itself here, so contentLayout and
     * getRoot() refer to the same ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;

    public final FrameLayout containerLayout;

    public final View dividerView;

    /**
     * Filled from R.id.icon_image.
     */
    public final AppCompatImageView iconView;

    public final AppCompatTextView labelText;

    public final OsSwitchView firstSwitch;

    public final OsSwitchView secondSwitch;

    /**
     * The view given to bind, cast to ConstraintLayout. getRoot returns it.
     */
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.header_container.
     */
    public final FrameLayout headerLayout;

    public final CardView secondCardView;

    /**
     * Filled from R.id.panel_title.
     */
    public final AppCompatTextView titleText;

    /**
     * Filled from R.id.name_text, not from an id that matches the field name.
     */
    public final AppCompatTextView subtitleText;

    public final AppCompatTextView footerText;

    public final RelativeLayout footerLayout;

    /**
     * Filled from R.id.value_view.
     */
    public final AppCompatTextView valueText;

    public final RelativeLayout rowLayout;

    /**
     * The parameter order differs from the field declaration order, and bind must pass views in
     * this parameter order: the first argument becomes rootView and the sixth becomes
     * contentLayout. Several parameters share a type (two CardViews, two FrameLayouts, five text
     * views, two switches). If arguments are swapped among them, the code still compiles but puts
     * views in the wrong fields.
     */
    private ControlPanelBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, CardView cardView, AppCompatTextView appCompatTextView, CardView cardView2, ConstraintLayout constraintLayout2, View view, FrameLayout frameLayout2, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, RelativeLayout relativeLayout, AppCompatTextView appCompatTextView4, OsSwitchView osSwitchView, OsSwitchView osSwitchView2, AppCompatTextView appCompatTextView5, RelativeLayout relativeLayout2) {
        this.rootView = constraintLayout;
        this.headerLayout = frameLayout;
        this.cardView = cardView;
        this.titleText = appCompatTextView;
        this.secondCardView = cardView2;
        this.contentLayout = constraintLayout2;
        this.dividerView = view;
        this.containerLayout = frameLayout2;
        this.iconView = appCompatImageView;
        this.subtitleText = appCompatTextView2;
        this.valueText = appCompatTextView3;
        this.rowLayout = relativeLayout;
        this.labelText = appCompatTextView4;
        this.firstSwitch = osSwitchView;
        this.secondSwitch = osSwitchView2;
        this.footerText = appCompatTextView5;
        this.footerLayout = relativeLayout2;
    }

    /**
     * Each step stores the id in i before the lookup. When a lookup returns null, control falls
     * out of every nested if to the throw with i still holding that id. Example: header_container
     * and card_view are found but panel_title is absent. Then i is R.id.panel_title, and the
     * message ends with that name as getResourceName returns it, in package:id/panel_title form.
     */
    public static ControlPanelBinding bind(View view) {
        int i = R.id.header_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.card_view;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
            if (cardView != null) {
                i = R.id.panel_title;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView != null) {
                    i = R.id.second_card_view;
                    CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, i);
                    if (cardView2 != null) {
                        // The cast runs only after the first four lookups succeed. A root that is
                        // not a ConstraintLayout fails with ClassCastException here. If one of
                        // those four views is missing, the NullPointerException comes first.
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        i = R.id.divider_view;
                        View dividerView = ViewBindings.findChildViewById(view, i);
                        if (dividerView != null) {
                            i = R.id.container_layout;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                            if (frameLayout2 != null) {
                                i = R.id.icon_image;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (appCompatImageView != null) {
                                    i = R.id.name_text;
                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                    if (appCompatTextView2 != null) {
                                        i = R.id.value_view;
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                        if (appCompatTextView3 != null) {
                                            i = R.id.row_layout;
                                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                            if (relativeLayout != null) {
                                                i = R.id.label_text;
                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                if (appCompatTextView4 != null) {
                                                    i = R.id.first_switch;
                                                    OsSwitchView osSwitchView = (OsSwitchView) ViewBindings.findChildViewById(view, i);
                                                    if (osSwitchView != null) {
                                                        i = R.id.second_switch;
                                                        OsSwitchView osSwitchView2 = (OsSwitchView) ViewBindings.findChildViewById(view, i);
                                                        if (osSwitchView2 != null) {
                                                            i = R.id.footer_text;
                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                            if (appCompatTextView5 != null) {
                                                                i = R.id.footer_layout;
                                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                if (relativeLayout2 != null) {
                                                                    // rootLayout is passed twice: once as the root and
                                                                    // once as contentLayout.
                                                                    return new ControlPanelBinding(rootLayout, frameLayout, cardView, appCompatTextView, cardView2, rootLayout, dividerView, frameLayout2, appCompatImageView, appCompatTextView2, appCompatTextView3, relativeLayout, appCompatTextView4, osSwitchView, osSwitchView2, appCompatTextView5, relativeLayout2);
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
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. i names the first id that was not
        // found, because no later lookup ran.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The view is inflated with attachToRoot false, so the parent still supplies LayoutParams, and
     * it is added by hand only when attachToParent is true. If attachToParent is true and viewGroup is null, this throws.
     * bind runs after the add, so a missing id throws with the view already attached.
     */
    public static ControlPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.control_panel, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * This narrows the View return type declared by ViewBinding to ConstraintLayout, so callers
     * get the root's concrete type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Resolves the twenty-two required children of an inflated detail_panel layout and keeps them,
 * with the root, as final fields. Either inflate builds the hierarchy and passes its root to bind,
 * or a caller hands an existing root to bind directly. bind looks the children up one at a time in
 * a fixed order and goes one nesting level deeper for each view it finds. It builds the binding
 * only at the innermost level, and the first lookup that returns null ends the walk with a
 * NullPointerException naming that view's resource id. Instances change nothing after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Binds layout detail_panel. All twenty-two child fields are required, so each is non-null on any instance
 * returned by bind. Field order follows the order of the lookups in bind.
 */
public final class DetailPanelBinding implements ViewBinding {
    /**
     * Same object that bind received as rootView, cast to ConstraintLayout; exposed only through
     * getRoot.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Filled from id c, the first lookup, and so the first view whose absence bind reports.
     */
    public final TextViewCustomFont firstText;
    public final TextViewCustomFont secondText;
    public final TextViewCustomFont thirdText;
    /**
     * Filled from id r0, the fourth lookup, made only after c, e and h were all found.
     */
    public final LinearLayout firstLayout;
    public final TextViewCustomFont fourthText;
    /**
     * firstImage and secondImage come from ids l1 and m1, looked up back to back.
     */
    public final ImageView firstImage;
    public final ImageView secondImage;
    /**
     * The two RelativeLayout fields come from ids y1 and A1.
     */
    public final RelativeLayout firstRelativeLayout;
    public final RelativeLayout secondRelativeLayout;
    /**
     * Filled from id H1, the first lookup after both RelativeLayouts.
     */
    public final TextViewCustomFont fifthText;
    public final ImageView thirdImage;
    /**
     * Filled from id b2, between the ImageView at Z1 and the text at d2.
     */
    public final LinearLayout secondLayout;
    public final TextViewCustomFont sixthText;
    public final TextViewCustomFont seventhText;
    public final TextViewCustomFont eighthText;
    public final TextViewCustomFont ninthText;
    public final TextViewCustomFont tenthText;
    public final TextViewCustomFont eleventhText;
    public final TextViewCustomFont twelfthText;
    public final TextViewCustomFont thirteenthText;
    public final TextViewCustomFont fourteenthText;
    /**
     * Filled from id K4, the last lookup; when it succeeds every other field has already been
     * found non-null.
     */
    public final TextViewCustomFont fifteenthText;

    /**
     * Only bind calls this constructor, passing arguments in parameter order. Because many
     * neighbouring parameters share the type TextViewCustomFont, swapping two of them would still
     * compile and store the wrong views in those fields.
     */
    private DetailPanelBinding(ConstraintLayout constraintLayout, TextViewCustomFont textViewCustomFont, TextViewCustomFont textViewCustomFont2, TextViewCustomFont textViewCustomFont3, LinearLayout linearLayout, TextViewCustomFont textViewCustomFont4, ImageView imageView, ImageView imageView2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextViewCustomFont textViewCustomFont5, ImageView imageView3, LinearLayout linearLayout2, TextViewCustomFont textViewCustomFont6, TextViewCustomFont textViewCustomFont7, TextViewCustomFont textViewCustomFont8, TextViewCustomFont textViewCustomFont9, TextViewCustomFont textViewCustomFont10, TextViewCustomFont textViewCustomFont11, TextViewCustomFont textViewCustomFont12, TextViewCustomFont textViewCustomFont13, TextViewCustomFont textViewCustomFont14, TextViewCustomFont textViewCustomFont15) {
        // Stores references only; no view is inspected or changed here.
        this.rootLayout = constraintLayout;
        this.firstText = textViewCustomFont;
        this.secondText = textViewCustomFont2;
        this.thirdText = textViewCustomFont3;
        this.firstLayout = linearLayout;
        this.fourthText = textViewCustomFont4;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.firstRelativeLayout = relativeLayout;
        this.secondRelativeLayout = relativeLayout2;
        this.fifthText = textViewCustomFont5;
        this.thirdImage = imageView3;
        this.secondLayout = linearLayout2;
        this.sixthText = textViewCustomFont6;
        this.seventhText = textViewCustomFont7;
        this.eighthText = textViewCustomFont8;
        this.ninthText = textViewCustomFont9;
        this.tenthText = textViewCustomFont10;
        this.eleventhText = textViewCustomFont11;
        this.twelfthText = textViewCustomFont12;
        this.thirteenthText = textViewCustomFont13;
        this.fourteenthText = textViewCustomFont14;
        this.fifteenthText = textViewCustomFont15;
    }

    /**
     * Expects rootView to be the root of a detail_panel hierarchy. Each child is found with
     * ViewBindings.findChildViewById, which returns null when no view under rootView carries the
     * id. The result is either a binding with every field non-null or an exception, never a
     * partial binding.
     */
    public static DetailPanelBinding bind(View rootView) {
        // Each id is kept in its own local so that the throw at the end of this nesting level can
        // name exactly that id. For example, if c is present but e is missing, control falls to
        // the throw right after the second if block, which reads id3.
        int id2 = R.id.c;
        // The lookup is generic, so the cast to TextViewCustomFont happens at this assignment; a
        // view of another class under id c raises ClassCastException here rather than the
        // missing-view exception.
        TextViewCustomFont firstText = ViewBindings.findChildViewById(rootView, id2);
        if (firstText != null) {
            int id3 = R.id.e;
            TextViewCustomFont secondText = ViewBindings.findChildViewById(rootView, id3);
            if (secondText != null) {
                int id4 = R.id.h;
                TextViewCustomFont thirdText = ViewBindings.findChildViewById(rootView, id4);
                if (thirdText != null) {
                    int id5 = R.id.r0;
                    LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id5);
                    if (firstLayout != null) {
                        int id6 = R.id.P0;
                        TextViewCustomFont fourthText = ViewBindings.findChildViewById(rootView, id6);
                        if (fourthText != null) {
                            int id7 = R.id.l1;
                            ImageView firstImage = ViewBindings.findChildViewById(rootView, id7);
                            if (firstImage != null) {
                                int id8 = R.id.m1;
                                ImageView secondImage = ViewBindings.findChildViewById(rootView, id8);
                                if (secondImage != null) {
                                    int id9 = R.id.y1;
                                    // A view found under y1 that is not a RelativeLayout stops
                                    // bind with ClassCastException at this assignment, before A1
                                    // is looked up.
                                    RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id9);
                                    if (firstRelativeLayout != null) {
                                        int id10 = R.id.A1;
                                        RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id10);
                                        if (secondRelativeLayout != null) {
                                            int id11 = R.id.H1;
                                            TextViewCustomFont fifthText = ViewBindings.findChildViewById(rootView, id11);
                                            if (fifthText != null) {
                                                int id12 = R.id.Z1;
                                                ImageView thirdImage = ViewBindings.findChildViewById(rootView, id12);
                                                if (thirdImage != null) {
                                                    int id13 = R.id.b2;
                                                    LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id13);
                                                    if (secondLayout != null) {
                                                        int id14 = R.id.d2;
                                                        TextViewCustomFont sixthText = ViewBindings.findChildViewById(rootView, id14);
                                                        if (sixthText != null) {
                                                            // Lookup order matters for error reporting: when
                                                            // several views are missing, only the one checked
                                                            // first is named, so with both A2 and K4 absent the
                                                            // message names A2.
                                                            int id15 = R.id.A2;
                                                            TextViewCustomFont seventhText = ViewBindings.findChildViewById(rootView, id15);
                                                            if (seventhText != null) {
                                                                int id16 = R.id.C2;
                                                                TextViewCustomFont eighthText = ViewBindings.findChildViewById(rootView, id16);
                                                                if (eighthText != null) {
                                                                    int id17 = R.id.J2;
                                                                    TextViewCustomFont ninthText = ViewBindings.findChildViewById(rootView, id17);
                                                                    if (ninthText != null) {
                                                                        int id18 = R.id.R2;
                                                                        TextViewCustomFont tenthText = ViewBindings.findChildViewById(rootView, id18);
                                                                        if (tenthText != null) {
                                                                            int id19 = R.id.S2;
                                                                            TextViewCustomFont eleventhText = ViewBindings.findChildViewById(rootView, id19);
                                                                            if (eleventhText != null) {
                                                                                int id20 = R.id.j3;
                                                                                TextViewCustomFont twelfthText = ViewBindings.findChildViewById(rootView, id20);
                                                                                if (twelfthText != null) {
                                                                                    int id21 = R.id.k3;
                                                                                    TextViewCustomFont thirteenthText = ViewBindings.findChildViewById(rootView, id21);
                                                                                    if (thirteenthText != null) {
                                                                                        int id22 = R.id.H4;
                                                                                        TextViewCustomFont fourteenthText = ViewBindings.findChildViewById(rootView, id22);
                                                                                        if (fourteenthText != null) {
                                                                                            int id23 = R.id.K4;
                                                                                            TextViewCustomFont fifteenthText = ViewBindings.findChildViewById(rootView, id23);
                                                                                            // Reached only when all twenty-two lookups have
                                                                                            // succeeded.
                                                                                            if (fifteenthText != null){
                                                                                                // rootView is cast only here, after every lookup, so
                                                                                                // a root that is not a ConstraintLayout passes all
                                                                                                // the child checks and then fails with
                                                                                                // ClassCastException at construction.
                                                                                                return new DetailPanelBinding((ConstraintLayout) rootView, firstText, secondText, thirdText, firstLayout, fourthText, firstImage, secondImage, firstRelativeLayout, secondRelativeLayout, fifthText, thirdImage, secondLayout, sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText, twelfthText, thirteenthText, fourteenthText, fifteenthText);
                                                                                            }
                                                                                            // getResourceName turns the numeric id back into its
                                                                                            // full resource name, so the message is "Missing
                                                                                            // required view with ID: " followed by the name for
                                                                                            // K4.
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id23)));
                                                                                        }
                                                                                        // Each throw sits right after the if whose check
                                                                                        // failed, so throws deeper in the nesting belong to
                                                                                        // later lookups; this one answers H4, the second to
                                                                                        // last.
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id22)));
                                                                                    }
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id21)));
                                                                                }
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id20)));
                                                                            }
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id19)));
                                                                        }
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id18)));
                                                                    }
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id17)));
                                                                }
                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id16)));
                                                            }
                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id15)));
                                                        }
                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id14)));
                                                    }
                                                    // Reached when b2 is missing; the eleven views
                                                    // already found are discarded because no binding is
                                                    // built.
                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id13)));
                                                }
                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id12)));
                                            }
                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id11)));
                                        }
                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id10)));
                                    }
                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id9)));
                                }
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id8)));
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id7)));
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id6)));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id5)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        // Outermost throw, reached when c is missing; no other lookup has run yet.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }

    /**
     * Inflates detail_panel against viewGroup without attaching, so layout parameters can come
     * from viewGroup while the call still returns the layout's own root, which bind needs;
     * inflating with attach set to true would return viewGroup instead.
     */
    public static DetailPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.detail_panel, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, since addView is called on it;
        // with false it may be null, and the root then gets no layout parameters from a parent.
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws, the inflated view is
            // already attached to viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the same ConstraintLayout that was passed to bind; the narrower return type lets
     * callers skip a cast.
     */
    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}

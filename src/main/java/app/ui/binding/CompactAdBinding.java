/*
 * Resolves the nine descendant views of compact_ad into public final fields and keeps the root
 * FrameLayout private behind getRoot. inflate forwards to inflateWithParent, which inflates
 * without attaching, adds the root to the parent when asked, and hands it to bind. bind checks
 * each id in a fixed order and only then calls the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Binds R.layout.compact_ad under the same contract as NativeAdBinding. All nine views are required, and
 * bind either returns a binding with every field set or throws.
 */
public final class CompactAdBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextViewCustomFont titleText;

    public final TextViewCustomFont subtitleText;

    public final TextViewCustomFont bodyText;

    public final ConstraintLayout containerLayout;

    public final TextViewCustomFont buttonText;

    public final TextViewCustomFont buttonSubText;

    public final TextViewCustomFont skipText;

    public final TextViewCustomFont priceText;

    public final TextViewCustomFont ratingText;

    /**
     * Stores the ten arguments unchanged and checks nothing itself; only bind calls it. Eight of
     * the nine views share the type TextViewCustomFont, so passing two of them in swapped order
     * compiles and binds a view to the wrong field.
     */
    private CompactAdBinding(FrameLayout rootView,
                             TextViewCustomFont titleText,
                             TextViewCustomFont subtitleText,
                             TextViewCustomFont bodyText,
                             ConstraintLayout containerLayout,
                             TextViewCustomFont buttonText,
                             TextViewCustomFont buttonSubText,
                             TextViewCustomFont skipText,
                             TextViewCustomFont priceText,
                             TextViewCustomFont ratingText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.containerLayout = containerLayout;
        this.buttonText = buttonText;
        this.buttonSubText = buttonSubText;
        this.skipText = skipText;
        this.priceText = priceText;
        this.ratingText = ratingText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CompactAdBinding inflate(LayoutInflater inflater) {
        // A null parent gives the inflated root no LayoutParams from a parent. Passing
        // includeParent as false keeps that null parent from being dereferenced.
        return inflateWithParent(inflater, null, false);
    }

    public static CompactAdBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean includeParent) {
        // attachToRoot stays false so inflate returns the layout root rather than parent. parent
        // must be non-null when includeParent is true. Because the root is attached before bind
        // runs, a failing bind leaves it in parent.
        View root = inflater.inflate(R.layout.compact_ad, parent, false);
        if (includeParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompactAdBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup and read only by the throw. Example: if the views
        // for y and M0 are found and N0 is absent, id still holds N0 at the throw, and the six
        // later ids are never looked up.
        id = R.id.y;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.M0;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = R.id.N0;
                TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
                if (bodyText != null) {
                    id = R.id.D1;
                    // NativeAdBinding also binds D1 as a ConstraintLayout. Here too, a view of
                    // another class under that id throws ClassCastException at the assignment, and
                    // that exception does not name the id.
                    ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
                    if (containerLayout != null) {
                        id = R.id.F1;
                        TextViewCustomFont buttonText = ViewBindings.findChildViewById(rootView, id);
                        if (buttonText != null) {
                            id = R.id.G1;
                            TextViewCustomFont buttonSubText = ViewBindings.findChildViewById(rootView, id);
                            if (buttonSubText != null) {
                                id = R.id.C2;
                                TextViewCustomFont skipText = ViewBindings.findChildViewById(rootView, id);
                                if (skipText != null) {
                                    id = R.id.G2;
                                    TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
                                    if (priceText != null) {
                                        id = R.id.Z2;
                                        TextViewCustomFont ratingText = ViewBindings.findChildViewById(rootView, id);
                                        if (ratingText != null) {
                                            // The FrameLayout cast runs only after all nine checks
                                            // pass. A root of another class is therefore reported
                                            // by ClassCastException, not by the message below.
                                            return new CompactAdBinding((FrameLayout) rootView, titleText, subtitleText, bodyText, containerLayout, buttonText, buttonSubText, skipText, priceText, ratingText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int into its package:type/entry name. The exception thrown
        // next is unchecked, so callers that must survive a layout lacking one of these ids have
        // to catch it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

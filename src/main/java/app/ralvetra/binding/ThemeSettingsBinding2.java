/*
 * Binds R.layout.theme_settings2 into nine typed child references plus its root. inflate creates
 * the view and passes it to bind. bind searches each ID in the order the constructor takes them.
 * It either returns a fully populated instance or throws a NullPointerException built from the
 * first ID it does not find.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ThemeSettingsBinding2 implements ViewBinding {
    /**
     * Private root returned by getRoot. Its type matches the ConstraintLayout cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout found below the root, distinct from the private rootView that getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout layoutInner;

    @NonNull
    public final TextViewCustomFont textName;

    @NonNull
    public final LinearLayout layoutActions;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final TextViewCustomFont textSize;

    @NonNull
    public final FrameLayout frameBanner;

    @NonNull
    public final TextViewCustomFont textPrice;

    @NonNull
    public final TextViewCustomFont textDesc;

    @NonNull
    public final TextViewCustomFont textFooter;

    private ThemeSettingsBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutInner, @NonNull TextViewCustomFont textName,
            @NonNull LinearLayout layoutActions, @NonNull ImageView ivPreview,
            @NonNull TextViewCustomFont textSize, @NonNull FrameLayout frameBanner,
            @NonNull TextViewCustomFont textPrice, @NonNull TextViewCustomFont textDesc,
            @NonNull TextViewCustomFont textFooter) {
        this.rootView = rootView;
        this.layoutInner = layoutInner;
        this.textName = textName;
        this.layoutActions = layoutActions;
        this.ivPreview = ivPreview;
        this.textSize = textSize;
        this.frameBanner = frameBanner;
        this.textPrice = textPrice;
        this.textDesc = textDesc;
        this.textFooter = textFooter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so parent only lends layout parameters, then attaches
     * manually when attachToParent is true. In that case parent must not be null.
     */
    @NonNull
    public static ThemeSettingsBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.theme_settings2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With nine lookups, a break at the sixth (R.id.C1) leaves id equal to R.id.C1. The exception
     * names that ID, and R.id.c5, R.id.h5 and R.id.i5 are not searched.
     */
    @NonNull
    public static ThemeSettingsBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.c;
            ConstraintLayout layoutInner = ViewBindings.findChildViewById(rootView, id);
            if (layoutInner == null) {
                break missingId;
            }

            id = R.id.i;
            TextViewCustomFont textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.I0;
            LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }

            id = R.id.J0;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.K0;
            TextViewCustomFont textSize = ViewBindings.findChildViewById(rootView, id);
            if (textSize == null) {
                break missingId;
            }

            id = R.id.C1;
            FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
            if (frameBanner == null) {
                break missingId;
            }

            id = R.id.c5;
            TextViewCustomFont textPrice = ViewBindings.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }

            id = R.id.h5;
            TextViewCustomFont textDesc = ViewBindings.findChildViewById(rootView, id);
            if (textDesc == null) {
                break missingId;
            }

            id = R.id.i5;
            TextViewCustomFont textFooter = ViewBindings.findChildViewById(rootView, id);
            if (textFooter == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ThemeSettingsBinding2((ConstraintLayout) rootView, layoutInner, textName,
                    layoutActions, ivPreview, textSize, frameBanner, textPrice, textDesc,
                    textFooter);
        }
        // getResourceName converts the ID held in id into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

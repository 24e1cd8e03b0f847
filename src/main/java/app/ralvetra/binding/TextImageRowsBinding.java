/*
 * inflate creates layout text_image_rows under an optional parent and passes the new root to bind.
 * bind resolves w1, x1, y1, z1, A1, B1, K2, L2 and M2 in that order. The first six ids alternate
 * between a TextViewCustomFont and an ImageView, and the last three are LinearLayouts. Lookup
 * stops at the first absent id, whose resource name goes into the exception. getRoot returns the
 * FrameLayout that bind was given.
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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of layout text_image_rows. Every field is non-null because bind builds no
 * instance while any of the nine child views is missing.
 */
public final class TextImageRowsBinding implements ViewBinding {
    @NonNull
    public final TextViewCustomFont captionText;
    @NonNull
    public final ImageView captionIcon;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final LinearLayout layoutTwo;
    /**
     * Private and reached only through getRoot; it is the very view passed to bind, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextViewCustomFont subtitleText;
    @NonNull
    public final ImageView subtitleIcon;
    @NonNull
    public final TextViewCustomFont titleText;
    @NonNull
    public final ImageView titleIcon;

    private TextImageRowsBinding(@NonNull FrameLayout rootView, @NonNull TextViewCustomFont titleText, @NonNull ImageView titleIcon, @NonNull TextViewCustomFont subtitleText, @NonNull ImageView subtitleIcon, @NonNull TextViewCustomFont captionText, @NonNull ImageView captionIcon, @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.titleIcon = titleIcon;
        this.subtitleText = subtitleText;
        this.subtitleIcon = subtitleIcon;
        this.captionText = captionText;
        this.captionIcon = captionIcon;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
    }

    @NonNull
    public static TextImageRowsBinding bind(@NonNull View view) {
        int id = R.id.w1;
        // Each cast throws ClassCastException if the layout places an incompatible view class at
        // that id. A null result passes through the cast and is caught by the following check.
        TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.x1;
            ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (titleIcon != null) {
                id = R.id.y1;
                TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = R.id.z1;
                    ImageView subtitleIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (subtitleIcon != null) {
                        id = R.id.A1;
                        TextViewCustomFont captionText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                        if (captionText != null) {
                            id = R.id.B1;
                            ImageView captionIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (captionIcon != null) {
                                id = R.id.K2;
                                LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (layoutOne != null) {
                                    id = R.id.L2;
                                    LinearLayout layoutTwo = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (layoutTwo != null) {
                                        id = R.id.M2;
                                        LinearLayout layoutThree = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (layoutThree != null) {
                                            // The root cast happens last, so a wrong root type
                                            // surfaces only after all nine children were found.
                                            return new TextImageRowsBinding((FrameLayout) view, titleText, titleIcon, subtitleText, subtitleIcon, captionText, captionIcon, layoutOne, layoutTwo, layoutThree);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TextImageRowsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's FrameLayout root rather than
        // viewGroup, while viewGroup still supplies layout params. When attachToParent is true the
        // root is added with addView, which throws if viewGroup is null.
        View inflate = layoutInflater.inflate(R.layout.text_image_rows, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}

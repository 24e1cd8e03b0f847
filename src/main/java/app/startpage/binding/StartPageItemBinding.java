/*
 * Binds the views of the start_page_item layout to typed fields, with the root ConstraintLayout
 * returned by getRoot. bind searches for seven children by id in a fixed order and throws on the
 * first one missing. The inflate overloads inflate the layout without attaching, optionally add it
 * to a parent, and then call bind.
 */
package app.startpage.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * View binding for layout R.layout.start_page_item (its own: R.layout.d is shared by other bindings). The root ConstraintLayout is also exposed as contentLayout.
 */
public final class StartPageItemBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final TextViewCustomFont captionText;
    public final TextViewCustomFont labelText;
    public final TextViewCustomFont detailText;
    public final TextViewCustomFont hintText;
    public final TextViewCustomFont summaryText;
    public final TextViewCustomFont footerText;
    public final ImageView iconImage;
    /**
     * Holds the same object as contentLayout.
     */
    private final ConstraintLayout rootLayout;

    private StartPageItemBinding(ConstraintLayout root, TextViewCustomFont labelText,
            TextViewCustomFont summaryText, TextViewCustomFont detailText,
            ImageView iconImage, TextViewCustomFont captionText,
            TextViewCustomFont hintText, ConstraintLayout contentLayout,
            TextViewCustomFont footerText) {
        this.rootLayout = root;
        this.labelText = labelText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    public static StartPageItemBinding bind(View view) {
        // id is updated before each lookup, so the failure message reports the first absent child.
        // With R.id.j missing, the message names R.id.j.
        int id = R.id.f;
        TextViewCustomFont labelText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
        if (labelText != null) {
            id = R.id.i;
            TextViewCustomFont summaryText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
            if (summaryText != null) {
                id = R.id.j;
                TextViewCustomFont detailText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                if (detailText != null) {
                    id = R.id.B;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (iconImage != null) {
                        id = R.id.d0;
                        TextViewCustomFont captionText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                        if (captionText != null) {
                            id = R.id.e0;
                            TextViewCustomFont hintText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                            if (hintText != null) {
                                // The root cast comes before the footer lookup. A root that is not
                                // a ConstraintLayout fails with ClassCastException even if the
                                // footer text is also missing.
                                ConstraintLayout contentLayout = (ConstraintLayout) view;
                                id = R.id.r0;
                                TextViewCustomFont footerText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                                if (footerText != null) {
                                    // contentLayout is passed twice: once as the root and once as
                                    // the contentLayout field.
                                    return new StartPageItemBinding(contentLayout, labelText,
                                            summaryText, detailText, iconImage,
                                            captionText, hintText, contentLayout,
                                            footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static StartPageItemBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and does not attach.
        return inflate(layoutInflater, null, false);
    }

    public static StartPageItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches directly, so bind receives the layout root. Attaching, when
        // asked for, is a separate addView and needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.start_page_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}

/*
 * Binds the multi-text layout to a ConstraintLayout root, plain title and value TextViews, a
 * custom-font label, an optional divider, a FrameLayout container and four custom-font text
 * fields. It offers only bind and no inflate method, so it works on a view tree that already
 * exists; NestedCardBinding uses it that way on an embedded subtree. bind resolves each required
 * child in order and throws a NullPointerException naming the first missing id. It leaves the
 * divider null when that view is absent.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Type-safe binding for layout/menu_item_multi.xml — Multi-text card with title, label, value and 4 font text fields.
 */
public final class MultiTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextViewCustomFont labelText;
    /**
     * May be null; it is the only field here whose absence does not stop binding.
     */
    @Nullable
    public final View divider;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final FrameLayout container;
    /**
     * The four fontText fields share one type but come from different ids: the first from
     * actionText, the others from fontText2 to fontText4.
     */
    @NonNull
    public final TextViewCustomFont fontText1;
    @NonNull
    public final TextViewCustomFont fontText2;
    @NonNull
    public final TextViewCustomFont fontText3;
    @NonNull
    public final TextViewCustomFont fontText4;

    private MultiTextBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextViewCustomFont labelText,
            @Nullable View divider,
            @NonNull TextView valueText,
            @NonNull FrameLayout container,
            @NonNull TextViewCustomFont fontText1,
            @NonNull TextViewCustomFont fontText2,
            @NonNull TextViewCustomFont fontText3,
            @NonNull TextViewCustomFont fontText4) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.labelText = labelText;
        this.divider = divider;
        this.valueText = valueText;
        this.container = container;
        this.fontText1 = fontText1;
        this.fontText2 = fontText2;
        this.fontText3 = fontText3;
        this.fontText4 = fontText4;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * rootView must already be inflated and must be a ConstraintLayout, since the final step casts
     * it.
     */
    @NonNull
    public static MultiTextBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so the error path reports that id's resource
        // name.
        int id;
        TextView titleText = ViewBindings.findChildViewById(rootView, id = R.id.multi_title);
        if (titleText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // labelText is read from the view whose id is titleText, while the titleText field comes
        // from multi_title.
        TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id = R.id.titleText);
        if (labelText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The divider is optional in this layout
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        // id is set again here so a failure names valueText and not the label id left over from
        // before the divider lookup.
        TextView valueText = ViewBindings.findChildViewById(rootView, id = R.id.valueText);
        if (valueText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The container field is resolved from the content_frame id.
        FrameLayout container = ViewBindings.findChildViewById(rootView, id = R.id.content_frame);
        if (container == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // fontText1 uses the actionText id rather than a fontText1 id.
        TextViewCustomFont fontText1 = ViewBindings.findChildViewById(rootView, id = R.id.actionText);
        if (fontText1 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont fontText2 = ViewBindings.findChildViewById(rootView, id = R.id.fontText2);
        if (fontText2 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont fontText3 = ViewBindings.findChildViewById(rootView, id = R.id.fontText3);
        if (fontText3 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont fontText4 = ViewBindings.findChildViewById(rootView, id = R.id.fontText4);
        if (fontText4 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The constructor arguments follow lookup order, and the divider argument may be null.
        return new MultiTextBinding((ConstraintLayout) rootView, titleText, labelText, divider,
                valueText, container, fontText1, fontText2, fontText3, fontText4);
    }
}

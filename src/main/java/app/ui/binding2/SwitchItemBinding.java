/*
 * Binds the switch card layout, holding custom-font title, label and value texts, an icon and an
 * arrow ImageView, an OsSwitchView and a LinearLayout row under a ConstraintLayout root. inflate
 * takes the parent and attach flag, inflates the layout with attachToRoot false, adds it to the
 * parent if asked, and calls bind. bind resolves the seven children in order and throws a
 * NullPointerException with the resource name at the first missing one, so every field of a
 * returned binding is non-null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.osview.view.OsSwitchView;

/**
 * Type-safe binding for layout/menu_item_switch_card.xml — Switch item with label text and icon.
 */
public final class SwitchItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextViewCustomFont titleText;
    /**
     * Filled from the view with id image, not from one called icon.
     */
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView arrowIcon;
    /**
     * The switch is held as a plain reference; this binding reads and sets none of its state.
     */
    @NonNull
    public final OsSwitchView switchView;
    /**
     * The row is a LinearLayout found by its own id; the label and value texts are looked up
     * separately from rootView, not from the row.
     */
    @NonNull
    public final LinearLayout row;
    @NonNull
    public final TextViewCustomFont labelText;
    @NonNull
    public final TextViewCustomFont valueText;

    private SwitchItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextViewCustomFont titleText,
            @NonNull ImageView icon,
            @NonNull ImageView arrowIcon,
            @NonNull OsSwitchView switchView,
            @NonNull LinearLayout row,
            @NonNull TextViewCustomFont labelText,
            @NonNull TextViewCustomFont valueText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.icon = icon;
        this.arrowIcon = arrowIcon;
        this.switchView = switchView;
        this.row = row;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Passing container with false lets the inflater derive layout params from it, while
        // inflate still returns the layout root for bind.
        View root = inflater.inflate(R.layout.menu_item_switch_card, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchItemBinding bind(@NonNull View rootView) {
        // id holds the current lookup's resource id for the error message.
        int id;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id = R.id.titleText);
        if (titleText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        ImageView icon = ViewBindings.findChildViewById(rootView, id = R.id.image);
        if (icon == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id = R.id.arrowIcon);
        if (arrowIcon == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The typed assignment casts to OsSwitchView, so a view under this id that is not an
        // OsSwitchView throws ClassCastException.
        OsSwitchView switchView = ViewBindings.findChildViewById(rootView, id = R.id.switchView);
        if (switchView == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        LinearLayout row = ViewBindings.findChildViewById(rootView, id = R.id.row);
        if (row == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id = R.id.labelText);
        if (labelText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // valueText is read from the actionText id, the same id name that other bindings use for
        // their action fields.
        TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id = R.id.actionText);
        if (valueText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The root must be a ConstraintLayout for the cast to succeed.
        return new SwitchItemBinding((ConstraintLayout) rootView, titleText, icon, arrowIcon, switchView,
                row, labelText, valueText);
    }
}

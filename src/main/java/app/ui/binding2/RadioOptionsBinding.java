/*
 * Binds the option card layout, gathering a header, two FrameLayouts, an optional divider, a
 * custom-font title and subtitle, an ImageView, five RadioButtons and the RadioGroup under a
 * ConstraintLayout root. inflate takes the parent and attach flag, inflates without letting the
 * inflater attach, optionally adds the root to the parent, then calls bind. bind resolves the
 * children in declaration order and stops at the first missing required one with a
 * NullPointerException that names it. Only the divider is allowed to be absent. The binding keeps
 * references only and sets no checked state or listeners.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Type-safe binding for layout/menu_item_option.xml — Radio group option card with 5 radio buttons.
 */
public final class RadioOptionsBinding implements ViewBinding {
    /**
     * Returned from getRoot with its ConstraintLayout type, so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final View header;
    @NonNull
    public final FrameLayout container;
    /**
     * Null whenever the layout lacks a divider; every other field is non-null after bind.
     */
    @Nullable
    public final View divider;
    @NonNull
    public final TextViewCustomFont titleText;
    @NonNull
    public final TextViewCustomFont subtitleText;
    /**
     * A second FrameLayout, found under the frame id, separate from container, which is found
     * under the container id.
     */
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView icon;
    /**
     * The five buttons are stored as separate fields and nothing here ties them to optionGroup, so
     * the checked button has to be read from the group or from the buttons themselves.
     */
    @NonNull
    public final RadioButton option1;
    @NonNull
    public final RadioButton option2;
    @NonNull
    public final RadioButton option3;
    @NonNull
    public final RadioButton option4;
    @NonNull
    public final RadioButton option5;
    /**
     * Found last; if any button lookup fails, the group is never searched.
     */
    @NonNull
    public final RadioGroup optionGroup;

    /**
     * Private, with fourteen parameters in field order; only bind calls it.
     */
    private RadioOptionsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View header,
            @NonNull FrameLayout container,
            @Nullable View divider,
            @NonNull TextViewCustomFont titleText,
            @NonNull TextViewCustomFont subtitleText,
            @NonNull FrameLayout frame,
            @NonNull ImageView icon,
            @NonNull RadioButton option1,
            @NonNull RadioButton option2,
            @NonNull RadioButton option3,
            @NonNull RadioButton option4,
            @NonNull RadioButton option5,
            @NonNull RadioGroup optionGroup) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.frame = frame;
        this.icon = icon;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.optionGroup = optionGroup;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * There is no overload without a parent; pass null and false to get an unattached root.
     */
    @NonNull
    public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself, which the cast in bind
        // needs; the optional addView attaches it afterward.
        View root = inflater.inflate(R.layout.menu_item_option, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioOptionsBinding bind(@NonNull View rootView) {
        // id tracks the current required lookup so each failure message names the right resource.
        int id;
        View header = ViewBindings.findChildViewById(rootView, id = R.id.header);
        if (header == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        FrameLayout container = ViewBindings.findChildViewById(rootView, id = R.id.container);
        if (container == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The divider is optional in this layout
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        // id is reassigned here because the divider lookup did not touch it, so a missing title is
        // reported under option_title.
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id = R.id.option_title);
        if (titleText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id = R.id.option_subtitle);
        if (subtitleText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        FrameLayout frame = ViewBindings.findChildViewById(rootView, id = R.id.frame);
        if (frame == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The icon must be an ImageView; a view of another type under this id throws
        // ClassCastException instead of the missing-view error.
        ImageView icon = ViewBindings.findChildViewById(rootView, id = R.id.icon);
        if (icon == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The buttons are searched from rootView, so each is found wherever it sits in the tree,
        // inside the group or not.
        RadioButton option1 = ViewBindings.findChildViewById(rootView, id = R.id.option1);
        if (option1 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        RadioButton option2 = ViewBindings.findChildViewById(rootView, id = R.id.option2);
        if (option2 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        RadioButton option3 = ViewBindings.findChildViewById(rootView, id = R.id.option3);
        if (option3 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        RadioButton option4 = ViewBindings.findChildViewById(rootView, id = R.id.option4);
        if (option4 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        RadioButton option5 = ViewBindings.findChildViewById(rootView, id = R.id.option5);
        if (option5 == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The group id is option_group; its presence is checked separately from the five buttons.
        RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id = R.id.option_group);
        if (optionGroup == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The divider may be null here, and the cast requires the root to be a ConstraintLayout.
        return new RadioOptionsBinding((ConstraintLayout) rootView, header, container, divider, titleText,
                subtitleText, frame, icon, option1, option2, option3, option4, option5, optionGroup);
    }
}

/*
 * Holds typed references to the views of the colour picker dialog's layout, so the dialog reaches
 * them without its own lookups. inflate creates the layout and then the binding, whose constructor
 * looks up each view once by id. getRoot hands back the FrameLayout at the top of that layout. The
 * binding keeps no state beyond these references.
 */
package com.norravo.common.osview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.osview.R;
import com.norravo.common.osview.view.ColorPickerView;
import com.norravo.common.osview.view.ColorSliderView;

/**
 * Binds R.layout.dialog_color_picker (app.colorpicker.ColorPickerDialog): colour square, hue and
 * opacity sliders, the mode button with its pop-up menu (RGB, HSL, HSV) over a dimming overlay,
 * three value fields and the opacity field, the history swatches, and Cancel / OK.
 */
public final class DialogColorPickerBinding implements ViewBinding {
    /**
     * The constructor casts the layout's root to FrameLayout, so a root of any other type fails
     * there with a ClassCastException.
     */
    @NonNull private final FrameLayout rootView;
    @NonNull public final ColorPickerView colorPickerView;
    @NonNull public final ColorSliderView hueSlider;
    @NonNull public final ColorSliderView alphaSlider;
    @NonNull public final TextView modeButton;
    @NonNull public final EditText value1Input;
    @NonNull public final EditText value2Input;
    @NonNull public final EditText value3Input;
    @NonNull public final EditText alphaInput;
    @NonNull public final GridLayout historyGrid;
    @NonNull public final TextView cancelButton;
    @NonNull public final TextView submitButton;
    /**
     * modeOptionsOverlay and modeOptions are typed as plain Views, so the binding relies only on
     * their ids, not on their layout classes.
     */
    @NonNull public final View modeOptionsOverlay;
    @NonNull public final View modeOptions;
    @NonNull public final TextView rgbOption;
    @NonNull public final TextView hslOption;
    @NonNull public final TextView hsvOption;

    private DialogColorPickerBinding(@NonNull View root) {
        rootView = (FrameLayout) root;
        // Each lookup searches the whole tree under root. The field types act as the casts, so an
        // id whose view has a different class fails in this constructor.
        colorPickerView = root.findViewById(R.id.color_picker_square);
        hueSlider = root.findViewById(R.id.color_picker_hue);
        alphaSlider = root.findViewById(R.id.color_picker_alpha);
        modeButton = root.findViewById(R.id.color_picker_mode);
        value1Input = root.findViewById(R.id.color_picker_value1);
        value2Input = root.findViewById(R.id.color_picker_value2);
        value3Input = root.findViewById(R.id.color_picker_value3);
        alphaInput = root.findViewById(R.id.color_picker_alpha_value);
        historyGrid = root.findViewById(R.id.color_picker_history);
        cancelButton = root.findViewById(R.id.color_picker_cancel);
        submitButton = root.findViewById(R.id.color_picker_submit);
        modeOptionsOverlay = root.findViewById(R.id.color_picker_mode_overlay);
        modeOptions = root.findViewById(R.id.color_picker_mode_options);
        rgbOption = root.findViewById(R.id.color_picker_rgb);
        hslOption = root.findViewById(R.id.color_picker_hsl);
        hsvOption = root.findViewById(R.id.color_picker_hsv);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached. When parent is given, it still supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
        // When attachToParent is set, parent must be non-null, and the root is added after
        // parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogColorPickerBinding(root);
    }
}

/*
 * Binds the simple color picker layout, rooted in the custom ColorPickerLayout, exposing twelve
 * plain swatch views, color_1 to color_10 plus black and white, and an ImageView for the custom
 * color. Inflation builds the tree from simple_color_picker_layout and passes it to bind, which
 * resolves thirteen children one after another and only then constructs the binding. Because the
 * constructor is private and bind fails on the first missing child, every public field of an
 * instance is non-null.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.colorpicker.ColorPickerLayout;

public final class SimpleColorPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final ColorPickerLayout rootView;

  /**
   * Swatches are typed as View, so only View methods such as setBackgroundColor or
   * setOnClickListener are available on them without a cast.
   */
  @NonNull
  public final View color1;

  /**
   * Fields, constructor parameters and lookups all follow the string order of the names, in which
   * color10 sorts before color2; keep this in mind when matching arguments to parameters.
   */
  @NonNull
  public final View color10;

  @NonNull
  public final View color2;

  @NonNull
  public final View color3;

  @NonNull
  public final View color4;

  @NonNull
  public final View color5;

  @NonNull
  public final View color6;

  @NonNull
  public final View color7;

  @NonNull
  public final View color8;

  @NonNull
  public final View color9;

  @NonNull
  public final View colorBlack;

  @NonNull
  public final View colorWhite;

  @NonNull
  public final ImageView customColor;

  /**
   * Twelve consecutive View parameters mean a swapped argument still compiles and silently assigns
   * the wrong swatch, so the arguments in bind must stay in exactly this order.
   */
  private SimpleColorPickerLayoutBinding(@NonNull ColorPickerLayout rootView,
      @NonNull View color1, @NonNull View color10, @NonNull View color2, @NonNull View color3,
      @NonNull View color4, @NonNull View color5, @NonNull View color6, @NonNull View color7,
      @NonNull View color8, @NonNull View color9, @NonNull View colorBlack,
      @NonNull View colorWhite, @NonNull ImageView customColor) {
    this.rootView = rootView;
    this.color1 = color1;
    this.color10 = color10;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.color6 = color6;
    this.color7 = color7;
    this.color8 = color8;
    this.color9 = color9;
    this.colorBlack = colorBlack;
    this.colorWhite = colorWhite;
    this.customColor = customColor;
  }

  @Override
  @NonNull
  public ColorPickerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleColorPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleColorPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attachToParent true requires a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.simple_color_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleColorPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in field order; the first that returns null jumps past the return with
    // id holding that view's id, so a layout missing both color_2 and color_9 is reported as
    // missing color_2.
    missingId: {
      id = R.id.color_1;
      View color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color_10;
      View color10 = ViewBindings.findChildViewById(rootView, id);
      if (color10 == null) {
        break missingId;
      }

      id = R.id.color_2;
      View color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color_3;
      View color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color_4;
      View color4 = ViewBindings.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color_5;
      View color5 = ViewBindings.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color_6;
      View color6 = ViewBindings.findChildViewById(rootView, id);
      if (color6 == null) {
        break missingId;
      }

      id = R.id.color_7;
      View color7 = ViewBindings.findChildViewById(rootView, id);
      if (color7 == null) {
        break missingId;
      }

      id = R.id.color_8;
      View color8 = ViewBindings.findChildViewById(rootView, id);
      if (color8 == null) {
        break missingId;
      }

      id = R.id.color_9;
      View color9 = ViewBindings.findChildViewById(rootView, id);
      if (color9 == null) {
        break missingId;
      }

      id = R.id.color_black;
      View colorBlack = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack == null) {
        break missingId;
      }

      id = R.id.color_white;
      View colorWhite = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite == null) {
        break missingId;
      }

      // findChildViewById's result is cast to the variable's type, so a custom_color view that is
      // not an ImageView fails with a ClassCastException rather than the missing-view message.
      id = R.id.custom_color;
      ImageView customColor = ViewBindings.findChildViewById(rootView, id);
      if (customColor == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the root must be a
      // ColorPickerLayout for the cast to succeed.
      return new SimpleColorPickerLayoutBinding((ColorPickerLayout) rootView, color1, color10,
          color2, color3, color4, color5, color6, color7, color8, color9, colorBlack, colorWhite,
          customColor);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

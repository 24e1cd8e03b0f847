/*
 * Binds the shape_properties layout, a LinearLayout root holding five ImageButtons for arrow,
 * brush, line, oval and rectangle and a FocalSeekbarView for brush size. inflate builds the layout
 * and delegates to bind. bind resolves the six children in a fixed order and aborts at the first
 * one that is absent, so a returned instance has every field filled.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.view.FocalSeekbarView;
import com.elsanor.iosgallery.lib.R;

public final class ShapePropertiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton arrow;

  @NonNull
  public final ImageButton brush;

  @NonNull
  public final ImageButton line;

  @NonNull
  public final ImageButton oval;

  @NonNull
  public final ImageButton rectangle;

  @NonNull
  public final FocalSeekbarView seekBarBrushSize;

  private ShapePropertiesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton arrow,
      @NonNull ImageButton brush, @NonNull ImageButton line, @NonNull ImageButton oval,
      @NonNull ImageButton rectangle, @NonNull FocalSeekbarView seekBarBrushSize) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.brush = brush;
    this.line = line;
    this.oval = oval;
    this.rectangle = rectangle;
    this.seekBarBrushSize = seekBarBrushSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapePropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapePropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root instead of the parent, which
    // bind relies on when searching children.
    View root = inflater.inflate(R.layout.shape_properties, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapePropertiesBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order arrow, brush, line, oval, rectangle, seek_bar_brush_size. A
    // break at any step skips the later ones. For example, if oval is absent, arrow, brush and
    // line were found, id equals R.id.oval, and the error names oval.
    missingId: {
      id = R.id.arrow;
      ImageButton arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.brush;
      ImageButton brush = ViewBindings.findChildViewById(rootView, id);
      if (brush == null) {
        break missingId;
      }

      id = R.id.line;
      ImageButton line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.oval;
      ImageButton oval = ViewBindings.findChildViewById(rootView, id);
      if (oval == null) {
        break missingId;
      }

      id = R.id.rectangle;
      ImageButton rectangle = ViewBindings.findChildViewById(rootView, id);
      if (rectangle == null) {
        break missingId;
      }

      id = R.id.seek_bar_brush_size;
      // findChildViewById returns the found view typed to the variable, so a view with this ID of
      // an incompatible type throws ClassCastException here rather than breaking out.
      FocalSeekbarView seekBarBrushSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBrushSize == null) {
        break missingId;
      }

      // Unlike most layouts here, this root is cast to LinearLayout; a different root type throws
      // ClassCastException.
      return new ShapePropertiesBinding((LinearLayout) rootView, arrow, brush, line, oval,
          rectangle, seekBarBrushSize);
    }
    // Resolving the ID to its resource name makes the message state which of the six views is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

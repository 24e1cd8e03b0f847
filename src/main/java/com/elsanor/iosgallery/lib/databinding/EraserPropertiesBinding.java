/*
 * Wraps the eraser properties panel: a LinearLayout root holding a FocalSeekbarView and a
 * ValueProgressView, both under size-related ids. The inflate overloads create the tree and call
 * bind, which looks up the two children in order and returns a binding holding the root and both
 * views. If either is missing, bind throws a NullPointerException with that view's resource name,
 * so callers get either a complete binding or an exception.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.view.FocalSeekbarView;
import com.norravo.common.viewlib.view.ValueProgressView;
import com.elsanor.iosgallery.lib.R;

public final class EraserPropertiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FocalSeekbarView seekBarSize;

  @NonNull
  public final ValueProgressView size;

  private EraserPropertiesBinding(@NonNull LinearLayout rootView,
      @NonNull FocalSeekbarView seekBarSize, @NonNull ValueProgressView size) {
    this.rootView = rootView;
    this.seekBarSize = seekBarSize;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EraserPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the caller to add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EraserPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the layout parameters here; attachment is done by addView
    // below when requested, which fails if parent is null.
    View root = inflater.inflate(R.layout.eraser_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EraserPropertiesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception names the view that is missing.
    int id;
    missingId: {
      // seek_bar_size is checked first, so when both views are missing the error names it rather
      // than size.
      id = R.id.seek_bar_size;
      FocalSeekbarView seekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.size;
      // The size view must be a ValueProgressView; a view of another class under this id causes
      // ClassCastException, not the missing-view error.
      ValueProgressView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new EraserPropertiesBinding((LinearLayout) rootView, seekBarSize, size);
    }
    // id still holds the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

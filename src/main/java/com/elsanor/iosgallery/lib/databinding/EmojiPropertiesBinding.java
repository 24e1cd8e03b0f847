/*
 * Wraps an emoji properties layout made of a single RecyclerView root with no children to look up,
 * so bind only rejects a null view and casts it to RecyclerView.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elsanor.iosgallery.lib.R;

public final class EmojiPropertiesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private EmojiPropertiesBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_properties, parent, false);
    // Runs only when attachToParent is true, which then requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiPropertiesBinding bind(@NonNull View rootView) {
    // Explicit because no child lookup follows; without it a null root would reach the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the inflated root is not a RecyclerView.
    return new EmojiPropertiesBinding((RecyclerView) rootView);
  }
}

/*
 * Gives typed access to the views of the fragment_edit_properties layout: a back button frame, a
 * label and a property container under a ConstraintLayout root. Both inflate methods end in bind,
 * and bind can also take a root inflated elsewhere. It looks up each required id in turn and
 * throws if one is absent, so every returned instance has all its fields non-null.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class FragmentEditPropertiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout propContainer;

  private FragmentEditPropertiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backButton, @NonNull TextView label,
      @NonNull LinearLayout propContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.label = label;
    this.propContainer = propContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the addView below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_edit_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPropertiesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.back_button;
      FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.prop_container;
      LinearLayout propContainer = ViewBindings.findChildViewById(rootView, id);
      if (propContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentEditPropertiesBinding((ConstraintLayout) rootView, backButton, label,
          propContainer);
    }
    // Reached only through a break, so id holds the first missing view: if back_button is found
    // but label is not, the message ends in label's full resource name, of the form
    // package:id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

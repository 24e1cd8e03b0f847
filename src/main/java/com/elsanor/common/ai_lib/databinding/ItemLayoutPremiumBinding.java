/*
 * Holds the views of the item_layout_premium layout: a ConstraintLayout root and two
 * TextViewCustomFont children, tvPremium and tvUpgrade. The inflate overloads create the layout
 * and pass its root to bind. bind resolves both children and fails fast with a
 * NullPointerException naming the first id it cannot find.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class ItemLayoutPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont tvPremium;

  @NonNull
  public final TextViewCustomFont tvUpgrade;

  private ItemLayoutPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont tvPremium, @NonNull TextViewCustomFont tvUpgrade) {
    this.rootView = rootView;
    this.tvPremium = tvPremium;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets the inflater read layout params from
    // parent without attaching the view to it. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_layout_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutPremiumBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvPremium;
      TextViewCustomFont tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      // Reached only after tvPremium was found, so the error names tvUpgrade only when tvUpgrade
      // alone is missing.
      id = R.id.tvUpgrade;
      TextViewCustomFont tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when both children were found.
      return new ItemLayoutPremiumBinding((ConstraintLayout) rootView, tvPremium, tvUpgrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

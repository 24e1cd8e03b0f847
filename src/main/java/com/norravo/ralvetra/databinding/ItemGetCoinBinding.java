/*
 * Holds the views of the item_get_coin layout: a ConstraintLayout root and three required children
 * found by ID. Both inflate overloads end in bind, which either returns a fully filled instance or
 * throws NullPointerException naming the first child it could not find.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ItemGetCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont bonusCoin;

  @NonNull
  public final ImageView icAction;

  @NonNull
  public final TextViewCustomFont nameAction;

  private ItemGetCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont bonusCoin, @NonNull ImageView icAction,
      @NonNull TextViewCustomFont nameAction) {
    this.rootView = rootView;
    this.bonusCoin = bonusCoin;
    this.icAction = icAction;
    this.nameAction = nameAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGetCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGetCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_get_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout holding bonus_coin,
   * ic_action and name_action. The root is the only view not looked up, since it is the argument
   * itself.
   */
  @NonNull
  public static ItemGetCoinBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    missingId: {
      id = R.id.bonus_coin;
      TextViewCustomFont bonusCoin = ViewBindings.findChildViewById(rootView, id);
      if (bonusCoin == null) {
        break missingId;
      }

      id = R.id.ic_action;
      ImageView icAction = ViewBindings.findChildViewById(rootView, id);
      if (icAction == null) {
        break missingId;
      }

      id = R.id.name_action;
      TextViewCustomFont nameAction = ViewBindings.findChildViewById(rootView, id);
      if (nameAction == null) {
        break missingId;
      }

      return new ItemGetCoinBinding((ConstraintLayout) rootView, bonusCoin, icAction, nameAction);
    }
    // getResourceName turns the numeric ID into its full resource name, so the error names the
    // missing view rather than giving an integer. An ID the resources do not know would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

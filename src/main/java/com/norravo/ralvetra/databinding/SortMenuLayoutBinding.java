/*
 * Binds the sort menu layout, a FrameLayout root with five custom-font text views: most_apply,
 * name_asc, name_desc, price_asc and price_desc. Inflation and bind form one chain, so every
 * binding, however obtained, has passed the same five id checks. A single missing child aborts the
 * whole bind rather than leaving one field null.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class SortMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomFont mostApply;

  @NonNull
  public final TextViewCustomFont nameAsc;

  @NonNull
  public final TextViewCustomFont nameDesc;

  @NonNull
  public final TextViewCustomFont priceAsc;

  @NonNull
  public final TextViewCustomFont priceDesc;

  /**
   * All five option parameters share one type, so a swapped argument compiles and wires the wrong
   * view to a field; bind passes them in declaration order.
   */
  private SortMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomFont mostApply, @NonNull TextViewCustomFont nameAsc,
      @NonNull TextViewCustomFont nameDesc, @NonNull TextViewCustomFont priceAsc,
      @NonNull TextViewCustomFont priceDesc) {
    this.rootView = rootView;
    this.mostApply = mostApply;
    this.nameAsc = nameAsc;
    this.nameDesc = nameDesc;
    this.priceAsc = priceAsc;
    this.priceDesc = priceDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at inflation; attachToParent true requires a non-null
    // parent for the addView that follows.
    View root = inflater.inflate(R.layout.sort_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run most_apply, name_asc, name_desc, price_asc, price_desc; the first one absent is
    // named in the exception, even if later ones are missing too.
    missingId: {
      id = R.id.most_apply;
      TextViewCustomFont mostApply = ViewBindings.findChildViewById(rootView, id);
      if (mostApply == null) {
        break missingId;
      }

      id = R.id.name_asc;
      TextViewCustomFont nameAsc = ViewBindings.findChildViewById(rootView, id);
      if (nameAsc == null) {
        break missingId;
      }

      id = R.id.name_desc;
      TextViewCustomFont nameDesc = ViewBindings.findChildViewById(rootView, id);
      if (nameDesc == null) {
        break missingId;
      }

      id = R.id.price_asc;
      TextViewCustomFont priceAsc = ViewBindings.findChildViewById(rootView, id);
      if (priceAsc == null) {
        break missingId;
      }

      id = R.id.price_desc;
      TextViewCustomFont priceDesc = ViewBindings.findChildViewById(rootView, id);
      if (priceDesc == null) {
        break missingId;
      }

      // The FrameLayout cast limits bind to roots of that class; another root type raises
      // ClassCastException.
      return new SortMenuLayoutBinding((FrameLayout) rootView, mostApply, nameAsc, nameDesc,
          priceAsc, priceDesc);
    }
    // id still holds the failed lookup's id here, because the block is left only through a break
    // right after a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

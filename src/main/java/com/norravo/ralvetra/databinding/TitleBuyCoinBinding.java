/*
 * Binds the title_buy_coin resource: a ConstraintLayout root with two TextViewCustomFont views,
 * content and title, and an ImageView, ic_header. Inflation delegates to bind, which looks up
 * content, ic_header and title in that order and builds the binding only when all three are found.
 * The first missing one is reported by resource name in a NullPointerException.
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

public final class TitleBuyCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont content;

  @NonNull
  public final ImageView icHeader;

  @NonNull
  public final TextViewCustomFont title;

  private TitleBuyCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont content, @NonNull ImageView icHeader,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.content = content;
    this.icHeader = icHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBuyCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBuyCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given is used only for layout params here; attachToParent decides below whether
    // the view is added to it.
    View root = inflater.inflate(R.layout.title_buy_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBuyCoinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      // findChildViewById returns a generic type, so the assignment casts the result. A view with
      // this id but of another type throws ClassCastException rather than producing the
      // missing-view error.
      TextViewCustomFont content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ic_header;
      ImageView icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TitleBuyCoinBinding((ConstraintLayout) rootView, content, icHeader, title);
    }
    // For example, with content and ic_header present but title absent, id is R.id.title when
    // control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

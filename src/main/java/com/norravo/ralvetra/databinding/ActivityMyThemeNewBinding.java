/*
 * Binds the four views of the my-theme layout: inflate loads R.layout.activity_my_theme_new, and
 * bind resolves back_button, fragment_container_view, label and tab_view in that order before the
 * private constructor stores them with the root. If any lookup returns null, bind throws an
 * exception that names the first missing id, so a binding never exists with unset fields.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.IOSTabView;

public final class ActivityMyThemeNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  /**
   * Declared as FrameLayout, so the view at fragment_container_view must be a FrameLayout or a
   * subclass of it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout fragmentContainerView;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final IOSTabView tabView;

  private ActivityMyThemeNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull FrameLayout fragmentContainerView,
      @NonNull TextViewCustomFont label, @NonNull IOSTabView tabView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fragmentContainerView = fragmentContainerView;
    this.label = label;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyThemeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyThemeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the new root rather than the parent; attaching, when
    // requested, is done separately by addView.
    View root = inflater.inflate(R.layout.activity_my_theme_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyThemeNewBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break skips the return and lands on the throw below, with id still
    // naming the view that was missing.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tab_view;
      // The tab_view element must be an IOSTabView, because the inferred type of the lookup is
      // that class.
      IOSTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout, because the constructor and getRoot
      // are typed to it.
      return new ActivityMyThemeNewBinding((ConstraintLayout) rootView, backButton,
          fragmentContainerView, label, tabView);
    }
    // getResourceName converts the numeric id kept from the failed step into its readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

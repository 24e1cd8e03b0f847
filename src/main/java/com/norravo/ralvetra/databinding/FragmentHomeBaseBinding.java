/*
 * Binds the fragment_home_base layout, which pairs a frame for hosting home content with an
 * IOSTabView menu under a ConstraintLayout root. inflate inflates the layout and passes the root
 * to bind, which requires both ids and throws naming the first one absent.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.IOSTabView;

public final class FragmentHomeBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout homeFragmentContainer;

  @NonNull
  public final IOSTabView tabMenu;

  private FragmentHomeBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout homeFragmentContainer, @NonNull IOSTabView tabMenu) {
    this.rootView = rootView;
    this.homeFragmentContainer = homeFragmentContainer;
    this.tabMenu = tabMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a parent and the
    // caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBaseBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.home_fragment_container;
      FrameLayout homeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_menu;
      // Assigned as IOSTabView, so the view under tab_menu must be of that class or the assignment
      // throws ClassCastException.
      IOSTabView tabMenu = ViewBindings.findChildViewById(rootView, id);
      if (tabMenu == null) {
        break missingId;
      }

      return new FragmentHomeBaseBinding((ConstraintLayout) rootView, homeFragmentContainer,
          tabMenu);
    }
    // If home_fragment_container is missing, tab_menu is never checked and the message names
    // home_fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

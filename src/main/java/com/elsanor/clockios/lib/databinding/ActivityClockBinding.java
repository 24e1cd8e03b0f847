/*
 * Binds the activity_clock layout to typed fields: a ConstraintLayout root that holds ad_frame,
 * bottom_nav and main_frame. The constructor is private, so inflate and bind are the only ways to
 * get an instance. Both inflate forms end in bind, which looks up each view by id under the root
 * and throws on the first one that is absent. All fields are final, so an instance stays tied to
 * the one view tree it was built from.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.view.BottomNavView;
import com.elsanor.clockios.lib.R;

public final class ActivityClockBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which hands back the same view that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final BottomNavView bottomNav;

  @NonNull
  public final FrameLayout mainFrame;

  private ActivityClockBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull BottomNavView bottomNav, @NonNull FrameLayout mainFrame) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.bottomNav = bottomNav;
    this.mainFrame = mainFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets parent supply layout params while bind
    // still gets the layout root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      return new ActivityClockBinding((ConstraintLayout) rootView, adFrame, bottomNav, mainFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

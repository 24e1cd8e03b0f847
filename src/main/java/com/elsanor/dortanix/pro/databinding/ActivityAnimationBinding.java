/*
 * Binds the activity_animation layout, a LinearLayout that contains two included sections: the
 * settings action bar and the animation content. bind finds the root of each include by ID and
 * passes it to that section's own binding. The result therefore holds nested bindings rather than
 * plain views.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class ActivityAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final AnimationContentBinding anim;

  private ActivityAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar, @NonNull AnimationContentBinding anim) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.anim = anim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent without being attached, and it is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      // When action_bar is found, ActionBarSettingsBinding.bind runs before anim is even looked
      // up. A missing back control or label inside the bar therefore throws from that nested bind,
      // with the bar's own ID, before anim is checked.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      id = R.id.anim;
      View anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }
      AnimationContentBinding binding_anim = AnimationContentBinding.bind(anim);

      return new ActivityAnimationBinding((LinearLayout) rootView, binding_actionBar, binding_anim);
    }
    // This line runs only after a break. id is then whichever of action_bar or anim was tried
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

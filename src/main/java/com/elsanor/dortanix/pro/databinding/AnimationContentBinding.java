/*
 * Gives typed access to the views of the animation_content layout. Both inflate overloads build
 * the view tree and hand its root to bind, which looks up six views by ID in a fixed order and
 * passes them to the private constructor. bind also works on a tree inflated elsewhere. A binding
 * is only built once every lookup succeeds, so each public field holds a non-null view.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.custom.SwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class AnimationContentBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout after all lookups succeed, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont openAnim;

  @NonNull
  public final SwitchView openAnimSetting;

  @NonNull
  public final TextViewCustomFont resumeAnim;

  @NonNull
  public final SwitchView resumeAnimSetting;

  @NonNull
  public final CardView settingsView;

  private AnimationContentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextViewCustomFont openAnim, @NonNull SwitchView openAnimSetting,
      @NonNull TextViewCustomFont resumeAnim, @NonNull SwitchView resumeAnimSetting,
      @NonNull CardView settingsView) {
    this.rootView = rootView;
    this.divider = divider;
    this.openAnim = openAnim;
    this.openAnimSetting = openAnimSetting;
    this.resumeAnim = resumeAnim;
    this.resumeAnimSetting = resumeAnimSetting;
    this.settingsView = settingsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching, so the call returns the layout's own root rather than
    // the parent, while a non-null parent still supplies layout params. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.animation_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationContentBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a break on the first null leaves id naming the
    // absent view. For example, if divider is found but open_anim is not, the exception names
    // open_anim and the later IDs are never checked.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.open_anim;
      TextViewCustomFont openAnim = ViewBindings.findChildViewById(rootView, id);
      if (openAnim == null) {
        break missingId;
      }

      id = R.id.open_anim_setting;
      SwitchView openAnimSetting = ViewBindings.findChildViewById(rootView, id);
      if (openAnimSetting == null) {
        break missingId;
      }

      id = R.id.resume_anim;
      TextViewCustomFont resumeAnim = ViewBindings.findChildViewById(rootView, id);
      if (resumeAnim == null) {
        break missingId;
      }

      id = R.id.resume_anim_setting;
      SwitchView resumeAnimSetting = ViewBindings.findChildViewById(rootView, id);
      if (resumeAnimSetting == null) {
        break missingId;
      }

      id = R.id.settings_view;
      CardView settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      return new AnimationContentBinding((ConstraintLayout) rootView, divider, openAnim,
          openAnimSetting, resumeAnim, resumeAnimSetting, settingsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the checked_settings_item layout into typed fields through the same flow: both inflate
 * methods end in bind, which looks up four child views in order and throws with the name of the
 * first id it cannot find. The root ConstraintLayout is held twice, in the private root field that
 * getRoot returns and in the public rootView field. Both fields refer to one object.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class CheckedSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView icChecked;

  @NonNull
  public final LinearLayout layoutSettings;

  /**
   * This is a public handle on the layout's root view itself, not a looked-up child, and it is the
   * same object as root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont settingsText;

  private CheckedSettingsItemBinding(@NonNull ConstraintLayout root, @NonNull View dividerLine,
      @NonNull ImageView icChecked, @NonNull LinearLayout layoutSettings,
      @NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont settingsText) {
    this.root = root;
    this.dividerLine = dividerLine;
    this.icChecked = icChecked;
    this.layoutSettings = layoutSettings;
    this.rootView = rootView;
    this.settingsText = settingsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckedSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckedSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root while parent still supplies layout params.
    // Attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.checked_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedSettingsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ic_checked;
      ImageView icChecked = ViewBindings.findChildViewById(rootView, id);
      if (icChecked == null) {
        break missingId;
      }

      id = R.id.layout_settings;
      LinearLayout layoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettings == null) {
        break missingId;
      }

      // This cast comes before the settings_text lookup. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException even when settings_text is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.settings_text;
      TextViewCustomFont settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      // The first argument and root are the same cast view, and they fill the private root field
      // and the public rootView field respectively.
      return new CheckedSettingsItemBinding((ConstraintLayout) rootView, dividerLine, icChecked,
          layoutSettings, root, settingsText);
    }
    // id still holds the id whose lookup returned null, because every break directly follows its
    // own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

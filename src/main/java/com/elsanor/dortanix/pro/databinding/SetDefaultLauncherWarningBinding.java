/*
 * Binds the views of the default-launcher warning layout, whose root is a CardView, to typed
 * fields. inflate builds the tree and passes its root to bind. bind finds five required children
 * by id, reuses the root itself as setDefaultWarning and calls the private constructor. The first
 * missing id ends the lookups with a NullPointerException naming it.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class SetDefaultLauncherWarningBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextViewCustomFont actionSetDefault;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final View dividerLine;

  /**
   * Holds the same object as rootView, because bind casts the root into this field instead of
   * searching for it.
   */
  @NonNull
  public final CardView setDefaultWarning;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextViewCustomFont title;

  private SetDefaultLauncherWarningBinding(@NonNull CardView rootView,
      @NonNull TextViewCustomFont actionSetDefault, @NonNull TextViewCustomFont description,
      @NonNull View dividerLine, @NonNull CardView setDefaultWarning,
      @NonNull ImageView settingsIcon, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.actionSetDefault = actionSetDefault;
    this.description = description;
    this.dividerLine = dividerLine;
    this.setDefaultWarning = setDefaultWarning;
    this.settingsIcon = settingsIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetDefaultLauncherWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetDefaultLauncherWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the CardView root rather than parent; the root is
    // added to parent separately, and only when asked.
    View root = inflater.inflate(R.layout.set_default_launcher_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetDefaultLauncherWarningBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Only the success path returns from inside this block; every failed check breaks out to the
    // throw after it.
    missingId: {
      id = R.id.action_set_default;
      TextViewCustomFont actionSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (actionSetDefault == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches below rootView; the root is taken
      // directly and must itself be a CardView, or this cast throws ClassCastException.
      CardView setDefaultWarning = (CardView) rootView;

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast repeats the one made for setDefaultWarning, so getRoot and setDefaultWarning
      // return the same view.
      return new SetDefaultLauncherWarningBinding((CardView) rootView, actionSetDefault, description,
          dividerLine, setDefaultWarning, settingsIcon, title);
    }
    // id holds the last id tried; if description were the absent view, action_set_default would
    // have passed, the message would end in id/description and title would not be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

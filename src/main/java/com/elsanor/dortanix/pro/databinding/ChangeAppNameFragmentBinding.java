/*
 * Binds the change_app_name_fragment layout: an included action bar held as its own binding, a
 * save button, an ExtendedEditText name field, two cards, a frame for a native ad and a text view
 * for resetting the name. inflate creates the tree and calls bind, which finds seven child ids in
 * order and builds the binding only when all are present. The action bar is the one field that is
 * not a plain view, because its found root is wrapped by ActionBarSettingsBinding.bind.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.custom.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ChangeAppNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding for the included layout, not a View; its root and children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ExtendedEditText editName;

  @NonNull
  public final CardView items;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final CardView reset;

  @NonNull
  public final TextViewCustomFont resetName;

  private ChangeAppNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar, @NonNull Button btnSave,
      @NonNull ExtendedEditText editName, @NonNull CardView items,
      @NonNull FrameLayout nativeAdFrame, @NonNull CardView reset,
      @NonNull TextViewCustomFont resetName) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSave = btnSave;
    this.editName = editName;
    this.items = items;
    this.nativeAdFrame = nativeAdFrame;
    this.reset = reset;
    this.resetName = resetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAppNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAppNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent below only when attachToParent is true,
    // so it is never added twice; a null parent with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.change_app_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAppNameFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // After a break, id holds the id of the view that could not be found, so the exception names
    // that view; for example, if btn_save is absent, edit_name and the later ids are never
    // searched.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar root is wrapped as soon as it is found, before btn_save is searched, so
      // anything thrown by ActionBarSettingsBinding.bind comes out ahead of any later missing-view
      // exception.
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_name;
      ExtendedEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.items;
      CardView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      // The native ad frame is required like every other child: a layout without native_ad_frame
      // makes bind throw rather than return a binding with a null frame.
      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.reset;
      CardView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.reset_name;
      TextViewCustomFont resetName = ViewBindings.findChildViewById(rootView, id);
      if (resetName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed; a root of
      // another class throws ClassCastException at this point.
      return new ChangeAppNameFragmentBinding((ConstraintLayout) rootView, binding_actionBar,
          btnSave, editName, items, nativeAdFrame, reset, resetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

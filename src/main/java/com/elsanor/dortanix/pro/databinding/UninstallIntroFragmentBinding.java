/*
 * Binds the uninstall_intro_fragment layout, which nests two included layouts. The action bar and
 * intro content children are each found by id and then handed to their own binding's bind, so one
 * call wires the whole tree. The remaining children are plain views. The root LinearLayout is
 * exposed both through getRoot and as the uninstallIntroFragment field.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class UninstallIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final UninstallIntroContentBinding introContent;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ImageView progressItem;

  /**
   * Holds the same object as rootView; bind takes it from the root because findChildViewById
   * searches only below the root and never matches the root itself.
   */
  @NonNull
  public final LinearLayout uninstallIntroFragment;

  private UninstallIntroFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar,
      @NonNull UninstallIntroContentBinding introContent, @NonNull FrameLayout loadingView,
      @NonNull ImageView progressItem, @NonNull LinearLayout uninstallIntroFragment) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.introContent = introContent;
    this.loadingView = loadingView;
    this.progressItem = progressItem;
    this.uninstallIntroFragment = uninstallIntroFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UninstallIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UninstallIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind casts to
    // LinearLayout; attaching happens afterwards only on request.
    View root = inflater.inflate(R.layout.uninstall_intro_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UninstallIntroFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // Lookup order sets which id is reported when several are missing, and action_bar comes
      // first.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      id = R.id.intro_content;
      View introContent = ViewBindings.findChildViewById(rootView, id);
      if (introContent == null) {
        break missingId;
      }
      // UninstallIntroContentBinding.bind throws on its own missing children, so with
      // intro_content present but its warning_2 absent the error names warning_2, not a view of
      // this layout, and loading_view is never checked.
      UninstallIntroContentBinding binding_introContent = UninstallIntroContentBinding.bind(introContent);

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_item;
      ImageView progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      LinearLayout uninstallIntroFragment = (LinearLayout) rootView;

      return new UninstallIntroFragmentBinding((LinearLayout) rootView, binding_actionBar,
          binding_introContent, loadingView, progressItem, uninstallIntroFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

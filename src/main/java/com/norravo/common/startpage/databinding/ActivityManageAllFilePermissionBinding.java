/*
 * Gives typed access to the views of the activity_manage_all_file_permission layout, with a
 * ConstraintLayout as the root. An inflate overload inflates the layout and passes it to bind, or
 * bind can wrap an existing view. bind checks each required child in turn. A missing one ends the
 * lookup with a NullPointerException carrying that id's resource name. The root is stored both as
 * the private rootView that getRoot returns and as the public root field.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ActivityManageAllFilePermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same instance as root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnAllow;

  @NonNull
  public final TextViewCustomFont btnNotNow;

  @NonNull
  public final TextViewCustomFont btnPolicy;

  @NonNull
  public final ImageView imPermission;

  @NonNull
  public final TextViewCustomFont permissionCommit;

  @NonNull
  public final TextViewCustomFont permissionDes;

  /**
   * Cast from the view passed to bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextViewCustomFont title;

  private ActivityManageAllFilePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnAllow, @NonNull TextViewCustomFont btnNotNow,
      @NonNull TextViewCustomFont btnPolicy, @NonNull ImageView imPermission,
      @NonNull TextViewCustomFont permissionCommit, @NonNull TextViewCustomFont permissionDes,
      @NonNull ConstraintLayout root, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnNotNow = btnNotNow;
    this.btnPolicy = btnPolicy;
    this.imPermission = imPermission;
    this.permissionCommit = permissionCommit;
    this.permissionDes = permissionDes;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageAllFilePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageAllFilePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds to parent only if asked, so bind gets the layout root
    // itself. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manage_all_file_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageAllFilePermissionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id.
    missingId: {
      id = R.id.btn_allow;
      TextViewCustomFont btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      TextViewCustomFont btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btn_policy;
      TextViewCustomFont btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.im_permission;
      ImageView imPermission = ViewBindings.findChildViewById(rootView, id);
      if (imPermission == null) {
        break missingId;
      }

      id = R.id.permission_commit;
      TextViewCustomFont permissionCommit = ViewBindings.findChildViewById(rootView, id);
      if (permissionCommit == null) {
        break missingId;
      }

      id = R.id.permission_des;
      TextViewCustomFont permissionDes = ViewBindings.findChildViewById(rootView, id);
      if (permissionDes == null) {
        break missingId;
      }

      // This cast runs before the title lookup. A root that is not a ConstraintLayout therefore
      // throws ClassCastException even when title would also be missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityManageAllFilePermissionBinding((ConstraintLayout) rootView, btnAllow,
          btnNotNow, btnPolicy, imPermission, permissionCommit, permissionDes, root, title);
    }
    // Builds the message from the resource name of the id left by the failed step, for example
    // R.id.title if only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

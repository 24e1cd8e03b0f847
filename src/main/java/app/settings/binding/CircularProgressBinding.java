/*
 * Binds an inflated progress layout, rooted at a ConstraintLayout, to typed references for five of
 * its child views. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind looks each child up by id and throws on the first one absent; otherwise it stores
 * them with the root in final fields that callers read directly.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.view.ValueProgressView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class CircularProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ValueProgressView progressView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextViewCustomFont messageText;

  private CircularProgressBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ValueProgressView progressView, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView iconImage, @NonNull View dividerView,
      @NonNull TextViewCustomFont messageText) {
    this.rootLayout = rootLayout;
    this.progressView = progressView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the call returns the new root rather than parent, while a
    // non-null parent still supplies the root's layout params. Attaching is then done by hand, and
    // with attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.e0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that failed. With
    // j0 found and H0 absent, the message names H0 and the three later ids are never searched.
    missingId: {
      id = R.id.j0;
      ValueProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.H0;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.e2;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.F2;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.H4;
      TextViewCustomFont messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, and
      // only after all five lookups have succeeded.
      return new CircularProgressBinding((ConstraintLayout) rootView, progressView, contentLayout,
          iconImage, dividerView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

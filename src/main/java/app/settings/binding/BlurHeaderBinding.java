/*
 * Holds typed references to the image and title views of a layout whose root is a
 * OneShotBlurConstraintLayout. A caller either inflates R.layout.g0 through inflate, which then
 * calls bind, or passes an existing root straight to bind. bind looks up both children and fails
 * on the first one that is missing. The found views are kept in final fields for the life of the
 * binding.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class BlurHeaderBinding implements ViewBinding {
  @NonNull
  private final OneShotBlurConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextViewCustomFont titleText;

  private BlurHeaderBinding(@NonNull OneShotBlurConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public OneShotBlurConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that LayoutInflater returns the inflated root rather than
    // parent; parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.g0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.m3;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.M4;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another class fails here with
      // ClassCastException after both lookups have passed.
      return new BlurHeaderBinding((OneShotBlurConstraintLayout) rootView, imageView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

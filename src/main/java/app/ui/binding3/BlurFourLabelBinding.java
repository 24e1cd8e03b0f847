/*
 * Holds typed references to the views of the blur_four_label layout: a FrameLayout root, one
 * OneShotBlurConstraintLayout and four TextViewCustomFont labels. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. All fields are final, so one instance
 * stays tied to the one view tree it was built from.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class BlurFourLabelBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it is given to FrameLayout, so a root of any
   * other type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final TextViewCustomFont firstLabel;

  @NonNull
  public final TextViewCustomFont secondLabel;

  @NonNull
  public final TextViewCustomFont thirdLabel;

  @NonNull
  public final TextViewCustomFont fourthLabel;

  private BlurFourLabelBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull TextViewCustomFont firstLabel,
      @NonNull TextViewCustomFont secondLabel, @NonNull TextViewCustomFont thirdLabel,
      @NonNull TextViewCustomFont fourthLabel) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurFourLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; attaching is then done by hand. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.blur_four_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurFourLabelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blur_layout;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.blur_first_label;
      TextViewCustomFont firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.blur_four_second_label;
      TextViewCustomFont secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.blur_third_label;
      TextViewCustomFont thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.blur_fourth_label;
      TextViewCustomFont fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, and the cast runs after them, so a
      // missing child is reported before a wrong root type.
      return new BlurFourLabelBinding((FrameLayout) rootView, blurLayout, firstLabel, secondLabel,
          thirdLabel, fourthLabel);
    }
    // id still holds the lookup that failed: if blur_first_label is absent, the block exits at the
    // second step and the message ends with that id's full resource name, such as
    // package:id/blur_first_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

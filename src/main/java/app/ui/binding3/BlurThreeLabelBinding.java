/*
 * Binds the blur_three_label layout: a FrameLayout root with a OneShotBlurConstraintLayout and
 * three TextViewCustomFont labels. inflate creates the tree and bind resolves four ids in order,
 * throwing a NullPointerException that names the first missing one. The view found under
 * blur_three_second_label is published to callers as tvFile, not under a label-style name.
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

public final class BlurThreeLabelBinding implements ViewBinding {
  /**
   * bind casts the given view to FrameLayout, so only a tree with a FrameLayout root can be bound.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final TextViewCustomFont firstLabel;

  @NonNull
  public final TextViewCustomFont tvFile;

  @NonNull
  public final TextViewCustomFont thirdLabel;

  private BlurThreeLabelBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull TextViewCustomFont firstLabel,
      @NonNull TextViewCustomFont secondLabel, @NonNull TextViewCustomFont thirdLabel) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.firstLabel = firstLabel;
    // The secondLabel argument, the view found under blur_three_second_label, is stored as tvFile.
    this.tvFile = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurThreeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is added to parent afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.blur_three_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurThreeLabelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blur_layout;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.blur_three_first_label;
      TextViewCustomFont firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.blur_three_second_label;
      TextViewCustomFont secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.blur_three_third_label;
      TextViewCustomFont thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the FrameLayout cast happens only here.
      return new BlurThreeLabelBinding((FrameLayout) rootView, blurLayout, firstLabel, secondLabel,
          thirdLabel);
    }
    // Example: with blur_three_third_label absent, the first three checks pass, id holds that id
    // at the break, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the blur_seven_label layout: a FrameLayout root holding a OneShotBlurConstraintLayout and
 * seven TextViewCustomFont labels. inflate builds the tree and passes it to bind. bind resolves
 * eight child ids one after another and stops at the first absent one with a NullPointerException
 * naming it. The ids blur_layout, blur_first_label, blur_third_label and blur_fourth_label are
 * also looked up by BlurFourLabelBinding, so changing any of them in the layouts affects both
 * classes.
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

public final class BlurSevenLabelBinding implements ViewBinding {
  /**
   * bind casts the bound view to FrameLayout, so a root of another type fails with
   * ClassCastException before any binding is returned.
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

  @NonNull
  public final TextViewCustomFont fifthLabel;

  @NonNull
  public final TextViewCustomFont sixthLabel;

  @NonNull
  public final TextViewCustomFont seventhLabel;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private BlurSevenLabelBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull TextViewCustomFont firstLabel,
      @NonNull TextViewCustomFont secondLabel, @NonNull TextViewCustomFont thirdLabel,
      @NonNull TextViewCustomFont fourthLabel, @NonNull TextViewCustomFont fifthLabel,
      @NonNull TextViewCustomFont sixthLabel, @NonNull TextViewCustomFont seventhLabel) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurSevenLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only derives layout params from parent. The view is
    // then added by hand when attachToParent is true, which needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.blur_seven_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurSevenLabelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in the order written. If both blur_layout and a label are missing, only
      // blur_layout appears in the exception, because the block is left at the first null.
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

      id = R.id.blur_seven_second_label;
      TextViewCustomFont secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.blur_seven_third_label;
      TextViewCustomFont thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.blur_third_label;
      TextViewCustomFont fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.blur_seven_fifth_label;
      TextViewCustomFont fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.blur_fourth_label;
      TextViewCustomFont sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.blur_seven_seventh_label;
      TextViewCustomFont seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      // Only reached after all eight lookups returned a view, so every field of the new binding is
      // non-null.
      return new BlurSevenLabelBinding((FrameLayout) rootView, blurLayout, firstLabel, secondLabel,
          thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel);
    }
    // getResourceName turns the int id left by the failed step into its full name, e.g.
    // package:id/blur_seven_fifth_label when the sixth lookup finds nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

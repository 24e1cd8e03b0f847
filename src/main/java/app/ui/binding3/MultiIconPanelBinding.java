/*
 * Binds a view tree whose ConstraintLayout root holds five ImageViews, two LinearLayout rows and
 * four TextViewCustomFont labels. A caller passes an already inflated root to bind. bind resolves
 * eleven ids in a fixed order: icons first, then rows, then labels. It throws a
 * NullPointerException naming the first id it cannot find, and only a complete set of views
 * produces a binding.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class MultiIconPanelBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a root of another type fails with
   * ClassCastException after all lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  /**
   * Both rows are found by their own ids anywhere below the root.
   */
  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextViewCustomFont firstLabel;

  @NonNull
  public final TextViewCustomFont secondLabel;

  @NonNull
  public final TextViewCustomFont thirdLabel;

  @NonNull
  public final TextViewCustomFont fourthLabel;

  /**
   * Private; bind supplies all eleven child views, each already checked for null.
   */
  private MultiIconPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull ImageView fifthIcon, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull TextViewCustomFont firstLabel,
      @NonNull TextViewCustomFont secondLabel, @NonNull TextViewCustomFont thirdLabel,
      @NonNull TextViewCustomFont fourthLabel) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiIconPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each variable's declared type fixes what findChildViewById casts to, so a view of another
      // class under one of these ids throws ClassCastException at that step.
      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.fifth_icon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // The label ids carry a multi_icon_ prefix, unlike the icon and row ids.
      id = R.id.multi_icon_first_label;
      TextViewCustomFont firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.multi_icon_second_label;
      TextViewCustomFont secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.multi_icon_third_label;
      TextViewCustomFont thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.multi_icon_fourth_label;
      TextViewCustomFont fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new MultiIconPanelBinding((ConstraintLayout) rootView, firstIcon, secondIcon,
          thirdIcon, fourthIcon, fifthIcon, firstRow, secondRow, firstLabel, secondLabel,
          thirdLabel, fourthLabel);
    }
    // Example: with the first four icons present and fifth_icon absent, the block is left at step
    // five, id holds fifth_icon, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects nine typed child views of a ConstraintLayout root: a LinearLayout, two
 * CheckedSettingsItem rows, an ImageView, a FrameLayout and four TextViewCustomFont labels. There
 * is only bind, so the root must already exist, for example as the included section that
 * SettingsPanelBinding2.bind passes in. bind resolves the children in a fixed order and builds the
 * instance only once every one of them is found. The fields are final, so a binding stays tied to
 * the views it was built from.
 */
package app.settings.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.CheckedSettingsItem;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class CheckedItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final CheckedSettingsItem firstItem;

  @NonNull
  public final TextViewCustomFont firstLabel;

  @NonNull
  public final CheckedSettingsItem secondItem;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextViewCustomFont firstValue;

  @NonNull
  public final TextViewCustomFont secondValue;

  @NonNull
  public final TextViewCustomFont thirdValue;

  private CheckedItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout listLayout, @NonNull CheckedSettingsItem firstItem,
      @NonNull TextViewCustomFont firstLabel, @NonNull CheckedSettingsItem secondItem,
      @NonNull ImageView iconView, @NonNull FrameLayout frameLayout,
      @NonNull TextViewCustomFont firstValue, @NonNull TextViewCustomFont secondValue,
      @NonNull TextViewCustomFont thirdValue) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.firstItem = firstItem;
    this.firstLabel = firstLabel;
    this.secondItem = secondItem;
    this.iconView = iconView;
    this.frameLayout = frameLayout;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedItemsBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.x;
      // Each result is assigned to the field's declared type. If the view under an id has another
      // class, the assignment throws ClassCastException instead of yielding null, so this is not
      // reported as a missing view.
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The same widget class is looked up under two ids, a0 and p1. If the ids are swapped in the
      // layout, firstItem and secondItem swap silently, with no error.
      id = R.id.a0;
      CheckedSettingsItem firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.T0;
      TextViewCustomFont firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.p1;
      CheckedSettingsItem secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.O1;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.N2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The three value labels are resolved under a4, x4 and A4 in that order. For example, if a4
      // is present but x4 is absent, the exception names x4, and the views already found are
      // discarded with the block.
      id = R.id.a4;
      TextViewCustomFont firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.x4;
      TextViewCustomFont secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.A4;
      TextViewCustomFont thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned non-null. The cast of rootView to
      // ConstraintLayout comes after every lookup, so a root of the wrong class still runs the
      // full search before it fails.
      return new CheckedItemsBinding((ConstraintLayout) rootView, listLayout, firstItem, firstLabel,
          secondItem, iconView, frameLayout, firstValue, secondValue, thirdValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

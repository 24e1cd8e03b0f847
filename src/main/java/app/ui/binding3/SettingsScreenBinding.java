/*
 * Gives typed access to a ConstraintLayout screen with twenty-four child views and two nested
 * bindings. inflate builds the tree from R.layout.d and passes its root to bind. bind walks the
 * ids in a fixed order, storing each id before its lookup, so the first null leaves the labeled
 * block with that id. That id then becomes a resource name in a NullPointerException. The views at
 * R.id.w1 and R.id.x1 are fetched as plain View and wrapped by ButtonBarBinding.bind and
 * TwoTextBinding.bind, and the result carries those bindings instead of the views. The private
 * constructor runs only after every lookup has returned a view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.customView.SwitchNormal;
import com.elsanor.common.ai_lib.ui.views.ItemSettings;

public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds a binding built from the view at R.id.w1, not the view itself; that view is kept in no
   * separate field.
   */
  @NonNull
  public final ButtonBarBinding firstSectionBinding;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageExtra;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ItemSettings itemFifth;

  @NonNull
  public final ItemSettings itemFirst;

  @NonNull
  public final ItemSettings itemFourth;

  @NonNull
  public final ItemSettings itemSecond;

  @NonNull
  public final ItemSettings itemSixth;

  @NonNull
  public final ItemSettings itemThird;

  @NonNull
  public final LinearLayout linearOne;

  @NonNull
  public final LinearLayout linearTwo;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Same arrangement as firstSectionBinding, for the view at R.id.x1 wrapped by TwoTextBinding.
   */
  @NonNull
  public final TwoTextBinding secondSectionBinding;

  @NonNull
  public final SwitchNormal switchToggle;

  @NonNull
  public final TextViewCustomFont textFive;

  @NonNull
  public final TextViewCustomFont textFour;

  @NonNull
  public final TextViewCustomFont textOne;

  @NonNull
  public final TextViewCustomFont textThree;

  @NonNull
  public final TextViewCustomFont textTwo;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Declared after the public fields but assigned first in the constructor, and exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private SettingsScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull FrameLayout frameLayout, @NonNull ButtonBarBinding firstSectionBinding,
      @NonNull ImageView iconImage, @NonNull ImageView imageBanner, @NonNull ImageView imageExtra,
      @NonNull ImageView imageOne, @NonNull ImageView imageThree, @NonNull ImageView imageTwo,
      @NonNull ItemSettings itemFifth, @NonNull ItemSettings itemFirst,
      @NonNull ItemSettings itemFourth, @NonNull ItemSettings itemSecond,
      @NonNull ItemSettings itemSixth, @NonNull ItemSettings itemThird,
      @NonNull LinearLayout linearOne, @NonNull LinearLayout linearTwo,
      @NonNull RelativeLayout relativeLayout, @NonNull TwoTextBinding secondSectionBinding,
      @NonNull SwitchNormal switchToggle, @NonNull TextViewCustomFont textFive,
      @NonNull TextViewCustomFont textFour, @NonNull TextViewCustomFont textOne,
      @NonNull TextViewCustomFont textThree, @NonNull TextViewCustomFont textTwo,
      @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.frameLayout = frameLayout;
    this.firstSectionBinding = firstSectionBinding;
    this.iconImage = iconImage;
    this.imageBanner = imageBanner;
    this.imageExtra = imageExtra;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.itemFifth = itemFifth;
    this.itemFirst = itemFirst;
    this.itemFourth = itemFourth;
    this.itemSecond = itemSecond;
    this.itemSixth = itemSixth;
    this.itemThird = itemThird;
    this.linearOne = linearOne;
    this.linearTwo = linearTwo;
    this.relativeLayout = relativeLayout;
    this.secondSectionBinding = secondSectionBinding;
    this.switchToggle = switchToggle;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout parameters from, so root-level
   * layout attributes in R.layout.d are not applied.
   */
  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root itself only when attachToParent is true,
   * which then requires a non-null parent. bind always receives the inflated root.
   */
  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id first. Dropping one of those assignments would make a failure report
   * the previous id instead of the missing one. The lookup order decides which id is reported when
   * several are absent, and it is independent of the constructor's parameter order.
   */
  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.D0;
      // The generic lookup casts to the local's type, so a view at this id of another type fails
      // here with ClassCastException rather than with the missing-view error. The same holds for
      // every lookup below.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.E0;
      ItemSettings itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }

      id = R.id.F0;
      ItemSettings itemSecond = ViewBindings.findChildViewById(rootView, id);
      if (itemSecond == null) {
        break missingId;
      }

      id = R.id.G0;
      ItemSettings itemThird = ViewBindings.findChildViewById(rootView, id);
      if (itemThird == null) {
        break missingId;
      }

      id = R.id.H0;
      ItemSettings itemFourth = ViewBindings.findChildViewById(rootView, id);
      if (itemFourth == null) {
        break missingId;
      }

      id = R.id.I0;
      ItemSettings itemFifth = ViewBindings.findChildViewById(rootView, id);
      if (itemFifth == null) {
        break missingId;
      }

      id = R.id.J0;
      ItemSettings itemSixth = ViewBindings.findChildViewById(rootView, id);
      if (itemSixth == null) {
        break missingId;
      }

      id = R.id.Z0;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.i1;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.k1;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.w1;
      // The null check has to come before the nested bind, because the nested binding is built
      // from this view. Its result replaces the raw view in the constructor call.
      View firstSectionView = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionView == null) {
        break missingId;
      }
      ButtonBarBinding binding_firstSectionBinding = ButtonBarBinding.bind(firstSectionView);

      id = R.id.x1;
      View secondSectionView = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionView == null) {
        break missingId;
      }
      // Same pattern as R.id.w1, with TwoTextBinding in place of ButtonBarBinding.
      TwoTextBinding binding_secondSectionBinding = TwoTextBinding.bind(secondSectionView);

      id = R.id.O1;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.P1;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.b2;
      LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
      if (linearOne == null) {
        break missingId;
      }

      id = R.id.c2;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.d2;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.e2;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.D2;
      LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearTwo == null) {
        break missingId;
      }

      id = R.id.I2;
      SwitchNormal switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.u3;
      ImageView imageExtra = ViewBindings.findChildViewById(rootView, id);
      if (imageExtra == null) {
        break missingId;
      }

      id = R.id.y3;
      TextViewCustomFont textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.E3;
      TextViewCustomFont textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.G3;
      TextViewCustomFont textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.U3;
      TextViewCustomFont textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.V3;
      TextViewCustomFont textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. For example,
      // imageThree (found at R.id.k1) comes before imageTwo (R.id.i1), and itemFifth comes before
      // itemFirst. Many arguments share a type, so a swap compiles and binds fields to the wrong
      // views.
      return new SettingsScreenBinding((ConstraintLayout) rootView, dividerView, frameLayout,
          binding_firstSectionBinding, iconImage, imageBanner, imageExtra, imageOne, imageThree,
          imageTwo, itemFifth, itemFirst, itemFourth, itemSecond, itemSixth, itemThird, linearOne,
          linearTwo, relativeLayout, binding_secondSectionBinding, switchToggle, textFive,
          textFour, textOne, textThree, textTwo, titleText);
    }
    // Reached only by a break. If everything through R.id.U3 resolves but R.id.V3 does not, id is
    // R.id.V3, and getResourceName turns it into the package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

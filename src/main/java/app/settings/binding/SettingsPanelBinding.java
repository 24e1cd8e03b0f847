/*
 * Binds a settings panel under a ConstraintLayout root: a nested header, six labels, five
 * switches, a slider, two dividers, an icon, two FrameLayouts, an extra layout and three text
 * views. Only bind is offered, so callers pass an already inflated tree. bind resolves the header
 * through HeaderBinding, then 21 more children by id, and passes all 22 to the private
 * constructor. The first absent child stops the lookups, and its resource name goes into a
 * NullPointerException. All fields are public and final, so callers work on the views directly but
 * never replace them.
 */
package app.settings.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSliderView;
import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SettingsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderBinding header;

  /**
   * container is the FrameLayout at R.id.z and frameContainer the one at R.id.T1. Both share a
   * type, so only the ids tell them apart.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextViewCustomFont footerText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout layoutExtra;

  @NonNull
  public final TextViewCustomFont labelFive;

  @NonNull
  public final TextViewCustomFont labelFour;

  @NonNull
  public final TextViewCustomFont labelOne;

  @NonNull
  public final TextViewCustomFont labelSix;

  @NonNull
  public final TextViewCustomFont labelThree;

  @NonNull
  public final TextViewCustomFont labelTwo;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final OsSliderView slider;

  @NonNull
  public final OsSwitchView switchFive;

  @NonNull
  public final OsSwitchView switchFour;

  @NonNull
  public final OsSwitchView switchOne;

  @NonNull
  public final OsSwitchView switchThree;

  @NonNull
  public final OsSwitchView switchTwo;

  /**
   * summaryText is typed as TextView while the other texts are TextViewCustomFont, so any TextView
   * at R.id.t4 binds, but the others need the custom class.
   */
  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * The constructor lists its 22 children in an order unlike the lookup order. Labels, switches,
   * dividers and the two FrameLayouts each share a type, so a swapped argument compiles and
   * silently wires the wrong view.
   */
  private SettingsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBinding header,
      @NonNull FrameLayout container, @NonNull TextViewCustomFont footerText,
      @NonNull AppCompatImageView iconImage, @NonNull ConstraintLayout layoutExtra,
      @NonNull TextViewCustomFont labelFive, @NonNull TextViewCustomFont labelFour,
      @NonNull TextViewCustomFont labelOne, @NonNull TextViewCustomFont labelSix,
      @NonNull TextViewCustomFont labelThree, @NonNull TextViewCustomFont labelTwo,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull OsSliderView slider,
      @NonNull OsSwitchView switchFive, @NonNull OsSwitchView switchFour,
      @NonNull OsSwitchView switchOne, @NonNull OsSwitchView switchThree,
      @NonNull OsSwitchView switchTwo, @NonNull TextView summaryText,
      @NonNull TextViewCustomFont titleText, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.header = header;
    this.container = container;
    this.footerText = footerText;
    this.iconImage = iconImage;
    this.layoutExtra = layoutExtra;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.slider = slider;
    this.switchFive = switchFive;
    this.switchFour = switchFour;
    this.switchOne = switchOne;
    this.switchThree = switchThree;
    this.switchTwo = switchTwo;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.d;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before any other lookup, so an exception from HeaderBinding.bind
      // propagates before the remaining 21 ids are checked.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.w;
      // The title here is at R.id.w, not the R.id.o or R.id.P0 that other bindings use for their
      // titles.
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.z;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.J;
      TextViewCustomFont labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.e0;
      TextViewCustomFont labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // R.id.Z0 is the id the row bindings also use for a divider, but the lookup searches only
      // under this rootView, so it resolves within this panel.
      id = R.id.Z0;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.e1;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.u1;
      // Each switch must be an OsSwitchView or a subclass of it. Any other view at these ids makes
      // the assignment throw ClassCastException before the null check.
      OsSwitchView switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.v1;
      TextViewCustomFont labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.J1;
      OsSwitchView switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.K1;
      TextViewCustomFont labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.L1;
      OsSwitchView switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = R.id.M1;
      TextViewCustomFont labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.S1;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.T1;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.U1;
      // The slider at R.id.U1 must be an OsSliderView, and it is the only slider bound here.
      OsSliderView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.V1;
      TextViewCustomFont labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.b4;
      // layoutExtra is a ConstraintLayout nested inside the root, and this class binds none of its
      // children.
      ConstraintLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.k4;
      OsSwitchView switchFour = ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }

      id = R.id.l4;
      OsSwitchView switchFive = ViewBindings.findChildViewById(rootView, id);
      if (switchFive == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.A4;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Example: if only R.id.k4 is absent, lookups through R.id.b4 succeed, the break skips this
      // constructor call, and the message carries k4's resource name.
      return new SettingsPanelBinding((ConstraintLayout) rootView, binding_header, container,
          footerText, iconImage, layoutExtra, labelFive, labelFour, labelOne, labelSix, labelThree,
          labelTwo, dividerOne, dividerTwo, slider, switchFive, switchFour, switchOne, switchThree,
          switchTwo, summaryText, titleText, frameContainer);
    }
    // getResourceName resolves against this root's resources. An id those resources don't know
    // would throw Resources.NotFoundException instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

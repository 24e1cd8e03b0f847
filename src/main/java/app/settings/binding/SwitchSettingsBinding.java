/*
 * Binds a scrollable settings panel, rooted at a SafeScrollView, to typed references for its
 * labels, OsSwitchView switches, plain views and cards. bind searches 27 ids below the root in a
 * fixed order and stops with a NullPointerException naming the first one absent. Otherwise it
 * casts the root and passes everything to the private constructor. Callers then read the public
 * final fields, and getRoot returns the cast root.
 */
package app.settings.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.SafeScrollView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SwitchSettingsBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, which returns it as a SafeScrollView.
   */
  @NonNull
  private final SafeScrollView rootScrollView;

  @NonNull
  public final TextViewCustomFont label1;

  @NonNull
  public final OsSwitchView switch1;

  @NonNull
  public final TextViewCustomFont label2;

  @NonNull
  public final OsSwitchView switch2;

  @NonNull
  public final TextViewCustomFont label3;

  @NonNull
  public final OsSwitchView switch3;

  @NonNull
  public final TextViewCustomFont label4;

  @NonNull
  public final OsSwitchView switch4;

  /**
   * view1 to view6 are typed plain View, so any class at their ids is accepted and only the id's
   * presence is checked; the typed fields also check the class.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final TextViewCustomFont label5;

  @NonNull
  public final OsSwitchView switch5;

  @NonNull
  public final TextViewCustomFont label6;

  @NonNull
  public final OsSwitchView switch6;

  @NonNull
  public final TextViewCustomFont label7;

  @NonNull
  public final TextViewCustomFont label8;

  @NonNull
  public final OsSwitchView switch7;

  @NonNull
  public final TextViewCustomFont label9;

  /**
   * A view of another class at a CardView id fails with ClassCastException during lookup, not with
   * the missing-view message.
   */
  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final View view6;

  @NonNull
  public final TextViewCustomFont label10;

  @NonNull
  public final TextViewCustomFont label11;

  @NonNull
  public final OsSwitchView switch8;

  /**
   * Arguments follow field order. Long runs of TextViewCustomFont, OsSwitchView and View neighbours
   * mean a shifted argument still compiles and binds the wrong view.
   */
  private SwitchSettingsBinding(@NonNull SafeScrollView rootScrollView,
      @NonNull TextViewCustomFont label1, @NonNull OsSwitchView switch1, @NonNull TextViewCustomFont label2,
      @NonNull OsSwitchView switch2, @NonNull TextViewCustomFont label3,
      @NonNull OsSwitchView switch3, @NonNull TextViewCustomFont label4,
      @NonNull OsSwitchView switch4, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5,
      @NonNull TextViewCustomFont label5, @NonNull OsSwitchView switch5,
      @NonNull TextViewCustomFont label6, @NonNull OsSwitchView switch6,
      @NonNull TextViewCustomFont label7, @NonNull TextViewCustomFont label8,
      @NonNull OsSwitchView switch7, @NonNull TextViewCustomFont label9, @NonNull CardView card1,
      @NonNull CardView card2, @NonNull View view6, @NonNull TextViewCustomFont label10,
      @NonNull TextViewCustomFont label11, @NonNull OsSwitchView switch8) {
    // Only stores references; every search and check has already happened in bind before this
    // runs.
    this.rootScrollView = rootScrollView;
    this.label1 = label1;
    this.switch1 = switch1;
    this.label2 = label2;
    this.switch2 = switch2;
    this.label3 = label3;
    this.switch3 = switch3;
    this.label4 = label4;
    this.switch4 = switch4;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.label5 = label5;
    this.switch5 = switch5;
    this.label6 = label6;
    this.switch6 = switch6;
    this.label7 = label7;
    this.label8 = label8;
    this.switch7 = switch7;
    this.label9 = label9;
    this.card1 = card1;
    this.card2 = card2;
    this.view6 = view6;
    this.label10 = label10;
    this.label11 = label11;
    this.switch8 = switch8;
  }

  @Override
  @NonNull
  public SafeScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * Requires rootView to be a SafeScrollView whose descendants hold all 27 ids, each with a view
   * of the declared type. Each call returns a new holder, and no state is kept between calls.
   */
  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before every search, so the break leaves it naming the failed view. For example,
    // with p found and q absent, id holds q, the message names q, and the other 25 ids are never
    // searched.
    missingId: {
      // The first four label and switch lookups alternate, p then q and S then T, so a missing
      // switch is reported only after the label searched just before it was found.
      id = R.id.p;
      TextViewCustomFont label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.q;
      OsSwitchView switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.S;
      TextViewCustomFont label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.T;
      OsSwitchView switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.s0;
      TextViewCustomFont label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.t0;
      OsSwitchView switch3 = ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }

      id = R.id.X0;
      TextViewCustomFont label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.Y0;
      OsSwitchView switch4 = ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }

      id = R.id.Z0;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.a1;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.b1;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.c1;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.d1;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.r1;
      TextViewCustomFont label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.s1;
      OsSwitchView switch5 = ViewBindings.findChildViewById(rootView, id);
      if (switch5 == null) {
        break missingId;
      }

      id = R.id.y1;
      TextViewCustomFont label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.z1;
      OsSwitchView switch6 = ViewBindings.findChildViewById(rootView, id);
      if (switch6 == null) {
        break missingId;
      }

      // label7 and label8 are searched back to back with no switch between them, so switch7
      // follows label8 in both lookup and argument order.
      id = R.id.A1;
      TextViewCustomFont label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.M3;
      TextViewCustomFont label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.N3;
      OsSwitchView switch7 = ViewBindings.findChildViewById(rootView, id);
      if (switch7 == null) {
        break missingId;
      }

      id = R.id.O3;
      TextViewCustomFont label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.b4;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.c4;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.e4;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.f4;
      TextViewCustomFont label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.g4;
      TextViewCustomFont label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.h4;
      OsSwitchView switch8 = ViewBindings.findChildViewById(rootView, id);
      if (switch8 == null) {
        break missingId;
      }

      // The cast to SafeScrollView comes only after all 27 lookups succeed, so a wrong root type
      // surfaces as ClassCastException here, after any missing view would already have been
      // reported. Arguments must match the constructor order exactly.
      return new SwitchSettingsBinding((SafeScrollView) rootView, label1, switch1, label2, switch2,
          label3, switch3, label4, switch4, view1, view2, view3, view4, view5, label5, switch5,
          label6, switch6, label7, label8, switch7, label9, card1, card2, view6, label10, label11,
          switch8);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

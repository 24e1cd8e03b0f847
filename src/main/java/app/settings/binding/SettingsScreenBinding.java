/*
 * Binds the settings screen, whose root is a SafeNestedScrollView, to typed references for its
 * child views: mostly SettingsItem rows, plus text, image, layout, pager and indicator views. bind
 * walks a fixed sequence of 41 id lookups below the root and reuses the root itself as
 * scrollView2. It hands the included header view to SettingsHeaderBinding.bind, so that header's
 * children arrive as a nested binding. The first missing view ends binding with a
 * NullPointerException naming its id; otherwise every reference goes into a final field through
 * the private constructor, and getRoot returns the root.
 */
package app.settings.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.SafeNestedScrollView;
import com.norravo.common.settings.custom.SettingsItem;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.settings.wallpaper.view.CustomPageIndicator;

public final class SettingsScreenBinding implements ViewBinding {
  /**
   * Set to the same object as scrollView2, since bind passes the cast root in both positions;
   * getRoot returns it with its concrete type.
   */
  @NonNull
  private final SafeNestedScrollView rootScrollView;

  @NonNull
  public final SettingsItem itemOne;

  @NonNull
  public final SettingsItem itemTwo;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final SettingsItem itemThree;

  @NonNull
  public final SettingsItem itemFour;

  @NonNull
  public final SettingsItem itemFive;

  @NonNull
  public final SettingsItem itemSix;

  @NonNull
  public final SettingsItem itemSeven;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SettingsItem itemEight;

  @NonNull
  public final SettingsItem itemNine;

  @NonNull
  public final SettingsItem itemTen;

  @NonNull
  public final SettingsItem itemEleven;

  @NonNull
  public final SettingsItem itemTwelve;

  @NonNull
  public final ConstraintLayout panelLayout2;

  @NonNull
  public final SettingsItem itemThirteen;

  @NonNull
  public final SettingsItem itemFourteen;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final CustomPageIndicator pageIndicator;

  @NonNull
  public final SettingsItem itemFifteen;

  @NonNull
  public final SettingsItem itemSixteen;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final SettingsItem itemSeventeen;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final SettingsItem itemEighteen;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final SettingsItem itemNineteen;

  @NonNull
  public final SettingsItem itemTwenty;

  @NonNull
  public final SettingsItem itemTwentyOne;

  /**
   * Not a child view: bind assigns the root view itself here, so scrollView2 and getRoot() are the
   * same object and configuring one configures the other.
   */
  @NonNull
  public final SafeNestedScrollView scrollView2;

  @NonNull
  public final SettingsItem itemTwentyTwo;

  @NonNull
  public final SettingsItem itemTwentyThree;

  /**
   * Holds a nested binding rather than a view: its fields reach the header's own children, and its
   * getRoot returns the view found under id W3 in this screen.
   */
  @NonNull
  public final SettingsHeaderBinding includedHeader;

  @NonNull
  public final TextViewCustomFont textFontOne;

  @NonNull
  public final TextViewCustomFont textFontTwo;

  @NonNull
  public final TextViewCustomFont textFontThree;

  @NonNull
  public final SettingsItem itemTwentyFour;

  /**
   * Takes the root and then every public field in declaration order, and bind must pass arguments
   * in that same order. Most neighbours share the SettingsItem type, so swapping two items still
   * compiles and binds rows to the wrong fields.
   */
  private SettingsScreenBinding(@NonNull SafeNestedScrollView rootScrollView,
      @NonNull SettingsItem itemOne, @NonNull SettingsItem itemTwo,
      @NonNull TextViewCustomFont titleText, @NonNull SettingsItem itemThree,
      @NonNull SettingsItem itemFour, @NonNull SettingsItem itemFive, @NonNull SettingsItem itemSix,
      @NonNull SettingsItem itemSeven, @NonNull ConstraintLayout panelLayout,
      @NonNull TextView textView, @NonNull SettingsItem itemEight, @NonNull SettingsItem itemNine,
      @NonNull SettingsItem itemTen, @NonNull SettingsItem itemEleven,
      @NonNull SettingsItem itemTwelve, @NonNull ConstraintLayout panelLayout2,
      @NonNull SettingsItem itemThirteen, @NonNull SettingsItem itemFourteen,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull CustomPageIndicator pageIndicator, @NonNull SettingsItem itemFifteen,
      @NonNull SettingsItem itemSixteen, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull SettingsItem itemSeventeen,
      @NonNull FrameLayout frameLayout1, @NonNull FrameLayout frameLayout2,
      @NonNull SettingsItem itemEighteen, @NonNull ViewPager2 viewPager,
      @NonNull SettingsItem itemNineteen, @NonNull SettingsItem itemTwenty,
      @NonNull SettingsItem itemTwentyOne, @NonNull SafeNestedScrollView scrollView2,
      @NonNull SettingsItem itemTwentyTwo, @NonNull SettingsItem itemTwentyThree,
      @NonNull SettingsHeaderBinding includedHeader, @NonNull TextViewCustomFont textFontOne,
      @NonNull TextViewCustomFont textFontTwo, @NonNull TextViewCustomFont textFontThree,
      @NonNull SettingsItem itemTwentyFour) {
    // Only stores references; all lookups and checks have already happened in bind before this
    // runs.
    this.rootScrollView = rootScrollView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.titleText = titleText;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.itemSeven = itemSeven;
    this.panelLayout = panelLayout;
    this.textView = textView;
    this.itemEight = itemEight;
    this.itemNine = itemNine;
    this.itemTen = itemTen;
    this.itemEleven = itemEleven;
    this.itemTwelve = itemTwelve;
    this.panelLayout2 = panelLayout2;
    this.itemThirteen = itemThirteen;
    this.itemFourteen = itemFourteen;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.pageIndicator = pageIndicator;
    this.itemFifteen = itemFifteen;
    this.itemSixteen = itemSixteen;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.itemSeventeen = itemSeventeen;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.itemEighteen = itemEighteen;
    this.viewPager = viewPager;
    this.itemNineteen = itemNineteen;
    this.itemTwenty = itemTwenty;
    this.itemTwentyOne = itemTwentyOne;
    this.scrollView2 = scrollView2;
    this.itemTwentyTwo = itemTwentyTwo;
    this.itemTwentyThree = itemTwentyThree;
    this.includedHeader = includedHeader;
    this.textFontOne = textFontOne;
    this.textFontTwo = textFontTwo;
    this.textFontThree = textFontThree;
    this.itemTwentyFour = itemTwentyFour;
  }

  @Override
  @NonNull
  public SafeNestedScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * Requires rootView to be a SafeNestedScrollView whose descendants include every id below, each
   * with a view of the matching type. Each call returns a new holder and keeps no state between
   * calls, so binding the same view twice yields two holders over the same views.
   */
  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before searching and breaks on null, so leaving the block means id
    // names the first absent view and the return was skipped. For example, with k, n and r found
    // but s missing, the message names s and none of the remaining ids are searched.
    missingId: {
      id = R.id.k;
      // findChildViewById searches the views below rootView, not rootView itself. Its result type
      // is inferred from the variable, so a view with this id but another class throws
      // ClassCastException instead of being reported missing.
      SettingsItem itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.n;
      SettingsItem itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.r;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.s;
      SettingsItem itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.y;
      SettingsItem itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.b0;
      SettingsItem itemFive = ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }

      id = R.id.c0;
      SettingsItem itemSix = ViewBindings.findChildViewById(rootView, id);
      if (itemSix == null) {
        break missingId;
      }

      id = R.id.d0;
      SettingsItem itemSeven = ViewBindings.findChildViewById(rootView, id);
      if (itemSeven == null) {
        break missingId;
      }

      id = R.id.D0;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.V0;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.W0;
      SettingsItem itemEight = ViewBindings.findChildViewById(rootView, id);
      if (itemEight == null) {
        break missingId;
      }

      id = R.id.h1;
      SettingsItem itemNine = ViewBindings.findChildViewById(rootView, id);
      if (itemNine == null) {
        break missingId;
      }

      id = R.id.o1;
      SettingsItem itemTen = ViewBindings.findChildViewById(rootView, id);
      if (itemTen == null) {
        break missingId;
      }

      id = R.id.w1;
      SettingsItem itemEleven = ViewBindings.findChildViewById(rootView, id);
      if (itemEleven == null) {
        break missingId;
      }

      id = R.id.B1;
      SettingsItem itemTwelve = ViewBindings.findChildViewById(rootView, id);
      if (itemTwelve == null) {
        break missingId;
      }

      id = R.id.C1;
      ConstraintLayout panelLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout2 == null) {
        break missingId;
      }

      id = R.id.I1;
      SettingsItem itemThirteen = ViewBindings.findChildViewById(rootView, id);
      if (itemThirteen == null) {
        break missingId;
      }

      id = R.id.N1;
      SettingsItem itemFourteen = ViewBindings.findChildViewById(rootView, id);
      if (itemFourteen == null) {
        break missingId;
      }

      id = R.id.R1;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.X1;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.f2;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.l2;
      CustomPageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.r2;
      SettingsItem itemFifteen = ViewBindings.findChildViewById(rootView, id);
      if (itemFifteen == null) {
        break missingId;
      }

      id = R.id.s2;
      SettingsItem itemSixteen = ViewBindings.findChildViewById(rootView, id);
      if (itemSixteen == null) {
        break missingId;
      }

      id = R.id.t2;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.D2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.K2;
      SettingsItem itemSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (itemSeventeen == null) {
        break missingId;
      }

      id = R.id.N2;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.O2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.a3;
      SettingsItem itemEighteen = ViewBindings.findChildViewById(rootView, id);
      if (itemEighteen == null) {
        break missingId;
      }

      id = R.id.c3;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.l3;
      SettingsItem itemNineteen = ViewBindings.findChildViewById(rootView, id);
      if (itemNineteen == null) {
        break missingId;
      }

      id = R.id.n3;
      SettingsItem itemTwenty = ViewBindings.findChildViewById(rootView, id);
      if (itemTwenty == null) {
        break missingId;
      }

      id = R.id.C3;
      SettingsItem itemTwentyOne = ViewBindings.findChildViewById(rootView, id);
      if (itemTwentyOne == null) {
        break missingId;
      }

      // scrollView2 is the root itself, cast rather than searched. The cast runs only after the 34
      // lookups above succeed, so with a root of the wrong type and an earlier view missing, the
      // missing view is what gets reported.
      SafeNestedScrollView scrollView2 = (SafeNestedScrollView) rootView;

      // Lookup order, not id order, decides which view is reported when several are absent: V3 is
      // searched before S3, so with both missing the message names V3.
      id = R.id.V3;
      SettingsItem itemTwentyTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwentyTwo == null) {
        break missingId;
      }

      id = R.id.S3;
      SettingsItem itemTwentyThree = ViewBindings.findChildViewById(rootView, id);
      if (itemTwentyThree == null) {
        break missingId;
      }

      id = R.id.W3;
      // The included header is found as a plain View; its type is checked only by the cast inside
      // SettingsHeaderBinding.bind.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // If the header lacks one of its own children, the nested bind throws with that child's id,
      // not W3. Nothing here catches it, so the exception leaves this method directly and E4, K4,
      // L4 and j5 are never searched.
      SettingsHeaderBinding binding_includedHeader = SettingsHeaderBinding.bind(includedHeader);

      id = R.id.E4;
      TextViewCustomFont textFontOne = ViewBindings.findChildViewById(rootView, id);
      if (textFontOne == null) {
        break missingId;
      }

      id = R.id.K4;
      TextViewCustomFont textFontTwo = ViewBindings.findChildViewById(rootView, id);
      if (textFontTwo == null) {
        break missingId;
      }

      id = R.id.L4;
      TextViewCustomFont textFontThree = ViewBindings.findChildViewById(rootView, id);
      if (textFontThree == null) {
        break missingId;
      }

      id = R.id.j5;
      SettingsItem itemTwentyFour = ViewBindings.findChildViewById(rootView, id);
      if (itemTwentyFour == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as scrollView2, and the nested
      // header binding fills the SettingsHeaderBinding slot in place of the raw header view.
      return new SettingsScreenBinding((SafeNestedScrollView) rootView, itemOne, itemTwo, titleText,
          itemThree, itemFour, itemFive, itemSix, itemSeven, panelLayout, textView, itemEight,
          itemNine, itemTen, itemEleven, itemTwelve, panelLayout2, itemThirteen, itemFourteen,
          imageOne, imageTwo, imageThree, pageIndicator, itemFifteen, itemSixteen, linearLayout1,
          linearLayout2, itemSeventeen, frameLayout1, frameLayout2, itemEighteen, viewPager,
          itemNineteen, itemTwenty, itemTwentyOne, scrollView2, itemTwentyTwo, itemTwentyThree,
          binding_includedHeader, textFontOne, textFontTwo, textFontThree, itemTwentyFour);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

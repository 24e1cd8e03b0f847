/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * repeated lookups. inflate builds the view tree and hands its root to bind. bind looks up each
 * required child by id in a fixed order, wraps the included sub-layout in its own
 * DualGalleryBinding, and only then calls the private constructor. If any id is missing, bind
 * throws a NullPointerException, so every constructed binding has all its fields set.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.custom.LinearGradientGallery;
import com.elsanor.iosgallery.lib.liquid_glass.CustomIosLiquidGlassView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont fontTitle;

  @NonNull
  public final BottomNavigationView bottomNav;

  /**
   * A nested binding built from the view found under R.id.r, stored instead of the bare View so
   * that sub-layout's own views stay typed.
   */
  @NonNull
  public final DualGalleryBinding includedBinding;

  /**
   * This is the same object as the root: bind casts the root itself instead of looking up a child,
   * so this field and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final ImageView iconFooter;

  @NonNull
  public final TextViewCustomFont fontFooter;

  @NonNull
  public final LinearGradientGallery galleryFirst;

  @NonNull
  public final LinearGradientGallery gallerySecond;

  @NonNull
  public final CustomIosLiquidGlassView glassFirst;

  @NonNull
  public final CustomIosLiquidGlassView glassSecond;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final View dividerView;

  private BottomNavLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutHeader, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont fontTitle, @NonNull BottomNavigationView bottomNav,
      @NonNull DualGalleryBinding includedBinding, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout layoutFooter, @NonNull ImageView iconFooter,
      @NonNull TextViewCustomFont fontFooter, @NonNull LinearGradientGallery galleryFirst,
      @NonNull LinearGradientGallery gallerySecond, @NonNull CustomIosLiquidGlassView glassFirst,
      @NonNull CustomIosLiquidGlassView glassSecond, @NonNull FrameLayout frameOverlay,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.iconImage = iconImage;
    this.fontTitle = fontTitle;
    this.bottomNav = bottomNav;
    this.includedBinding = includedBinding;
    this.contentLayout = contentLayout;
    this.layoutFooter = layoutFooter;
    this.iconFooter = iconFooter;
    this.fontFooter = fontFooter;
    this.galleryFirst = galleryFirst;
    this.gallerySecond = gallerySecond;
    this.glassFirst = glassFirst;
    this.glassSecond = glassSecond;
    this.frameOverlay = frameOverlay;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // and the view is then attached by hand just after. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves the failing id in place. For
    // example, if the header is found but R.id.h is not, id still holds R.id.h when the error is
    // built, and no later id is queried.
    missingId: {
      id = R.id.g;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.j;
      TextViewCustomFont fontTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTitle == null) {
        break missingId;
      }

      id = R.id.q;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.r;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The included root is handed to DualGalleryBinding.bind, so the field receives a typed
      // nested binding rather than the plain View.
      DualGalleryBinding binding_includedBinding = DualGalleryBinding.bind(includedBinding);

      // No lookup here: the root is cast directly. A root that is not a ConstraintLayout fails
      // with ClassCastException at this point, before the remaining ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.H0;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.I0;
      ImageView iconFooter = ViewBindings.findChildViewById(rootView, id);
      if (iconFooter == null) {
        break missingId;
      }

      id = R.id.J0;
      TextViewCustomFont fontFooter = ViewBindings.findChildViewById(rootView, id);
      if (fontFooter == null) {
        break missingId;
      }

      id = R.id.O0;
      LinearGradientGallery galleryFirst = ViewBindings.findChildViewById(rootView, id);
      if (galleryFirst == null) {
        break missingId;
      }

      id = R.id.Q0;
      LinearGradientGallery gallerySecond = ViewBindings.findChildViewById(rootView, id);
      if (gallerySecond == null) {
        break missingId;
      }

      id = R.id.U0;
      CustomIosLiquidGlassView glassFirst = ViewBindings.findChildViewById(rootView, id);
      if (glassFirst == null) {
        break missingId;
      }

      id = R.id.V0;
      CustomIosLiquidGlassView glassSecond = ViewBindings.findChildViewById(rootView, id);
      if (glassSecond == null) {
        break missingId;
      }

      id = R.id.W0;
      FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = R.id.q2;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so no constructor argument can be null.
      return new BottomNavLayoutBinding((ConstraintLayout) rootView, layoutHeader, iconImage,
          fontTitle, bottomNav, binding_includedBinding, contentLayout, layoutFooter, iconFooter,
          fontFooter, galleryFirst, gallerySecond, glassFirst, glassSecond, frameOverlay,
          dividerView);
    }
    // Reached only through a break. The stored numeric id is turned into its resource name so the
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

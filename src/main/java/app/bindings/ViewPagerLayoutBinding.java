/*
 * Binds a layout with a ConstraintLayout root: nineteen child views, including a ViewPager2 and a
 * SelectListView, plus two included sub-layouts wrapped as ToolbarLayoutBinding and
 * GalleryDetailBinding. inflate builds the tree and hands its root to bind. bind looks up each id
 * in a fixed order and wraps each included root in its nested binding as it reaches it. It
 * constructs the object only after all twenty-one lookups succeed; otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.SelectListView;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.custom.LinearGradientGallery;

public final class ViewPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final SelectListView listSelect;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final LinearGradientGallery galleryFirst;

  @NonNull
  public final LinearGradientGallery gallerySecond;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final FrameLayout frameBadge;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final FrameLayout frameThird;

  /**
   * A nested binding built from the view under R.id.o0, not the raw view; the sub-layout's views
   * are reached through it.
   */
  @NonNull
  public final ToolbarLayoutBinding overlayBinding;

  @NonNull
  public final LinearGradientGallery galleryFourth;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearGradientGallery galleryFifth;

  @NonNull
  public final LinearLayout layoutLinear;

  /**
   * A nested binding built from the view under R.id.M1, held in place of the plain View.
   */
  @NonNull
  public final GalleryDetailBinding contentBinding;

  @NonNull
  public final TextViewCustomFont fontFirst;

  @NonNull
  public final TextViewCustomFont fontSecond;

  @NonNull
  public final View dividerEnd;

  /**
   * Only the reference is held; no adapter or page setup happens in this class.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * Private, and reached only from bind after every lookup and both nested binds have succeeded,
   * so no field can be null.
   */
  private ViewPagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerTop,
      @NonNull SelectListView listSelect, @NonNull FrameLayout frameFirst,
      @NonNull LinearGradientGallery galleryFirst, @NonNull LinearGradientGallery gallerySecond,
      @NonNull View dividerMiddle, @NonNull ImageView imageBadge, @NonNull FrameLayout frameBadge,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull FrameLayout frameThird,
      @NonNull ToolbarLayoutBinding overlayBinding, @NonNull LinearGradientGallery galleryFourth,
      @NonNull View dividerBottom, @NonNull LinearGradientGallery galleryFifth,
      @NonNull LinearLayout layoutLinear, @NonNull GalleryDetailBinding contentBinding,
      @NonNull TextViewCustomFont fontFirst, @NonNull TextViewCustomFont fontSecond,
      @NonNull View dividerEnd, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.listSelect = listSelect;
    this.frameFirst = frameFirst;
    this.galleryFirst = galleryFirst;
    this.gallerySecond = gallerySecond;
    this.dividerMiddle = dividerMiddle;
    this.imageBadge = imageBadge;
    this.frameBadge = frameBadge;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.frameThird = frameThird;
    this.overlayBinding = overlayBinding;
    this.galleryFourth = galleryFourth;
    this.dividerBottom = dividerBottom;
    this.galleryFifth = galleryFifth;
    this.layoutLinear = layoutLinear;
    this.contentBinding = contentBinding;
    this.fontFirst = fontFirst;
    this.fontSecond = fontSecond;
    this.dividerEnd = dividerEnd;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes the call return the inflated root rather than parent, while
    // parent still supplies layout params. Attaching is done separately, and it needs a non-null
    // parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so on a break the error code below sees exactly the id
    // that failed. Once a break happens, the later ids are never queried.
    missingId: {
      id = R.id.o;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.p;
      SelectListView listSelect = ViewBindings.findChildViewById(rootView, id);
      if (listSelect == null) {
        break missingId;
      }

      id = R.id.v;
      FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.w;
      LinearGradientGallery galleryFirst = ViewBindings.findChildViewById(rootView, id);
      if (galleryFirst == null) {
        break missingId;
      }

      id = R.id.P;
      LinearGradientGallery gallerySecond = ViewBindings.findChildViewById(rootView, id);
      if (gallerySecond == null) {
        break missingId;
      }

      id = R.id.T;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.Y;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.a0;
      FrameLayout frameBadge = ViewBindings.findChildViewById(rootView, id);
      if (frameBadge == null) {
        break missingId;
      }

      id = R.id.b0;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.k0;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.p0;
      FrameLayout frameThird = ViewBindings.findChildViewById(rootView, id);
      if (frameThird == null) {
        break missingId;
      }

      // Checks run in the order written, not in order of id value. R.id.p0 is checked before
      // R.id.o0, so when both are missing the message names R.id.p0.
      id = R.id.o0;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // The included root goes to ToolbarLayoutBinding.bind right after its null check, before the
      // later ids are looked up.
      ToolbarLayoutBinding binding_overlayBinding = ToolbarLayoutBinding.bind(overlay);

      id = R.id.P0;
      LinearGradientGallery galleryFourth = ViewBindings.findChildViewById(rootView, id);
      if (galleryFourth == null) {
        break missingId;
      }

      id = R.id.z1;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.B1;
      LinearGradientGallery galleryFifth = ViewBindings.findChildViewById(rootView, id);
      if (galleryFifth == null) {
        break missingId;
      }

      id = R.id.E1;
      LinearLayout layoutLinear = ViewBindings.findChildViewById(rootView, id);
      if (layoutLinear == null) {
        break missingId;
      }

      id = R.id.M1;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The same pattern as the first included layout. If a later lookup fails, both nested
      // bindings built so far are dropped when the exception is thrown.
      GalleryDetailBinding binding_contentBinding = GalleryDetailBinding.bind(contentBinding);

      id = R.id.d2;
      TextViewCustomFont fontFirst = ViewBindings.findChildViewById(rootView, id);
      if (fontFirst == null) {
        break missingId;
      }

      id = R.id.e2;
      TextViewCustomFont fontSecond = ViewBindings.findChildViewById(rootView, id);
      if (fontSecond == null) {
        break missingId;
      }

      id = R.id.o2;
      View dividerEnd = ViewBindings.findChildViewById(rootView, id);
      if (dividerEnd == null) {
        break missingId;
      }

      id = R.id.r2;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Arguments must match the constructor's order. Four LinearGradientGallery, four View, three
      // FrameLayout and three ImageView values share types, so a swap would compile but bind the
      // wrong view.
      return new ViewPagerLayoutBinding((ConstraintLayout) rootView, dividerTop, listSelect,
          frameFirst, galleryFirst, gallerySecond, dividerMiddle, imageBadge, frameBadge, iconFirst,
          iconSecond, frameThird, binding_overlayBinding, galleryFourth, dividerBottom,
          galleryFifth, layoutLinear, binding_contentBinding, fontFirst, fontSecond, dividerEnd,
          pager);
    }
    // Reached only by a break; the id's resource name identifies which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

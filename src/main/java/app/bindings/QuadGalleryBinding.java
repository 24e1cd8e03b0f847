/*
 * Wraps an already-inflated ConstraintLayout tree holding four gradient galleries and four
 * custom-font titles. bind is the only factory: it looks up all four galleries first and then the
 * four titles, eight lookups in all. It stops at the first missing child and throws with that
 * child's resource name. The private constructor only stores the eight references plus the root,
 * and getRoot returns that root.
 */
package app.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.custom.LinearGradientGallery;

public final class QuadGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearGradientGallery firstGallery;

  @NonNull
  public final LinearGradientGallery secondGallery;

  @NonNull
  public final LinearGradientGallery thirdGallery;

  @NonNull
  public final LinearGradientGallery fourthGallery;

  @NonNull
  public final TextViewCustomFont titleOne;

  @NonNull
  public final TextViewCustomFont titleTwo;

  @NonNull
  public final TextViewCustomFont titleThree;

  @NonNull
  public final TextViewCustomFont titleFour;

  private QuadGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearGradientGallery firstGallery,
      @NonNull LinearGradientGallery secondGallery,
      @NonNull LinearGradientGallery thirdGallery,
      @NonNull LinearGradientGallery fourthGallery, @NonNull TextViewCustomFont titleOne,
      @NonNull TextViewCustomFont titleTwo, @NonNull TextViewCustomFont titleThree,
      @NonNull TextViewCustomFont titleFour) {
    this.rootView = rootView;
    this.firstGallery = firstGallery;
    this.secondGallery = secondGallery;
    this.thirdGallery = thirdGallery;
    this.fourthGallery = fourthGallery;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
    this.titleFour = titleFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadGalleryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once the block is exited, it identifies the child that was
    // not found.
    int id;
    // Each null result breaks here to the error path; only a full set of eight children reaches
    // the return.
    missingId: {
      // If rootView is not a ViewGroup, this first lookup already returns null, so R.id.m is the
      // id reported.
      id = R.id.m;
      LinearGradientGallery firstGallery = ViewBindings.findChildViewById(rootView, id);
      if (firstGallery == null) {
        break missingId;
      }

      id = R.id.S0;
      LinearGradientGallery secondGallery = ViewBindings.findChildViewById(rootView, id);
      if (secondGallery == null) {
        break missingId;
      }

      id = R.id.Z0;
      LinearGradientGallery thirdGallery = ViewBindings.findChildViewById(rootView, id);
      if (thirdGallery == null) {
        break missingId;
      }

      id = R.id.Y0;
      LinearGradientGallery fourthGallery = ViewBindings.findChildViewById(rootView, id);
      if (fourthGallery == null) {
        break missingId;
      }

      // Title lookups start only after all four galleries are found, so a missing gallery is
      // always reported before a missing title.
      id = R.id.K1;
      TextViewCustomFont titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.L1;
      TextViewCustomFont titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.a2;
      TextViewCustomFont titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.b2;
      TextViewCustomFont titleFour = ViewBindings.findChildViewById(rootView, id);
      if (titleFour == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new QuadGalleryBinding((ConstraintLayout) rootView, firstGallery, secondGallery,
          thirdGallery, fourthGallery, titleOne, titleTwo, titleThree, titleFour);
    }
    // Example: with all galleries and R.id.K1 and R.id.L1 found but R.id.a2 missing, R.id.b2 is
    // never checked and the message names R.id.a2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

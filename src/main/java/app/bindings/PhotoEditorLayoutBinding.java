/*
 * Collects the twenty-five required child views of a layout with a ConstraintLayout root,
 * including a PhotoEditorView, a FocalSeekbarView, a HorizontalScrollView and a BottomBarView.
 * inflate produces the tree and passes its root to bind. bind resolves every id in a fixed order
 * and constructs the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing view, so callers never receive a partly filled
 * binding.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.FocalSeekbarView;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.common.BottomBarView;
import com.elsanor.iosgallery.lib.custom.BottomNavViewGallery;
import com.elsanor.iosgallery.lib.custom.LinearGradientGallery;
import com.elsanor.iosgallery.lib.edit.editor.PhotoEditorView;

public final class PhotoEditorLayoutBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearGradientGallery galleryMain;

  @NonNull
  public final ImageView imageFirst;

  /**
   * A ConstraintLayout found by id inside the root, separate from the root object itself.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final BottomBarView bottomBar;

  @NonNull
  public final LinearGradientGallery galleryBottom;

  @NonNull
  public final TextViewCustomFont fontTitle;

  @NonNull
  public final TextViewCustomFont fontSubtitle;

  @NonNull
  public final LinearGradientGallery galleryTop;

  @NonNull
  public final View dividerView;

  @NonNull
  public final BottomNavViewGallery bottomNavGallery;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final LinearLayout layoutRow;

  @NonNull
  public final FocalSeekbarView seekbarFocal;

  @NonNull
  public final AppCompatImageView imageAction;

  @NonNull
  public final LinearLayout layoutLinear;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearGradientGallery galleryA;

  @NonNull
  public final LinearGradientGallery galleryB;

  @NonNull
  public final PhotoEditorView photoEditor;

  @NonNull
  public final TextViewCustomFont fontLabel;

  @NonNull
  public final TextView textStatus;

  /**
   * A FrameLayout looked up under its own id, distinct from frameOverlay, which comes from a
   * different id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextViewCustomFont fontFooter;

  /**
   * Private, and called only from bind once all twenty-five lookups have passed. Each final field
   * is therefore set exactly once and is never null afterward.
   */
  private PhotoEditorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearGradientGallery galleryMain, @NonNull ImageView imageFirst,
      @NonNull ConstraintLayout layoutContainer, @NonNull ImageView imageSecond,
      @NonNull AppCompatImageView imageIcon, @NonNull BottomBarView bottomBar,
      @NonNull LinearGradientGallery galleryBottom, @NonNull TextViewCustomFont fontTitle,
      @NonNull TextViewCustomFont fontSubtitle, @NonNull LinearGradientGallery galleryTop,
      @NonNull View dividerView, @NonNull BottomNavViewGallery bottomNavGallery,
      @NonNull FrameLayout frameOverlay, @NonNull LinearLayout layoutRow,
      @NonNull FocalSeekbarView seekbarFocal, @NonNull AppCompatImageView imageAction,
      @NonNull LinearLayout layoutLinear, @NonNull HorizontalScrollView scrollView,
      @NonNull LinearGradientGallery galleryA, @NonNull LinearGradientGallery galleryB,
      @NonNull PhotoEditorView photoEditor, @NonNull TextViewCustomFont fontLabel,
      @NonNull TextView textStatus, @NonNull FrameLayout frameLayout,
      @NonNull TextViewCustomFont fontFooter) {
    this.rootView = rootView;
    this.galleryMain = galleryMain;
    this.imageFirst = imageFirst;
    this.layoutContainer = layoutContainer;
    this.imageSecond = imageSecond;
    this.imageIcon = imageIcon;
    this.bottomBar = bottomBar;
    this.galleryBottom = galleryBottom;
    this.fontTitle = fontTitle;
    this.fontSubtitle = fontSubtitle;
    this.galleryTop = galleryTop;
    this.dividerView = dividerView;
    this.bottomNavGallery = bottomNavGallery;
    this.frameOverlay = frameOverlay;
    this.layoutRow = layoutRow;
    this.seekbarFocal = seekbarFocal;
    this.imageAction = imageAction;
    this.layoutLinear = layoutLinear;
    this.scrollView = scrollView;
    this.galleryA = galleryA;
    this.galleryB = galleryB;
    this.photoEditor = photoEditor;
    this.fontLabel = fontLabel;
    this.textStatus = textStatus;
    this.frameLayout = frameLayout;
    this.fontFooter = fontFooter;
  }

  /**
   * Returns the view given to bind, which is the view inflate produced when the binding came from
   * inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself instead of parent, while
    // parent still supplies layout params. Attaching happens only when asked, and then parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditorLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before every lookup so a break carries the failing one out of the block. For
    // example, if R.id.b through R.id.q resolve but R.id.t does not, the block exits with id equal
    // to R.id.t and never queries R.id.y or any later id.
    missingId: {
      id = R.id.b;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class under this id throws ClassCastException rather than taking the
      // break.
      LinearGradientGallery galleryMain = ViewBindings.findChildViewById(rootView, id);
      if (galleryMain == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.d;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.n;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.q;
      BottomBarView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.t;
      LinearGradientGallery galleryBottom = ViewBindings.findChildViewById(rootView, id);
      if (galleryBottom == null) {
        break missingId;
      }

      id = R.id.y;
      TextViewCustomFont fontTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTitle == null) {
        break missingId;
      }

      id = R.id.z;
      TextViewCustomFont fontSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fontSubtitle == null) {
        break missingId;
      }

      id = R.id.A;
      LinearGradientGallery galleryTop = ViewBindings.findChildViewById(rootView, id);
      if (galleryTop == null) {
        break missingId;
      }

      id = R.id.O;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.U;
      BottomNavViewGallery bottomNavGallery = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavGallery == null) {
        break missingId;
      }

      id = R.id.V;
      FrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = R.id.W;
      LinearLayout layoutRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow == null) {
        break missingId;
      }

      id = R.id.d0;
      FocalSeekbarView seekbarFocal = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFocal == null) {
        break missingId;
      }

      id = R.id.n0;
      AppCompatImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      // layoutLinear and layoutRow are both LinearLayouts under different ids, so each variable
      // must stay paired with its own id.
      id = R.id.M0;
      LinearLayout layoutLinear = ViewBindings.findChildViewById(rootView, id);
      if (layoutLinear == null) {
        break missingId;
      }

      id = R.id.N0;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.R0;
      LinearGradientGallery galleryA = ViewBindings.findChildViewById(rootView, id);
      if (galleryA == null) {
        break missingId;
      }

      id = R.id.T0;
      LinearGradientGallery galleryB = ViewBindings.findChildViewById(rootView, id);
      if (galleryB == null) {
        break missingId;
      }

      id = R.id.i1;
      // Found like every other view; bind only checks that it is present and has the right type,
      // and configures nothing on it.
      PhotoEditorView photoEditor = ViewBindings.findChildViewById(rootView, id);
      if (photoEditor == null) {
        break missingId;
      }

      id = R.id.n1;
      TextViewCustomFont fontLabel = ViewBindings.findChildViewById(rootView, id);
      if (fontLabel == null) {
        break missingId;
      }

      id = R.id.o1;
      // The only plain TextView here; the other text fields are TextViewCustomFont. The declared
      // type must match the layout's class or the assignment cast fails.
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.M1;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.P1;
      TextViewCustomFont fontFooter = ViewBindings.findChildViewById(rootView, id);
      if (fontFooter == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (five
      // LinearGradientGallery, four TextViewCustomFont, two ImageView), so a swap would still
      // compile but bind the wrong view to a field.
      return new PhotoEditorLayoutBinding((ConstraintLayout) rootView, galleryMain, imageFirst,
          layoutContainer, imageSecond, imageIcon, bottomBar, galleryBottom, fontTitle, fontSubtitle,
          galleryTop, dividerView, bottomNavGallery, frameOverlay, layoutRow, seekbarFocal,
          imageAction, layoutLinear, scrollView, galleryA, galleryB, photoEditor, fontLabel,
          textStatus, frameLayout, fontFooter);
    }
    // Reached only by a break, when id names the first lookup that returned null. The thrown
    // NullPointerException carries that id's resource name, and no binding is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

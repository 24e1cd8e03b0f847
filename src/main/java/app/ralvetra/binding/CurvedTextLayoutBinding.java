/*
 * Inflates or wraps a layout whose root is a LinearLayout and exposes its eleven required children
 * as typed public fields. They run from a TextViewCustomFont label through two ConstraintLayout
 * containers with text views, two ImageBorderLine views and a CurvedTextView to a plain View.
 * inflate builds the view tree and hands its root to bind. bind finds each child by id and
 * constructs the binding only when all are present, so callers never see a partly filled instance.
 * The binding holds no other state and can be created from any view tree that carries the right
 * ids.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.purchase.CurvedTextView;
import com.norravo.ralvetra.view.ImageBorderLine;

public final class CurvedTextLayoutBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, narrowed to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final ConstraintLayout secondContainer;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final ImageBorderLine firstBorder;

  @NonNull
  public final ImageBorderLine secondBorder;

  @NonNull
  public final CurvedTextView curvedText;

  @NonNull
  public final View divider;

  private CurvedTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont labelText, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatImageView iconImage, @NonNull ConstraintLayout firstContainer,
      @NonNull AppCompatTextView firstText, @NonNull ConstraintLayout secondContainer,
      @NonNull AppCompatTextView secondText, @NonNull ImageBorderLine firstBorder,
      @NonNull ImageBorderLine secondBorder, @NonNull CurvedTextView curvedText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.firstContainer = firstContainer;
    this.firstText = firstText;
    this.secondContainer = secondContainer;
    this.secondText = secondText;
    this.firstBorder = firstBorder;
    this.secondBorder = secondBorder;
    this.curvedText = curvedText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent, when given, only supplies layout parameters;
   * it then attaches manually if asked. attachToParent true with a null parent throws
   * NullPointerException at addView. The inflated root goes straight to bind, so a layout missing
   * any required id fails here rather than later.
   */
  @NonNull
  public static CurvedTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before searching, so on a break id still names the view that was not
   * found. Example: if labelText and contentLayout are found but iconImage is not, control leaves
   * the block with id equal to R.id.b0 and the remaining eight lookups are skipped.
   */
  @NonNull
  public static CurvedTextLayoutBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.d;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.O;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.b0;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.A0;
      ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.G0;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.L0;
      ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.g1;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.e2;
      ImageBorderLine firstBorder = ViewBindings.findChildViewById(rootView, id);
      if (firstBorder == null) {
        break missingId;
      }

      id = R.id.f2;
      ImageBorderLine secondBorder = ViewBindings.findChildViewById(rootView, id);
      if (secondBorder == null) {
        break missingId;
      }

      id = R.id.K4;
      CurvedTextView curvedText = ViewBindings.findChildViewById(rootView, id);
      if (curvedText == null) {
        break missingId;
      }

      id = R.id.s5;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new CurvedTextLayoutBinding((LinearLayout) rootView, labelText, contentLayout,
          iconImage, firstContainer, firstText, secondContainer, secondText, firstBorder,
          secondBorder, curvedText, divider);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

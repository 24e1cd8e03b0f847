/*
 * Binds a toolbar-style layout whose ConstraintLayout root holds twenty children: two nested
 * ConstraintLayouts, five custom-font text views, nine AppCompatImageViews, one AppCompatTextView
 * and three plain Views. The class has getRoot and bind but no inflate, so an instance can only
 * come from binding a view tree the caller already has. bind looks up all twenty children in a
 * fixed order and passes them to the private constructor. It throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two ConstraintLayouts nested inside the root, found under R.id.M and R.id.N; they are
   * separate views from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final TextViewCustomFont textFirst;

  @NonNull
  public final TextViewCustomFont textSecond;

  @NonNull
  public final TextViewCustomFont textThird;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final AppCompatImageView imageThird;

  @NonNull
  public final AppCompatImageView imageFourth;

  @NonNull
  public final AppCompatImageView imageFifth;

  @NonNull
  public final TextViewCustomFont textFourth;

  @NonNull
  public final TextViewCustomFont textFifth;

  /**
   * bind casts the view under R.id.R1 to AppCompatTextView, not TextViewCustomFont like the other
   * text fields.
   */
  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatImageView imageSixth;

  @NonNull
  public final AppCompatImageView imageSeventh;

  @NonNull
  public final AppCompatImageView imageEighth;

  @NonNull
  public final AppCompatImageView imageNinth;

  /**
   * The three dividers are typed as plain View, so any view class under their ids is accepted;
   * only an absent view fails.
   */
  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerThird;

  /**
   * Many parameters share a type, so their order must match the call at the end of bind. Swapping
   * two image arguments would still compile but would bind the wrong views.
   */
  private ToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
      @NonNull TextViewCustomFont textFirst, @NonNull TextViewCustomFont textSecond,
      @NonNull TextViewCustomFont textThird, @NonNull AppCompatImageView imageFirst,
      @NonNull AppCompatImageView imageSecond, @NonNull AppCompatImageView imageThird,
      @NonNull AppCompatImageView imageFourth, @NonNull AppCompatImageView imageFifth,
      @NonNull TextViewCustomFont textFourth, @NonNull TextViewCustomFont textFifth,
      @NonNull AppCompatTextView label, @NonNull AppCompatImageView imageSixth,
      @NonNull AppCompatImageView imageSeventh, @NonNull AppCompatImageView imageEighth,
      @NonNull AppCompatImageView imageNinth, @NonNull View dividerFirst,
      @NonNull View dividerSecond, @NonNull View dividerThird) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.label = label;
    this.imageSixth = imageSixth;
    this.imageSeventh = imageSeventh;
    this.imageEighth = imageEighth;
    this.imageNinth = imageNinth;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and that contains all twenty ids.
   * Binding the same tree twice returns two bindings that refer to the same views.
   */
  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in this order: nested layouts, the first three texts, the first five images, two
    // more texts, the label, the last four images, then the dividers. For example, if R.id.E0 and
    // R.id.k2 are both absent, nine lookups succeed and the tenth, R.id.E0, breaks the block;
    // R.id.k2 is never searched.
    missingId: {
      id = R.id.M;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.N;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.q0;
      TextViewCustomFont textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.r0;
      TextViewCustomFont textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.s0;
      TextViewCustomFont textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.A0;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.B0;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.C0;
      AppCompatImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.D0;
      AppCompatImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.E0;
      AppCompatImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = R.id.r1;
      TextViewCustomFont textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.N1;
      TextViewCustomFont textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      // The declared type here is AppCompatTextView; a view under R.id.R1 that cannot be cast to
      // it throws ClassCastException on assignment.
      id = R.id.R1;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.g2;
      AppCompatImageView imageSixth = ViewBindings.findChildViewById(rootView, id);
      if (imageSixth == null) {
        break missingId;
      }

      id = R.id.h2;
      AppCompatImageView imageSeventh = ViewBindings.findChildViewById(rootView, id);
      if (imageSeventh == null) {
        break missingId;
      }

      id = R.id.i2;
      AppCompatImageView imageEighth = ViewBindings.findChildViewById(rootView, id);
      if (imageEighth == null) {
        break missingId;
      }

      id = R.id.j2;
      AppCompatImageView imageNinth = ViewBindings.findChildViewById(rootView, id);
      if (imageNinth == null) {
        break missingId;
      }

      // Declared as plain View, so this lookup fails only if no view has R.id.k2; its type is
      // never checked.
      id = R.id.k2;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.l2;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = R.id.m2;
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The argument order mirrors the
      // constructor's parameters, and the cast requires a ConstraintLayout root.
      return new ToolbarLayoutBinding((ConstraintLayout) rootView, layoutFirst, layoutSecond,
          textFirst, textSecond, textThird, imageFirst, imageSecond, imageThird, imageFourth,
          imageFifth, textFourth, textFifth, label, imageSixth, imageSeventh, imageEighth,
          imageNinth, dividerFirst, dividerSecond, dividerThird);
    }
    // Runs only after a break, when id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

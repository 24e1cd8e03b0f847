/*
 * Wraps an inflated ad layout with twenty-four required child views: eighteen TextViewCustomFont
 * text fields, three ConstraintLayout groups, a LinearLayout, a FrameLayout and a plain View. bind
 * resolves them in one fixed pass and hands them to the private constructor, so every public field
 * is non-null once an instance exists. No inflate method is offered, so the caller inflates the
 * layout itself and passes its root, which must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdFullBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextViewCustomFont titleText;

  public final ConstraintLayout contentLayout;

  /**
   * Typed as plain View, so any view class at this ID satisfies the binding, and its lookup can
   * fail only when the ID is absent.
   */
  public final View divider;

  public final TextViewCustomFont bodyText;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout footerLayout;

  public final LinearLayout buttonRow;

  public final TextViewCustomFont badgeText;

  public final TextViewCustomFont captionText;

  public final TextViewCustomFont subtitleText;

  public final TextViewCustomFont priceText;

  public final TextViewCustomFont storeText;

  public final TextViewCustomFont ratingText;

  public final TextViewCustomFont detailText;

  public final TextViewCustomFont ctaText;

  public final TextViewCustomFont ctaSubText;

  public final FrameLayout mediaFrame;

  public final TextViewCustomFont summaryText;

  public final TextViewCustomFont extraText;

  public final TextViewCustomFont footnoteText;

  public final TextViewCustomFont hintText;

  public final TextViewCustomFont counterText;

  public final TextViewCustomFont tagText;

  public final TextViewCustomFont footerText;

  /**
   * Private so that bind is the only way to build an instance, which guarantees none of the
   * arguments is null. It stores references only and does no checks of its own.
   */
  private AdFullBinding(ConstraintLayout root, TextViewCustomFont titleText,
      ConstraintLayout contentLayout, View divider,
      TextViewCustomFont bodyText, ConstraintLayout headerLayout,
      ConstraintLayout footerLayout, LinearLayout buttonRow,
      TextViewCustomFont badgeText, TextViewCustomFont captionText,
      TextViewCustomFont subtitleText, TextViewCustomFont priceText,
      TextViewCustomFont storeText, TextViewCustomFont ratingText,
      TextViewCustomFont detailText, TextViewCustomFont ctaText,
      TextViewCustomFont ctaSubText, FrameLayout mediaFrame,
      TextViewCustomFont summaryText, TextViewCustomFont extraText,
      TextViewCustomFont footnoteText, TextViewCustomFont hintText,
      TextViewCustomFont counterText, TextViewCustomFont tagText,
      TextViewCustomFont footerText) {
    this.root = root;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.bodyText = bodyText;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.buttonRow = buttonRow;
    this.badgeText = badgeText;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.storeText = storeText;
    this.ratingText = ratingText;
    this.detailText = detailText;
    this.ctaText = ctaText;
    this.ctaSubText = ctaSubText;
    this.mediaFrame = mediaFrame;
    this.summaryText = summaryText;
    this.extraText = extraText;
    this.footnoteText = footnoteText;
    this.hintText = hintText;
    this.counterText = counterText;
    this.tagText = tagText;
    this.footerText = footerText;
  }

  /**
   * Returns the same ConstraintLayout that bind cast and passed in, narrowing the View type
   * declared by ViewBinding.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static AdFullBinding bind(View rootView) {
    // Tracks the ID being resolved, and each step overwrites it before its lookup, so a break
    // leaves it on the first missing view. For example, if R.id.w and R.id.g0 resolve but R.id.v0
    // does not, id still holds R.id.v0 and the remaining twenty-one lookups never run.
    int id;
    // The labelled block acts as a forward jump: each null check breaks to the error path below,
    // while a full pass returns from inside the block, so the throw is reached only on failure.
    missingId: {
      id = R.id.w;
      // findChildViewById infers its return type from the variable, so a view of an unexpected
      // class at this ID fails with ClassCastException here instead of taking the missing-view
      // path.
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.g0;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.v0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.x0;
      TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.f1;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.g1;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.z1;
      // Must be a LinearLayout, unlike the three ConstraintLayout groups resolved just before it.
      // A different class at this ID throws here rather than breaking out.
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.D2;
      TextViewCustomFont badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.E2;
      TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.T2;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.U2;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.S3;
      TextViewCustomFont storeText = ViewBindings.findChildViewById(rootView, id);
      if (storeText == null) {
        break missingId;
      }

      id = R.id.T3;
      TextViewCustomFont ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.W3;
      TextViewCustomFont detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.X3;
      TextViewCustomFont ctaText = ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.Y3;
      TextViewCustomFont ctaSubText = ViewBindings.findChildViewById(rootView, id);
      if (ctaSubText == null) {
        break missingId;
      }

      id = R.id.Z3;
      // The only FrameLayout in the binding. It sits between the text lookups, so a failure here
      // stops the five text views after it from being resolved.
      FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }

      id = R.id.a4;
      TextViewCustomFont summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.b4;
      TextViewCustomFont extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.c4;
      TextViewCustomFont footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = R.id.e4;
      TextViewCustomFont hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.f4;
      TextViewCustomFont counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.j4;
      TextViewCustomFont tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.k4;
      // This is the last required view, and once it resolves control falls through to the
      // constructor call below.
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The cast then requires the root
      // itself to be a ConstraintLayout, and a different root class throws ClassCastException
      // instead of the missing-view error.
      return new AdFullBinding((ConstraintLayout) rootView, titleText, contentLayout, divider,
          bodyText, headerLayout, footerLayout, buttonRow, badgeText, captionText, subtitleText,
          priceText, storeText, ratingText, detailText, ctaText, ctaSubText, mediaFrame, summaryText,
          extraText, footnoteText, hintText, counterText, tagText, footerText);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message points
    // at the layout entry. Callers that want to handle the failure must catch
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the detail screen's views so that screen code reads fields instead of
 * searching the tree again. inflate creates the layout and hands its root to bind. bind searches
 * for thirty-five child ids in a fixed order, casts the root, and passes every result to the
 * private constructor in one call. If any id is absent, bind throws a NullPointerException naming
 * the first missing id, and no instance is created. All fields are final, so an instance reflects
 * the view tree exactly as it was at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.ads.adapter.billing.ui.view.OrientationTouchRecyclerView;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Views of R.layout.detail_screen. The root is a FrameLayout and is also stored as frameContainer, so those
 * two references are the same view.
 */
public final class DetailScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it from the cast root view, so it is the very view passed to
   * bind, not a copy.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final TextViewCustomFont headlineText;

  @NonNull
  public final ConstraintLayout topCard;

  @NonNull
  public final ConstraintLayout bottomCard;

  /**
   * Not searched for by id: bind passes its cast root for both this and rootView. Changing this
   * view's visibility or children therefore changes the whole screen.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout infoCard;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final AppCompatTextView footerLabel;

  @NonNull
  public final AppCompatTextView footerValue;

  @NonNull
  public final TextViewCustomFont footerFont;

  /**
   * The only list view in this layout. bind checks only that it exists and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final OrientationTouchRecyclerView itemList;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView thirdLabel;

  @NonNull
  public final AppCompatTextView fourthLabel;

  @NonNull
  public final AppCompatTextView fifthLabel;

  @NonNull
  public final AppCompatTextView sixthLabel;

  @NonNull
  public final AppCompatTextView seventhLabel;

  @NonNull
  public final TextViewCustomFont captionFont;

  @NonNull
  public final AppCompatTextView eighthLabel;

  @NonNull
  public final AppCompatTextView ninthLabel;

  @NonNull
  public final AppCompatTextView tenthLabel;

  @NonNull
  public final AppCompatTextView eleventhLabel;

  @NonNull
  public final AppCompatTextView twelfthLabel;

  private DetailScreenBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull AppCompatTextView nameText, @NonNull TextViewCustomFont headlineText,
      @NonNull ConstraintLayout topCard, @NonNull ConstraintLayout bottomCard,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout infoCard,
      @NonNull AppCompatTextView subtitleText, @NonNull ImageView badgeImage,
      @NonNull ImageView actionImage, @NonNull AppCompatImageView logoImage,
      @NonNull ImageView arrowImage, @NonNull ConstraintLayout panelLayout,
      @NonNull LinearLayout buttonRow, @NonNull AppCompatTextView buttonText,
      @NonNull AppCompatTextView detailText, @NonNull LinearLayout footerRow,
      @NonNull FrameLayout footerFrame, @NonNull ImageView footerIcon,
      @NonNull AppCompatTextView footerLabel, @NonNull AppCompatTextView footerValue,
      @NonNull TextViewCustomFont footerFont, @NonNull OrientationTouchRecyclerView itemList,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView secondLabel,
      @NonNull AppCompatTextView thirdLabel, @NonNull AppCompatTextView fourthLabel,
      @NonNull AppCompatTextView fifthLabel, @NonNull AppCompatTextView sixthLabel,
      @NonNull AppCompatTextView seventhLabel, @NonNull TextViewCustomFont captionFont,
      @NonNull AppCompatTextView eighthLabel, @NonNull AppCompatTextView ninthLabel,
      @NonNull AppCompatTextView tenthLabel, @NonNull AppCompatTextView eleventhLabel,
      @NonNull AppCompatTextView twelfthLabel) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.headlineText = headlineText;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.frameContainer = frameContainer;
    this.infoCard = infoCard;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
    this.actionImage = actionImage;
    this.logoImage = logoImage;
    this.arrowImage = arrowImage;
    this.panelLayout = panelLayout;
    this.buttonRow = buttonRow;
    this.buttonText = buttonText;
    this.detailText = detailText;
    this.footerRow = footerRow;
    this.footerFrame = footerFrame;
    this.footerIcon = footerIcon;
    this.footerLabel = footerLabel;
    this.footerValue = footerValue;
    this.footerFont = footerFont;
    this.itemList = itemList;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.captionFont = captionFont;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.tenthLabel = tenthLabel;
    this.eleventhLabel = eleventhLabel;
    this.twelfthLabel = twelfthLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root, which bind can cast to
    // FrameLayout. With true it would return the parent instead, and the cast in bind would see
    // the wrong view.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    // Adding the root by hand gives the same tree as inflating attached while keeping the root
    // reference for bind. The parent is required even when this flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from this layout, including one inflated elsewhere, and
   * succeeds only if every expected child id is present beneath the root.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on a break it still holds the id that failed. For example,
    // if the views for R.id.q, R.id.w and R.id.z are found but R.id.B is not, id is R.id.B when
    // the block exits and the message names that resource.
    int id;
    // Leaves the block with the id of the first view that is not found.
    missingId: {
      // First lookup. Only the first failure is recorded, so a missing view here is the one
      // reported even if many later views are also absent.
      id = R.id.q;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.w;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.z;
      TextViewCustomFont headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.B;
      ConstraintLayout topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.C;
      ConstraintLayout bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      // The root is cast here, between the fifth and sixth lookups. A root that is not a
      // FrameLayout throws ClassCastException before any later missing id can be reported.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.d0;
      // Later lookups still search from the original rootView parameter. The cast copy is kept
      // only for the constructor call.
      ConstraintLayout infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.C0;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.K0;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.a1;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.W0;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.c1;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.n1;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.o1;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.p1;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.q1;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.z1;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.B1;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.C1;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.I1;
      AppCompatTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.J1;
      AppCompatTextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = R.id.g2;
      TextViewCustomFont footerFont = ViewBindings.findChildViewById(rootView, id);
      if (footerFont == null) {
        break missingId;
      }

      id = R.id.y2;
      OrientationTouchRecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.H2;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.X2;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.n3;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.u3;
      AppCompatTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.v3;
      AppCompatTextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.w3;
      AppCompatTextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.x3;
      AppCompatTextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      // Lookup order follows the constructor's parameter order, not resource-id order. This
      // custom-font caption is therefore checked between the seventh and eighth labels, and it is
      // reported first if both it and a later label are missing.
      id = R.id.V3;
      TextViewCustomFont captionFont = ViewBindings.findChildViewById(rootView, id);
      if (captionFont == null) {
        break missingId;
      }

      id = R.id.B3;
      AppCompatTextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R.id.C3;
      AppCompatTextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = R.id.g4;
      AppCompatTextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      id = R.id.h4;
      AppCompatTextView eleventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLabel == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all thirty-five child ids were found.
      id = R.id.E3;
      AppCompatTextView twelfthLabel = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLabel == null) {
        break missingId;
      }

      // rootView_ appears twice, filling both the rootView and the frameContainer parameters.
      // Arguments are positional, so reordering them here would silently put views in the wrong
      // fields wherever types match, as with the many AppCompatTextView labels.
      return new DetailScreenBinding(rootView_, iconImage, nameText, headlineText, topCard, bottomCard, rootView_, infoCard, subtitleText, badgeImage, actionImage, logoImage, arrowImage, panelLayout, buttonRow, buttonText, detailText, footerRow, footerFrame, footerIcon, footerLabel, footerValue, footerFont, itemList, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, captionFont, eighthLabel, ninthLabel, tenthLabel, eleventhLabel, twelfthLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view by its entry name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

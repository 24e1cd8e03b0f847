/*
 * Gives typed, non-null access to every view in the fragment_version_pro_upgrade layout, whose
 * root must be a FrameLayout. Either inflate overload turns the layout resource into a view tree
 * and hands its root to bind. bind looks up 36 descendant views by id, wraps the subsc_overlay
 * view in its own SubscBottomOverlayBinding, and passes everything to the private constructor.
 * Because the constructor is private, bind is the only way to build an instance, so an instance
 * exists only when every required view was found. Callers reach the tree through getRoot and the
 * public final fields, which never change after construction.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Each public field refers to a view inside the tree returned by getRoot; the binding holds no
 * state beyond these references.
 */
public final class FragmentVersionProUpgradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout cmt1;

  @NonNull
  public final ConstraintLayout cmt2;

  @NonNull
  public final ConstraintLayout cmt3;

  @NonNull
  public final TextViewCustomFont creditCountFree;

  @NonNull
  public final ImageView creditIconFree;

  @NonNull
  public final TextViewCustomFont creditIconUnit;

  @NonNull
  public final TextViewCustomFont creditImageCount;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView moreInfoIcon;

  @NonNull
  public final TextViewCustomFont moreInfoText;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final LinearLayout openAiMark;

  @NonNull
  public final ImageView packIcon;

  @NonNull
  public final LinearLayout packInfo;

  @NonNull
  public final TextViewCustomFont packTitle;

  @NonNull
  public final RatingBar ratingbar1;

  @NonNull
  public final RatingBar ratingbar2;

  @NonNull
  public final RatingBar ratingbar3;

  @NonNull
  public final SubscBottomOverlayBinding subscOverlay;

  @NonNull
  public final TextViewCustomFont tvAvatar1;

  @NonNull
  public final TextViewCustomFont tvAvatar2;

  @NonNull
  public final TextViewCustomFont tvAvatar3;

  @NonNull
  public final TextViewCustomFont txtBeyond;

  @NonNull
  public final TextViewCustomFont txtComment1;

  @NonNull
  public final TextViewCustomFont txtComment2;

  @NonNull
  public final TextViewCustomFont txtComment3;

  @NonNull
  public final TextViewCustomFont txtDownloadCount;

  @NonNull
  public final TextViewCustomFont txtImageUnit;

  @NonNull
  public final TextViewCustomFont txtName1;

  @NonNull
  public final TextViewCustomFont txtName2;

  @NonNull
  public final TextViewCustomFont txtName3;

  @NonNull
  public final TextViewCustomFont txtPackInfoPremium;

  @NonNull
  public final TextViewCustomFont txtTrusted;

  @NonNull
  public final TextViewCustomFont txtUnlimited;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so only bind can call it, and only after every argument has been checked non-null; it
   * stores each reference as given and does no further work.
   */
  private FragmentVersionProUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout cmt1, @NonNull ConstraintLayout cmt2,
      @NonNull ConstraintLayout cmt3, @NonNull TextViewCustomFont creditCountFree,
      @NonNull ImageView creditIconFree, @NonNull TextViewCustomFont creditIconUnit,
      @NonNull TextViewCustomFont creditImageCount, @NonNull LinearLayout llContent,
      @NonNull ImageView moreInfoIcon, @NonNull TextViewCustomFont moreInfoText,
      @NonNull NestedScrollView nsvContainer, @NonNull LinearLayout openAiMark,
      @NonNull ImageView packIcon, @NonNull LinearLayout packInfo,
      @NonNull TextViewCustomFont packTitle, @NonNull RatingBar ratingbar1,
      @NonNull RatingBar ratingbar2, @NonNull RatingBar ratingbar3,
      @NonNull SubscBottomOverlayBinding subscOverlay, @NonNull TextViewCustomFont tvAvatar1,
      @NonNull TextViewCustomFont tvAvatar2, @NonNull TextViewCustomFont tvAvatar3,
      @NonNull TextViewCustomFont txtBeyond, @NonNull TextViewCustomFont txtComment1,
      @NonNull TextViewCustomFont txtComment2, @NonNull TextViewCustomFont txtComment3,
      @NonNull TextViewCustomFont txtDownloadCount, @NonNull TextViewCustomFont txtImageUnit,
      @NonNull TextViewCustomFont txtName1, @NonNull TextViewCustomFont txtName2,
      @NonNull TextViewCustomFont txtName3, @NonNull TextViewCustomFont txtPackInfoPremium,
      @NonNull TextViewCustomFont txtTrusted, @NonNull TextViewCustomFont txtUnlimited,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cmt1 = cmt1;
    this.cmt2 = cmt2;
    this.cmt3 = cmt3;
    this.creditCountFree = creditCountFree;
    this.creditIconFree = creditIconFree;
    this.creditIconUnit = creditIconUnit;
    this.creditImageCount = creditImageCount;
    this.llContent = llContent;
    this.moreInfoIcon = moreInfoIcon;
    this.moreInfoText = moreInfoText;
    this.nsvContainer = nsvContainer;
    this.openAiMark = openAiMark;
    this.packIcon = packIcon;
    this.packInfo = packInfo;
    this.packTitle = packTitle;
    this.ratingbar1 = ratingbar1;
    this.ratingbar2 = ratingbar2;
    this.ratingbar3 = ratingbar3;
    this.subscOverlay = subscOverlay;
    this.tvAvatar1 = tvAvatar1;
    this.tvAvatar2 = tvAvatar2;
    this.tvAvatar3 = tvAvatar3;
    this.txtBeyond = txtBeyond;
    this.txtComment1 = txtComment1;
    this.txtComment2 = txtComment2;
    this.txtComment3 = txtComment3;
    this.txtDownloadCount = txtDownloadCount;
    this.txtImageUnit = txtImageUnit;
    this.txtName1 = txtName1;
    this.txtName2 = txtName2;
    this.txtName3 = txtName3;
    this.txtPackInfoPremium = txtPackInfoPremium;
    this.txtTrusted = txtTrusted;
    this.txtUnlimited = txtUnlimited;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view that was passed to bind, narrowed to FrameLayout through the covariant
    // override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentVersionProUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes on the root element of the XML are not
    // turned into LayoutParams; use the three-argument overload with a parent when those
    // attributes must take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionProUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so inflate returns the layout's own root rather than
    // the parent; the parent is used only to build LayoutParams, and attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_version_pro_upgrade, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException; the view is attached before bind runs, so a bind that throws still
      // leaves it in the parent.
      parent.addView(root);
    }
    // Binding always starts from the inflated root, never from the parent, so ids are resolved
    // only within this layout's tree.
    return bind(root);
  }

  /**
   * Needs a view tree built from this layout; the view passed in must itself be a FrameLayout, or
   * the cast at the end throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FragmentVersionProUpgradeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    // The id variable is set before each lookup, so when a break leaves the labelled block it
    // still holds the id of the view that was not found; lookups run in field order and stop at
    // the first miss.
    missingId: {
      // For example, if btn_close is found but cmt_1 is absent, the break after the cmt_1 lookup
      // leaves id equal to R.id.cmt_1, the remaining 34 lookups are skipped, and the message names
      // cmt_1.
      id = R.id.btn_close;
      // findChildViewById returns null when no descendant has this id; its generic result is cast
      // to the declared type on assignment, so a view with the id but of another class throws
      // ClassCastException instead of breaking out.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The three numbered comment blocks, like the numbered rating bars, names, avatars and
      // comment texts further down, are each required separately, so a layout missing any one
      // member of a numbered set fails bind.
      id = R.id.cmt_1;
      ConstraintLayout cmt1 = ViewBindings.findChildViewById(rootView, id);
      if (cmt1 == null) {
        break missingId;
      }

      id = R.id.cmt_2;
      ConstraintLayout cmt2 = ViewBindings.findChildViewById(rootView, id);
      if (cmt2 == null) {
        break missingId;
      }

      id = R.id.cmt_3;
      ConstraintLayout cmt3 = ViewBindings.findChildViewById(rootView, id);
      if (cmt3 == null) {
        break missingId;
      }

      id = R.id.credit_count_free;
      TextViewCustomFont creditCountFree = ViewBindings.findChildViewById(rootView, id);
      if (creditCountFree == null) {
        break missingId;
      }

      id = R.id.credit_icon_free;
      ImageView creditIconFree = ViewBindings.findChildViewById(rootView, id);
      if (creditIconFree == null) {
        break missingId;
      }

      id = R.id.credit_icon_unit;
      TextViewCustomFont creditIconUnit = ViewBindings.findChildViewById(rootView, id);
      if (creditIconUnit == null) {
        break missingId;
      }

      id = R.id.credit_image_count;
      TextViewCustomFont creditImageCount = ViewBindings.findChildViewById(rootView, id);
      if (creditImageCount == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.more_info_icon;
      ImageView moreInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoIcon == null) {
        break missingId;
      }

      id = R.id.more_info_text;
      TextViewCustomFont moreInfoText = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoText == null) {
        break missingId;
      }

      id = R.id.nsv_container;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.open_ai_mark;
      LinearLayout openAiMark = ViewBindings.findChildViewById(rootView, id);
      if (openAiMark == null) {
        break missingId;
      }

      id = R.id.pack_icon;
      ImageView packIcon = ViewBindings.findChildViewById(rootView, id);
      if (packIcon == null) {
        break missingId;
      }

      id = R.id.pack_info;
      LinearLayout packInfo = ViewBindings.findChildViewById(rootView, id);
      if (packInfo == null) {
        break missingId;
      }

      id = R.id.pack_title;
      TextViewCustomFont packTitle = ViewBindings.findChildViewById(rootView, id);
      if (packTitle == null) {
        break missingId;
      }

      id = R.id.ratingbar_1;
      RatingBar ratingbar1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar1 == null) {
        break missingId;
      }

      id = R.id.ratingbar_2;
      RatingBar ratingbar2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar2 == null) {
        break missingId;
      }

      id = R.id.ratingbar_3;
      RatingBar ratingbar3 = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar3 == null) {
        break missingId;
      }

      id = R.id.subsc_overlay;
      // Looked up as a plain View because this class needs only its presence; the typed wrapper
      // comes from the nested bind on the next line.
      View subscOverlay = ViewBindings.findChildViewById(rootView, id);
      if (subscOverlay == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if this nested bind throws, its exception reaches
      // the caller and the checks for tv_avatar_1 through view_pager never run.
      SubscBottomOverlayBinding binding_subscOverlay = SubscBottomOverlayBinding.bind(subscOverlay);

      id = R.id.tv_avatar_1;
      TextViewCustomFont tvAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar1 == null) {
        break missingId;
      }

      id = R.id.tv_avatar_2;
      TextViewCustomFont tvAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar2 == null) {
        break missingId;
      }

      id = R.id.tv_avatar_3;
      TextViewCustomFont tvAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar3 == null) {
        break missingId;
      }

      id = R.id.txt_beyond;
      TextViewCustomFont txtBeyond = ViewBindings.findChildViewById(rootView, id);
      if (txtBeyond == null) {
        break missingId;
      }

      id = R.id.txt_comment_1;
      TextViewCustomFont txtComment1 = ViewBindings.findChildViewById(rootView, id);
      if (txtComment1 == null) {
        break missingId;
      }

      id = R.id.txt_comment_2;
      TextViewCustomFont txtComment2 = ViewBindings.findChildViewById(rootView, id);
      if (txtComment2 == null) {
        break missingId;
      }

      id = R.id.txt_comment_3;
      TextViewCustomFont txtComment3 = ViewBindings.findChildViewById(rootView, id);
      if (txtComment3 == null) {
        break missingId;
      }

      id = R.id.txt_download_count;
      TextViewCustomFont txtDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadCount == null) {
        break missingId;
      }

      id = R.id.txt_image_unit;
      TextViewCustomFont txtImageUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtImageUnit == null) {
        break missingId;
      }

      id = R.id.txt_name_1;
      TextViewCustomFont txtName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtName1 == null) {
        break missingId;
      }

      id = R.id.txt_name_2;
      TextViewCustomFont txtName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtName2 == null) {
        break missingId;
      }

      id = R.id.txt_name_3;
      TextViewCustomFont txtName3 = ViewBindings.findChildViewById(rootView, id);
      if (txtName3 == null) {
        break missingId;
      }

      id = R.id.txt_pack_info_premium;
      TextViewCustomFont txtPackInfoPremium = ViewBindings.findChildViewById(rootView, id);
      if (txtPackInfoPremium == null) {
        break missingId;
      }

      id = R.id.txt_trusted;
      TextViewCustomFont txtTrusted = ViewBindings.findChildViewById(rootView, id);
      if (txtTrusted == null) {
        break missingId;
      }

      id = R.id.txt_unlimited;
      TextViewCustomFont txtUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlimited == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // view_pager is the last required id; reaching the return below means all 36 views were
      // found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup has succeeded, and the nested overlay
      // binding is passed in place of the raw subsc_overlay view.
      return new FragmentVersionProUpgradeBinding((FrameLayout) rootView, btnClose, cmt1, cmt2,
          cmt3, creditCountFree, creditIconFree, creditIconUnit, creditImageCount, llContent,
          moreInfoIcon, moreInfoText, nsvContainer, openAiMark, packIcon, packInfo, packTitle,
          ratingbar1, ratingbar2, ratingbar3, binding_subscOverlay, tvAvatar1, tvAvatar2, tvAvatar3,
          txtBeyond, txtComment1, txtComment2, txtComment3, txtDownloadCount, txtImageUnit,
          txtName1, txtName2, txtName3, txtPackInfoPremium, txtTrusted, txtUnlimited, viewPager);
    }
    // Reached only through a break; getResourceName turns the saved numeric id into its full
    // resource name of the form package:type/entry, so the message identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a required view that the inflated layout does not contain;
    // callers see the resource name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

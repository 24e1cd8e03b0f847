/*
 * Binds the ad_detail layout: inflate builds the tree from the layout resource and hands its root
 * to bind. bind looks up each required child by id in a fixed order, binds the included block
 * through AdFullBinding, and passes every result positionally to the private constructor. Lookup
 * stops at the first id that is absent, and the thrown NullPointerException carries that id's
 * resource name. The finished object only reads out what bind found; it keeps no other state and
 * does no further lookups.
 */
package app.ui.binding;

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
 * Holds the views of R.layout.ad_detail plus a nested AdFullBinding for the included block. An instance
 * exists only if all 35 lookups succeed, including the nested bind.
 */
public final class AdDetailBinding implements ViewBinding {
  /**
   * Root view, typed as FrameLayout because bind casts the passed root to it; getRoot returns it
   * so call sites need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ConstraintLayout containerTop;

  @NonNull
  public final ConstraintLayout containerMiddle;

  @NonNull
  public final ConstraintLayout containerBottom;

  @NonNull
  public final TextViewCustomFont textTitle;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final TextViewCustomFont textHeadline;

  @NonNull
  public final TextViewCustomFont textBody;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final TextViewCustomFont textReviews;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ImageView imageMedia;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final TextViewCustomFont textCta;

  @NonNull
  public final RatingBar ratingOne;

  @NonNull
  public final RatingBar ratingTwo;

  @NonNull
  public final RatingBar ratingThree;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view, so the included
   * block's children are reached through its own fields.
   */
  @NonNull
  public final AdFullBinding includedStats;

  @NonNull
  public final TextViewCustomFont textPrice;

  @NonNull
  public final TextViewCustomFont textOldPrice;

  @NonNull
  public final TextViewCustomFont textStore;

  @NonNull
  public final TextViewCustomFont textCategory;

  @NonNull
  public final TextViewCustomFont textDeveloper;

  @NonNull
  public final TextViewCustomFont textSize;

  @NonNull
  public final TextViewCustomFont textVersion;

  @NonNull
  public final TextViewCustomFont textInstalls;

  @NonNull
  public final TextViewCustomFont textRatingCount;

  @NonNull
  public final TextViewCustomFont textRatingLabel;

  @NonNull
  public final TextViewCustomFont textPermissions;

  @NonNull
  public final TextViewCustomFont textPolicy;

  @NonNull
  public final TextViewCustomFont textUpdated;

  @NonNull
  public final TextViewCustomFont textLanguage;

  @NonNull
  public final TextViewCustomFont textContent;

  /**
   * The pager is the last id checked, so a layout missing only this view still passes every
   * earlier lookup before failing.
   */
  @NonNull
  public final ViewPager2 pagerMedia;

  /**
   * Private, so instances come only from bind; the constructor checks nothing and relies on bind
   * having rejected every null.
   */
  private AdDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout containerTop, @NonNull ConstraintLayout containerMiddle,
      @NonNull ConstraintLayout containerBottom, @NonNull TextViewCustomFont textTitle,
      @NonNull ImageView imageCover, @NonNull TextViewCustomFont textHeadline,
      @NonNull TextViewCustomFont textBody, @NonNull LinearLayout layoutRating,
      @NonNull ImageView imageStar, @NonNull TextViewCustomFont textReviews,
      @NonNull NestedScrollView scrollContent, @NonNull ImageView imageMedia,
      @NonNull LinearLayout layoutAction, @NonNull TextViewCustomFont textCta,
      @NonNull RatingBar ratingOne, @NonNull RatingBar ratingTwo, @NonNull RatingBar ratingThree,
      @NonNull AdFullBinding includedStats, @NonNull TextViewCustomFont textPrice,
      @NonNull TextViewCustomFont textOldPrice, @NonNull TextViewCustomFont textStore,
      @NonNull TextViewCustomFont textCategory, @NonNull TextViewCustomFont textDeveloper,
      @NonNull TextViewCustomFont textSize, @NonNull TextViewCustomFont textVersion,
      @NonNull TextViewCustomFont textInstalls, @NonNull TextViewCustomFont textRatingCount,
      @NonNull TextViewCustomFont textRatingLabel, @NonNull TextViewCustomFont textPermissions,
      @NonNull TextViewCustomFont textPolicy, @NonNull TextViewCustomFont textUpdated,
      @NonNull TextViewCustomFont textLanguage, @NonNull TextViewCustomFont textContent,
      @NonNull ViewPager2 pagerMedia) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.containerTop = containerTop;
    this.containerMiddle = containerMiddle;
    this.containerBottom = containerBottom;
    this.textTitle = textTitle;
    this.imageCover = imageCover;
    this.textHeadline = textHeadline;
    this.textBody = textBody;
    this.layoutRating = layoutRating;
    this.imageStar = imageStar;
    this.textReviews = textReviews;
    this.scrollContent = scrollContent;
    this.imageMedia = imageMedia;
    this.layoutAction = layoutAction;
    this.textCta = textCta;
    this.ratingOne = ratingOne;
    this.ratingTwo = ratingTwo;
    this.ratingThree = ratingThree;
    // Stores the AdFullBinding created in bind, not the raw included root view.
    this.includedStats = includedStats;
    this.textPrice = textPrice;
    this.textOldPrice = textOldPrice;
    this.textStore = textStore;
    this.textCategory = textCategory;
    this.textDeveloper = textDeveloper;
    this.textSize = textSize;
    this.textVersion = textVersion;
    this.textInstalls = textInstalls;
    this.textRatingCount = textRatingCount;
    this.textRatingLabel = textRatingLabel;
    this.textPermissions = textPermissions;
    this.textPolicy = textPolicy;
    this.textUpdated = textUpdated;
    this.textLanguage = textLanguage;
    this.textContent = textContent;
    this.pagerMedia = pagerMedia;
  }

  /**
   * Satisfies ViewBinding with the narrower FrameLayout return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params, and added next only
    // on request; a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ad_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static AdDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return and landing on the
    // throw below; a successful pass returns from inside it, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.u;
      // findChildViewById searches the root's descendants, and the result is cast to the declared
      // type, so a view with this id but another class throws ClassCastException here rather than
      // reaching the null check.
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The three containers are checked in this order; if several are missing, only the first one
      // in this order appears in the error.
      id = R.id.U;
      ConstraintLayout containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.V;
      ConstraintLayout containerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (containerMiddle == null) {
        break missingId;
      }

      id = R.id.W;
      ConstraintLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.k0;
      TextViewCustomFont textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.m0;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.n0;
      TextViewCustomFont textHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textHeadline == null) {
        break missingId;
      }

      id = R.id.p0;
      TextViewCustomFont textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.x1;
      LinearLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.N1;
      ImageView imageStar = ViewBindings.findChildViewById(rootView, id);
      if (imageStar == null) {
        break missingId;
      }

      id = R.id.O1;
      TextViewCustomFont textReviews = ViewBindings.findChildViewById(rootView, id);
      if (textReviews == null) {
        break missingId;
      }

      id = R.id.T1;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.Z1;
      ImageView imageMedia = ViewBindings.findChildViewById(rootView, id);
      if (imageMedia == null) {
        break missingId;
      }

      id = R.id.a2;
      LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.d2;
      TextViewCustomFont textCta = ViewBindings.findChildViewById(rootView, id);
      if (textCta == null) {
        break missingId;
      }

      // The three rating bars share a type, so the order of ratingOne, ratingTwo and ratingThree
      // here and in the constructor call decides which field gets which view.
      id = R.id.t2;
      RatingBar ratingOne = ViewBindings.findChildViewById(rootView, id);
      if (ratingOne == null) {
        break missingId;
      }

      id = R.id.u2;
      RatingBar ratingTwo = ViewBindings.findChildViewById(rootView, id);
      if (ratingTwo == null) {
        break missingId;
      }

      id = R.id.v2;
      RatingBar ratingThree = ViewBindings.findChildViewById(rootView, id);
      if (ratingThree == null) {
        break missingId;
      }

      // The included block's root is taken as a plain View, so no type check happens here; only
      // its presence is tested before the nested bind.
      id = R.id.I2;
      View includedStats = ViewBindings.findChildViewById(rootView, id);
      if (includedStats == null) {
        break missingId;
      }
      // The nested bind runs before the g3 lookup and every lookup after it, so whatever it does
      // with a bad include happens before the later ids of this layout are checked.
      AdFullBinding binding_includedStats = AdFullBinding.bind(includedStats);

      // textPrice and textOldPrice are adjacent lookups of the same type; swapping their ids would
      // compile and bind the wrong views without any error.
      id = R.id.g3;
      TextViewCustomFont textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.h3;
      TextViewCustomFont textOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOldPrice == null) {
        break missingId;
      }

      id = R.id.i3;
      TextViewCustomFont textStore = ViewBindings.findChildViewById(rootView, id);
      if (textStore == null) {
        break missingId;
      }

      id = R.id.G3;
      TextViewCustomFont textCategory = ViewBindings.findChildViewById(rootView, id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.I3;
      TextViewCustomFont textDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (textDeveloper == null) {
        break missingId;
      }

      id = R.id.J3;
      TextViewCustomFont textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.K3;
      TextViewCustomFont textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // Every remaining text lookup has the same type, so neither the compiler nor bind catches an
      // id assigned to the wrong field.
      id = R.id.P3;
      TextViewCustomFont textInstalls = ViewBindings.findChildViewById(rootView, id);
      if (textInstalls == null) {
        break missingId;
      }

      id = R.id.Q3;
      TextViewCustomFont textRatingCount = ViewBindings.findChildViewById(rootView, id);
      if (textRatingCount == null) {
        break missingId;
      }

      id = R.id.S3;
      TextViewCustomFont textRatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (textRatingLabel == null) {
        break missingId;
      }

      id = R.id.T3;
      TextViewCustomFont textPermissions = ViewBindings.findChildViewById(rootView, id);
      if (textPermissions == null) {
        break missingId;
      }

      id = R.id.U3;
      TextViewCustomFont textPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPolicy == null) {
        break missingId;
      }

      id = R.id.d4;
      TextViewCustomFont textUpdated = ViewBindings.findChildViewById(rootView, id);
      if (textUpdated == null) {
        break missingId;
      }

      id = R.id.l4;
      TextViewCustomFont textLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textLanguage == null) {
        break missingId;
      }

      id = R.id.m4;
      TextViewCustomFont textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // ViewPager2 is found like any other view; bind does not configure it, so adapters and page
      // state are left to the caller.
      id = R.id.G4;
      ViewPager2 pagerMedia = ViewBindings.findChildViewById(rootView, id);
      if (pagerMedia == null) {
        break missingId;
      }

      // Arguments are positional and many share the type TextViewCustomFont, so their order must
      // match the constructor's parameter list exactly; a swap compiles silently. The FrameLayout
      // cast throws ClassCastException for any other root type.
      return new AdDetailBinding((FrameLayout) rootView, imageIcon, containerTop, containerMiddle,
          containerBottom, textTitle, imageCover, textHeadline, textBody, layoutRating, imageStar,
          textReviews, scrollContent, imageMedia, layoutAction, textCta, ratingOne, ratingTwo,
          ratingThree, binding_includedStats, textPrice, textOldPrice, textStore, textCategory,
          textDeveloper, textSize, textVersion, textInstalls, textRatingCount, textRatingLabel,
          textPermissions, textPolicy, textUpdated, textLanguage, textContent, pagerMedia);
    }
    // Reached only through a break; id still holds the failing lookup's id, and getResourceName
    // converts it to a readable name, throwing Resources.NotFoundException itself if the id is not
    // a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a required view absent from the inflated tree, matching the
    // @NonNull contract of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

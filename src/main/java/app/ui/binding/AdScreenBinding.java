/*
 * Binds the ad_screen layout, whose root is a RelativeLayout: inflate builds the view tree and
 * passes its root to bind. bind checks each required child id in turn and, only when all are
 * present, hands them positionally to the private constructor. The first absent id ends the search
 * and is reported by resource name in a NullPointerException. After construction the object is a
 * read-only set of view references with no lifecycle of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
 * Holds the views of R.layout.ad_screen, each found once in bind, so callers read fields instead of
 * searching the tree again. Every field is final and non-null, and an instance exists only if all
 * 31 child lookups succeeded.
 */
public final class AdScreenBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the passed root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageStar;

  @NonNull
  public final ConstraintLayout containerInfo;

  @NonNull
  public final TextViewCustomFont textTitle;

  @NonNull
  public final TextViewCustomFont textHeadline;

  @NonNull
  public final TextViewCustomFont textBody;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageMedia;

  @NonNull
  public final TextViewCustomFont textCta;

  @NonNull
  public final TextViewCustomFont textAdvertiser;

  /**
   * The only field typed as plain View, so a view of any class carrying its id satisfies bind.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextViewCustomFont textPrice;

  @NonNull
  public final TextViewCustomFont textStore;

  @NonNull
  public final ImageView imageRating;

  @NonNull
  public final TextViewCustomFont textRating;

  @NonNull
  public final ImageView imageChoice;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutExtras;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextViewCustomFont textSubtitle;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final TextViewCustomFont textDescription;

  @NonNull
  public final TextViewCustomFont textDisclaimer;

  /**
   * Looked up last in bind; its id value is shared with AdDetailBinding, which is harmless because
   * each lookup searches only beneath its own root.
   */
  @NonNull
  public final ViewPager2 pagerMedia;

  /**
   * Private; bind is the only caller and the only place where nulls are rejected.
   */
  private AdScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageAvatar,
      @NonNull ImageView imageBadge, @NonNull ImageView imageCover, @NonNull ImageView imageIcon,
      @NonNull ImageView imageStar, @NonNull ConstraintLayout containerInfo,
      @NonNull TextViewCustomFont textTitle, @NonNull TextViewCustomFont textHeadline,
      @NonNull TextViewCustomFont textBody, @NonNull ImageView imageClose,
      @NonNull ImageView imageMedia, @NonNull TextViewCustomFont textCta,
      @NonNull TextViewCustomFont textAdvertiser, @NonNull View separatorView,
      @NonNull TextViewCustomFont textPrice, @NonNull TextViewCustomFont textStore,
      @NonNull ImageView imageRating, @NonNull TextViewCustomFont textRating,
      @NonNull ImageView imageChoice, @NonNull ImageView imageArrow,
      @NonNull LinearLayout layoutActions, @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutFooter, @NonNull LinearLayout layoutExtras,
      @NonNull ImageView imageLogo, @NonNull TextViewCustomFont textSubtitle,
      @NonNull NestedScrollView scrollContent, @NonNull LinearLayout layoutDetails,
      @NonNull TextViewCustomFont textDescription, @NonNull TextViewCustomFont textDisclaimer,
      @NonNull ViewPager2 pagerMedia) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.imageBadge = imageBadge;
    this.imageCover = imageCover;
    this.imageIcon = imageIcon;
    this.imageStar = imageStar;
    this.containerInfo = containerInfo;
    this.textTitle = textTitle;
    this.textHeadline = textHeadline;
    this.textBody = textBody;
    this.imageClose = imageClose;
    this.imageMedia = imageMedia;
    this.textCta = textCta;
    this.textAdvertiser = textAdvertiser;
    this.separatorView = separatorView;
    this.textPrice = textPrice;
    this.textStore = textStore;
    this.imageRating = imageRating;
    this.textRating = textRating;
    this.imageChoice = imageChoice;
    this.imageArrow = imageArrow;
    this.layoutActions = layoutActions;
    this.layoutHeader = layoutHeader;
    this.layoutFooter = layoutFooter;
    this.layoutExtras = layoutExtras;
    this.imageLogo = imageLogo;
    this.textSubtitle = textSubtitle;
    this.scrollContent = scrollContent;
    this.layoutDetails = layoutDetails;
    this.textDescription = textDescription;
    this.textDisclaimer = textDisclaimer;
    this.pagerMedia = pagerMedia;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, which narrows the View return of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params; attaching happens
    // next only on request, and a null parent with attachToParent true throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.ad_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if an id is missing the root stays added to parent while
    // the exception propagates.
    return bind(root);
  }

  @NonNull
  public static AdScreenBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    // Any break skips the return at the end of this block and falls to the throw after it; the
    // block's end is never reached normally.
    missingId: {
      id = R.id.j;
      // The generic result is cast to ImageView on assignment, so a view with this id but an
      // incompatible class throws ClassCastException instead of reaching the null check.
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      // Five image lookups in a row share one type; their ids are the only thing tying each view
      // to its field, so swapping two compiles and binds the wrong views without error.
      id = R.id.k;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.l;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.m;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.n;
      ImageView imageStar = ViewBindings.findChildViewById(rootView, id);
      if (imageStar == null) {
        break missingId;
      }

      // containerInfo is the only ConstraintLayout checked here, a class distinct from the root's
      // RelativeLayout.
      id = R.id.o;
      ConstraintLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.p;
      TextViewCustomFont textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.j0;
      TextViewCustomFont textHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textHeadline == null) {
        break missingId;
      }

      // R.id.k0 is read here as textBody, while AdDetailBinding reads the same id as textTitle;
      // lookups are scoped to each root, so the field depends only on which layout is bound.
      id = R.id.k0;
      TextViewCustomFont textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.l0;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.m0;
      ImageView imageMedia = ViewBindings.findChildViewById(rootView, id);
      if (imageMedia == null) {
        break missingId;
      }

      id = R.id.n0;
      TextViewCustomFont textCta = ViewBindings.findChildViewById(rootView, id);
      if (textCta == null) {
        break missingId;
      }

      id = R.id.o0;
      TextViewCustomFont textAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (textAdvertiser == null) {
        break missingId;
      }

      id = R.id.v0;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.x0;
      TextViewCustomFont textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.Q0;
      TextViewCustomFont textStore = ViewBindings.findChildViewById(rootView, id);
      if (textStore == null) {
        break missingId;
      }

      id = R.id.R0;
      ImageView imageRating = ViewBindings.findChildViewById(rootView, id);
      if (imageRating == null) {
        break missingId;
      }

      id = R.id.S0;
      TextViewCustomFont textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.h1;
      ImageView imageChoice = ViewBindings.findChildViewById(rootView, id);
      if (imageChoice == null) {
        break missingId;
      }

      id = R.id.i1;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      // Four LinearLayouts are checked one after another; as with the images, only their ids tell
      // them apart.
      id = R.id.j1;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.k1;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.z1;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.M1;
      LinearLayout layoutExtras = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtras == null) {
        break missingId;
      }

      // R.id.N1 becomes imageLogo here but imageStar in AdDetailBinding, just as O1 is
      // textSubtitle here and textReviews there, so field names follow the layout, not the id.
      id = R.id.N1;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.O1;
      TextViewCustomFont textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      // The NestedScrollView is only located; scroll position and content are left to the caller.
      id = R.id.T1;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.a2;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      // Description and disclaimer are consecutive text lookups of one type, checked in that order
      // just before the pager.
      id = R.id.T2;
      TextViewCustomFont textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.U2;
      TextViewCustomFont textDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textDisclaimer == null) {
        break missingId;
      }

      id = R.id.G4;
      ViewPager2 pagerMedia = ViewBindings.findChildViewById(rootView, id);
      if (pagerMedia == null) {
        break missingId;
      }

      // All 31 views go in by position in parameter order; since many share a type, reordering
      // either side compiles without complaint. The cast throws ClassCastException when the root
      // is not a RelativeLayout.
      return new AdScreenBinding((RelativeLayout) rootView, imageAvatar, imageBadge, imageCover,
          imageIcon, imageStar, containerInfo, textTitle, textHeadline, textBody, imageClose,
          imageMedia, textCta, textAdvertiser, separatorView, textPrice, textStore, imageRating,
          textRating, imageChoice, imageArrow, layoutActions, layoutHeader, layoutFooter,
          layoutExtras, imageLogo, textSubtitle, scrollContent, layoutDetails, textDescription,
          textDisclaimer, pagerMedia);
    }
    // Reached only through a break, with id left at the lookup that failed; getResourceName turns
    // it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so it identifies the missing view
    // without a debugger.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

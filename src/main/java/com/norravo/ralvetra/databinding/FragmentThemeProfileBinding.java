/*
 * Binds a layout whose root is a NestedScrollView and keeps typed references to thirteen required
 * descendants: four LinearLayouts, four SettingItemView2 items, two Guidelines, a
 * TextViewCustomFont, a FrameLayout and one nested binding. The inflate overloads create the view
 * and hand it to bind. bind looks up each id in declaration order and calls the private
 * constructor only if all thirteen are found. A miss ends the search and throws naming that id, so
 * no half-filled instance is ever returned.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import app.settings.view.SettingItemView2;
import com.norravo.ralvetra.R;

public final class FragmentThemeProfileBinding implements ViewBinding {
  /**
   * getRoot returns a NestedScrollView, so callers get its scroll methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout aboutContainer;

  @NonNull
  public final TextViewCustomFont aboutUs;

  @NonNull
  public final SettingItemView2 appearence;

  @NonNull
  public final LayoutBannerCrossThemeBinding bannerList;

  @NonNull
  public final SettingItemView2 favoriteButton;

  /**
   * Guideline is a View subclass, so it is required and looked up by id like every other child.
   */
  @NonNull
  public final Guideline guideLine33;

  @NonNull
  public final Guideline guideLine66;

  @NonNull
  public final LinearLayout myIconBtn;

  @NonNull
  public final LinearLayout myThemeBtn;

  @NonNull
  public final LinearLayout myWallpaperBtn;

  @NonNull
  public final SettingItemView2 premiumState;

  @NonNull
  public final SettingItemView2 privacy;

  @NonNull
  public final FrameLayout profileAdsContainer;

  private FragmentThemeProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout aboutContainer, @NonNull TextViewCustomFont aboutUs,
      @NonNull SettingItemView2 appearence, @NonNull LayoutBannerCrossThemeBinding bannerList,
      @NonNull SettingItemView2 favoriteButton, @NonNull Guideline guideLine33,
      @NonNull Guideline guideLine66, @NonNull LinearLayout myIconBtn,
      @NonNull LinearLayout myThemeBtn, @NonNull LinearLayout myWallpaperBtn,
      @NonNull SettingItemView2 premiumState, @NonNull SettingItemView2 privacy,
      @NonNull FrameLayout profileAdsContainer) {
    this.rootView = rootView;
    this.aboutContainer = aboutContainer;
    this.aboutUs = aboutUs;
    this.appearence = appearence;
    this.bannerList = bannerList;
    this.favoriteButton = favoriteButton;
    this.guideLine33 = guideLine33;
    this.guideLine66 = guideLine66;
    this.myIconBtn = myIconBtn;
    this.myThemeBtn = myThemeBtn;
    this.myWallpaperBtn = myWallpaperBtn;
    this.premiumState = premiumState;
    this.privacy = privacy;
    this.profileAdsContainer = profileAdsContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the NestedScrollView itself rather than
    // the parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_theme_profile, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step records the id it is about to search, so after a break id names the first absent
    // view and nothing after it has been looked up.
    missingId: {
      id = R.id.about_container;
      // findChildViewById searches the whole subtree rather than only direct children, which is
      // needed here because a NestedScrollView root holds at most one direct child.
      LinearLayout aboutContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutContainer == null) {
        break missingId;
      }

      id = R.id.about_us;
      TextViewCustomFont aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.appearence;
      SettingItemView2 appearence = ViewBindings.findChildViewById(rootView, id);
      if (appearence == null) {
        break missingId;
      }

      id = R.id.banner_list;
      View bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }
      // The banner view is converted to its own binding immediately, before favorite_button is
      // searched.
      LayoutBannerCrossThemeBinding binding_bannerList = LayoutBannerCrossThemeBinding.bind(bannerList);

      id = R.id.favorite_button;
      SettingItemView2 favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.guide_line_33;
      // The generic result is cast to Guideline on assignment; a view with this id of another type
      // throws ClassCastException.
      Guideline guideLine33 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine33 == null) {
        break missingId;
      }

      id = R.id.guide_line_66;
      Guideline guideLine66 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine66 == null) {
        break missingId;
      }

      id = R.id.my_icon_btn;
      LinearLayout myIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (myIconBtn == null) {
        break missingId;
      }

      id = R.id.my_theme_btn;
      LinearLayout myThemeBtn = ViewBindings.findChildViewById(rootView, id);
      if (myThemeBtn == null) {
        break missingId;
      }

      id = R.id.my_wallpaper_btn;
      LinearLayout myWallpaperBtn = ViewBindings.findChildViewById(rootView, id);
      if (myWallpaperBtn == null) {
        break missingId;
      }

      id = R.id.premium_state;
      SettingItemView2 premiumState = ViewBindings.findChildViewById(rootView, id);
      if (premiumState == null) {
        break missingId;
      }

      id = R.id.privacy;
      SettingItemView2 privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.profile_ads_container;
      FrameLayout profileAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileAdsContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // NestedScrollView.
      return new FragmentThemeProfileBinding((NestedScrollView) rootView, aboutContainer, aboutUs,
          appearence, binding_bannerList, favoriteButton, guideLine33, guideLine66, myIconBtn,
          myThemeBtn, myWallpaperBtn, premiumState, privacy, profileAdsContainer);
    }
    // Example: if only profile_ads_container is missing, the first twelve lookups succeed and id
    // is left as R.id.profile_ads_container. getResourceName then supplies its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

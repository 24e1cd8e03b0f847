/*
 * Binds the settings screen layout to one object that holds typed references to the
 * ConstraintLayout root and 26 child views. Two of those children are included layouts, wrapped in
 * their own bindings. Both inflate overloads inflate R.layout.activity_setting and end in bind.
 * bind resolves every child by id in one fixed order. It returns a fully populated instance, or
 * throws a NullPointerException naming the first id it could not find. Nothing is looked up
 * lazily, so once the object exists every field can be used without null checks.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.customView.SwitchNormal;
import com.elsanor.common.ai_lib.ui.views.ItemSettings;

/**
 * Instances come only from bind, through the private constructor. A partially bound object
 * therefore cannot exist: either all 26 lookups succeed or no instance is created.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The field is typed ConstraintLayout because bind casts the supplied root to that type. The
   * same object is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgProfile;

  /**
   * This is the first of six ItemSettings rows. Each is found by its own id with the generic
   * lookup, so the view under that id must really be an ItemSettings for the assignment to
   * succeed.
   */
  @NonNull
  public final ItemSettings itemAppearance;

  @NonNull
  public final ItemSettings itemClearChatHistory;

  @NonNull
  public final ItemSettings itemContactDiscord;

  @NonNull
  public final ItemSettings itemCopyDeviceId;

  @NonNull
  public final ItemSettings itemRestorePurchase;

  @NonNull
  public final ItemSettings itemSwipeUpGesture;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivEditAvatar;

  @NonNull
  public final ImageView ivIcon;

  /**
   * This field holds the binding built from the view under R.id.layout_theme_appearance, not the
   * view itself. Children of the included theme toggle layout are reached through this binding's
   * fields.
   */
  @NonNull
  public final ThemeToggleLayoutBinding layoutThemeAppearance;

  /**
   * This is the second nested binding, built from the view under R.id.layout_upgrade_per by
   * ItemLayoutPremiumBinding.bind.
   */
  @NonNull
  public final ItemLayoutPremiumBinding layoutUpgradePer;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final LinearLayout otherSettingContainer;

  /**
   * The divider is typed as a plain View, so any view class placed under that id satisfies the
   * lookup.
   */
  @NonNull
  public final View otherSettingDivider;

  @NonNull
  public final RelativeLayout otherSettingItem;

  @NonNull
  public final TextViewCustomFont otherTvTitle;

  @NonNull
  public final LinearLayout settingItems;

  @NonNull
  public final SwitchNormal switchView;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextViewCustomFont tvEditName;

  @NonNull
  public final TextViewCustomFont tvInfo;

  @NonNull
  public final TextViewCustomFont tvName;

  @NonNull
  public final TextViewCustomFont tvSubscriptionInfo;

  @NonNull
  public final TextViewCustomFont tvTitle;

  /**
   * The constructor only stores references. Its parameter order matches the order of the lookups
   * in bind, and the non-null checks in bind are what make the NonNull annotations hold.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgProfile,
      @NonNull ItemSettings itemAppearance, @NonNull ItemSettings itemClearChatHistory,
      @NonNull ItemSettings itemContactDiscord, @NonNull ItemSettings itemCopyDeviceId,
      @NonNull ItemSettings itemRestorePurchase, @NonNull ItemSettings itemSwipeUpGesture,
      @NonNull ImageView ivArrow, @NonNull ImageView ivEditAvatar, @NonNull ImageView ivIcon,
      @NonNull ThemeToggleLayoutBinding layoutThemeAppearance,
      @NonNull ItemLayoutPremiumBinding layoutUpgradePer, @NonNull FrameLayout loading,
      @NonNull ImageView loadingImage, @NonNull LinearLayout otherSettingContainer,
      @NonNull View otherSettingDivider, @NonNull RelativeLayout otherSettingItem,
      @NonNull TextViewCustomFont otherTvTitle, @NonNull LinearLayout settingItems,
      @NonNull SwitchNormal switchView, @NonNull ImageView tvBack,
      @NonNull TextViewCustomFont tvEditName, @NonNull TextViewCustomFont tvInfo,
      @NonNull TextViewCustomFont tvName, @NonNull TextViewCustomFont tvSubscriptionInfo,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.imgProfile = imgProfile;
    this.itemAppearance = itemAppearance;
    this.itemClearChatHistory = itemClearChatHistory;
    this.itemContactDiscord = itemContactDiscord;
    this.itemCopyDeviceId = itemCopyDeviceId;
    this.itemRestorePurchase = itemRestorePurchase;
    this.itemSwipeUpGesture = itemSwipeUpGesture;
    this.ivArrow = ivArrow;
    this.ivEditAvatar = ivEditAvatar;
    this.ivIcon = ivIcon;
    this.layoutThemeAppearance = layoutThemeAppearance;
    this.layoutUpgradePer = layoutUpgradePer;
    this.loading = loading;
    this.loadingImage = loadingImage;
    this.otherSettingContainer = otherSettingContainer;
    this.otherSettingDivider = otherSettingDivider;
    this.otherSettingItem = otherSettingItem;
    this.otherTvTitle = otherTvTitle;
    this.settingItems = settingItems;
    this.switchView = switchView;
    this.tvBack = tvBack;
    this.tvEditName = tvEditName;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvSubscriptionInfo = tvSubscriptionInfo;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, typically used as the content view
   * of the host screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the parent only supplies layout params.
    // Attaching happens explicitly below, after inflation and before binding.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind walks the ids in a fixed order. After a failed lookup it breaks out of the labeled block,
   * so at most one missing id is ever reported, even when several are absent.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // The code after the block reads it to build the exception message.
    int id;
    missingId: {
      // For example, if the layout lacked both img_profile and tv_title, this first check would
      // break at once, and the message would name img_profile only.
      id = R.id.img_profile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.item_appearance;
      ItemSettings itemAppearance = ViewBindings.findChildViewById(rootView, id);
      if (itemAppearance == null) {
        break missingId;
      }

      id = R.id.item_clear_chat_history;
      ItemSettings itemClearChatHistory = ViewBindings.findChildViewById(rootView, id);
      if (itemClearChatHistory == null) {
        break missingId;
      }

      id = R.id.item_contact_discord;
      ItemSettings itemContactDiscord = ViewBindings.findChildViewById(rootView, id);
      if (itemContactDiscord == null) {
        break missingId;
      }

      id = R.id.item_copy_device_id;
      ItemSettings itemCopyDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (itemCopyDeviceId == null) {
        break missingId;
      }

      id = R.id.item_restore_purchase;
      ItemSettings itemRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (itemRestorePurchase == null) {
        break missingId;
      }

      id = R.id.item_swipe_up_gesture;
      ItemSettings itemSwipeUpGesture = ViewBindings.findChildViewById(rootView, id);
      if (itemSwipeUpGesture == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_edit_avatar;
      ImageView ivEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAvatar == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_theme_appearance;
      // The included layout's root is first checked for presence like any plain child, so a
      // missing include is reported under R.id.layout_theme_appearance.
      View layoutThemeAppearance = ViewBindings.findChildViewById(rootView, id);
      if (layoutThemeAppearance == null) {
        break missingId;
      }
      // The nested bind runs right away, so a child missing inside the theme toggle layout fails
      // here, before any later id such as loading is checked.
      ThemeToggleLayoutBinding binding_layoutThemeAppearance = ThemeToggleLayoutBinding.bind(layoutThemeAppearance);

      id = R.id.layout_upgrade_per;
      View layoutUpgradePer = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpgradePer == null) {
        break missingId;
      }
      // This works the same way as the theme include: a failure inside
      // ItemLayoutPremiumBinding.bind surfaces before any of the remaining ids are looked up.
      ItemLayoutPremiumBinding binding_layoutUpgradePer = ItemLayoutPremiumBinding.bind(layoutUpgradePer);

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.other_setting_container;
      LinearLayout otherSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherSettingContainer == null) {
        break missingId;
      }

      id = R.id.other_setting_divider;
      View otherSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (otherSettingDivider == null) {
        break missingId;
      }

      id = R.id.other_setting_item;
      RelativeLayout otherSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (otherSettingItem == null) {
        break missingId;
      }

      id = R.id.other_tv_title;
      TextViewCustomFont otherTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherTvTitle == null) {
        break missingId;
      }

      id = R.id.setting_items;
      LinearLayout settingItems = ViewBindings.findChildViewById(rootView, id);
      if (settingItems == null) {
        break missingId;
      }

      id = R.id.switch_view;
      // The view under this id must be a SwitchNormal for the assignment to succeed.
      SwitchNormal switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_edit_name;
      TextViewCustomFont tvEditName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditName == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextViewCustomFont tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextViewCustomFont tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_subscription_info;
      TextViewCustomFont tvSubscriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // This is the last of the 26 lookups. Reaching the code after it means every required child,
      // including both includes, was found.
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind is given a root of another
      // type, even when every child was found. The nested bindings are passed in place of their
      // found views.
      return new ActivitySettingBinding((ConstraintLayout) rootView, imgProfile, itemAppearance,
          itemClearChatHistory, itemContactDiscord, itemCopyDeviceId, itemRestorePurchase,
          itemSwipeUpGesture, ivArrow, ivEditAvatar, ivIcon, binding_layoutThemeAppearance,
          binding_layoutUpgradePer, loading, loadingImage, otherSettingContainer,
          otherSettingDivider, otherSettingItem, otherTvTitle, settingItems, switchView, tvBack,
          tvEditName, tvInfo, tvName, tvSubscriptionInfo, tvTitle);
    }
    // The message is built from the resource name of the id that failed, not from its numeric
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

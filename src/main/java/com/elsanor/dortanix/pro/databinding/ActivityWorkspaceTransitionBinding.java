/*
 * Binds the activity_workspace_transition layout, rooted in a LinearLayout, to a holder for its
 * child views. These are an included action bar, a banner ad frame, a preview container and
 * layout, a SafeScrollView, and five TextViewCustomFont entries with ids scroll_type_1 to
 * scroll_type_5. inflate creates the tree and calls bind, which resolves the children in
 * declaration order. The action bar is a nested layout: bind finds its root view, hands it to
 * ActionBarSettingsBinding.bind and stores the resulting binding instead of a raw view. Any
 * missing child aborts with a NullPointerException naming its id.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.settings.custom.SafeScrollView;
import com.elsanor.dortanix.pro.R;

public final class ActivityWorkspaceTransitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, so the action bar's own children are reached through this
   * object.
   */
  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final SafeScrollView scrollContainer;

  /**
   * The five scrollType fields are separate views with no shared collection; code that treats them
   * as a group has to list each one.
   */
  @NonNull
  public final TextViewCustomFont scrollType1;

  @NonNull
  public final TextViewCustomFont scrollType2;

  @NonNull
  public final TextViewCustomFont scrollType3;

  @NonNull
  public final TextViewCustomFont scrollType4;

  @NonNull
  public final TextViewCustomFont scrollType5;

  /**
   * Private; only bind constructs instances, after every looked-up view has been checked.
   */
  private ActivityWorkspaceTransitionBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar, @NonNull FrameLayout bannerAdFrame,
      @NonNull FrameLayout previewContainer, @NonNull LinearLayout previewLayout,
      @NonNull SafeScrollView scrollContainer, @NonNull TextViewCustomFont scrollType1,
      @NonNull TextViewCustomFont scrollType2, @NonNull TextViewCustomFont scrollType3,
      @NonNull TextViewCustomFont scrollType4, @NonNull TextViewCustomFont scrollType5) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bannerAdFrame = bannerAdFrame;
    this.previewContainer = previewContainer;
    this.previewLayout = previewLayout;
    this.scrollContainer = scrollContainer;
    this.scrollType1 = scrollType1;
    this.scrollType2 = scrollType2;
    this.scrollType3 = scrollType3;
    this.scrollType4 = scrollType4;
    this.scrollType5 = scrollType5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkspaceTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkspaceTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so the LinearLayout root is what bind
    // receives. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_workspace_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkspaceTransitionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up as a plain View because it is the root of an included layout; turning it into a
      // typed object is left to the nested binding.
      View actionBar = ViewBindings.findChildViewById(rootView, R.id.action_bar);
      if (actionBar == null) {
        id = R.id.action_bar;
        break missingId;
      }
      // Created before the later lookups, so if one of them fails this nested binding is simply
      // dropped along with the rest. Anything it throws propagates directly instead of going
      // through the shared error path below.
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      FrameLayout bannerAdFrame = ViewBindings.findChildViewById(rootView, R.id.banner_ad_frame);
      if (bannerAdFrame == null) {
        id = R.id.banner_ad_frame;
        break missingId;
      }

      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, R.id.preview_container);
      if (previewContainer == null) {
        id = R.id.preview_container;
        break missingId;
      }

      LinearLayout previewLayout = ViewBindings.findChildViewById(rootView, R.id.preview_layout);
      if (previewLayout == null) {
        id = R.id.preview_layout;
        break missingId;
      }

      SafeScrollView scrollContainer = ViewBindings.findChildViewById(rootView, R.id.scroll_container);
      if (scrollContainer == null) {
        id = R.id.scroll_container;
        break missingId;
      }

      // The scroll_type ids are checked 1 through 5 in order, so when several are missing the
      // lowest-numbered one is reported.
      TextViewCustomFont scrollType1 = ViewBindings.findChildViewById(rootView, R.id.scroll_type_1);
      if (scrollType1 == null) {
        id = R.id.scroll_type_1;
        break missingId;
      }

      TextViewCustomFont scrollType2 = ViewBindings.findChildViewById(rootView, R.id.scroll_type_2);
      if (scrollType2 == null) {
        id = R.id.scroll_type_2;
        break missingId;
      }

      TextViewCustomFont scrollType3 = ViewBindings.findChildViewById(rootView, R.id.scroll_type_3);
      if (scrollType3 == null) {
        id = R.id.scroll_type_3;
        break missingId;
      }

      TextViewCustomFont scrollType4 = ViewBindings.findChildViewById(rootView, R.id.scroll_type_4);
      if (scrollType4 == null) {
        id = R.id.scroll_type_4;
        break missingId;
      }

      TextViewCustomFont scrollType5 = ViewBindings.findChildViewById(rootView, R.id.scroll_type_5);
      if (scrollType5 == null) {
        id = R.id.scroll_type_5;
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; otherwise a ClassCastException is
      // thrown even though every child was found.
      return new ActivityWorkspaceTransitionBinding((LinearLayout) rootView, binding_actionBar,
          bannerAdFrame, previewContainer, previewLayout, scrollContainer, scrollType1, scrollType2,
          scrollType3, scrollType4, scrollType5);
    }
    // Only reached by a break, so id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

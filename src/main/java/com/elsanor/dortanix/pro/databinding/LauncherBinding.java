/*
 * Gives typed access to the launcher screen layout. inflate builds the launcher layout resource
 * and hands its root to bind. bind looks up each required child by id, wraps six of those children
 * in their own binding classes, and passes everything to the private constructor. bind either
 * returns a fully filled binding or throws, naming the first id it could not find, so no partly
 * filled result exists. The root must be a LauncherRootView, and the launcher field holds that
 * same root object.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.LauncherRootView;
import com.android.launcher3.Workspace;
import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.pageindicators.PageIndicatorContent;
import com.android.launcher3.pageindicators.ScrollingPagerIndicator;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.GlassFrameLayout;
import com.elsanor.dortanix.pro.R;

public final class LauncherBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as launcher, because bind casts the view passed in
   * for both fields.
   */
  @NonNull
  private final LauncherRootView rootView;

  @NonNull
  public final TextView addWidget;

  @NonNull
  public final GlassFrameLayout addWidgetFrame;

  /**
   * A nested binding built by calling AppSearchContainerViewBinding.bind on the child found under
   * app_search, not the view itself. appsView, bottomPage, hotseat, scrimView and zeroPage are
   * built the same way from their own ids.
   */
  @NonNull
  public final AppSearchContainerViewBinding appSearch;

  @NonNull
  public final AllAppsBinding appsView;

  @NonNull
  public final BottomPageBinding bottomPage;

  @NonNull
  public final ImageView createFolder;

  @NonNull
  public final GlassFrameLayout createFolderFrame;

  @NonNull
  public final ImageView deleteShortcut;

  @NonNull
  public final GlassFrameLayout deleteShortcutFrame;

  @NonNull
  public final DragLayer dragLayer;

  @NonNull
  public final InsettableFrameLayout homeScreen;

  @NonNull
  public final HotseatBinding hotseat;

  /**
   * Not looked up by id. bind casts the root itself into this field, so launcher and getRoot() are
   * one object.
   */
  @NonNull
  public final LauncherRootView launcher;

  @NonNull
  public final ScrollingPagerIndicator pageIndicator;

  @NonNull
  public final PageIndicatorContent pageIndicatorContent;

  @NonNull
  public final TextView saveWidget;

  @NonNull
  public final GlassFrameLayout saveWidgetFrame;

  @NonNull
  public final ScrimViewBinding scrimView;

  @NonNull
  public final LinearLayout searchContent;

  @NonNull
  public final TextViewCustomFont searchSpotlight;

  @NonNull
  public final Workspace workspace;

  @NonNull
  public final ZeroPageBinding zeroPage;

  /**
   * Private so every instance comes through bind, which has already checked each argument for
   * null. The constructor only stores the arguments and does no checks of its own.
   */
  private LauncherBinding(@NonNull LauncherRootView rootView, @NonNull TextView addWidget,
      @NonNull GlassFrameLayout addWidgetFrame, @NonNull AppSearchContainerViewBinding appSearch,
      @NonNull AllAppsBinding appsView, @NonNull BottomPageBinding bottomPage,
      @NonNull ImageView createFolder, @NonNull GlassFrameLayout createFolderFrame,
      @NonNull ImageView deleteShortcut, @NonNull GlassFrameLayout deleteShortcutFrame,
      @NonNull DragLayer dragLayer, @NonNull InsettableFrameLayout homeScreen,
      @NonNull HotseatBinding hotseat, @NonNull LauncherRootView launcher,
      @NonNull ScrollingPagerIndicator pageIndicator,
      @NonNull PageIndicatorContent pageIndicatorContent, @NonNull TextView saveWidget,
      @NonNull GlassFrameLayout saveWidgetFrame, @NonNull ScrimViewBinding scrimView,
      @NonNull LinearLayout searchContent, @NonNull TextViewCustomFont searchSpotlight,
      @NonNull Workspace workspace, @NonNull ZeroPageBinding zeroPage) {
    this.rootView = rootView;
    this.addWidget = addWidget;
    this.addWidgetFrame = addWidgetFrame;
    this.appSearch = appSearch;
    this.appsView = appsView;
    this.bottomPage = bottomPage;
    this.createFolder = createFolder;
    this.createFolderFrame = createFolderFrame;
    this.deleteShortcut = deleteShortcut;
    this.deleteShortcutFrame = deleteShortcutFrame;
    this.dragLayer = dragLayer;
    this.homeScreen = homeScreen;
    this.hotseat = hotseat;
    this.launcher = launcher;
    this.pageIndicator = pageIndicator;
    this.pageIndicatorContent = pageIndicatorContent;
    this.saveWidget = saveWidget;
    this.saveWidgetFrame = saveWidgetFrame;
    this.scrimView = scrimView;
    this.searchContent = searchContent;
    this.searchSpotlight = searchSpotlight;
    this.workspace = workspace;
    this.zeroPage = zeroPage;
  }

  /**
   * Returns the LauncherRootView handed to bind. It is still detached if inflate ran with
   * attachToParent false.
   */
  @Override
  @NonNull
  public LauncherRootView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is dereferenced directly.
   */
  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent without attaching the view. The view is then added by hand below, so bind always
    // receives the inflated root and never the parent, which the inflater would return if it
    // attached the view itself.
    View root = inflater.inflate(R.layout.launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order, and checking stops at the first miss. For example, if
   * add_widget exists but add_widget_frame does not, the exception names add_widget_frame and no
   * later id is looked up. Each nested bind runs as soon as its view is found, so any failure it
   * raises surfaces before the later ids here are tried.
   */
  @NonNull
  public static LauncherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, with id still
    // holding the resource id that failed.
    missingId: {
      id = R.id.add_widget;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. The assignment casts the result to TextView, so a view of another type under this id
      // fails with ClassCastException instead of the missing-view error.
      TextView addWidget = ViewBindings.findChildViewById(rootView, id);
      if (addWidget == null) {
        break missingId;
      }

      id = R.id.add_widget_frame;
      GlassFrameLayout addWidgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (addWidgetFrame == null) {
        break missingId;
      }

      id = R.id.app_search;
      // Kept as a plain View, because only the nested binding needs its concrete type.
      View appSearch = ViewBindings.findChildViewById(rootView, id);
      if (appSearch == null) {
        break missingId;
      }
      AppSearchContainerViewBinding binding_appSearch = AppSearchContainerViewBinding.bind(appSearch);

      id = R.id.apps_view;
      View appsView = ViewBindings.findChildViewById(rootView, id);
      if (appsView == null) {
        break missingId;
      }
      AllAppsBinding binding_appsView = AllAppsBinding.bind(appsView);

      id = R.id.bottom_page;
      View bottomPage = ViewBindings.findChildViewById(rootView, id);
      if (bottomPage == null) {
        break missingId;
      }
      BottomPageBinding binding_bottomPage = BottomPageBinding.bind(bottomPage);

      id = R.id.create_folder;
      ImageView createFolder = ViewBindings.findChildViewById(rootView, id);
      if (createFolder == null) {
        break missingId;
      }

      id = R.id.create_folder_frame;
      GlassFrameLayout createFolderFrame = ViewBindings.findChildViewById(rootView, id);
      if (createFolderFrame == null) {
        break missingId;
      }

      id = R.id.delete_shortcut;
      ImageView deleteShortcut = ViewBindings.findChildViewById(rootView, id);
      if (deleteShortcut == null) {
        break missingId;
      }

      id = R.id.delete_shortcut_frame;
      GlassFrameLayout deleteShortcutFrame = ViewBindings.findChildViewById(rootView, id);
      if (deleteShortcutFrame == null) {
        break missingId;
      }

      id = R.id.drag_layer;
      DragLayer dragLayer = ViewBindings.findChildViewById(rootView, id);
      if (dragLayer == null) {
        break missingId;
      }

      id = R.id.home_screen;
      InsettableFrameLayout homeScreen = ViewBindings.findChildViewById(rootView, id);
      if (homeScreen == null) {
        break missingId;
      }

      id = R.id.hotseat;
      View hotseat = ViewBindings.findChildViewById(rootView, id);
      if (hotseat == null) {
        break missingId;
      }
      HotseatBinding binding_hotseat = HotseatBinding.bind(hotseat);

      // The root is cast, not looked up. A root that is not a LauncherRootView throws
      // ClassCastException here, only after all the lookups above have succeeded.
      LauncherRootView launcher = (LauncherRootView) rootView;

      id = R.id.page_indicator;
      ScrollingPagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.page_indicator_content;
      PageIndicatorContent pageIndicatorContent = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorContent == null) {
        break missingId;
      }

      id = R.id.save_widget;
      TextView saveWidget = ViewBindings.findChildViewById(rootView, id);
      if (saveWidget == null) {
        break missingId;
      }

      id = R.id.save_widget_frame;
      GlassFrameLayout saveWidgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (saveWidgetFrame == null) {
        break missingId;
      }

      id = R.id.scrim_view;
      View scrimView = ViewBindings.findChildViewById(rootView, id);
      if (scrimView == null) {
        break missingId;
      }
      ScrimViewBinding binding_scrimView = ScrimViewBinding.bind(scrimView);

      id = R.id.search_content;
      LinearLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_spotlight;
      TextViewCustomFont searchSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (searchSpotlight == null) {
        break missingId;
      }

      id = R.id.workspace;
      Workspace workspace = ViewBindings.findChildViewById(rootView, id);
      if (workspace == null) {
        break missingId;
      }

      id = R.id.zero_page;
      View zeroPage = ViewBindings.findChildViewById(rootView, id);
      if (zeroPage == null) {
        break missingId;
      }
      ZeroPageBinding binding_zeroPage = ZeroPageBinding.bind(zeroPage);

      // rootView is cast again for the private root field. It is the same object already stored in
      // launcher.
      return new LauncherBinding((LauncherRootView) rootView, addWidget, addWidgetFrame,
          binding_appSearch, binding_appsView, binding_bottomPage, createFolder, createFolderFrame,
          deleteShortcut, deleteShortcutFrame, dragLayer, homeScreen, binding_hotseat, launcher,
          pageIndicator, pageIndicatorContent, saveWidget, saveWidgetFrame, binding_scrimView,
          searchContent, searchSpotlight, workspace, binding_zeroPage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

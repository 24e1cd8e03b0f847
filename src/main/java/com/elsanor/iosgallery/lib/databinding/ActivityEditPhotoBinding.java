/*
 * Holds typed references to nineteen views of the photo editing screen, such as the drawing
 * toolbar, the undo and redo icons, the editor view and the property lists, so the screen can use
 * them as final fields. Both inflate overloads inflate the layout without attaching it, optionally
 * add it to a parent, and pass the new root to bind. bind resolves the nineteen child ids in a
 * fixed order and either returns a complete binding or throws naming the first id it could not
 * find, so a returned binding never holds a null view.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.BottomNavView;
import com.norravo.common.viewlib.view.FocalSeekbarView;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.edit.editor.PhotoEditorView;

public final class ActivityEditPhotoBinding implements ViewBinding {
  /**
   * The layout's top view, which bind casts to ConstraintLayout; it is separate from actionTopBar,
   * which is a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionCancelDraw;

  @NonNull
  public final ImageView actionDraw;

  @NonNull
  public final ImageView actionRedo;

  @NonNull
  public final ConstraintLayout actionTopBar;

  @NonNull
  public final ImageView actionUndo;

  @NonNull
  public final BottomNavView bottomNav;

  @NonNull
  public final TextViewCustomFont btnCancel;

  @NonNull
  public final TextViewCustomFont btnDone;

  /**
   * Typed only as View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View deferView;

  @NonNull
  public final BottomNavView drawBottomBar;

  @NonNull
  public final FrameLayout drawProperties;

  @NonNull
  public final LinearLayout drawTool;

  @NonNull
  public final FocalSeekbarView focalSeekbarView;

  @NonNull
  public final LinearLayout listProperties;

  @NonNull
  public final HorizontalScrollView listPropertiesScroller;

  @NonNull
  public final PhotoEditorView photoView;

  @NonNull
  public final TextViewCustomFont propertyGroupLabel;

  @NonNull
  public final TextView propertyLabel;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private ActivityEditPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionCancelDraw, @NonNull ImageView actionDraw,
      @NonNull ImageView actionRedo, @NonNull ConstraintLayout actionTopBar,
      @NonNull ImageView actionUndo, @NonNull BottomNavView bottomNav,
      @NonNull TextViewCustomFont btnCancel, @NonNull TextViewCustomFont btnDone,
      @NonNull View deferView, @NonNull BottomNavView drawBottomBar,
      @NonNull FrameLayout drawProperties, @NonNull LinearLayout drawTool,
      @NonNull FocalSeekbarView focalSeekbarView, @NonNull LinearLayout listProperties,
      @NonNull HorizontalScrollView listPropertiesScroller, @NonNull PhotoEditorView photoView,
      @NonNull TextViewCustomFont propertyGroupLabel, @NonNull TextView propertyLabel,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.actionCancelDraw = actionCancelDraw;
    this.actionDraw = actionDraw;
    this.actionRedo = actionRedo;
    this.actionTopBar = actionTopBar;
    this.actionUndo = actionUndo;
    this.bottomNav = bottomNav;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.deferView = deferView;
    this.drawBottomBar = drawBottomBar;
    this.drawProperties = drawProperties;
    this.drawTool = drawTool;
    this.focalSeekbarView = focalSeekbarView;
    this.listProperties = listProperties;
    this.listPropertiesScroller = listPropertiesScroller;
    this.photoView = photoView;
    this.propertyGroupLabel = propertyGroupLabel;
    this.propertyLabel = propertyLabel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and
    // parent is still used to build its layout params; adding it by hand afterwards means bind
    // always receives the layout's root, attached or not.
    View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhotoBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Every lookup assigns id first; a null result breaks out of this block with id naming the
    // view that failed, and the lines after the block turn it into the exception. The order below
    // is therefore the order in which problems are reported.
    missingId: {
      id = R.id.action_cancel_draw;
      // findChildViewById is generic, so the declared local type sets the expected class; a view
      // of an incompatible type under this id fails with ClassCastException at this assignment
      // instead of producing null.
      TextView actionCancelDraw = ViewBindings.findChildViewById(rootView, id);
      if (actionCancelDraw == null) {
        break missingId;
      }

      id = R.id.action_draw;
      ImageView actionDraw = ViewBindings.findChildViewById(rootView, id);
      if (actionDraw == null) {
        break missingId;
      }

      id = R.id.action_redo;
      ImageView actionRedo = ViewBindings.findChildViewById(rootView, id);
      if (actionRedo == null) {
        break missingId;
      }

      id = R.id.action_top_bar;
      ConstraintLayout actionTopBar = ViewBindings.findChildViewById(rootView, id);
      if (actionTopBar == null) {
        break missingId;
      }

      id = R.id.action_undo;
      ImageView actionUndo = ViewBindings.findChildViewById(rootView, id);
      if (actionUndo == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextViewCustomFont btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextViewCustomFont btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.defer_view;
      // Declared as plain View, so this check tests only that the id is present, not its type.
      View deferView = ViewBindings.findChildViewById(rootView, id);
      if (deferView == null) {
        break missingId;
      }

      id = R.id.draw_bottom_bar;
      BottomNavView drawBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (drawBottomBar == null) {
        break missingId;
      }

      id = R.id.draw_properties;
      FrameLayout drawProperties = ViewBindings.findChildViewById(rootView, id);
      if (drawProperties == null) {
        break missingId;
      }

      id = R.id.draw_tool;
      LinearLayout drawTool = ViewBindings.findChildViewById(rootView, id);
      if (drawTool == null) {
        break missingId;
      }

      id = R.id.focalSeekbarView;
      FocalSeekbarView focalSeekbarView = ViewBindings.findChildViewById(rootView, id);
      if (focalSeekbarView == null) {
        break missingId;
      }

      id = R.id.list_properties;
      LinearLayout listProperties = ViewBindings.findChildViewById(rootView, id);
      if (listProperties == null) {
        break missingId;
      }

      id = R.id.list_properties_scroller;
      HorizontalScrollView listPropertiesScroller = ViewBindings.findChildViewById(rootView, id);
      if (listPropertiesScroller == null) {
        break missingId;
      }

      id = R.id.photo_view;
      // Checked after fourteen other ids; if this view and an earlier one were both missing, the
      // message would name the earlier one.
      PhotoEditorView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.property_group_label;
      TextViewCustomFont propertyGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (propertyGroupLabel == null) {
        break missingId;
      }

      id = R.id.property_label;
      TextView propertyLabel = ViewBindings.findChildViewById(rootView, id);
      if (propertyLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here, after all nineteen child lookups have passed.
      return new ActivityEditPhotoBinding((ConstraintLayout) rootView, actionCancelDraw, actionDraw,
          actionRedo, actionTopBar, actionUndo, bottomNav, btnCancel, btnDone, deferView,
          drawBottomBar, drawProperties, drawTool, focalSeekbarView, listProperties,
          listPropertiesScroller, photoView, propertyGroupLabel, propertyLabel, topBar);
    }
    // id still holds the failing lookup's value, so if only top_bar is absent, the message ends
    // with :id/top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

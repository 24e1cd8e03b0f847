/*
 * View binding for the zero_page layout. inflate creates the layout; bind looks up six required
 * child views by id, one after another, and wraps them together with the root, which must itself
 * be a ZeroPageContainerView. The lookup stops at the first absent child and throws a
 * NullPointerException naming that id's resource. Callers keep the binding and read its public
 * fields instead of calling findViewById.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.views.GlassFrameLayout;
import com.android.launcher3.views.GradientView;
import com.android.launcher3.zeropage.ZeroPageContainerView;
import com.elsanor.dortanix.pro.R;

public final class ZeroPageBinding implements ViewBinding {

  @NonNull
  private final ZeroPageContainerView rootView;

  @NonNull
  public final TextView btnAddWidget;

  @NonNull
  public final GlassFrameLayout btnAddWidgetFrame;

  @NonNull
  public final TextView btnDoneAdd;

  @NonNull
  public final GlassFrameLayout btnDoneFrame;

  @NonNull
  public final GradientView gradientView;

  @NonNull
  public final RecyclerView widgetList;

  /**
   * The same object as rootView, taken from the cast root rather than found by a child lookup.
   */
  @NonNull
  public final ZeroPageContainerView zeroPage;

  private ZeroPageBinding(@NonNull ZeroPageContainerView rootView, @NonNull TextView btnAddWidget,
      @NonNull GlassFrameLayout btnAddWidgetFrame, @NonNull TextView btnDoneAdd,
      @NonNull GlassFrameLayout btnDoneFrame, @NonNull GradientView gradientView,
      @NonNull RecyclerView widgetList, @NonNull ZeroPageContainerView zeroPage) {
    this.rootView = rootView;
    this.btnAddWidget = btnAddWidget;
    this.btnAddWidgetFrame = btnAddWidgetFrame;
    this.btnDoneAdd = btnDoneAdd;
    this.btnDoneFrame = btnDoneFrame;
    this.gradientView = gradientView;
    this.widgetList = widgetList;
    this.zeroPage = zeroPage;
  }

  @Override
  @NonNull
  public ZeroPageContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZeroPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZeroPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent still supplies layout params even though attachment is off; the view is added
    // only in the next step, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.zero_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZeroPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching; a null result breaks out of this block with id
    // still holding the failing id, which the code after the block reports.
    missingId: {
      id = R.id.btn_add_widget;
      TextView btnAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWidget == null) {
        break missingId;
      }

      id = R.id.btn_add_widget_frame;
      GlassFrameLayout btnAddWidgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWidgetFrame == null) {
        break missingId;
      }

      id = R.id.btn_done_add;
      TextView btnDoneAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneAdd == null) {
        break missingId;
      }

      id = R.id.btn_done_frame;
      GlassFrameLayout btnDoneFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneFrame == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      GradientView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.widget_list;
      RecyclerView widgetList = ViewBindings.findChildViewById(rootView, id);
      if (widgetList == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ZeroPageContainerView, so bind
      // needs the layout's own root view.
      ZeroPageContainerView zeroPage = (ZeroPageContainerView) rootView;

      return new ZeroPageBinding((ZeroPageContainerView) rootView, btnAddWidget, btnAddWidgetFrame,
          btnDoneAdd, btnDoneFrame, gradientView, widgetList, zeroPage);
    }
    // getResourceName turns the failing id into its name in package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the ai_small_widget_layout layout to typed fields: the root is an
 * AiWidgetSmallView holding two ImageViews and two TextViewCustomFont children. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up each required child by ID and
 * builds the binding only when all four are found; otherwise it throws with the name of the first
 * one absent.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.widget.ai.AiWidgetSmallView;
import com.elsanor.dortanix.pro.R;

public final class AiSmallWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final AiWidgetSmallView rootView;

  @NonNull
  public final ImageView btnAiWidget;

  @NonNull
  public final ImageView iconAi;

  @NonNull
  public final TextViewCustomFont mainTextAiWidget;

  @NonNull
  public final TextViewCustomFont subTextAiWidget;

  private AiSmallWidgetLayoutBinding(@NonNull AiWidgetSmallView rootView,
      @NonNull ImageView btnAiWidget, @NonNull ImageView iconAi,
      @NonNull TextViewCustomFont mainTextAiWidget, @NonNull TextViewCustomFont subTextAiWidget) {
    this.rootView = rootView;
    this.btnAiWidget = btnAiWidget;
    this.iconAi = iconAi;
    this.mainTextAiWidget = mainTextAiWidget;
    this.subTextAiWidget = subTextAiWidget;
  }

  @Override
  @NonNull
  public AiWidgetSmallView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the inflated root rather than parent,
    // while parent, when given, still supplies layout params; attaching is done by hand below.
    // With attachToParent true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ai_small_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSmallWidgetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view; lookups run in field order, starting with btn_ai_widget.
    missingId: {
      id = R.id.btn_ai_widget;
      ImageView btnAiWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnAiWidget == null) {
        break missingId;
      }

      id = R.id.icon_ai;
      ImageView iconAi = ViewBindings.findChildViewById(rootView, id);
      if (iconAi == null) {
        break missingId;
      }

      id = R.id.main_text_ai_widget;
      TextViewCustomFont mainTextAiWidget = ViewBindings.findChildViewById(rootView, id);
      if (mainTextAiWidget == null) {
        break missingId;
      }

      id = R.id.sub_text_ai_widget;
      TextViewCustomFont subTextAiWidget = ViewBindings.findChildViewById(rootView, id);
      if (subTextAiWidget == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view passed in is not an AiWidgetSmallView.
      return new AiSmallWidgetLayoutBinding((AiWidgetSmallView) rootView, btnAiWidget, iconAi,
          mainTextAiWidget, subTextAiWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout-rooted layout from R.layout.tab_bar2 that must hold four views: a
 * LinearLayout, a FrameLayout, a TextViewCustomFont and an IOSTabView. Either inflate overload
 * ends in bind, which finds them by ID in order and throws on the first one missing. The IDs and
 * types match four of the lookups in BottomBarBinding.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.IOSTabView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabBarBinding2 implements ViewBinding {
   private final ConstraintLayout rootLayout;
   public final LinearLayout linearLayout;
   public final FrameLayout frameLayout;
   public final TextViewCustomFont textView;
   public final IOSTabView tabView;

   private TabBarBinding2(
      ConstraintLayout rootLayout, LinearLayout linearLayout, FrameLayout frameLayout, TextViewCustomFont textView, IOSTabView tabView
   ) {
      this.rootLayout = rootLayout;
      this.linearLayout = linearLayout;
      this.frameLayout = frameLayout;
      this.textView = textView;
      this.tabView = tabView;
   }

   /**
    * Worked trace: with R.id.s found and R.id.C1 missing, control falls out of the nested ifs with
    * id equal to R.id.C1, so the message names that resource and R.id.y2 and R.id.y4 are never
    * searched.
    */
   public static TabBarBinding2 bind(View rootView) {
      int id = R.id.s;
      LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (linearLayout != null) {
         id = R.id.C1;
         FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
         if (frameLayout != null) {
            id = R.id.y2;
            TextViewCustomFont textView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
               id = R.id.y4;
               IOSTabView tabView = (IOSTabView)ViewBindings.findChildViewById(rootView, id);
               if (tabView != null) {
                  return new TabBarBinding2((ConstraintLayout)rootView, linearLayout, frameLayout, textView, tabView);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Passes a null parent and no attach, so the root is created without parent layout parameters.
    */
   public static TabBarBinding2 inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static TabBarBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so bind gets the layout root; addView below needs a non-null parent.
      View view = inflater.inflate(R.layout.tab_bar2, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}

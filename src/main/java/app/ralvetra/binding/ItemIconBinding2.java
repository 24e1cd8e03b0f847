/*
 * Holds three required descendants of a ConstraintLayout root inflated from R.layout.g0: a
 * FrameLayout, an ImageView and a TextViewCustomFont. inflate creates the tree and calls bind,
 * which looks each view up by ID and fails fast with a NullPointerException naming the first ID it
 * cannot find.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemIconBinding2 implements ViewBinding {
   private final ConstraintLayout rootLayout;
   public final FrameLayout frameLayout;
   public final ImageView imageView;
   public final TextViewCustomFont textView;

   private ItemIconBinding2(
      ConstraintLayout rootLayout, FrameLayout frameLayout, ImageView imageView, TextViewCustomFont textView
   ) {
      this.rootLayout = rootLayout;
      this.frameLayout = frameLayout;
      this.imageView = imageView;
      this.textView = textView;
   }

   /**
    * Lookup order is R.id.s1, then t1, then u1; id keeps the last ID tried, so a missing t1
    * produces a message naming t1 even when u1 is also absent.
    */
   public static ItemIconBinding2 bind(View rootView) {
      int id = R.id.s1;
      FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (frameLayout != null) {
         id = R.id.t1;
         ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (imageView != null) {
            id = R.id.u1;
            TextViewCustomFont textView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
               // The root is cast only on success, so a wrong root type never hides a missing-view
               // error.
               return new ItemIconBinding2((ConstraintLayout)rootView, frameLayout, imageView, textView);
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemIconBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false and adding the view afterwards makes inflate return the layout root rather
      // than the parent, which is what bind expects.
      View view = inflater.inflate(R.layout.g0, parent, false);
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

/*
 * Binds a layout whose root is a LinearLayout, exposing three custom-font text views, a nested
 * LinearLayout, two image views, a curved text view and a separator view. bind looks up each child
 * by id and stops at the first missing one. Otherwise it passes the views to the private
 * constructor in lookup order. inflate is the usual route: it creates the tree, optionally adds it
 * to a parent and calls bind.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.purchase.CurvedTextView;

public final class CurvedTextBinding2 implements androidx.viewbinding.ViewBinding {
   /**
    * Unlike most of the sibling bindings, the root here is a LinearLayout, so bind casts to that
    * type and getRoot returns it.
    */
   @androidx.annotation.NonNull
   private final LinearLayout rootView;

   @androidx.annotation.NonNull
   public final LinearLayout linearLayout;

   @androidx.annotation.NonNull
   public final ImageView imageView;

   /**
    * Found by R.id.K4. ThemeDetailBinding looks up the same id as a TextViewCustomFont in its own
    * tree, and the two do not clash because each search is scoped to its rootView.
    */
   @androidx.annotation.NonNull
   public final CurvedTextView curvedText;

   /**
    * Plain View; no particular class is required of the view under R.id.s5.
    */
   @androidx.annotation.NonNull
   public final View separator;

   @androidx.annotation.NonNull
   public final AppCompatImageView appCompatImageView;

   @androidx.annotation.NonNull
   public final TextViewCustomFont firstText;

   @androidx.annotation.NonNull
   public final TextViewCustomFont secondText;

   @androidx.annotation.NonNull
   public final TextViewCustomFont thirdText;

   /**
    * Parameters follow the lookup order in bind, not the field declaration order. Three of them
    * share the TextViewCustomFont type, so a swapped argument would still compile.
    */
   private CurvedTextBinding2(
           @androidx.annotation.NonNull LinearLayout rootView,
           @androidx.annotation.NonNull TextViewCustomFont firstText,
           @androidx.annotation.NonNull LinearLayout linearLayout,
           @androidx.annotation.NonNull AppCompatImageView appCompatImageView,
           @androidx.annotation.NonNull TextViewCustomFont secondText,
           @androidx.annotation.NonNull TextViewCustomFont thirdText,
           @androidx.annotation.NonNull ImageView imageView,
           @androidx.annotation.NonNull CurvedTextView curvedText,
           @androidx.annotation.NonNull View separator
   ) {
      this.rootView = rootView;
      this.firstText = firstText;
      this.linearLayout = linearLayout;
      this.appCompatImageView = appCompatImageView;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.imageView = imageView;
      this.curvedText = curvedText;
      this.separator = separator;
   }

   @Override
   @androidx.annotation.NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @androidx.annotation.NonNull
   public static CurvedTextBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
      // Inflated with attach set to false so the returned view is this layout's root, which bind
      // needs; the view is added to the parent by hand afterwards.
      android.view.View view = inflater.inflate(R.layout.S, root, false);
      if (attachToRoot) {
         root.addView(view);
      }
      return bind(view);
   }

   @androidx.annotation.NonNull
   public static CurvedTextBinding2 bind(@androidx.annotation.NonNull android.view.View rootView) {
      int id;
      // Each break leaves id at the failing lookup, so the exception names exactly the first
      // absent child.
      missingId: {
         id = R.id.d;
         TextViewCustomFont firstText = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (firstText == null) break missingId;

         id = R.id.O;
         LinearLayout linearLayout = ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (linearLayout == null) break missingId;

         id = R.id.b0;
         AppCompatImageView appCompatImageView = ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (appCompatImageView == null) break missingId;

         id = R.id.G0;
         TextViewCustomFont secondText = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (secondText == null) break missingId;

         id = R.id.g1;
         TextViewCustomFont thirdText = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (thirdText == null) break missingId;

         id = R.id.i2;
         ImageView imageView = ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (imageView == null) break missingId;

         id = R.id.K4;
         CurvedTextView curvedText = ((CurvedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (curvedText == null) break missingId;

         id = R.id.s5;
         View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (separator == null) break missingId;

         // Casting the root here means a root of another type fails with ClassCastException only
         // after all eight child lookups have succeeded.
         return new CurvedTextBinding2(
                 (LinearLayout) rootView,
                 firstText, linearLayout, appCompatImageView, secondText, thirdText, imageView, curvedText, separator
         );
      }
      // Shared failure path, reached only through a break.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

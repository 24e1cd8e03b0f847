/*
 * Binds a ConstraintLayout root holding three custom-font text views, a LinearLayout, a separator
 * view and an included bordered-image sub-layout. inflate builds the tree and calls bind. bind
 * resolves the six children in a fixed order and throws a NullPointerException naming the first
 * missing id. The binding is built only when all six are found.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ThemeDetailBinding implements androidx.viewbinding.ViewBinding {
   @androidx.annotation.NonNull
   private final ConstraintLayout rootView;

   /**
    * This is the binding of the sub-layout under R.id.C3, created by delegating to its own bind.
    */
   @androidx.annotation.NonNull
   public final BorderedImageBinding borderedImage;

   @androidx.annotation.NonNull
   public final LinearLayout contentLayout;

   @androidx.annotation.NonNull
   public final TextViewCustomFont firstText;

   @androidx.annotation.NonNull
   public final TextViewCustomFont secondText;

   @androidx.annotation.NonNull
   public final TextViewCustomFont thirdText;

   /**
    * Plain View, so any class is accepted under R.id.t5.
    */
   @androidx.annotation.NonNull
   public final View separator;

   /**
    * Parameters follow lookup order, not field order. With three TextViewCustomFont parameters, a
    * swap would compile and bind the wrong text.
    */
   private ThemeDetailBinding(
           @androidx.annotation.NonNull ConstraintLayout rootView,
           @androidx.annotation.NonNull TextViewCustomFont firstText,
           @androidx.annotation.NonNull LinearLayout contentLayout,
           @androidx.annotation.NonNull TextViewCustomFont secondText,
           @androidx.annotation.NonNull BorderedImageBinding borderedImage,
           @androidx.annotation.NonNull TextViewCustomFont thirdText,
           @androidx.annotation.NonNull View separator
   ) {
      this.rootView = rootView;
      this.firstText = firstText;
      this.contentLayout = contentLayout;
      this.secondText = secondText;
      this.borderedImage = borderedImage;
      this.thirdText = thirdText;
      this.separator = separator;
   }

   @Override
   @androidx.annotation.NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @androidx.annotation.NonNull
   public static ThemeDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so bind gets this layout's root; the parent only supplies
      // layout params until the manual addView.
      android.view.View root = inflater.inflate(R.layout.M0, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @androidx.annotation.NonNull
   public static ThemeDetailBinding bind(@androidx.annotation.NonNull View rootView) {
      int id;
      // The order F0, E1, z2, C3, K4, t5 decides which id is reported when more than one is
      // missing.
      missingId: {
         id = R.id.F0;
         TextViewCustomFont firstText = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (firstText == null) {
            break missingId;
         }

         id = R.id.E1;
         LinearLayout contentLayout = ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (contentLayout == null) {
            break missingId;
         }

         id = R.id.z2;
         TextViewCustomFont secondText = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (secondText == null) {
            break missingId;
         }

         id = R.id.C3;
         View borderedImageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (borderedImageView == null) {
            break missingId;
         }
         // Exceptions from the nested bind propagate, and K4 and t5 are then not looked up.
         BorderedImageBinding borderedImage = BorderedImageBinding.bind(borderedImageView);

         // CurvedTextBinding2 types K4 as a CurvedTextView; here it must be a TextViewCustomFont,
         // and the search covers only this rootView.
         id = R.id.K4;
         TextViewCustomFont thirdText = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (thirdText == null) {
            break missingId;
         }

         id = R.id.t5;
         View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (separator == null) {
            break missingId;
         }

         // The root cast happens last, after all lookups have passed.
         return new ThemeDetailBinding(
                 (ConstraintLayout) rootView, firstText, contentLayout, secondText, borderedImage, thirdText, separator
         );
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

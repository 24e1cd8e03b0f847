/*
 * Binds a ConstraintLayout holding four image views, all required. It has only bind and no
 * inflate, so it works on a tree created elsewhere. AnimatedListBinding and ListScreenBinding call
 * it with the view they find under R.id.P3.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.ralvetra.R;

public final class IconGroupBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView firstIcon;

   @NonNull
   public final ImageView secondIcon;

   @NonNull
   public final ImageView thirdIcon;

   @NonNull
   public final ImageView fourthIcon;

   private IconGroupBinding(
           @NonNull ConstraintLayout rootView,
           @NonNull ImageView firstIcon,
           @NonNull ImageView secondIcon,
           @NonNull ImageView thirdIcon,
           @NonNull ImageView fourthIcon
   ) {
      this.rootView = rootView;
      this.firstIcon = firstIcon;
      this.secondIcon = secondIcon;
      this.thirdIcon = thirdIcon;
      this.fourthIcon = fourthIcon;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Receives the root of an included sub-layout, so the four ids are searched beneath that root
    * only, not the enclosing screen.
    */
   @NonNull
   public static IconGroupBinding bind(@NonNull View rootView) {
      int id;
      // Ids are tried in the order o2, p2, q2, r2; the first absent one is reported and the rest
      // are skipped.
      missingId: {
         id = R.id.o2;
         ImageView firstIcon = ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (firstIcon == null) {
            break missingId;
         }

         id = R.id.p2;
         ImageView secondIcon = ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (secondIcon == null) {
            break missingId;
         }

         id = R.id.q2;
         ImageView thirdIcon = ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (thirdIcon == null) {
            break missingId;
         }

         id = R.id.r2;
         ImageView fourthIcon = ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (fourthIcon == null) {
            break missingId;
         }

         // Because of this cast, the included layout's top view must be a ConstraintLayout.
         return new IconGroupBinding(
                 (ConstraintLayout) rootView,
                 firstIcon, secondIcon, thirdIcon, fourthIcon
         );
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

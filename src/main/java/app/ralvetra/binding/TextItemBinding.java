/*
 * Binds a layout whose root is itself a custom-font text view, so there are no children to look up
 * and the binding only holds the root.
 */
package app.ralvetra.binding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class TextItemBinding implements androidx.viewbinding.ViewBinding {
   @androidx.annotation.NonNull
   private final TextViewCustomFont rootView;

   private TextItemBinding(@androidx.annotation.NonNull TextViewCustomFont rootView) {
      this.rootView = rootView;
   }

   @Override
   @androidx.annotation.NonNull
   public TextViewCustomFont getRoot() {
      return rootView;
   }

   @androidx.annotation.NonNull
   public static TextItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
      // Attach is false so the text view itself is returned and bound, not the parent.
      android.view.View view = inflater.inflate(R.layout.N0, root, false);
      if (attachToRoot) {
         root.addView(view);
      }
      return bind(view);
   }

   @androidx.annotation.NonNull
   public static TextItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
      // This is the only check; a non-null view of another class fails the cast below with
      // ClassCastException.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }
      return new TextItemBinding((TextViewCustomFont) rootView);
   }
}

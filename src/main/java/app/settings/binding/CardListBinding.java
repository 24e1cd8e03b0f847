/*
 * Gives typed access to the views of layout R.layout.I: inflate builds the view tree, and bind
 * finds each required child by id and wraps the header child in its own CardItemBinding. If a
 * required child is absent, bind throws a NullPointerException naming that id, so a binding exists
 * only with every field set.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardItemBinding header;

  public final TextViewCustomFont titleText;

  public final CardView card;

  public final LinearLayout listLayout;

  public final RecyclerView recyclerView;

  private CardListBinding(ConstraintLayout rootView, CardItemBinding header,
      TextViewCustomFont titleText, CardView card,
      LinearLayout listLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.titleText = titleText;
    this.card = card;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params to
    // the root without adding it; addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.I, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      // id is set before each lookup so that after a break it still holds the id that failed,
      // which the resource name below is built from.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header child is bound as a nested binding before the remaining ids are checked.
      CardItemBinding binding_header = CardItemBinding.bind(header);

      id = R.id.e;
      TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.i;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.y2;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.H2;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new CardListBinding((ConstraintLayout) rootView, binding_header, titleText, card,
          listLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

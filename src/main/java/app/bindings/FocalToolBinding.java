/*
 * Binds a tool layout whose root is a LinearLayout holding five ImageButtons and a
 * FocalSeekbarView. inflate creates the tree from R.layout.M, attaches it if asked, and delegates
 * to bind. bind finds the six children by id in the order they are declared and creates the
 * binding through the private constructor. If a child is absent, bind throws a
 * NullPointerException naming its id. If a child exists under an id but has another type, its
 * assignment throws ClassCastException.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.view.FocalSeekbarView;
import com.elsanor.iosgallery.lib.R;

public final class FocalToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonFirst;

  @NonNull
  public final ImageButton buttonSecond;

  @NonNull
  public final ImageButton buttonThird;

  @NonNull
  public final ImageButton buttonFourth;

  @NonNull
  public final ImageButton buttonFifth;

  @NonNull
  public final FocalSeekbarView seekbar;

  /**
   * Private; bind calls it only when every button and the seekbar were found, so no field is ever
   * null.
   */
  private FocalToolBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonFirst,
      @NonNull ImageButton buttonSecond, @NonNull ImageButton buttonThird,
      @NonNull ImageButton buttonFourth, @NonNull ImageButton buttonFifth,
      @NonNull FocalSeekbarView seekbar) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.buttonFifth = buttonFifth;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocalToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching happens separately
    // below, so the call returns the LinearLayout itself rather than the parent.
    View root = inflater.inflate(R.layout.M, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocalToolBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if R.id.h1 is absent, the first three buttons are found, id equals R.id.h1 when
    // the block breaks, and the fifth-button and seekbar lookups never run.
    missingId: {
      id = R.id.l;
      ImageButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.s;
      ImageButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.K0;
      ImageButton buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.h1;
      ImageButton buttonFourth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = R.id.p1;
      ImageButton buttonFifth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFifth == null) {
        break missingId;
      }

      id = R.id.t1;
      FocalSeekbarView seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new FocalToolBinding((LinearLayout) rootView, buttonFirst, buttonSecond, buttonThird,
          buttonFourth, buttonFifth, seekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

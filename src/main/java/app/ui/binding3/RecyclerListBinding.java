/*
 * Binds a list screen layout made of a RecyclerView and a TextView under a ConstraintLayout root.
 * inflate creates the tree and delegates to bind, which finds both children and builds the
 * binding. If either child is missing, bind throws an exception naming that child's resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class RecyclerListBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final RecyclerView recyclerView;

	/**
	 * This field holds the text view found under the id empty_view. Nothing in this class changes
	 * its visibility; callers decide when it shows.
	 */
	@NonNull
	public final TextView emptyView;

	private RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
			@NonNull TextView emptyView) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.emptyView = emptyView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent provides layout parameters while attachToRoot stays false; the explicit
		// addView below needs a non-null parent whenever attachToParent is true.
		View root = inflater.inflate(R.layout.ai_model_fragments_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static RecyclerListBinding bind(@NonNull View rootView) {
		int id;
		// recycler_view is checked before empty_view, so it is the one reported if both are
		// absent.
		missingId: {
			id = R.id.recycler_view;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = R.id.empty_view;
			TextView emptyView = ViewBindings.findChildViewById(rootView, id);
			if (emptyView == null) {
				break missingId;
			}

			// The root is cast to ConstraintLayout rather than found by id; another root type
			// fails here with ClassCastException.
			return new RecyclerListBinding((ConstraintLayout) rootView, recyclerView, emptyView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

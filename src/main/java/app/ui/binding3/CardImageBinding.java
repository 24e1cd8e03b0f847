/*
 * Wraps an already inflated card view: bind looks up its icon image and its label and value texts
 * by id so callers can use them as fields. There is no inflate method here, so bind is the only
 * way to get an instance.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class CardImageBinding implements ViewBinding {
	@NonNull
	private final CardView rootView;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final TextViewCustomFont label;

	@NonNull
	public final TextViewCustomFont value;

	private CardImageBinding(@NonNull CardView rootView, @NonNull ImageView icon,
			@NonNull TextViewCustomFont label, @NonNull TextViewCustomFont value) {
		this.rootView = rootView;
		this.icon = icon;
		this.label = label;
		this.value = value;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static CardImageBinding bind(@NonNull View rootView) {
		int id;
		// Lookups run in the order icon, label, value. The first one that returns null leaves its
		// identifier in id, and the break skips construction so that identifier can be reported.
		missingId: {
			id = R.id.icon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = R.id.label;
			TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			id = R.id.value;
			TextViewCustomFont value = ViewBindings.findChildViewById(rootView, id);
			if (value == null) {
				break missingId;
			}

			// The root must itself be a CardView, because it is cast rather than looked up.
			return new CardImageBinding((CardView) rootView, icon, label, value);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Binds the chat header card layout, whose root is a MaterialCardView. inflate creates the tree
 * and bind locates five child views inside it. The root itself serves both as the private root
 * returned by getRoot and as the public cardContainer field. Any missing child aborts bind with an
 * exception naming that id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;
import com.google.android.material.card.MaterialCardView;

public final class HeaderCardBinding implements ViewBinding {
	@NonNull
	private final MaterialCardView rootView;

	@NonNull
	public final LinearLayout contentLayout;

	/**
	 * This is the same object as the root, not a separate child, so changes made through it apply
	 * to the view getRoot returns.
	 */
	@NonNull
	public final MaterialCardView cardContainer;

	@NonNull
	public final ImageView icGift;

	@NonNull
	public final LinearLayout containerButtons;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView titleText;

	private HeaderCardBinding(@NonNull MaterialCardView rootView,
			@NonNull LinearLayout contentLayout, @NonNull MaterialCardView cardContainer,
			@NonNull ImageView icGift, @NonNull LinearLayout containerButtons,
			@NonNull TextView subtitleText, @NonNull TextView titleText) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.cardContainer = cardContainer;
		this.icGift = icGift;
		this.containerButtons = containerButtons;
		this.subtitleText = subtitleText;
		this.titleText = titleText;
	}

	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static HeaderCardBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent lends its layout parameters while attachToRoot is false; attaching is left to
		// the explicit addView, which needs a non-null parent when attachToParent is true.
		View root = inflater.inflate(R.layout.adapter_chat_header, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HeaderCardBinding bind(@NonNull View rootView) {
		int id;
		// A null lookup breaks out with id still set, so the message after the block names the
		// first missing child.
		missingId: {
			id = R.id.content_layout;
			LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			// The container is taken from the root by a cast instead of an id lookup.
			// ViewBindings.findChildViewById searches only the root's descendants, so it would not
			// find the root itself.
			MaterialCardView cardContainer = (MaterialCardView) rootView;

			id = R.id.ic_gift;
			ImageView icGift = ViewBindings.findChildViewById(rootView, id);
			if (icGift == null) {
				break missingId;
			}

			id = R.id.container_buttons;
			LinearLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
			if (containerButtons == null) {
				break missingId;
			}

			id = R.id.subtitle_text;
			TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = R.id.title_text;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			// The root is cast a second time for the private field, so the same reference ends up
			// in both rootView and cardContainer.
			return new HeaderCardBinding((MaterialCardView) rootView, contentLayout, cardContainer,
					icGift, containerButtons, subtitleText, titleText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

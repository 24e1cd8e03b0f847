/*
 * Binds a list card layout rooted in a MaterialCardView. inflate creates the tree and bind finds
 * an image and a name text inside it, exposing them as public fields. If either is absent, bind
 * throws with that view's resource name instead of returning a binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.google.android.material.card.MaterialCardView;

public final class ImageCardBinding implements ViewBinding {
	@NonNull
	private final MaterialCardView rootView;

	/**
	 * This field holds the view found under the id image.
	 */
	@NonNull
	public final ImageView icon;

	/**
	 * This field holds the view found under the id name_text.
	 */
	@NonNull
	public final TextViewCustomFont label;

	/**
	 * The parameter names follow the resource ids while the fields they are stored in use
	 * different names, so image becomes icon and nameText becomes label.
	 */
	private ImageCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView image,
			@NonNull TextViewCustomFont nameText) {
		this.rootView = rootView;
		this.icon = image;
		this.label = nameText;
	}

	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return rootView;
	}

	@NonNull
	public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.adpters_ai_chat_list_cards, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ImageCardBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The image is looked up first, so if both views are missing only the image id is
			// reported.
			id = R.id.image;
			ImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = R.id.name_text;
			TextViewCustomFont nameText = ViewBindings.findChildViewById(rootView, id);
			if (nameText == null) {
				break missingId;
			}

			// The root must be a MaterialCardView, because it is cast directly; another root type
			// throws ClassCastException.
			return new ImageCardBinding((MaterialCardView) rootView, image, nameText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

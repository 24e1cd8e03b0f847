/*
 * Binds a layout whose root is itself the only view of interest, a single TextView. inflate
 * creates it and bind wraps it without any id lookup, exposing it both through getRoot and as
 * tvText.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.common.ai_lib.R;

public final class TextItemBinding implements ViewBinding {
	@NonNull
	private final TextView rootView;

	/**
	 * This is the same object as the root, because the layout consists of that one TextView.
	 */
	@NonNull
	public final TextView tvText;

	private TextItemBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
		this.rootView = rootView;
		this.tvText = tvText;
	}

	@Override
	@NonNull
	public TextView getRoot() {
		return rootView;
	}

	@NonNull
	public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.item_char_choices_text, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static TextItemBinding bind(@NonNull View rootView) {
		// This explicit check throws a NullPointerException with the message rootView for a null
		// argument, before the cast is reached.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// There is no child to search for, so the root is cast directly; a non-TextView root
		// throws ClassCastException here.
		TextView tvText = (TextView) rootView;

		return new TextItemBinding((TextView) rootView, tvText);
	}
}

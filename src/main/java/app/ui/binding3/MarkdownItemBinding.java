/*
 * Binds a list item layout that combines a checkbox, a markdown text view and a name label under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which resolves the three ids in
 * order. Construction happens only after all three lookups succeed, so every field of an instance
 * is non-null.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.markdown.MarkdownTextView;

public final class MarkdownItemBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final CheckBox checkBox;

	/**
	 * This field is typed as the library's MarkdownTextView, so the layout must declare that class
	 * under the id text or the assignment in bind fails.
	 */
	@NonNull
	public final MarkdownTextView text;

	@NonNull
	public final TextViewCustomFont name;

	private MarkdownItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
			@NonNull MarkdownTextView text, @NonNull TextViewCustomFont name) {
		this.rootView = rootView;
		this.checkBox = checkBox;
		this.text = text;
		this.name = name;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static MarkdownItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToRoot false, the parent only provides layout parameters. A true
		// attachToParent adds the view afterwards and therefore needs a non-null parent.
		View root = inflater.inflate(R.layout.pages_markdown_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static MarkdownItemBinding bind(@NonNull View rootView) {
		int id;
		// The first null among checkBox, text and name breaks out with its identifier left in id
		// for the message below.
		missingId: {
			id = R.id.checkBox;
			CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
			if (checkBox == null) {
				break missingId;
			}

			id = R.id.text;
			MarkdownTextView text = ViewBindings.findChildViewById(rootView, id);
			if (text == null) {
				break missingId;
			}

			id = R.id.name;
			TextViewCustomFont name = ViewBindings.findChildViewById(rootView, id);
			if (name == null) {
				break missingId;
			}

			// The root is cast to ConstraintLayout, not looked up; a different root type throws
			// ClassCastException here.
			return new MarkdownItemBinding((ConstraintLayout) rootView, checkBox, text, name);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

package com.android.launcher3.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.zeropage.ZeroPageContainerView;

/**
 * The long-press popup of a Today view widget: a card of actions under the widget (edit the
 * widgets, remove this one) over the whole drag layer, where a tap outside the card closes it.
 */
public class PopupContainerWithArrow extends ItemPopup {

    public PopupContainerWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the popup of v, a Today view widget's row (its ItemInfo tag holds the item id and list
     * position); null, and nothing opens, for any other view.
     */
    public static ItemPopup showForView(View v) {
        if (!(v.getTag() instanceof ItemInfo) || ((ItemInfo) v.getTag()).widgetId == null) return null;
        ItemInfo info = (ItemInfo) v.getTag();
        Launcher launcher = Launcher.getLauncher(v.getContext());
        ZeroPageContainerView page = launcher.getZeroPageContainer();

        PopupContainerWithArrow popup = new PopupContainerWithArrow(launcher, null);
        popup.setOrientation(VERTICAL);
        popup.setOnClickListener(p -> popup.close(true));
        LinearLayout card = new LinearLayout(launcher);
        card.setOrientation(VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(launcher.getResources().getDimension(R.dimen.views_corner_radius));
        card.setBackground(bg);
        card.addView(popup.action(R.string.zero_page_edit_widgets, page::hasPendingChange));
        card.addView(popup.action(R.string.zero_page_remove_widget,
                () -> page.removeWidget(info.adapterPosition)));

        // The card sits under the widget, at its start edge.
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = loc[0];
        lp.topMargin = loc[1] + v.getHeight();
        popup.addView(card, lp);
        launcher.getDragLayer().addView(popup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popup.mIsOpen = true;
        return popup;
    }

    /** A row of the card: its label; a tap closes the popup, then runs what it stands for. */
    private TextView action(int label, Runnable run) {
        TextView row = new TextView(getContext());
        row.setText(label);
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        row.setPadding(pad + pad, pad, pad + pad, pad);
        row.setOnClickListener(v -> {
            close(true);
            run.run();
        });
        return row;
    }
}

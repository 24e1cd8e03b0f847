package com.alretra.superboost.feature.gameboost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.alretra.superboost.feature.gameboost.model.GameBoostApp;

import java.util.List;

/** The edit list: one checkable row per installed app (the list's multiple choice marks the games). */
public class GameBoostEditAdapter extends GameBoostAdapter {
    public GameBoostEditAdapter(Context context, List<GameBoostApp> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CheckedTextView row = view instanceof CheckedTextView ? (CheckedTextView) view : new CheckedTextView(context);
        if (view == null) {
            android.util.TypedValue mark = new android.util.TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, mark, true);
            row.setCheckMarkDrawable(mark.resourceId);
            row.setMinHeight((int) (56 * context.getResources().getDisplayMetrics().density));
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        }
        GameBoostApp app = withIcon(getItem(position));
        row.setText(app.label);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(app.icon, null, null, null);
        return row;
    }
}

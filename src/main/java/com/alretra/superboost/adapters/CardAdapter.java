/*
 * A RecyclerView adapter over a mixed list in which only ResultCard entries are drawn, and every
 * other entry gets a hidden row. Each row is built in code as icon, title, description and button,
 * in that order, and the holder picks its views by position. A card's button looks up its type in
 * SCREENS, starts that screen by class name and finishes the hosting activity.
 */
package com.alretra.superboost.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.superboost.models.ResultCard;

import java.util.List;

/**
 * The suggestion cards under a boost result: each card's button opens its feature's first screen
 * and closes the result. Items that are not cards (e.g. an ad slot) are left empty.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {
    /** The first screen of each card type (by name: the features live in their own packages). */
    static final String[] SCREENS = {
            null,
            "com.alretra.superboost.home.phoneboost.activity.BoostActivity",
            "com.alretra.superboost.home.junkclean.activitys.JunkMainActivity",
            "com.alretra.superboost.home.powersave.activitys.BatteryMainActivity",
            "com.alretra.superboost.home.phonecool.activitys.AnalysisActivity",
            "com.alretra.superboost.home.noticlean.ui.NCSplashActivity",
    };

    /**
     * Typed as a list of anything so cards and other entries can share one list. It is held as
     * given, not copied, so later changes to it need a notify call to show.
     */
    private final List<?> items;
    private final Activity activity;

    public CardAdapter(List<?> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;
        final Button action;

        Holder(LinearLayout card) {
            super(card);
            // These child indices must match the addView order in onCreateViewHolder; reordering
            // the views there breaks these casts.
            icon = (ImageView) card.getChildAt(0);
            title = (TextView) card.getChildAt(1);
            description = (TextView) card.getChildAt(2);
            action = (Button) card.getChildAt(3);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp of padding converted to pixels; at density 2.0 that is 32 px.
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad, pad, pad);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(new ImageView(parent.getContext()));
        card.addView(new TextView(parent.getContext()));
        card.addView(new TextView(parent.getContext()));
        card.addView(new Button(parent.getContext()));
        return new Holder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (!(item instanceof ResultCard)) {
            // Rows are reused, so visibility is set on both paths: a hidden row later bound to a
            // card must be shown again.
            holder.itemView.setVisibility(android.view.View.GONE);
            return;
        }
        ResultCard card = (ResultCard) item;
        holder.itemView.setVisibility(android.view.View.VISIBLE);
        holder.icon.setImageResource(card.icon);
        holder.title.setText(card.title);
        holder.description.setText(card.description);
        holder.action.setText(card.action);
        holder.action.setOnClickListener(v -> {
            // Type 0 has no screen (its entry is null), and types outside the table are ignored,
            // so in those cases the button does nothing.
            if (card.type > 0 && card.type < SCREENS.length) {
                activity.startActivity(new Intent().setClassName(activity, SCREENS[card.type])
                        .putExtra("From Notification", "No"));
                // The result screen closes once the feature starts, so back does not return to it.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

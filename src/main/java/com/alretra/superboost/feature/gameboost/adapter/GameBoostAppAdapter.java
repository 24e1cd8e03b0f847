package com.alretra.superboost.feature.gameboost.adapter;

import android.content.Context;

import com.alretra.superboost.feature.gameboost.model.GameBoostApp;

import java.util.List;

/** The game grid of the home-screen shortcut. */
public class GameBoostAppAdapter extends GameBoostAdapter {
    public GameBoostAppAdapter(Context context, List<GameBoostApp> data) {
        super(context, data);
    }

    public void setItems(List<GameBoostApp> apps) {
        setData(apps);
    }
}

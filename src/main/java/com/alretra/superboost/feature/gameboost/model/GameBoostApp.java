package com.alretra.superboost.feature.gameboost.model;

import android.graphics.drawable.Drawable;

/**
 * One tile of the game boost screens: a game row of game_booster (boostState 2 = chosen game,
 * 1 = not a game) or the "add" tile (addItem on the main screen, isAddButton on the shortcut's).
 * label and name both hold the app's name (the two screens' names for it).
 */
public class GameBoostApp {
    public int id;
    public String packageName;
    public String label;
    public String name;
    public Drawable icon;
    public int boostState;
    public boolean addItem;
    public boolean isAddButton;
}

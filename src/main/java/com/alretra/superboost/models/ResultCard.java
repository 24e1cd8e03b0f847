package com.alretra.superboost.models;

/**
 * A suggestion card on the result screens of the boost features: icon, title, description, the
 * button's text, and the feature it opens (type: 1 phone boost, 2 junk clean, 3 power saving,
 * 4 CPU cooler, 5 notification cleaner).
 */
public class ResultCard {
    public final int icon;
    public final String title;
    public final String description;
    public final String action;
    public final int type;

    public ResultCard(int icon, String title, String description, String action, int type) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.action = action;
        this.type = type;
    }
}

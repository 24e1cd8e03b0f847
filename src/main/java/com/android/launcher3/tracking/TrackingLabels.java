/*
 * Holds the string labels used in tracking events, plus helpers that build compound labels by
 * joining a prefix and a target with an underscore. The constants can serve as either part, so
 * labels such as add_widget or dialog_cancel come from combining them.
 */
package com.android.launcher3.tracking;

public class TrackingLabels {
    public static final String APP_OPEN = "app_open_event";

    public static final String EDIT = "edit";

    public static final String ADD = "add";
    public static final String REMOVE = "remove";
    public static final String ENABLE = "enable";
    public static final String DISABLE = "disable";
    public static final String GRANT = "grant";

    public static final String CALL = "call";
    public static final String SMS = "sms";

    public static final String BLUR = "blur";

    public static final String ALLOW = "allow";
    public static final String DENY = "deny";
    public static final String CANCEL = "cancel";
    public static final String DONE = "done";
    public static final String RESET = "reset";
    public static final String APP = "app";
    public static final String WIDGET = "widget";
    public static final String FOLDER = "folder";
    public static final String DIALOG = "dialog";
    public static final String LIBRARY = "library";
    public static final String LATER = "later";
    public static final String NOT_SHOW = "not_show";
    public static final String COLOR = "color";
    public static final String SEARCH = "search";
    public static final String CATEGORY = "category";
    public static final String SHORTCUT = "shortcut";
    public static final String PERMISSION = "permission";
    public static final String PHOTO = "photo";

    public static final String MORE = "more";
    public static final String LESS = "less";
    public static final String ITEM = "item";
    public static final String CREATE_SELECTED_FOLDER = "create_selected_folder";
    public static final String REQUEST_PERMISSION = "request_permission";
    public static final String DELETE_SELECTED_SHORTCUT = "delete_selected_shortcut";
    public static final String DEFAULT = "default";
    public static final String LIST = "list";

    /**
     * Picks the prefix from the flag: enable(true, BLUR) gives enable_blur and enable(false, BLUR)
     * gives disable_blur.
     */
    public static String enable(boolean toEnable, String target) {
        return (toEnable ? ENABLE : DISABLE) + "_" + target;
    }

    /**
     * Each helper here joins with string concatenation, so a null target yields a label ending in
     * _null rather than throwing; edit(APP) gives edit_app.
     */
    public static String edit(String target) {
        return EDIT + "_" + target;
    }

    public static String add(String target) {
        return ADD + "_" + target;
    }

    public static String remove(String target) {
        return REMOVE + "_" + target;
    }

    /**
     * The widget and category helpers use the WIDGET and CATEGORY constants as prefix, so
     * widget(ADD) gives widget_add and category(SEARCH) gives category_search.
     */
    public static String widget(String target) {
        return WIDGET + "_" + target;
    }

    public static String category(String target) {
        return CATEGORY + "_" + target;
    }

    public static String dialog(String target) {
        return DIALOG + "_" + target;
    }

    /**
     * item(LIST) gives item_list; as with every helper, the target is used as given, with no case
     * change or trimming.
     */
    public static String item(String target) {
        return ITEM + "_" + target;
    }
}

/*
 * Builds preference key strings by joining a fixed prefix and an underscore to the given value;
 * enableDisableKey picks "enable" or "disable" as prefix from the boolean.
 */
package launcher.category;

public abstract class PrefKeys {
    public static String categoryKey(String itemId) {
        return "category_" + itemId;
    }

    public static String dialogKey(String key) {
        return "dialog_" + key;
    }

    public static String editKey(String key) {
        return "edit_" + key;
    }

    public static String enableDisableKey(boolean savedValue, String category) {
        return (savedValue ? "enable" : "disable") + "_" + category;
    }

    public static String itemKey(String key) {
        return "item_" + key;
    }

    public static String removeKey(String key) {
        return "remove_" + key;
    }
}

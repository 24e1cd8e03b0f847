package events;

/** Names of launcher events built from what they are about, such as "add_widget_7". */
public final class EventNames {

    private EventNames() {
    }

    public static String added(String name) {
        return "add_" + name;
    }

    public static String removed(String name) {
        return "remove_" + name;
    }
}

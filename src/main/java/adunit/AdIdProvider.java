package adunit;

import java.util.List;
import java.util.function.Consumer;

/**
 * One ad slot's unit ids, in the order the loaders try them (the first that fills wins). The ids
 * are handed to a callback because they may come from the remote config. Callers use the method
 * under three names; all give the same list.
 */
public interface AdIdProvider {

    void fetchAdUnitIds(Consumer<List<String>> callback);

    default void getAdUnitIds(Consumer<List<String>> callback) {
        fetchAdUnitIds(callback);
    }

    default void loadIds(Consumer<List<String>> callback) {
        fetchAdUnitIds(callback);
    }

    /** The same list for callers written against a Kotlin function type. */
    default void getAdIds(kotlin.jvm.functions.Function1<List<String>, kotlin.Unit> callback) {
        fetchAdUnitIds(callback::invoke);
    }
}

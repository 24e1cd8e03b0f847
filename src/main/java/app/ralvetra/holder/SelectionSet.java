/*
 * Keeps integer positions in insertion order. remove deletes the value pos, not an index, and
 * toSet returns a copy that later changes don't affect.
 */
package app.ralvetra.holder;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class SelectionSet {

    private final Set ids = new LinkedHashSet();

    public void clear() {
        ids.clear();
    }

    public Set toSet() {
        return CollectionsKt.toSet((Iterable) ids);
    }

    public boolean contains(int pos) {
        return ids.contains(pos);
    }

    public void remove(int pos) {
        ids.remove(pos);
    }

    public void add(int pos) {
        ids.add(pos);
    }
}

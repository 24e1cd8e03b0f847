/*
 * Two-way map between datatransport Priority values and ints: DEFAULT is 0, VERY_LOW is 1 and
 * HIGHEST is 2. Both directions are built once, in the static block. A lookup of anything outside
 * these three throws.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public abstract class PriorityMapping {
    private static SparseArray<Priority> valueToPriority = new SparseArray<>();
    private static HashMap<Priority, Integer> priorityToValue;

    static {
        HashMap<Priority, Integer> hashMap = new HashMap<>();
        priorityToValue = hashMap;
        hashMap.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        for (Priority priority : priorityToValue.keySet()) {
            // Built from the HashMap's keys. SparseArray.append is fastest for ascending keys but
            // falls back to an ordinary put otherwise, so the HashMap's iteration order does not
            // change the result.
            valueToPriority.append(priorityToValue.get(priority).intValue(), priority);
        }
    }

    public static int priorityValue(Priority priority) {
        Integer value = priorityToValue.get(priority);
        if (value != null) {
            return value.intValue();
        }
        // Reached for any priority missing from the map, including null, which HashMap.get answers
        // with null.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority fromValue(int value) {
        Priority priority = valueToPriority.get(value);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
}

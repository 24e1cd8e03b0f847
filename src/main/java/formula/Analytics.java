package formula;

import android.util.Log;

// Counts uses of the formula engine by caller name (written to the log).
public abstract class Analytics {
  private static final java.util.Map<String, Integer> counts = new java.util.HashMap<>();

  public static synchronized void track(String name) {
    Integer count = counts.get(name);
    counts.put(name, count == null ? 1 : count + 1);
    Log.d("formula", name + " #" + counts.get(name));
  }

  public static synchronized int count(String name) {
    Integer count = counts.get(name);
    return count == null ? 0 : count;
  }
}

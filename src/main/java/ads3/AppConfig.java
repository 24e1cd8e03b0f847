/*
 * Wraps Firebase Remote Config with an optional in-memory layer of typed local entries and a queue
 * of tasks. init binds remoteConfig to a FirebaseApp, sets a one-hour minimum fetch interval and
 * calls fetchRemote with runPendingTasks as the completion callback. runWhenReady queues runnables
 * until runPendingTasks sets fetched. The typed getters read through readBoolean, readLong and
 * readString, which prefer a matching local entry only while localOverride is true. Read failures
 * and empty results are mapped to a caller default. The set methods and putLocalConfig change only
 * the local layer.
 */
package ads3;

import com.google.firebase.FirebaseApp;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.TimeoutHelper;
import com.norravo.common.ads.adapter.config.local.ConfigEntry;

public class AppConfig {
    private static volatile AppConfig instance;

    /**
     * Null until init receives a non-null FirebaseApp. Remote reads then throw
     * NullPointerException, which the public getters catch and turn into their default.
     */
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Runnables queued by runWhenReady before fetched is true; runPendingTasks runs them in
     * insertion order and then clears them.
     */
    private final List<Runnable> pendingTasks;
    /**
     * Set to true only by runPendingTasks and never reset.
     */
    private boolean fetched;
    private boolean localOverride = false;
    /**
     * Keyed by each entry's getKey(). Entries affect reads only while localOverride is true, but
     * the set methods and putLocalConfig store them regardless.
     */
    private final HashMap<String,ConfigEntry> localConfigs;



    private AppConfig() {
        pendingTasks = new ArrayList<>();
        localConfigs = new HashMap<>();
    }

    /**
     * Cancels the timeout helper when the fetch task completes; the task's result is not
     * inspected.
     */
    private static void finishFetch(TimeoutHelper helper,Task task){
        helper.cancel();
    }

    /**
     * Example: with localOverride true and a BooleanEntry "k" set to true, this returns true even
     * if the remote value is false. With a LongEntry under "k", the type does not match, so the
     * remote value is read.
     */
    private boolean readBoolean(String key){
        if(localOverride){

            ConfigEntry entry = localConfigs.get(key);
            if(entry instanceof ConfigEntry.BooleanEntry){
                return ((ConfigEntry.BooleanEntry) entry).getEnabled();
            }

           return remoteConfig.getBoolean(key);
        }
        return remoteConfig.getBoolean(key);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private long readLong(String key){
        if(localOverride){

            ConfigEntry entry = localConfigs.get(key);
            if(entry instanceof ConfigEntry.LongEntry){
                return ((ConfigEntry.LongEntry) entry).getLongValue();
            }

            return remoteConfig.getLong(key);
        }
        return remoteConfig.getLong(key);
    }

    private String readString(String key){
        if(localOverride){

            ConfigEntry entry = localConfigs.get(key);
            if(entry instanceof ConfigEntry.StringEntry){
                return ((ConfigEntry.StringEntry) entry).getStringValue();
            }

            return remoteConfig.getString(key);
        }
        return remoteConfig.getString(key);
    }


    /**
     * Sets fetched first, then runs each queued task in order and empties the queue.
     */
    private void runPendingTasks(){
        fetched = true;
        if (!pendingTasks.isEmpty()) {
            pendingTasks.forEach(Runnable::run);
            pendingTasks.clear();
        }
    }

    public void putLocalConfig(ConfigEntry entry){
        localConfigs.put(entry.getKey(),entry);
    }

    /**
     * Starts a 5000 ms TimeoutHelper holding callback.onComplete, then calls fetchAndActivate,
     * whose completion cancels that helper. Exceptions thrown while starting the fetch, such as
     * from a null remoteConfig, are logged and not rethrown.
     */
    public void fetchRemote(AdLoadState callback) {
        TimeoutHelper helper = new TimeoutHelper(5000L, callback::onComplete);

        try {
            helper.start();

            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> finishFetch(helper, task));

        } catch (Exception ex) {
            Log.e("AppConfig", "fetch data: ", ex);
        }
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    /**
     * Example: with a true default, no local entry and a static-source key, this returns true; if
     * the same key is published as false, it returns false.
     */
    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        try {
            boolean value = readBoolean(key);
            // With a false default, a false value gives false whether the key is set or not.
            if (value || !defaultValue) return value;
            // false counts as unset only when no local entry or remote/default value holds the key.
            boolean isSet = (localOverride && localConfigs.get(key) instanceof ConfigEntry.BooleanEntry)
                    || remoteConfig.getValue(key).getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC;
            return isSet ? value : defaultValue;
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * A stored 0 counts as unset: a key holding 0 with defaultValue 30 returns 30, as does a
     * failed read. getLong keeps a real 0.
     */
    public long getLongOrDefault(String key,long defaultValue){
        try {
            long value = readLong(key);
            return value != 0 ? value : defaultValue;
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * The stored value as is (a stored 0 stays 0), or defaultValue when it cannot be read.
     */
    public long getLong(String key, long defaultValue) {
        try {
            return readLong(key);
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    /**
     * An empty string is treated like a failed read and gives defaultValue. A null value from a
     * local StringEntry is returned as is.
     */
    public String getStringOrDefault(String key, String defaultValue) {
        try {
            String value = readString(key);
            return !"".equals(value) ? value : defaultValue;
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * With a null FirebaseApp the remote layer stays unset, but fetchRemote is still called. The
     * 3600-second minimum interval lets Firebase serve cached values for fetches made within an
     * hour of the last one.
     */
    public void init(FirebaseApp firebaseOptions) {
        try {

            if(firebaseOptions != null){
                remoteConfig = FirebaseRemoteConfig.getInstance(firebaseOptions);

                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build();


                remoteConfig.setConfigSettingsAsync(configSettings);
            }


            fetchRemote(this::runPendingTasks);
        } catch (Exception ex) {
            Log.e("AppConfig", "init: ", ex);
        }
    }

    public boolean isLocalOverride() {
        return localOverride;
    }

    /**
     * Once the entry is removed, reads of the key fall through to the remote value even while
     * localOverride is on.
     */
    public void removeLocalConfig(String key){
        localConfigs.remove(key);
    }


    /**
     * Before fetched is set, non-null runnables are queued; afterwards they run at once on the
     * calling thread. A null runnable is ignored in both cases.
     */
    public void runWhenReady(Runnable runnable) {
        if (fetched && runnable != null) {
            runnable.run();
            pendingTasks.clear();
            return;
        }
        if (runnable != null) {
            pendingTasks.add(runnable);
        }
    }

    public void setLocalOverride(boolean localOverride) {
        this.localOverride = localOverride;
    }

    /**
     * Updates an existing BooleanEntry in place. Any other entry under the key, including one of
     * another type, is replaced by a new BooleanEntry.
     */
    public void setBoolean(String key, boolean value){
        ConfigEntry entry = localConfigs.get(key);
        if (entry instanceof ConfigEntry.BooleanEntry) {
            ((ConfigEntry.BooleanEntry) entry).setEnabled(value);
        } else {
            localConfigs.put(key, new ConfigEntry.BooleanEntry(key, value));
        }
    }

    /**
     * Same update-or-replace rule as setBoolean, for LongEntry.
     */
    public void setLong(String key, long value){
        ConfigEntry entry = localConfigs.get(key);
        if (entry instanceof ConfigEntry.LongEntry) {
            ((ConfigEntry.LongEntry) entry).setLongValue(value);
        } else {
            localConfigs.put(key, new ConfigEntry.LongEntry(key, value));
        }
    }

    /**
     * Same update-or-replace rule as setBoolean, for StringEntry.
     */
    public void setString(String key,String value){
        ConfigEntry entry = localConfigs.get(key);
        if (entry instanceof ConfigEntry.StringEntry) {
            ((ConfigEntry.StringEntry) entry).setStringValue(value);
        } else {
            localConfigs.put(key, new ConfigEntry.StringEntry(key, value));
        }
    }
}

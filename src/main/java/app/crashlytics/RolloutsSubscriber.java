package app.crashlytics;

import metadata.UserMetadata;

import deferred.DeferredProvider;
import deferred.DeferredValue;
import rollouts.RolloutsNotifier;

/**
 * Registers a rollouts listener built from UserMetadata with the rollouts
 * notifier once that component is available.
 */
public class RolloutsSubscriber {
    
    private final DeferredProvider deferredProvider;
    
    public RolloutsSubscriber(DeferredProvider provider) {
        this.deferredProvider = provider;
    }
    
    /**
     * Runs once the notifier is available. It registers the listener under "firebase" and then
     * logs.
     */
    private static void registerSubscriber(RolloutsListener listener, DeferredValue<RolloutsNotifier> ref) {
        ((RolloutsNotifier) ref.get()).registerListener("firebase", listener);
        CrashlyticsLogger.getInstance().debug("Registering RemoteConfig Rollouts subscriber");
    }

    
    /**
     * Subscribes to Rollouts events for the given UserMetadata.
     * 
     * The listener is registered with the Rollouts notifier
     * when the component becomes available.
     */
    public void subscribeToRollouts(UserMetadata metadataRegistrar) {
        // Null metadata only logs a warning. No listener is created or registered.
        if (metadataRegistrar == null) {
            CrashlyticsLogger.getInstance().warn("Didn't successfully register with UserMetadata for rollouts listener");
            return;
        }
        
        // The listener is created now but registered later, when the notifier becomes available.
        // Nothing here unregisters it.
        RolloutsListener handler = new RolloutsListener(metadataRegistrar);
        
        // Register with Rollouts notifier when available
        deferredProvider.whenAvailable(notifier -> registerSubscriber(handler, notifier));
    }
}

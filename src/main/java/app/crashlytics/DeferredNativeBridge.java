/*
 * Forwards crash-bridge calls to a native component that a DeferredProvider supplies later. The
 * constructor registers a callback that stores the component in an atomic reference. Until then,
 * queries give empty answers: an all-null file set, and false for availability and crash data.
 * openSession does not read the reference. It queues its call on the provider, so a session opened
 * before the component arrives still reaches it.
 */
package app.crashlytics;

import deferred.DeferredProvider;
import deferred.DeferredValue;
import os.CrashlyticsReport;
import os.SessionMetadata;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Native bridge that delegates to a deferred native component when available.
 * 
 * Implements the null object pattern: provides empty responses until the real
 * native bridge becomes available.
 */
public final class DeferredNativeBridge implements CrashlyticsNativeBridge {
    
    /**
     * Null until the provider delivers. Each method reads it once into a local, so the null check
     * and the call that follows see the same component.
     */
    private final AtomicReference<CrashlyticsNativeBridge> nativeComponentRef = new AtomicReference<>(null);
    private final DeferredProvider deferredProvider;
    /**
     * One instance shared by all bridges. Every getter on it returns null, so callers must handle
     * null files even when they get an object back.
     */
    private static final NativeSessionFiles emptyNativeFiles = new EmptyNativeSessionFiles();
    
    public DeferredNativeBridge(DeferredProvider provider) {
        this.deferredProvider = provider;
        provider.whenAvailable(this::onNativeComponentAvailable);
    }
    
    private void onNativeComponentAvailable(DeferredValue<CrashlyticsNativeBridge> ref) {
        CrashlyticsLogger.getInstance().debug("Crashlytics native component now available.");
        nativeComponentRef.set(ref.get());
    }
    
    @Override
    public NativeSessionFiles getNativeSessionFiles(String sessionId) {
        CrashlyticsNativeBridge component = nativeComponentRef.get();
        return component == null ? emptyNativeFiles : component.getNativeSessionFiles(sessionId);
    }
    
    @Override
    public boolean isAvailable() {
        CrashlyticsNativeBridge component = nativeComponentRef.get();
        return component != null && component.isAvailable();
    }
    
    @Override
    public void openSession(String sessionId, String sessionGenerator, long timestampMillis, SessionMetadata sessionMetadata) {
        CrashlyticsLogger.getInstance().verbose("Deferring native open session: " + sessionId);
        // Each call registers its own whenAvailable callback with the arguments captured. Opening
        // two sessions therefore queues two openSession calls on the native component.
        deferredProvider.whenAvailable(ref -> openSessionWhenAvailable(sessionId, sessionGenerator, timestampMillis, sessionMetadata, ref));
    }
    
    private static void openSessionWhenAvailable(String sessionId, String sessionGenerator, long timestampMillis, SessionMetadata sessionMetadata, DeferredValue<CrashlyticsNativeBridge> ref) {
        ref.get().openSession(sessionId, sessionGenerator, timestampMillis, sessionMetadata);
    }
    
    @Override
    public boolean hasCrashDataForSession(String sessionId) {
        CrashlyticsNativeBridge component = nativeComponentRef.get();
        return component != null && component.hasCrashDataForSession(sessionId);
    }
    
    private static final class EmptyNativeSessionFiles implements NativeSessionFiles {
        @Override
        public File getMinidumpFile() { return null; }
        
        @Override
        public CrashlyticsReport.ReportInfo getReportInfo() { return null; }
        
        @Override
        public File getMetadataFile() { return null; }
        
        @Override
        public File getEventsFile() { return null; }
        
        @Override
        public File getUserMetadataFile() { return null; }
        
        @Override
        public File getKeysFile() { return null; }
        
        @Override
        public File getLogFile() { return null; }
    }
}

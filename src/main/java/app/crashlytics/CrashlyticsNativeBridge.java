package app.crashlytics;

import os.SessionMetadata;

/**
 * Contract for native crash support: opening a session, checking availability, and getting a
 * session's files or whether it has crash data.
 */
public interface CrashlyticsNativeBridge {
    NativeSessionFiles getNativeSessionFiles(String sessionId);
    boolean isAvailable();
    void openSession(String sessionId, String sessionGenerator, long timestampMillis, SessionMetadata sessionMetadata);
    boolean hasCrashDataForSession(String sessionId);
}

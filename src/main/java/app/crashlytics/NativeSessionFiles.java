/*
 * Read access to one native crash session: its minidump, metadata, events, user-metadata, keys and
 * log files, plus report info. The empty implementation returns null for every one.
 */
package app.crashlytics;

import os.CrashlyticsReport;

import java.io.File;

/**
 * Interface for accessing native session files.
 */
public interface NativeSessionFiles {
    
    File getMinidumpFile();
    
    CrashlyticsReport.ReportInfo getReportInfo();
    
    File getMetadataFile();
    
    File getEventsFile();
    
    File getUserMetadataFile();
    
    File getKeysFile();
    
    File getLogFile();
}

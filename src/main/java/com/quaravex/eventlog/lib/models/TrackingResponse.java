package com.quaravex.eventlog.lib.models;

/**
 * Body the event server answers a posted event with. Any parsed body counts as accepted.
 */
public class TrackingResponse {
    public int code;
    public String message;
}

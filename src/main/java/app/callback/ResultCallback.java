/*
 * Receives a string result together with an AppServices instance through its single method.
 */
package app.callback;

import services.AppServices;

public interface ResultCallback {
    void onResult(String str, AppServices appServices);
}

/*
 * Checks that LocationUpdatesService passes each location result it receives on as a local
 * broadcast that carries the Location under EXTRA_LOCATION. The test registers a receiver first,
 * then creates and binds the service. It feeds a result straight into the service's private
 * location callback and runs the main looper so that the broadcast is delivered.
 */
package com.alretra.dortanix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** A bound client gets each new fix the service receives as a local broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewFixIsBroadcastToTheWeather() throws Exception {
        final Location[] got = new Location[1];
        // Registered before the service exists, so no broadcast the service sends can be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION);
            }
        }, new IntentFilter(LocationUpdatesService.ACTION_BROADCAST));

        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class).create().get();
        // The binding is checked only for a non-null service; the callback is then driven directly
        // rather than through a bound client.
        LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service.onBind(new Intent(app, LocationUpdatesService.class));
        assertNotNull(binder.getService());

        // the fused provider delivers a result to the service's callback
        Location fix = new Location("fused");
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        // mLocationCallback is private, so it is read by reflection; renaming that field makes
        // this line throw NoSuchFieldException.
        Field f = LocationUpdatesService.class.getDeclaredField("mLocationCallback");
        f.setAccessible(true);
        ((LocationCallback) f.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        // LocalBroadcastManager delivers through the main looper, so the looper is idled before
        // got[0] is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(got[0]);
        // The latitude 48.85 set on the fix must come back unchanged through the broadcast.
        assertEquals(48.85, got[0].getLatitude(), 1e-9);
    }
}

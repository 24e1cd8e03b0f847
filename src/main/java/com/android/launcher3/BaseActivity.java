package com.android.launcher3;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity laid out from a {@link DeviceProfile}: it keeps the profile of its current
 * orientation and tells the registered listeners when it changes.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected DeviceProfile mDeviceProfile;
    private final List<DeviceProfile.OnDeviceProfileChangeListener> mDeviceProfileListeners =
            new ArrayList<>();

    /** The sizes of the screen in the current orientation. */
    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    public void addOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener l) {
        mDeviceProfileListeners.add(l);
    }

    public void removeOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener l) {
        mDeviceProfileListeners.remove(l);
    }

    protected void dispatchDeviceProfileChanged() {
        for (DeviceProfile.OnDeviceProfileChangeListener l : new ArrayList<>(mDeviceProfileListeners)) {
            l.onDeviceProfileChanged(mDeviceProfile);
        }
    }
}

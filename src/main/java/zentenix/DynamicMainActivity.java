package zentenix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.alretra.dortanix.R;
import com.alretra.lockscreen.screens.PermissionLockScreenActivity;

import app.common.lock.prefs.LockPrefs;
import zentenix.utils.ZenteNixUtils;

/**
 * The Dynamic Island's home: its on/off switch (ServiceControl shows the island only while on).
 * Turning it on with a step missing (overlay, notification access, accessibility) opens the
 * permission steps (init_param 1), which come back here when done.
 */
public class DynamicMainActivity extends AppCompatActivity {
    private CompoundButton islandSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_main);
        islandSwitch = findViewById(R.id.island_switch);
        islandSwitch.setOnCheckedChangeListener((button, checked) -> {
            LockPrefs.setIslandEnabled(this, checked);
            if (checked && !isReady()) {
                startActivity(new Intent(this, PermissionLockScreenActivity.class).putExtra("init_param", 1));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        islandSwitch.setChecked(LockPrefs.isIslandEnabled(this) && isReady());
    }

    private boolean isReady() {
        return LockPrefs.canDrawOverlays(this) && LockPrefs.isNotificationListenerEnabled(this)
                && ZenteNixUtils.isAccessibilityServiceEnabled(this);
    }
}

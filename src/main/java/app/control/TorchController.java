/*
 * Switches the flashlight of the first camera reported by CameraManager and tells a callback the
 * resulting state. Each call looks up the camera service afresh, and the callback runs after every
 * attempt, success or not; torchOn reflects only calls made through this class.
 */
package app.control;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.widget.Toast;

import com.example.controlcenter.R;

public class TorchController {

    private final Context context;
    private final TorchCallback callback;

    private boolean torchOn;
    private CameraManager cameraManager;

    public TorchController(Context context, TorchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void turnOff() {
        // Cleared before the attempt, so a failure still reports off, alongside the error toast.
        torchOn = false;
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
             String cameraId;
            if (cameraManager != null) {
                // An empty id list throws here and is handled by the catch like any other camera
                // error.
                cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, false);
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.torch_error, Toast.LENGTH_SHORT).show();
        }

        callback.onTorchChanged(torchOn);
    }


    public void turnOn() {
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String cameraId;
            if (cameraManager != null) {
                cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, true);
                // Set only after setTorchMode returned without throwing.
                torchOn = true;
            }
            else torchOn = false;
        } catch (Exception e) {
            torchOn = false;
            Toast.makeText(context, R.string.torch_error, Toast.LENGTH_SHORT).show();
        }

        callback.onTorchChanged(torchOn);
    }

    public interface TorchCallback {
        void onTorchChanged(boolean isOn);
    }

}

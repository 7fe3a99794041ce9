// Stand-in for CameraX (androidx.camera, not served by the registry): the camera is a device, so this only
// lets the app's code run; only the members the app calls.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Binds use cases to a camera of the device that matches the selector. */
public final class ProcessCameraProvider {
    private final CameraManager cameraManager;
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        SettableFuture<ProcessCameraProvider> future = SettableFuture.create();
        future.set(new ProcessCameraProvider(context.getApplicationContext()));
        return future;
    }

    /** Throws IllegalArgumentException when the device has no camera that the selector accepts. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        String cameraId = findCamera(selector);
        if (cameraId == null) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        bound.addAll(Arrays.asList(useCases));
        return () -> cameraId;
    }

    public void unbindAll() {
        bound.clear();
    }

    private String findCamera(CameraSelector selector) {
        if (cameraManager == null) {
            return null;
        }
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                Integer wanted = selector.getLensFacing();
                if (wanted == null || (facing != null && facing == (wanted == CameraSelector.LENS_FACING_BACK
                        ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT))) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            return null;
        }
        return null;
    }
}

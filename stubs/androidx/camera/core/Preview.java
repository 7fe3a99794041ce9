// Stand-in for CameraX (androidx.camera, not served by the registry): the camera is a device, so this only
// lets the app's code run; only the members the app calls.
package androidx.camera.core;

import android.view.Surface;

/** The preview use case: frames go to the surface its provider gives. */
public final class Preview extends UseCase {

    public interface SurfaceProvider {
        Surface provideSurface();
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}

// Stand-in for CameraX (androidx.camera, not served by the registry): the camera is a device, so this only
// lets the app's code run; only the members the app calls.
package androidx.camera.core;

import android.media.Image;

/** A frame handed to an analyzer. */
public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}

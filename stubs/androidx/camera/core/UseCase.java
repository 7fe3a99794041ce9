// Stand-in for CameraX (androidx.camera, not served by the registry): the camera is a device, so this only
// lets the app's code run; only the members the app calls.
package androidx.camera.core;

/** A use of the camera (preview, analysis) bound to a lifecycle. */
public abstract class UseCase {
}

package com.weldatra.advodroid.testing;

import android.content.pm.PackageInfo;
import com.google.android.gms.common.GoogleSignatureVerifier;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for a device with Play services: the Play services and Play Store packages a test
 * installs pass Google's signature check (their real certificates are the device's, not ours).
 * Everything else in the availability check (the app's manifest version, the installed version)
 * runs as written.
 */
@Implements(GoogleSignatureVerifier.class)
public class GenuinePlayServices {
    /** The library's signature check of an installed package (its shipped, shortened name). */
    @Implementation
    protected static boolean zzb(PackageInfo info, boolean allowTestKeys) {
        return true;
    }
}

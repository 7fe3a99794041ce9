package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

/**
 * Marker only. It records WeldaTraApplication as the Hilt root whose components are
 * WeldaTraApplication_HiltComponents; WeldaTraApplication_ComponentTreeDeps names it as rootDeps.
 */
@AggregatedRoot(
    root = "com.weldatra.advodroid.WeldaTraApplication",
    rootPackage = "com.weldatra.advodroid",
    originatingRoot = "com.weldatra.advodroid.WeldaTraApplication",
    originatingRootPackage = "com.weldatra.advodroid",
    rootAnnotation = HiltAndroidApp.class,
    rootSimpleNames = "WeldaTraApplication",
    originatingRootSimpleNames = "WeldaTraApplication",
    rootComponentPackage = "com.weldatra.advodroid",
    rootComponentSimpleNames = "WeldaTraApplication_HiltComponents"
)
public class _com_weldatra_advodroid_WeldaTraApplication {
}

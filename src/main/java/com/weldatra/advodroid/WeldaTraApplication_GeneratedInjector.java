/*
 * Hilt entry point in the singleton component whose one method fills the Application's @Inject
 * fields.
 */
package com.weldatra.advodroid;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WeldaTraApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface WeldaTraApplication_GeneratedInjector {
  void injectWeldaTraApplication(WeldaTraApplication weldaTraApplication);
}

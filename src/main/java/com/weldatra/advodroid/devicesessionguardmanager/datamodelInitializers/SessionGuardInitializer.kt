/*
 * Builds a SessionGuardModel with its signing-out flag and RetrofitHelper already set; the static
 * method lets Java callers use it too.
 */
package com.weldatra.advodroid.devicesessionguardmanager.datamodelInitializers

import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.devicesessionguardmanager.datamodel.SessionGuardModel

object SessionGuardInitializer {
    @JvmStatic
    fun create(isSigningOut: Boolean, retrofitHelper: RetrofitHelper) = SessionGuardModel().apply {
        setSigningOut(isSigningOut)
        this.retrofitHelper = retrofitHelper
    }
}

package com.weldatra.advodroid.api.base

/**
 * Base of the classes that build API clients: holds the ServiceInfoManager the URLs come from.
 */
open class BaseService {

    private var serviceInfo: ServiceInfoManager? = null

    fun initServiceInfo(serviceInfoManager: ServiceInfoManager) {
        serviceInfo = serviceInfoManager
    }

    /**
     * Throws IllegalStateException until initServiceInfo has run.
     */
    fun getServiceInfo(): ServiceInfoManager =
        serviceInfo ?: throw IllegalStateException("initServiceInfo was not called")
}

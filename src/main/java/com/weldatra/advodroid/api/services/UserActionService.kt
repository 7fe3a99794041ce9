package com.weldatra.advodroid.api.services

import com.weldatra.advodroid.api.base.BaseService
import com.weldatra.advodroid.api.base.ServiceInfoManager

/**
 * Service object for user actions, bound to its own ServiceInfoManager (NetworkModule provides
 * it). The calls themselves go through RetrofitHelper's UserActionApiService instances.
 */
class UserActionService(serviceInfoManager: ServiceInfoManager) : BaseService() {
    init {
        initServiceInfo(serviceInfoManager)
    }
}

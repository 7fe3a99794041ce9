/*
 * Replaces a search request's filters with the type of each given option, keeping the options'
 * order.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption
import com.weldatra.advodroid.notificationcenter.models.SearchRequest

class ActivitySearchRequestMapper {
    /**
     * A null request yields null, and an empty option list yields an empty filter list; every
     * other request field is copied unchanged.
     */
    suspend operator fun invoke(
        request: SearchRequest?,
        availableFilters: List<BottomSheetOption>,
    ): SearchRequest? =
        request?.copy(
            filters = availableFilters.map { it.type },
        )
}

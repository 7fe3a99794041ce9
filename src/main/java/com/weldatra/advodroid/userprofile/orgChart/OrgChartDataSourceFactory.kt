package com.weldatra.advodroid.userprofile.orgChart

import androidx.paging.DataSource
import com.weldatra.advodroid.userprofile.orgChart.models.OrgChartDataModel

/**
 * Makes the paged source of the org chart below userId; each invalidation gets a new source.
 */
class OrgChartDataSourceFactory(
    private val userId: String,
    private val listener: OrgChartActivity.OrgChatDataListener
) : DataSource.Factory<Int, OrgChartDataModel>() {

    override fun create(): DataSource<Int, OrgChartDataModel> =
        OrgChartPageListDataSource(userId, listener)
}

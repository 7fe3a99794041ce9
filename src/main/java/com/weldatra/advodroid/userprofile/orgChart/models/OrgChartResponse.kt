package com.weldatra.advodroid.userprofile.orgChart.models

import com.google.gson.annotations.SerializedName

/**
 * A page of the org chart: the people listed, each with its level below the user asked for.
 */
class OrgChartResponse {

    @SerializedName("data")
    var data: List<Subordinates>? = null
}

package com.weldatra.advodroid.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A feature flag of a program. Stored under [primaryKey], the flag id joined to the app state
 * key with "_".
 */
@Entity
class FeatureFlag {
    @PrimaryKey
    var primaryKey: String = ""

    @SerializedName("id")
    var id: String = ""

    @SerializedName("type")
    var type: String = ""

    var programIdentifier: String = ""

    @Embedded
    @SerializedName("attributes")
    var attributes: FeatureFlagAttribute? = null
}

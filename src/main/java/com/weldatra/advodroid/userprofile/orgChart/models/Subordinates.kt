/*
 * Maps one subordinate entry of the org chart response through Gson, using the JSON keys named in
 * the SerializedName annotations. All fields are mutable so Gson can fill them after construction.
 * Every field except id may be null. equals and hashCode compare the same nine fields. This keeps
 * the rule that equal objects have equal hashes. OrgChartDataModel.bindSubordinate copies most of
 * these fields into a display row, but not isCurrentUser or level.
 */
package com.weldatra.advodroid.userprofile.orgChart.models

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.model.iaction.Action

class Subordinates {

    @SerializedName("avatar")
    var avatar: AvatarInfo? = null

    /**
     * id is non-null with an empty default. The class has a no-argument constructor, so Gson runs
     * the initializers and a response without this key keeps the default.
     */
    @SerializedName("id")
    var id: String = ""


    @SerializedName("jobTitle")
    var jobTitle: String? = null

    @SerializedName("name")
    var name: String? = null


    @SerializedName("org_chart_action")
    var orgChartAction: Action? = null

    @SerializedName("profile_action")
    var profileAction: Action? = null

    /**
     * Nullable here, and bindSubordinate turns null into false.
     */
    @SerializedName("hasSubordinates")
    var hasSubordinates: Boolean? = null

    @SerializedName("currentUser")
    var isCurrentUser: Boolean? = null

    @SerializedName("level")
    var level: Int? = null

    /**
     * Compares identity first, then the type, then each field in the same order hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subordinates) return false

        if (avatar != other.avatar) return false
        if (id != other.id) return false
        if (jobTitle != other.jobTitle) return false
        if (name != other.name) return false
        if (orgChartAction != other.orgChartAction) return false
        if (profileAction != other.profileAction) return false
        if (hasSubordinates != other.hasSubordinates) return false
        if (isCurrentUser != other.isCurrentUser) return false
        if (level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash. Null fields add 0, and id
        // always adds its own hash because it is non-null.
        var result = avatar?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (jobTitle?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (orgChartAction?.hashCode() ?: 0)
        result = 31 * result + (profileAction?.hashCode() ?: 0)
        result = 31 * result + (hasSubordinates?.hashCode() ?: 0)
        result = 31 * result + (isCurrentUser?.hashCode() ?: 0)
        result = 31 * result + (level?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Subordinates(avatar=$avatar, id=$id, jobTitle=$jobTitle, name=$name, " +
            "orgChartAction=$orgChartAction, profileAction=$profileAction, " +
            "hasSubordinates=$hasSubordinates, isCurrentUser=$isCurrentUser, " +
            "level=$level)"
    }
}

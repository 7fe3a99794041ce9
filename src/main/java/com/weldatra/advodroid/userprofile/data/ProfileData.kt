/*
 * Room entity and Gson model for one user's profile, keyed by userId: the field groups, an
 * embedded Profile and a request action. Lookups go from a group name to a Group through
 * getGroupByType, then to a field through Group.getFieldByType.
 */
package com.weldatra.advodroid.userprofile.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.iaction.Request
import com.weldatra.advodroid.userprofile.viewFactory.ViewsContainerType
import com.weldatra.advodroid.userprofile.viewFactory.ViewsType
import java.io.Serializable

@Entity
class ProfileData : Serializable, Cloneable {
    var userId: String = ""

    @TypeConverters
    @SerializedName("groups")
    var groups: List<Group>? = null

    @SerializedName("profile")
    @Embedded
    var profile: Profile? = null

    @ColumnInfo
    @SerializedName("action")
    var action: Request? = null

    /**
     * Object.clone makes a shallow copy, so the clone shares the same groups list, profile and
     * action.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    fun getGroupByType(containerType: ViewsContainerType): Group? {
        return groups?.firstOrNull { group ->
            group.name.equals(containerType.value)
        }
    }


    /**
     * Returns an empty string when there is no contact-info group, but null when that group has no
     * email field or the field's value is null.
     */
    fun getEmail(): String? {
        val group = getGroupByType(ViewsContainerType.CONTACT_INFO) ?: return ""
        return group.getFieldByType(ViewsType.EMAIL)?.value
    }
}

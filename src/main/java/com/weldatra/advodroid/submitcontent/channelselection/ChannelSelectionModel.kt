/*
 * Provides a data-binding model for one list entry. The setters of enabled and checked notify
 * bound views through their BR ids. The two secondary constructors build either a channel entry or
 * a header entry with fixed defaults, and toString reports every field.
 */
package com.weldatra.advodroid.submitcontent.channelselection

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.weldatra.advodroid.BR
import com.weldatra.advodroid.api.model.channels.ContentChannel
import java.util.Objects

/*
An entry of the channel selection list: either a channel (type 1) or a section name header (type 0).
Its enabled and checked states are mutable and observable.
 */
class ChannelSelectionModel(
    val id: String,
    val type: Int,
    val sectionNameResId: Int,
    val channel: ContentChannel?,
    _enabled: Boolean,
    _checked: Boolean,
    var section: Section
) : BaseObservable() {

    @get:Bindable
    var enabled: Boolean = _enabled
        set(value) {
            field = value
            // Without this notification, bound views keep showing the previous value.
            notifyPropertyChanged(BR.enabled)
        }

    @get:Bindable
    var checked: Boolean = _checked
        set(value) {
            field = value
            notifyPropertyChanged(BR.checked)
        }

    /**
     * Channel entry: its id comes from the channel, it has no header resource (0), and it starts
     * enabled and unchecked.
     */
    constructor(channel: ContentChannel) : this(
        id = channel.id,
        type = 1,
        sectionNameResId = 0,
        channel = channel,
        _enabled = true,
        _checked = false,
        section = Section.NONE
    )

    /**
     * Header entry: its id is the resource id as text, for example 42 gives "42".
     */
    constructor(
        sectionNameResId: Int
    ) : this(
        id = sectionNameResId.toString(),
        type = 0,
        sectionNameResId = sectionNameResId,
        channel = null,
        _enabled = true,
        _checked = false,
        section = Section.NONE
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass never equals this one.
        if (other == null || ChannelSelectionModel::class != other::class) return false
        val that = other as ChannelSelectionModel
        return id == that.id &&
            type == that.type &&
            sectionNameResId == that.sectionNameResId &&
            section == that.section &&
            enabled == that.enabled &&
            checked == that.checked &&
            channel == that.channel
    }

    override fun hashCode(): Int {
        // Hashes the mutable enabled and checked flags too, so toggling an entry after it is
        // stored in a hash-based set or map changes its hash.
        return Objects.hash(
            id,
            type,
            sectionNameResId,
            channel,
            section,
            enabled,
            checked
        )
    }

    override fun toString(): String {
        return "ChannelSelectionModel(" +
            "id=" + id +
            ", type=" + type +
            ", sectionNameResId=" + sectionNameResId +
            ", channel=" + channel +
            ", _enabled=" + enabled +
            ", _checked=" + checked +
            ", section=" + section +
            ')'
    }


    /**
     * Same value as the checked property, exposed as an explicit method.
     */
    fun isChecked(): Boolean {
        return checked
    }

    companion object
}

/*
 * Parcelable carrier for selected channel names, read by the channel activity from "args".
 */
package com.weldatra.advodroid.submitcontent.channelselection

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubmissionPublishChannelsModel(var selectedChannels: MutableList<String>?) :
    Parcelable

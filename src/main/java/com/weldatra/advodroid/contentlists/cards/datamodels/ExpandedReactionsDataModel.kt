/*
 * Parcelable summary of one reaction type: its id, emoji and count.
 */
package com.weldatra.advodroid.contentlists.cards.datamodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpandedReactionsDataModel(
    val id: String,
    val emoji: String,
    val count: Int
) : Parcelable

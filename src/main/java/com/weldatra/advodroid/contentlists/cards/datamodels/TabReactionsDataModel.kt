package com.weldatra.advodroid.contentlists.cards.datamodels

import androidx.compose.runtime.MutableState

/**
 * One tab of the expanded reactions sheet: the reaction id, its emoji as the label, and its
 * formatted count as a subtitle that can change while the sheet is shown.
 */
data class TabReactionsDataModel(
    val id: String,
    val label: String,
    val subtitleState: MutableState<String>
)

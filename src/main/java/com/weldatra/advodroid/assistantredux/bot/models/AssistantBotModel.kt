/*
 * Describes one item shown by the assistant bot, keyed by its type.
 */
package com.weldatra.advodroid.assistantredux.bot.models

import androidx.compose.ui.text.AnnotatedString
import com.weldatra.advodroid.api.model.iaction.Action

/**
 * Every field but type defaults to null, so callers set only the parts their item uses.
 */
data class AssistantBotModel(
    val type: AssistantBotModelType,
    val image: String? = null,
    val messagePrimary: String? = null,
    val messageSecondary: String? = null,
    val annotatedString: AnnotatedString? = null,
    val command: Action? = null,
)

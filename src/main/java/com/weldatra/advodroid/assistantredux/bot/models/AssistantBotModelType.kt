package com.weldatra.advodroid.assistantredux.bot.models

/**
 * A bot bubble is either a text message from the bot or a command the user can run.
 */
enum class AssistantBotModelType {
    BOT_MESSAGE,
    COMMAND
}

/*
 * Draws the assistant bot chat in Compose: a column of message bubbles read from the view model's
 * messages flow, followed by a View-based run command bar. Each message is routed by its type. Bot
 * messages show bold primary text followed by an annotated body. Command messages show an image
 * and two text lines, and a tap hands the model's command to the action navigator and then hides
 * the soft keyboard. Both kinds share one bubble layout, which always reserves a 35dp avatar slot
 * so bubbles line up whether or not an image is present.
 */
package com.weldatra.advodroid.assistantredux.bot

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.assistantredux.bot.models.AssistantBotModel
import com.weldatra.advodroid.assistantredux.bot.models.AssistantBotModelType
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.fontDimensionResource
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.parseColorResource

/**
 * Because messagesFlow is collected as state, each emitted list recomposes this column. Messages
 * appear in list order with 16dp gaps, and the run command bar always comes after them. The
 * scaffold's innerPadding is applied first and the fixed 16dp is added inside it.
 */
@Composable
fun AssistantBotMassagesList(
    viewModel: AssistantBotViewModel,
    innerPadding: PaddingValues,
    onRunCommandClick: () -> Unit
) {
    // Listen to any state changes from model
    val messagesList = viewModel
        .messagesFlow
        .collectAsState()
        .value

    // Add paddings
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues = innerPadding)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Add bot message items
        for (message in messagesList) {
            // Check message type
            when (message.type) {
                // Bot messages pass their image as the avatar, and a null or blank URL falls back
                // to the spacer in AssistantBotMessage.
                AssistantBotModelType.BOT_MESSAGE -> {
                    AssistantBotMessage(
                        imageUrl = message.image,
                        botMessage = {
                            BotTextMessage(message)
                        }
                    )
                }
                // No imageUrl is passed here, so command bubbles always get the empty 35dp spacer;
                // the command's own image is drawn inside BotActionMessage instead.
                AssistantBotModelType.COMMAND -> {
                    AssistantBotMessage(
                        botMessage = {
                            BotActionMessage(message)
                        })
                }
            }
        }
        // The run command bar under the messages, with the search's prompt: a tap, on its field too, opens the search.
        AndroidView(modifier = Modifier.fillMaxWidth(), factory = { context ->
            RunCommandButtonInflater.INSTANCE(LayoutInflater.from(context), null, false).run {
                // Because the field cannot take focus, a tap on it never starts text entry and
                // goes to the click listener set below.
                assistantQuery.isFocusable = false
                // This is set only in the factory and there is no update block, so a later change
                // to the prompt label shows only once the view is created again.
                assistantQuery.hint = StateManager.getAssistantCommandPromptLabel()
                // Both the root and the query field get the listener, so a tap anywhere on the
                // bar, field included, runs the same callback.
                listOf(root, assistantQuery).forEach { it.setOnClickListener { onRunCommandClick() } }
                // Only the root view is handed to AndroidView; the binding is not kept after this
                // block.
                root
            }
        })
    }
}

/**
 * The row is bottom-aligned, so the avatar sits level with the bubble's last line. The bubble box
 * fills the width left after the 35dp slot and is drawn with a 1dp grey rounded border.
 */
@Composable
fun AssistantBotMessage(
    imageUrl: String? = null,
    botMessage: @Composable () -> Unit
) {
    // Main bot bubble
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Check image to show
        if (!imageUrl.isNullOrBlank()) {
            // Add image to chat bubble
            SubcomposeAsyncImage(
                modifier = Modifier.size(35.dp),
                contentScale = ContentScale.Crop,
                model = ImageRequest
                    .Builder(LocalContext.current)
                    .data(imageUrl)
                    .placeholder(R.color.article_card_overlay)
                    .build(),
                loading = {
                    CircularProgressIndicator()
                },
                contentDescription = null
            )
        } else {
            // Add empty place holder to provide space if image is not provided in object
            Spacer(
                modifier = Modifier.size(35.dp)
            )
        }

        // Setup bot bubble
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    1.dp, colorResource(id = R.color.grey_30),
                    RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.TopStart, // Align text to start
        ) {
            // Show messages
            botMessage.invoke()
        }
    }
}

@Composable
fun BotActionMessage(
    model: AssistantBotModel
) {
    // The context is read here during composition because runBotAction runs later inside the click
    // callback, where composition locals cannot be read.
    val context = LocalContext.current

    // This can be null when no software keyboard controller is available, which is why
    // runBotAction takes it as nullable.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The clickable comes before the padding in the chain, so the tap target and ripple cover the
    // padded area too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableSingle(
                indication = ripple(bounded = true),
                onClick = {
                    runBotAction(context, model, keyboardController)
                }
            )
            .padding(getDimen(R.dimen.standard_padding)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unlike AssistantBotMessage, this has no blank check or spacer fallback; the 40dp image
        // slot is always requested with whatever model.image holds.
        val imageUrl = model.image
        SubcomposeAsyncImage(
            modifier = Modifier.size(40.dp),
            contentScale = ContentScale.Crop,
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(imageUrl)
                .placeholder(R.color.article_card_overlay)
                .build(),
            loading = {
                CircularProgressIndicator()
            },
            contentDescription = null
        )
        // weight(1f) gives the text column all the width left after the image and its padding, and
        // wrapContentWidth keeps short text aligned to the start.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentWidth(Alignment.Start)
                .padding(horizontal = getDimen(R.dimen.standard_padding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null primary text renders as an empty line. Medium weight here against Light for
            // the secondary line sets the two apart at the same size.
            Text(
                text = model.messagePrimary ?: "",
                modifier = Modifier
                    .wrapContentWidth(Alignment.Start),
                color = Color(
                    ContextCompat.getColor(
                        context,
                        R.color.grey_90
                    )
                ),
                fontSize = com.weldatra.advodroid.util.fontDimensionResource(id = R.dimen.text_size_smaller),
                fontWeight = FontWeight.Medium,
            )
            // This fixed gap separates the primary and secondary lines and is kept even when
            // either text is empty.
            Spacer(
                modifier = Modifier
                    .height(
                        height = getDimen(R.dimen.medium_upper_over_padding)
                    )
            )
            Text(
                text = model.messageSecondary ?: "",
                modifier = Modifier
                    .wrapContentWidth(Alignment.Start),
                color = parseColorResource(R.color.grey_90),
                fontSize = fontDimensionResource(R.dimen.text_size_smaller),
                fontWeight = FontWeight.Light
            )
        }
    }
}

/**
 * The command is passed to the navigator first, and only then is the keyboard hidden; with a null
 * controller the hide step is skipped.
 */
private fun runBotAction(
    context: Context,
    model: AssistantBotModel,
    keyboardController: SoftwareKeyboardController?
) {
    // Run command in action navigator
    IActionNavigator.navigate(context, model.command, null)
    // Hide keyboard if possible
    keyboardController?.hide()
}

/**
 * The primary text comes first in bold, then one space, then annotatedString with its own spans
 * kept. For example, primary "Hi" and body "there" give "Hi there" with only "Hi" bold.
 */
@Composable
fun BotTextMessage(model: AssistantBotModel) {
    // Add bot messages to the chat bubble
    Column(
        modifier = Modifier
            .padding(getDimen(R.dimen.standard_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(model.messagePrimary ?: "")
                }
                // The space is appended even when messagePrimary is null, so the body then starts
                // with a single leading space.
                append(" ")
                append(model.annotatedString)
            },
            color = colorResource(id = R.color.grey_90),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

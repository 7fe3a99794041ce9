/*
 * Renders a question card whose answer is chosen from a dropdown, and shows busy and error state
 * around it. The card keeps two saved Boolean flags. One shows a spinner and makes the field
 * read-only; the other shows the error view and the failure-colored border. A collected
 * submit-answer event and PlainConsumer callbacks handed to the child views write those flags, and
 * opening the dropdown clears the error flag. The dropdown lists the options from
 * DropDownViewInterface, skipping the first one, and reports the picked index back through
 * onOptionSelected.
 */
package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenu
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.QuestionDropDownCardModel
import com.weldatra.advodroid.api.network.PlainConsumer
import com.weldatra.advodroid.events.SubmitAnswerEvent
import com.weldatra.advodroid.util.getDimen

import kotlinx.coroutines.flow.StateFlow

/**
 * Lays out one feed question card. isMenuExpanded acts as the busy flag: when it is true, the
 * spinner appears and input is turned off. isAnswered controls whether the error view and failure
 * border show. Both flags survive configuration changes through rememberSaveable.
 */
@Composable
fun QuestionDropdownInputCardView(
    model: QuestionDropDownCardModel?,
    index: Int,
    errorState: StateFlow<SubmitAnswerEvent?>
) {
    val isMenuExpanded = rememberSaveable { mutableStateOf(value = false) }
    // Starts true when the model already carries a non-blank error message, so a restored card
    // shows its error at once. A null model makes isNullOrBlank true, so the flag starts false.
    val isAnswered =
        rememberSaveable { mutableStateOf(value = !model?.errorMessage.isNullOrBlank()) }
    val submitAnswerEvent = errorState.collectAsState()
    // Keyed on the emitted value, so this block reruns whenever that value changes, and a null
    // value does nothing. A non-null event copies its message into the model, clears the busy flag
    // and turns the error display on.
    LaunchedEffect(submitAnswerEvent.value) {
        submitAnswerEvent.value?.let {
            model?.errorMessage = it.message
            isMenuExpanded.value = false
            isAnswered.value = true
        }
    }
    val shape = RoundedCornerShape(getDimen(R.dimen.half_padding))
    val horizontalPadding: Dp = getDimen(R.dimen.half_padding)
    // Only the card at index 0 gets extra top spacing; every other card starts flush.
    val topPadding: Dp =
        if (index == 0) getDimen(R.dimen.medium_upper_over_padding) else getDimen(R.dimen.zero_padding)
    // The clickable has an empty action and no indication, so the card takes taps with no ripple
    // and no effect.
    val clickableModifier = Modifier
        .padding(horizontal = horizontalPadding)
        .padding(top = topPadding)
        .fillMaxWidth()
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {}
        )
    Card(
        modifier = clickableModifier,
        shape = shape,
        elevation = 0.dp
    ) {
        Box(contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .padding(getDimen(R.dimen.standard_padding))
                    .fillMaxWidth()
            ) {
                Text(
                    text = model?.getTitle() ?: "",
                    fontSize = MaterialTheme.typography.caption.fontSize,
                    fontWeight = FontWeight.Bold
                )
                // The dismiss consumer writes its Boolean into the busy flag. remember is keyed on
                // the state holder itself, which stays the same object across recompositions, so
                // the consumer is built once.
                QuestionCardErrorView(
                    message = model?.errorMessage,
                    visible = isAnswered.value,
                    dismiss = remember(isMenuExpanded) {
                        PlainConsumer<Boolean> { answered -> isMenuExpanded.value = answered }
                    }
                )
                QuestionDropDownCardContentView(
                    ddvi = model,
                    readOnly = isMenuExpanded.value,
                    isError = isAnswered.value,
                    onExpandedChange = remember(isAnswered) {
                        // Opening the dropdown calls this with false. That hides the error view
                        // and returns the field border to its normal color.
                        PlainConsumer<Boolean> { error -> isAnswered.value = error }
                    }
                )
                // showError writes the error flag and showProcess writes the busy flag, which lets
                // the action view drive both the spinner and the error display.
                QuestionCardActionView(
                    model = model,
                    disableInput = isMenuExpanded.value,
                    showError = remember(isAnswered) {
                        PlainConsumer<Boolean> { error -> isAnswered.value = error }
                    },
                    showProcess = remember(isMenuExpanded) {
                        PlainConsumer<Boolean> { answered -> isMenuExpanded.value = answered }
                    }
                )
            }
            // Drawn after the Column inside a centered Box, so the spinner sits over the card
            // content while the card is busy.
            if (isMenuExpanded.value) {
                CircularProgressIndicator()
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QuestionDropDownCardContentView(
    ddvi: DropDownViewInterface?,
    readOnly: Boolean,
    isError: Boolean,
    onExpandedChange: PlainConsumer<Boolean>? = null
) {
    // A null ddvi gives no options, an empty field and an empty menu.
    val items = ddvi?.getOptions() ?: arrayOf()
    val isDropdownMenuExpanded = remember { mutableStateOf(false) }
    // Computed once, on first composition: the option at ddvi.position, or index 0 when position
    // is null. An out-of-range index yields an empty string. After that, only a menu pick changes
    // the text.
    val selectedText = remember { mutableStateOf(items.getOrElse(ddvi?.position ?: 0) { "" }) }
    // Taps are ignored while readOnly is true or when ddvi reports locked. Otherwise each tap
    // toggles the menu and passes false to the caller's consumer, which in the card above clears
    // the error flag.
    ExposedDropdownMenuBox(
        expanded = isDropdownMenuExpanded.value,
        onExpandedChange = {
            if (readOnly || ddvi?.isLocked() == true) return@ExposedDropdownMenuBox
            isDropdownMenuExpanded.value = !isDropdownMenuExpanded.value
            onExpandedChange?.accept(false)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = getDimen(R.dimen.medium_padding))
            .focusable(enabled = !readOnly)
    ) {
        // The user cannot type here, because readOnly is set and onValueChange is empty; the text
        // changes only through selectedText. The border switches to the failure color while
        // isError is true.
        BasicTextField(
            value = selectedText.value,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    1.dp,
                    if (isError) colorResource(id = R.color.post_submission_failure) else colorResource(
                        R.color.attribution_color
                    ),
                    RoundedCornerShape(2.dp)
                ),
            enabled = !readOnly,
            readOnly = true,
            textStyle = LocalTextStyle.current.copy(fontSize = MaterialTheme.typography.body2.fontSize),
            singleLine = true,
            maxLines = 1,
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(getDimen(R.dimen.medium_padding)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    innerTextField()
                    // Turns the arrow to 180 degrees while the menu is open and back to 0 when it
                    // closes, linearly over 300 ms.
                    val arrowRotation by animateFloatAsState(
                        targetValue = if (isDropdownMenuExpanded.value) 180f else 0f,
                        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_arrow_drop_down),
                        contentDescription = null,
                        modifier = Modifier.rotate(arrowRotation),
                        tint = colorResource(id = R.color.attribution_color)
                    )
                }
            }
        )
        ExposedDropdownMenu(
            expanded = isDropdownMenuExpanded.value,
            onDismissRequest = { isDropdownMenuExpanded.value = false }
        ) {
            // Index 0 is never listed. For options ["p","a","b"] with position null, the field
            // first shows "p" and the menu offers "a" and "b". Picking "b" shows it, closes the
            // menu and calls onOptionSelected(2), so the reported index matches its place in
            // getOptions.
            items.forEachIndexed { index, item ->
                if (index > 0)
                    DropdownMenuItem(onClick = {
                        selectedText.value = item
                        isDropdownMenuExpanded.value = false
                        ddvi?.onOptionSelected(index)
                    }) { Text(text = item) }
            }
        }
    }
}

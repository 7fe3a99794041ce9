/*
 * Renders the onboarding questions card in the activity feed: a flagged header, one block per
 * question, a card-level error message and a Save button with a progress spinner.
 * OnboardingQuestionsCardView owns two pieces of UI state: an in-progress flag, and the flag that
 * shows the bottom error view. Both are flipped by the callbacks it passes to the model's
 * submitAnswers and by server error events that arrive through a StateFlow. Each question goes
 * through QuestionViewContainer, which shows the title and the per-question error, then through
 * QuestionItemView, which picks a drop-down, date or text renderer by the model's runtime type.
 * The in-progress flag is passed down as readOnly, so the inputs lock while a submission runs.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.OnboardingQuestionsCardDataModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DropDownQuestionModel
import com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.QuestionModel
import com.weldatra.advodroid.events.SubmitAnswerEvent
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.getDimen

import kotlinx.coroutines.flow.StateFlow

@Composable
fun QuestionItemView(
    itemModel: QuestionModel,
    readOnly: Boolean
) {
    // The else branch catches every model that is neither a drop-down nor a date picker. In the
    // drop-down and text branches the error flag is true whenever the model's answer holds
    // non-blank text, so a null or blank answer shows no error.
    when (itemModel) {
        is DropDownQuestionModel -> QuestionDropDownCardContentView(
            ddvi = itemModel as DropDownViewInterface,
            readOnly = readOnly,
            isError = itemModel.answer.isNullOrBlank().not()
        )
        is DatePickerQuestionModel -> QuestionDateCardContentView(
            datePickerViewInterface = itemModel as DatePickerViewInterface,
            readOnly
        )
        else -> QuestionTextInputCardContentView(
            title = itemModel.title,
            inputView = itemModel,
            loading = readOnly,
            error = itemModel.answer.isNullOrBlank().not()
        )
    }
}

@Composable
fun QuestionViewContainer(
    itemModel: QuestionModel,
    readOnly: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        itemModel.title?.let {
            Text(
                text = it,
                fontSize = MaterialTheme.typography.subtitle1.fontSize,
                fontWeight = FontWeight.Bold
            )
        }

        // Uses the model's answer as the message and stays hidden when the answer is null, empty
        // or only whitespace.
        QuestionCardErrorView(
            message = itemModel.answer,
            visible = itemModel.answer.isNullOrBlank().not(),
            dismiss = null
        )

        QuestionItemView(
            itemModel = itemModel,
            readOnly = readOnly
        )
    }
}

@Composable
fun OnboardingQuestionsCardView(
    model: OnboardingQuestionsCardDataModel?,
    position: Int,
    errorState: StateFlow<SubmitAnswerEvent?>,
) {

    val context = LocalContext.current
    // Plain remember rather than rememberSaveable. While true it marks a submission in progress:
    // it locks the question inputs, disables Save and shows the spinner. It resets to false if the
    // activity is recreated.
    var isEditing by remember { mutableStateOf(false) }
    // Survives recreation. It starts true only when the model already carries a non-empty
    // errorMessage, so a restored card shows that error at once. A null model gives false.
    var showSave by rememberSaveable { mutableStateOf(!model?.errorMessage.isNullOrEmpty()) }
    val errorEvent = errorState.collectAsState()

    // Relaunches only when the collected event changes. A StateFlow does not re-emit an equal
    // value, so the same SubmitAnswerEvent arriving twice in a row is handled once. A null event
    // does nothing.
    LaunchedEffect(key1 = errorEvent.value) {
        errorEvent.value?.let { submitAnswerEvent ->
            if (submitAnswerEvent.errors?.isNotEmpty() == true) {
                // A null or empty errors list is passed as null, so the model gets a list only
                // when it has entries. The message is forwarded in both cases.
                model?.applyServerErrors(
                    submitAnswerEvent.errors, submitAnswerEvent.message
                )
            } else {
                model?.applyServerErrors(
                    null, submitAnswerEvent.message
                )
            }
            // Any event ends the in-progress state and reveals the bottom error view, so the
            // inputs unlock and the model's errorMessage becomes visible.
            isEditing = false
            showSave = true
        }
    }
    val shape = RoundedCornerShape(getDimen(R.dimen.half_padding))

    // The no-op clickable keeps taps from reaching the views behind the card
    val interactionSource = remember { MutableInteractionSource() }
    // Only the card at position 0 gets extra top padding; the others use zero_padding. The card
    // stops being focusable while a submission is in progress.
    Card(
        elevation = 0.dp,
        shape = shape,
        modifier = Modifier
            .padding(horizontal = getDimen(id = R.dimen.standard_padding))
            .padding(
                top = getDimen(
                    id = if (position == 0) R.dimen.medium_upper_over_padding else R.dimen.zero_padding
                )
            )
            .fillMaxWidth()
            .focusable(enabled = isEditing.not())
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}
            )
    ) {
        Column(
            modifier = Modifier
                .padding(getDimen(id = R.dimen.standard_padding))
                .fillMaxWidth()
        ) {
            Row {
                Icon(
                    painter = painterResource(id = R.drawable.ic_flag),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            top = getDimen(id = R.dimen.mini_half_padding),
                            end = getDimen(id = R.dimen.double_padding),
                            bottom = getDimen(id = R.dimen.standard_padding)
                        )
                )
                Column {
                    Text(
                        text = stringResource(id = R.string.almost_done),
                        fontSize = MaterialTheme.typography.h6.fontSize
                    )
                    Text(
                        text = stringResource(id = R.string.guest_access_validate_question),
                        fontSize = MaterialTheme.typography.body2.fontSize
                    )
                }
            }

            // With a null model or a null question list, neither the questions nor the leading
            // spacer are drawn, but the header, error view and Save button still are. Each entry
            // is cast to QuestionModel, so an entry of any other type throws during composition.
            model?.questionModels?.let {
                Spacer(modifier = Modifier.height(getDimen(id = R.dimen.medium_padding)))

                it.forEach { item ->
                    QuestionViewContainer(
                        itemModel = item as QuestionModel,
                        readOnly = isEditing
                    )
                }
            }
            Spacer(modifier = Modifier.height(getDimen(id = R.dimen.medium_padding)))

            QuestionCardErrorView(
                message = model?.errorMessage, visible = showSave, dismiss = null
            )

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                // submitAnswers receives the context and two setters. The first drives isEditing
                // and the second drives showSave, which is how the model turns the spinner on and
                // off and toggles the error view. With a null model the tap does nothing.
                QuestionCardSingleActionView(text = stringResource(id = R.string.save),
                    action = {
                        model?.submitAnswers(context, {
                            isEditing = it
                        }, {
                            showSave = it
                        })
                    }, disableInput = isEditing
                )

                // Drawn over the button inside the centered Box rather than replacing it.
                if (isEditing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 3.dp,
                    )
                }
            }
        }
    }
}

/**
 * Date question input: a single-line field that takes typed text or a date chosen from a picker,
 * which opens when the decorated row is tapped. Its border color follows the error flag.
 */
@Composable
fun QuestionDateCardContentView(
    datePickerViewInterface: DatePickerViewInterface,
    readOnly: Boolean
) {
    val context = LocalContext.current
    // rememberSaveable has no keys here, so the text and the error flag are read from the
    // interface only once and kept across recreation. Later changes inside the interface do not
    // reset them; only the handlers below do.
    var currentText by rememberSaveable {
        mutableStateOf(datePickerViewInterface.getDateFormat() ?: "")
    }

    var isError by rememberSaveable {
        mutableStateOf(datePickerViewInterface.getAnswer().isNullOrBlank().not()
        )
    }

    val textStyle = LocalTextStyle.current.copy(fontSize = MaterialTheme.typography.body2.fontSize)

    // The padding is applied before the border, so it sits outside it and the border frames only
    // the decorated row. The field is focusable only when it is editable.
    val borderModifier = Modifier
        .fillMaxWidth()
        .padding(vertical = getDimen(R.dimen.medium_padding))
        .border(
            width = 1.dp,
            color = (if (isError) colorResource(id = R.color.post_submission_failure)
            else colorResource(id = R.color.attribution_color)),
            shape = RoundedCornerShape(2.dp)
        )
        .focusable(enabled = readOnly.not())

    BasicTextField(
        value = currentText,
        onValueChange = {
            if (readOnly.not()) {
                // Typing while the field is editable copies the text into the label, resets the
                // answer to an empty string and clears the error border.
                currentText = it
                datePickerViewInterface.setLabel(currentText)
                datePickerViewInterface.setAnswer("")
                isError = false
            }
        },
        modifier = borderModifier,
        enabled = readOnly.not(),
        readOnly = readOnly,
        textStyle = textStyle,
        singleLine = true,
        maxLines = 1,
        decorationBox = { innerTextField ->
            Row(modifier = Modifier.padding(all = getDimen(R.dimen.medium_padding)).clickableSingle(
                onClick = {
                    if (readOnly.not()) {
                        // The picker callback updates only the displayed text. Unlike typing, it
                        // calls neither setLabel nor setAnswer here and leaves the error flag
                        // unchanged.
                        datePickerViewInterface.showDatePicker(context) {
                            currentText = it
                        }
                    }
                },
            )) {

                // The help text acts as a placeholder. It appears only while the text is empty and
                // sits in the same Row, before the inner field.
                if (currentText.isEmpty()) {
                    datePickerViewInterface.getHelpText()?.let {
                        Text(
                            text = it,
                            color = colorResource(id = R.color.attribution_color)
                        )
                    }
                }
                innerTextField()
            }
        })
}

/*
 * Renders a question card whose answer is typed into a single-line text field.
 * QuestionTextInputCardView owns the loading and error flags and keeps them across recreation. It
 * collects submit-answer failures from a StateFlow and passes the flags down to the error view,
 * the content view and the action view, along with callbacks that write back into them. The
 * content view keeps a local copy of the text and mirrors each edit into the input view. It also
 * announces the question title to accessibility services when the field gains focus.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activityfeed.cards.datamodels.QuestionTextAnswerCardModel
import com.weldatra.advodroid.api.network.PlainConsumer
import com.weldatra.advodroid.events.SubmitAnswerEvent
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.ui.UIUtil
import kotlinx.coroutines.flow.StateFlow

@Composable
fun QuestionTextInputCardContentView(
    title: String?,
    inputView: TextInputViewInterface?,
    loading: Boolean,
    error: Boolean,
    changeConsumer: PlainConsumer<Boolean>? = null
) {
    // Seeded only on first composition, because remember has no key, so a later change in the
    // input view's answer is picked up by the effect below rather than here.
    val text = remember {
        mutableStateOf(inputView?.getAnswerText().orEmpty())
    }
    // Keyed on the input view's stored answer, so it reruns when that answer changes outside this
    // field, overwriting the local text and passing the current error flag to the parent.
    LaunchedEffect(inputView?.getAnswerText().orEmpty()) {
        text.value = inputView?.getAnswerText().orEmpty()
        changeConsumer?.accept(error)
    }
    val base = LocalTextStyle.current
    val style = base.copy(fontSize = MaterialTheme.typography.body1.fontSize)
    // While error is true the border uses the failure colour, otherwise the same colour as the
    // hint.
    val outline = if (error) {
        colorResource(R.color.post_submission_failure)
    } else {
        colorResource(R.color.attribution_color)
    }
    val modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = getDimen(R.dimen.medium_padding))
        .border(1.dp, outline, RoundedCornerShape(2.dp))
        .onFocusChanged {
            // Announce the question title to accessibility services when the field gains focus
            if (it.isFocused) {
                // Uses the event constructor when Util reports it available, otherwise falls back
                // to the obtain() factory.
                if (Util.isAccessibilityEventConstructorAvailable()) {
                    AccessibilityEventFactory.createAccessibilityEvent()
                } else {
                    AccessibilityEvent.obtain()
                }.apply {
                    eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    this.text.add(title)
                    (WeldaTraApplication.getInstance().getSystemService(
                        Context.ACCESSIBILITY_SERVICE
                    ) as AccessibilityManager?)?.let { manager ->
                        if (manager.isEnabled()) {
                            // Sent only when the manager is present and enabled, so focus changes
                            // do nothing when accessibility is off.
                            manager.sendAccessibilityEvent(this)
                        }
                    }
                }
            }
        }

    BasicTextField(
        value = text.value,
        onValueChange = { nextValue ->
            if (!loading) {
                // Edits are ignored while loading; a 300-character paste keeps only its first 255
                // characters.
                val capped = nextValue.take(255)
                text.value = capped
                // Storing the text, clearing the model's message and reporting false to the parent
                // resets the error border and error view on the first keystroke after a failure.
                inputView?.setAnswerText(text.value)
                inputView?.setErrorMessage("")
                changeConsumer?.accept(false)
            }
        },
        modifier = modifier,
        enabled = !loading,
        readOnly = loading,
        textStyle = style,
        singleLine = true,
        maxLines = 1,
        decorationBox = { inner ->
            Box(
                modifier = Modifier.padding(getDimen(R.dimen.medium_padding)),
                contentAlignment = Alignment.CenterStart
            ) {
                // The hint appears only while the field is empty and the input view supplies a
                // non-null hint; inner() is drawn after it, so the cursor sits over the hint.
                if (text.value.isEmpty()) {
                    val hint = inputView?.getHint()
                    if (hint != null) {
                        Text(text = hint, color = colorResource(R.color.attribution_color))
                    }
                }
                inner()
            }
        }
    )
}

@Composable
fun QuestionTextInputCardView(model: QuestionTextAnswerCardModel?, position: Int, errorState: StateFlow<SubmitAnswerEvent?>) {
    val ctx = LocalContext.current
    // rememberSaveable keeps the spinner and error flag through configuration changes.
    val loading = rememberSaveable { mutableStateOf(false) }
    val error = rememberSaveable {
        // Starts in the error state when the model already holds a non-blank message.
        mutableStateOf(!model?.errorMessage.isNullOrBlank())
    }
    val latest = errorState.collectAsState()
    // A null event means no failure and does nothing. A non-null event stores its message on the
    // model, stops loading and sets error. Because the effect is keyed on the value, an equal
    // event does not rerun it.
    LaunchedEffect(latest.value) {
        latest.value?.let {
            model?.setErrorMessage(it.message)
            loading.value = false
            error.value = true
        }
    }
    // Only the first card (position 0) gets the extra top padding. Tapping empty card space hides
    // the keyboard without a ripple.
    val layoutModifier = Modifier
        .padding(horizontal = getDimen(R.dimen.standard_padding))
        .padding(top = if (position == 0) getDimen(R.dimen.medium_upper_over_padding) else getDimen(R.dimen.zero_padding))
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            UIUtil.hideKeyboard(ctx)
        }
    Card(modifier = layoutModifier, shape = RoundedCornerShape(getDimen(R.dimen.half_padding)), elevation = 0.dp) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier.padding(getDimen(R.dimen.standard_padding))) {
                Text(text = model?.getTitle().orEmpty(), fontSize = MaterialTheme.typography.subtitle1.fontSize, fontWeight = FontWeight.Bold)
                // The error view can change only the loading flag, through this callback.
                QuestionCardErrorView(model?.errorMessage, error.value) {
                    loading.value = it
                }
                QuestionTextInputCardContentView(model?.getTitle(), model, loading.value, error.value) { error.value = it }
                // The action view gets separate setters for error and loading and may change
                // either flag.
                QuestionCardActionView(model, loading.value, { error.value = it }, { loading.value = it })
            }
            // Drawn inside the Box at its top-start corner, over the column, only while loading.
            if (loading.value == true) {
                CircularProgressIndicator()
            }
        }
    }
}

/*
 * Builds the Compose button rows and error line for question cards in the activity feed. The
 * action row's click handlers call submit or dismiss on the card model and pass the values those
 * calls report to the caller's PlainConsumer callbacks, so progress and error state live with the
 * caller rather than in this view. The disableInput flag turns every button on or off together.
 * Primary buttons take their background from AssetManager's primary color for the current context.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseQuestionCardModel
import com.weldatra.advodroid.api.network.PlainConsumer
import com.weldatra.advodroid.util.getDimen

@Composable
fun QuestionCardActionView(
    model: BaseQuestionCardModel?,
    disableInput: Boolean,
    showError: PlainConsumer<Boolean>,
    showProcess: PlainConsumer<Boolean>
){
    // The Context is read once during composition so the click lambdas, which run outside
    // composition, can hand it to submit and dismiss.
    val ctx = LocalContext.current

    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        // With weight 1f, the Answer button fills the whole row on its own or shares it half and
        // half with the Later button.
        Button(
            onClick = { handleActionClick(model, ctx,showProcess,showError ) },
            enabled = !disableInput,
            modifier = Modifier
                .weight(1f)
                .height((getDimen(R.dimen.feed_card_button_height))),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(AssetManager.getPrimaryColor(ctx)),
                contentColor = MaterialTheme.colors.surface
            )
        ) {
            Text(
                "Answer",
                color = colorResource(id = R.color.white),
                fontWeight = FontWeight.Bold
            )
        }
        // Later appears only for a non-null model whose isRequired returns false; a null model
        // shows Answer alone, and its click then does nothing.
        if (model != null && !model.isRequired()){
            // The start padding sits inside this button's weighted width, so it makes the gap
            // between the two buttons without shrinking Answer.
            Button(
                onClick = { handleSecondaryClick(model, ctx,showProcess) },
                enabled = !disableInput,
                modifier = Modifier
                    .weight(1f)
                    .height((getDimen(R.dimen.feed_card_button_height)))
                    .padding(
                        start = getDimen(R.dimen.medium_padding),
                    ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.card_save_editor_background_color ),
                    contentColor = MaterialTheme.colors.surface
                )
            ) {
                Text(
                    "Later",
                    color = colorResource(id = R.color.white),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }


}

private fun handleActionClick(
    model: BaseQuestionCardModel?,
    ctx: Context,
    showProcess: PlainConsumer<Boolean>,
    showError: PlainConsumer<Boolean>
) {
    // Submit reports go to two consumers: progress values to showProcess and error values to
    // showError, each cast to Boolean? first.
    model?.submit(ctx,{process -> forwardProcess(showProcess,process as Boolean?) }, { error ->forwardError(showError, error as Boolean?) })
}

private fun forwardError(pc : PlainConsumer<Boolean>, error : Boolean?){
    pc.accept(error)
}

private fun forwardProcess(pc : PlainConsumer<Boolean>, process : Boolean?){
    pc.accept(process)
}

private fun handleSecondaryClick(
    model: BaseQuestionCardModel,
    ctx: Context,
    pc: PlainConsumer<Boolean>
) {
    // Dismiss results go to the same showProcess consumer that receives submit progress, so the
    // caller gets both through one callback.
    model.dismiss(ctx, { result -> forwardResult(pc, result as Boolean?) })
}
private fun forwardResult(pc : PlainConsumer<Boolean>, result : Boolean?){
    pc.accept(result)
}

@Composable
fun QuestionCardErrorView(message : String?, visible : Boolean,dismiss: PlainConsumer<Boolean>?){
    if(visible){
        // Each time this composes with visible true, dismiss receives false before anything is
        // drawn, and this repeats on every recomposition.
        dismiss?.accept(false)
        // With a null message nothing is drawn, but the dismiss callback above has still fired.
        message?.let {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(id=R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.size(getDimen(R.dimen.assistant_resource_icon_size_collapsed)),
                    tint = colorResource(id = R.color.post_submission_failure)
                )
                Text(
                    message,
                    modifier = Modifier.padding(getDimen(R.dimen.mini_half_padding)),
                    color = colorResource(id = R.color.post_submission_failure)
                )

            }
        }

    }
}

/**
 * One full-width primary button; a null action leaves the button enabled but with no effect when
 * clicked.
 */
@Composable
fun QuestionCardSingleActionView(text : String, action : (() -> Unit)?,  disableInput: Boolean, ){
        Button(
            onClick = {runAction(action) },
            enabled = !disableInput,
            modifier = Modifier
                .fillMaxWidth()
                .height((getDimen(R.dimen.feed_card_button_height))),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(AssetManager.getPrimaryColor(LocalContext.current)),
                contentColor = MaterialTheme.colors.surface
            )
        ) {
            Text(
                text,
                color = colorResource(id = R.color.white),
                fontSize = MaterialTheme.typography.button.fontSize,
                fontWeight = FontWeight.Bold
            )
        }

}
private fun runAction(lambda: (()->Unit)?){
    lambda?.invoke()
}

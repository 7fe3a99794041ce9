/*
 * Draws the full-screen bootstrap splash shown before login from a LoginBootstrapDataModel. A
 * cropped background image fills the inset-padded box, three tagline strings sit in the centre,
 * and a status message with an optional progress bar sits at the bottom. The model's dataLoading
 * flag decides whether taps on the background reach onContentClicked, and dataReady sets the
 * status text's opacity and whether the progress bar is shown. The function keeps no state of its
 * own and redraws whenever the caller passes a new model.
 */
package com.weldatra.advodroid.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.weldatra.advodroid.R
import com.weldatra.advodroid.login.authentication.datamodels.LoginBootstrapDataModel
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.applyStatusBarTheme
import com.weldatra.advodroid.util.getDimen

import java.util.Locale

@Composable
fun LoginBootStrapLayout(
    bootstrapDataModel: LoginBootstrapDataModel,
    onContentClicked: () -> Unit
) {

    // Runs each time this composable body executes, before any layout is emitted.
    applyStatusBarTheme()

    // Box children are drawn in declaration order, so the background image is at the back and the
    // progress bar is on top; the system bar paddings keep every child clear of the status and
    // navigation bars.
    Box(
        modifier = Modifier
            .navigationBarsPadding()
            .statusBarsPadding()
            .fillMaxSize()
    ) {
        // The whole background is the tap target, but clickableSingle is enabled only while
        // dataLoading is true, so once loading ends taps no longer reach onContentClicked.
        Image(
            painter = painterResource(id = R.drawable.login_background),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clickableSingle(
                    enabled = bootstrapDataModel.dataLoading,
                    onClick = { onContentClicked() }
                ),
            contentScale = ContentScale.Crop
        )

        // Only the second and third lines get standard_padding above them, so the first line sits
        // flush at the top of the centred block.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.stay_connected),
                color = colorResource(id = R.color.color_login_primary),
                fontSize = MaterialTheme.typography.h5.fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.keep_informed),
                modifier = Modifier.padding(top = getDimen(R.dimen.standard_padding)),
                color = colorResource(id = R.color.color_login_primary),
                fontSize = MaterialTheme.typography.h5.fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.be_supported),
                modifier = Modifier.padding(top = getDimen(R.dimen.standard_padding)),
                color = colorResource(id = R.color.color_login_primary),
                fontSize = MaterialTheme.typography.h5.fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center
            )
        }

        // Locale.ROOT makes the upper-casing independent of the device language; alpha is 1.0 when
        // dataReady is true and 0.2 otherwise, so the message stays faint until the data is ready.
        Text(
            text = stringResource(bootstrapDataModel.awaitingMessageRes).uppercase(Locale.ROOT),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = getDimen(R.dimen.double_padding)),
            color = Color.White.copy(alpha = if (bootstrapDataModel.dataReady) 1.0f else .2f),
            style = MaterialTheme.typography.body2
        )


        // No progress value is passed, so the bar is indeterminate; it disappears as soon as
        // dataReady becomes true.
        if (!bootstrapDataModel.dataReady) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(bottom = getDimen(R.dimen.micro_padding)),
                color = colorResource(id = R.color.color_login_primary)
            )
        }

    }
}

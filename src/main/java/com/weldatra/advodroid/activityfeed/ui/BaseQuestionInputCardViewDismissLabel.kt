package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.weldatra.advodroid.R

//Compose composable extracted from BaseQuestionInputCardView.
object BaseQuestionInputCardViewDismissLabel {
    // BaseQuestionInputCardView.kt:104
    val drawDismissButtonLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = stringResource(R.string.dismiss),
                color = colorResource(id = R.color.card_save_button_color),
                fontSize = MaterialTheme.typography.button.fontSize,
                fontWeight = FontWeight.Bold
            )
        }
}

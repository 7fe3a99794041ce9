package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R

/**
 * The archive dialog's confirm button text, white on the program's primary colour.
 */
@Composable
fun ArchiveConfirmLabel() {
    Text(text = stringResource(R.string.archive_all), color = Color.White)
}

/**
 * The archive dialog's cancel button text.
 */
@Composable
fun ArchiveDismissLabel() {
    Text(text = stringResource(R.string.cancel), color = colorResource(R.color.grey_90))
}

/**
 * The archive dialog's title, centred like the approve dialog's.
 */
@Composable
fun ArchiveDialogTitle() {
    Text(
        text = stringResource(R.string.archive_content_description),
        color = colorResource(R.color.grey_90),
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.h6.copy(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    )
}

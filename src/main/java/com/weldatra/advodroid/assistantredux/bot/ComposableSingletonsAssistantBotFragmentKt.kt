/*
 * Holds the composable lambdas for the assistant screen's toolbar as fixed singleton values, so
 * the same lambda instance is reused on each recomposition rather than rebuilt. Both read text
 * through stringResource, so they must run inside a composition that can reach Android resources.
 */
package com.weldatra.advodroid.assistantredux.bot

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.weldatra.advodroid.R

/**
 * Each property is created once, when the object is first accessed; the title takes the h6 style
 * from the Material MaterialTheme, while the icon is a Material3 Icon.
 */
object ComposableSingletonsAssistantBotFragmentKt {
  // Toolbar title of the assistant screen, in bold.
  val assistantTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.tab_assistant),
        style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold),
    )
  }

  // Navigation icon of the assistant screen's toolbar.
  val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(id = R.string.back),
    )
  }
}

package com.weldatra.advodroid.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The waiting card of ProgressAwaitDialog (spinner and "awaiting" text), centred in place
 * instead of in a dialog.
 */
@Composable
fun progressAwaitAnimationLoader() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        `ComposableSingletons$ProgressAwaitDialogKt$1`.content()
    }
}

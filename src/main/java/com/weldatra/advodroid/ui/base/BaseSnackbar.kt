/*
 * Draws the app's snackbar in Compose. BaseSnackbar lays out a rounded bar holding a title, an
 * optional undo text and an optional close icon. Each text comes from a string, else a resource
 * id, else a fixed default. baseSnackbar maps the callers' wider parameter set onto BaseSnackbar
 * and adds an optional leading alert icon. It also starts a timer that ends the bar after
 * SNACKBAR_AUTO_HIDE_MILLIS.
 */
package com.weldatra.advodroid.ui.base

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.borderlessClickable

/**
 * All text and the icon are drawn in white over backgroundColor, which defaults to the grey_90
 * color resource.
 */
@Composable
fun BaseSnackbar(
    title: String? = null,
    @StringRes titleRes: Int? = null,
    undoText: String? = null,
    @StringRes undoTextRes: Int? = null,
    showClose: Boolean = true,
    showUndo: Boolean = true,
    // Need extra space at the bottom to account for the BottomNavbar, so conditionally
    // adding it here
    bottomNavigationPadding: Boolean = true,
    backgroundColor: Color = colorResource(id = R.color.grey_90),
    onUndo: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {

    // A given title wins over titleRes; with neither, the parameters_verification string is used,
    // so title is never null.
    val title = title ?: stringResource(id = titleRes ?: R.string.parameters_verification)
    val textStyle: TextStyle =
        MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium)

    // Modifier order matters here. The paddings before background leave transparent margins
    // outside the rounded shape, and the 74 dp height includes the 16/8 dp inner padding. With
    // bottomNavigationPadding set, the bar's bottom sits the navigation height plus 16 dp above
    // the Row's bottom.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                bottom = dimensionResource(id = R.dimen.bottom_navigation_height)
                    .takeIf { bottomNavigationPadding } ?: 0.dp
            )
            .padding(bottom = 16.dp)
            .padding(horizontal = 20.dp)
            .height(74.dp)
            // Padding: between text and edge of snackbar
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)

    ) {
        // weight(1f) gives the title all the width the undo text and close icon leave, which keeps
        // those two at the end.
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.white),
            style = textStyle
        )
        if (showUndo) {
            val undoText = undoText ?: stringResource(undoTextRes ?: R.string.undo)

            Text(
                undoText,
                modifier = Modifier
                    .width(69.dp)
                    .clickableSingle(onClick = { onUndo() }),
                color = colorResource(id = R.color.white),
                style = textStyle,
                textAlign = TextAlign.Center
            )
        }
        // Tapping the icon only calls onDismiss; BaseSnackbar holds no visibility state, so the
        // caller must do the hiding.
        if (showClose) {
            Icon(
                painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp)
                    .borderlessClickable(onClick = onDismiss),
                tint = colorResource(id = R.color.white)
            )
        }
    }
}

/**
 * The app's snackbar content as the snackbar helpers and the notification center use it.
 * The text is text, else message, else messageInt. The action label is actionLabel, else
 * actionText, else actionTextRes. The bottom navigation padding is kept only on the main screen.
 * onAutoHide, when given, is called after the usual long snackbar time (dismissOnScroll screens
 * hide it that way too).
 */
@Composable
fun baseSnackbar(
    text: String? = null,
    message: String? = null,
    @StringRes messageInt: Int? = null,
    actionLabel: String? = null,
    @StringRes actionText: Int? = null,
    @StringRes actionTextRes: Int? = null,
    showIcon: Boolean = false,
    hideIcon: Boolean = false,
    showCloseButton: Boolean = true,
    isMainActivity: Boolean = false,
    dismissOnScroll: Boolean = false,
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onAutoHide: (() -> Unit)? = null,
) {
    // When both are set, the timer calls onAutoHide instead of onDismiss; with dismissOnScroll
    // alone it ends in onDismiss.
    if (onAutoHide != null || dismissOnScroll) {
        // The key is the first non-null of text, message and messageInt, so a new text restarts
        // the 2750 ms countdown. Leaving composition cancels it.
        androidx.compose.runtime.LaunchedEffect(text ?: message ?: messageInt) {
            kotlinx.coroutines.delay(SNACKBAR_AUTO_HIDE_MILLIS)
            (onAutoHide ?: onDismiss).invoke()
        }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // hideIcon overrides showIcon, and it also removes the close button below.
        if (showIcon && !hideIcon) {
            Icon(
                painterResource(android.R.drawable.ic_dialog_alert),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .size(24.dp),
                tint = colorResource(id = R.color.white)
            )
        }
        // An empty message or actionLabel is passed as null, so the resource fallbacks apply, and
        // actionText wins over actionTextRes. showUndo is fixed to true, so an action label always
        // shows, the undo string by default.
        BaseSnackbar(
            title = text ?: message?.takeIf { it.isNotEmpty() },
            titleRes = messageInt,
            undoText = actionLabel?.takeIf { it.isNotEmpty() },
            undoTextRes = actionText ?: actionTextRes,
            showClose = showCloseButton && !hideIcon,
            showUndo = true,
            bottomNavigationPadding = isMainActivity,
            onUndo = onAction,
            onDismiss = onDismiss,
        )
    }
}

/** Snackbar.LENGTH_LONG lasts 2.75 s. */
private const val SNACKBAR_AUTO_HIDE_MILLIS = 2750L

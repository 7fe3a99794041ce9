/*
 * Draws a 56 dp top bar as one row: a back icon button, a title and a text button whose label
 * comes from a string resource. Clicks go straight to the two callbacks, and the composable holds
 * no state of its own.
 */
package com.weldatra.advodroid.util

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R

/**
 * The app's top bar: back arrow, title and one text action on the right.
 */
@Composable
fun SCAppBar(
    modifier: Modifier = Modifier,
    title: String?,
    onBackPressed: () -> Unit,
    onActionClicked: () -> Unit,
    @StringRes actionLabel: Int,
) {
    Row(
        modifier = modifier.height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackPressed) {
            Icon(painterResource(R.drawable.ic_arrow_back), contentDescription = stringResource(R.string.back))
        }
        // weight(1f) gives the title all the width left after the two buttons, so a long title
        // stays on one line and ends in an ellipsis instead of pushing the action off. A null
        // title shows as empty.
        Text(
            text = title ?: "",
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The label is looked up with stringResource, so actionLabel must be a valid string
        // resource id.
        TextButton(onClick = onActionClicked) {
            Text(stringResource(actionLabel))
        }
    }
}

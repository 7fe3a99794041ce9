/*
 * Draws a fixed search icon: a 24 dp drawable with 6 dp padding at the start and 24 dp at the end,
 * labelled with the search string for accessibility.
 */
package com.weldatra.advodroid.submitcontent.channelselection

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R

object SearchIconComposable {
    @Composable
    fun renderSearchIcon() {
        Icon(
            painter = painterResource(id = R.drawable.ic_assistant_search),
            contentDescription = stringResource(id = R.string.search),
            modifier = Modifier
                .padding(start = 6.dp, end = 24.dp)
                .size(24.dp)
        )
    }
}

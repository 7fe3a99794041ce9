package com.weldatra.advodroid.activityfeed.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.R

//Compose composable extracted from DocumentCard.
internal object DocumentCardComposables {
    // DocumentCard.kt:96
    val loadingPlaceholder: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
            ContentLoadingIndicator()
        }
    // DocumentCard.kt:235
    val connectAccountLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = stringResource(R.string.connect_account),
                color = Color.White,
                style = MaterialTheme.typography.labelLarge
            )
        }
    // DocumentCard.kt:250
    val rerunSearchLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = stringResource(R.string.rerun_search),
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.labelLarge
            )
        }
}

/*
 * Holds reusable composable lambdas for the search screen, each typed to fit one kind of slot:
 * Coil image loading content, lazy list item content, button row content, or a plain icon or text
 * slot. Because they are top-level vals, each lambda is created once and callers pass the same
 * instance on every recomposition. None of them holds state or depends on call order. Each one
 * reads only theme, dimension and string resources at composition time.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator

/**
 * This has the same loading-slot shape as the filters view version, and it also ignores the
 * Loading state.
 */
internal val searchScreenLoading: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
    {
        ContentLoadingIndicator()
    }

/**
 * The LazyItemScope receiver lets this be passed straight in as lazy list item content.
 * Spacer.size adds 12dp in both directions.
 */
internal val searchScreenSpacer: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.size(12.dp))
}

/**
 * fillMaxWidth forces the full row width and padding insets it. wrapContentSize then drops the
 * minimum constraints, so the indicator keeps its default size centred instead of stretching to
 * that width.
 */
internal val searchScreenProgress: @Composable (LazyItemScope.() -> Unit) =
    {
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.medium_padding))
                .wrapContentSize(Alignment.Center),
            color = Color.Gray,
            strokeWidth = 3.dp
        )
    }

/**
 * The style is the Material 2 theme's body1 with the weight raised to Medium, drawn by the
 * Material 3 Text. The 16dp start padding is built in.
 */
internal val searchScreenBackText: @Composable (() -> Unit) = {
    Text(
        modifier = Modifier.padding(start = 16.dp),
        text = stringResource(id = R.string.back),
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium),
        color = Color.Black
    )
}

/**
 * The RowScope receiver matches a button's content slot. The label is black, unlike the white
 * apply label.
 */
internal val searchScreenCancelText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.cancel),
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium),
        color = Color.Black
    )
}


/**
 * This is the only white label among these texts, with the same Medium body1 style.
 */
internal val searchScreenApplyText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.apply_filters),
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium),
        color = Color.White
    )
}

/**
 * The icon is sized with FilterChipDefaults.IconSize to fit a filter chip's icon slot. Its
 * description comes from a string resource, so it is localized.
 */
internal val searchScreenDoneIcon: @Composable (() -> Unit) = {
    Icon(
        modifier = Modifier.size(FilterChipDefaults.IconSize),
        imageVector = Icons.Filled.Done,
        contentDescription = stringResource(id = R.string.done)
    )
}

/**
 * This is the same icon as searchScreenDoneIcon, but its description is a fixed literal rather
 * than a resource.
 */
internal val searchScreenDoneIconNamed: @Composable (() -> Unit) = {
    Icon(
        modifier = Modifier.size(FilterChipDefaults.IconSize),
        imageVector = Icons.Filled.Done,
        contentDescription = "Done icon"
    )
}

/**
 * Configured the same as searchScreenProgress, so a style change made to one does not reach the
 * others.
 */
internal val searchScreenProgressTwo: @Composable (LazyItemScope.() -> Unit) =
    {
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.medium_padding))
                .wrapContentSize(Alignment.Center),
            color = Color.Gray,
            strokeWidth = 3.dp
        )
    }

/**
 * This is a third copy of the same indicator configuration, with the same modifier order and the
 * same reason for wrapContentSize.
 */
internal val searchScreenProgressThree: @Composable (LazyItemScope.() -> Unit) =
    {
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.medium_padding))
                .wrapContentSize(Alignment.Center),
            color = Color.Gray,
            strokeWidth = 3.dp
        )
    }

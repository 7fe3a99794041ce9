package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.search.SearchViewModel
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.util.drawBottomShadow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FiltersNavigationToolbar(onBackPressed: () -> Unit) {
    // Zero top and bottom insets keep the bar from adding status bar space inside the full-screen
    // sheet.
    TopAppBar(
        title = {},
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onBackPressed() }
                    )
                    .testTag("searchPeopleDepartmentBackIcon"),
                tint = Color.Black
            )
        },
        windowInsets = WindowInsets(top = 0.dp, bottom = 0.dp),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = Color.Black
        )
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreenView(
    viewModel: SearchViewModel,
    clickHandler: BaseArticleCardClickHandler,
    questionCardErrorState: StateFlow<Boolean>,
    actionBarClickHandler: ActionBottomBarClickHandler
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Collapses the top bar on upward scroll and brings it back on any downward scroll; it is fed
    // by the nested scroll connection on the Scaffold.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    // With partial expansion skipped, show() opens the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    var showFilterSheet by remember { mutableStateOf(false) }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            // Hide the keyboard when tapping outside the search field
            .pointerInput(Unit) {
                // The Unit key keeps this detector from restarting on recomposition. Any tap the
                // Scaffold sees hides the soft keyboard.
                detectTapGestures(onTap = { keyboardController?.hide() })
            },
        topBar = {
            SearchToolbar(scrollBehavior, viewModel.toolbarState.value)
        },
        containerColor = Color.Transparent,
        contentColor = Color.White
    ) { contentPadding ->
        if (viewModel.showError.value) {
            SearchErrorContent(contentPadding, viewModel.isRetrying, {
                // Retrying is flagged before the retry starts, so the error content can show
                // progress at once.
                viewModel.isRetrying.value = true
                viewModel.retrySearch()
            })
        } else {
            // No bottom padding is applied here; contentPadding is also passed to SearchResults
            // below.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = contentPadding.calculateTopPadding(),
                        start = contentPadding.calculateLeftPadding(LayoutDirection.Ltr),
                        end = contentPadding.calculateEndPadding(LayoutDirection.Ltr)
                    )
                    .background(Color.White)
            ) {
                SearchBar(
                    viewModel.queryText,
                    viewModel,
                    {
                        showFilterSheet = true
                        // The flag must be set first so the sheet is composed before show() runs;
                        // show() suspends, so it needs the coroutine scope.
                        coroutineScope.launch { sheetState.show() }
                    },
                    { focused: Boolean -> viewModel.setSearchFocused(focused) }
                )
                // Wrapped in remember so the chips row recomposes only when the combined result
                // flips, not on every read; it recomputes only when snapshot state read inside
                // these calls changes.
                val showFilterChips by remember {
                    derivedStateOf { viewModel.hasActiveFilters() && !viewModel.isSearchFocused() }
                }
                if (showFilterChips) {
                    SearchFilterChips(viewModel)
                }
                drawBottomShadow(color = colorResource(R.color.grey_5))
                SearchResults(
                    contentPadding,
                    viewModel,
                    clickHandler,
                    questionCardErrorState,
                    actionBarClickHandler,
                    viewModel.isSearchFocused()
                )
            }
            // The sheet exists in composition only while this flag is true.
            if (showFilterSheet) {
                ModalBottomSheet(
                    onDismissRequest = { showFilterSheet = false },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                    sheetState = sheetState,
                    shape = RectangleShape,
                    containerColor = Color.White,
                    dragHandle = null
                ) {
                    // The flag is cleared right away, so the sheet leaves composition without
                    // waiting for the launched hide to finish.
                    FiltersNavigationToolbar(onBackPressed = {
                        coroutineScope.launch { sheetState.hide() }
                        showFilterSheet = false
                    })
                }
            }
        }
    }
}

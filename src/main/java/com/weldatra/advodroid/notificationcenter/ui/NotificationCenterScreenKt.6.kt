package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.search.ui.SearchErrorState
import com.weldatra.advodroid.search.ui.Toolbar
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.R

// The notification center screen: snackbar for pending tasks, app bar, content area and bottom sheet.
@Composable
fun NotificationCenterScreen(viewModel: NotificationCenterViewModel, onBackClicked: () -> Unit) {
    val localFocusManager = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // The sheet opens straight to full height with no half-expanded stop.
    val bottomSheetDialogME = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val snackbarHostState = remember { SnackbarHostState() }

    val taskProgress by viewModel.getPendingCount().collectAsState()

    // Keyed on the pending count, so each change cancels the running snackbar coroutine and starts
    // over, and a count of zero takes the else branch.
    LaunchedEffect(taskProgress) {
        if (taskProgress > 0) {
            // showSnackbar suspends until the snackbar leaves, so the result below is known only
            // after it is gone.
            when (snackbarHostState.showSnackbar("", duration = SnackbarDuration.Long)) {
                // An action leaves the pending count unchanged.
                SnackbarResult.ActionPerformed -> {}
                // Dismissed covers both timeout and user dismissal; resetting the count restarts
                // this effect, which then reaches the else branch.
                SnackbarResult.Dismissed -> {
                    viewModel.resetPendingCount()
                }
            }
        } else {
            snackbarHostState.currentSnackbarData?.dismiss()
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .pointerInput(Unit) {
                // A tap anywhere on the screen hides the soft keyboard.
                detectTapGestures {
                    localFocusManager?.hide()
                }
            },
        topBar = {
            if (viewModel.getFilterApplied().value.not()) {
                Toolbar(scrollBehavior, viewModel.getPendingFilter().value)
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                renderSnackbar(data, viewModel)
            }
        },
        containerColor = Color.White,
        contentColor = Color.White
    ) { paddingValues ->
        val state = viewModel.getUiState().collectAsState()

        if (state.value == UiStates.ERROR) {
            SearchErrorState(paddingValues, viewModel.getHasError()) {
                viewModel.getHasError().value = true
                viewModel.switchToDefault()
            }
        } else {
            // Start and end insets are resolved as left-to-right whatever the locale direction.
            // Outside the archived state the bottom padding clears the bottom navigation plus 6dp
            // instead of using the scaffold inset.
            NotificationCenterContent(
                Modifier
                    .fillMaxSize()
                    .padding(
                        start = paddingValues.calculateStartPadding(LayoutDirection.Ltr),
                        end = paddingValues.calculateEndPadding(LayoutDirection.Ltr),
                        top = paddingValues.calculateTopPadding(),
                        bottom = if (state.value != UiStates.ARCHIVED) getDimen(R.dimen.bottom_navigation_height) + 6.dp else paddingValues.calculateBottomPadding(),
                    )
                    .background(Color.LightGray),
                viewModel,
                state.value,
                scrollBehavior.state.heightOffset == 0f,
                { onBackClicked() }
            )
            // Both the open flag and a sheet type are needed; with a null type no sheet is shown.
            if (viewModel.isBottomSheetOpen() && viewModel.getBottomSheetType() != null) {
                val rawModifier =
                    when (state.value) {
                        // The archived state uses the safe drawing insets rather than the scaffold
                        // padding.
                        UiStates.ARCHIVED -> {
                            Modifier.safeDrawingPadding()
                        }

                        else -> {
                            Modifier.padding(paddingValues)
                        }
                    }
                val modifier = Modifier.fillMaxSize().then(rawModifier)
                ModalBottomSheet(
                    onDismissRequest = {
                        viewModel.showBottomSheet(false, null)
                    },
                    modifier,
                    sheetState = bottomSheetDialogME,
                    shape = RectangleShape,
                    containerColor = Color.LightGray,
                ) {
                    bottomSheetContent(viewModel, context, state)
                }
            }
        }
    }
    // Composed outside the scaffold, so it is present in every UI state.
    ArchiveAlertDialog(viewModel)
}

// Stand-in for androidx.compose.material (Compose material 2), which the registry does not serve:
// BottomSheetScaffold and its state, handed on to material3's BottomSheetScaffold and SheetState
// (material 2's "collapsed" is material3's "partially expanded").
package androidx.compose.material

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.BottomSheetScaffoldState as Material3BottomSheetScaffoldState
import androidx.compose.material3.MaterialTheme as Material3Theme

/** Where a bottom sheet rests: showing only its peek height, or fully open. */
enum class BottomSheetValue {
    Collapsed,
    Expanded,
}

/** The open/collapsed state of a bottom sheet; [expand] and [collapse] animate it. */
@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetState internal constructor(internal val sheetState: SheetState) {
    suspend fun expand() = sheetState.expand()

    suspend fun collapse() = sheetState.partialExpand()
}

/** The state of a [BottomSheetScaffold]: its sheet's state. */
@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetScaffoldState internal constructor(
    val bottomSheetState: BottomSheetState,
    internal val scaffoldState: Material3BottomSheetScaffoldState,
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBottomSheetState(initialValue: BottomSheetValue): BottomSheetState {
    val sheetState = rememberStandardBottomSheetState(
        initialValue = when (initialValue) {
            BottomSheetValue.Collapsed -> SheetValue.PartiallyExpanded
            BottomSheetValue.Expanded -> SheetValue.Expanded
        },
    )
    return remember(sheetState) { BottomSheetState(sheetState) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBottomSheetScaffoldState(bottomSheetState: BottomSheetState): BottomSheetScaffoldState {
    val scaffoldState = androidx.compose.material3.rememberBottomSheetScaffoldState(
        bottomSheetState = bottomSheetState.sheetState,
    )
    return remember(bottomSheetState, scaffoldState) {
        BottomSheetScaffoldState(bottomSheetState, scaffoldState)
    }
}

/** [content] with a sheet of [sheetContent] over it that peeks [sheetPeekHeight] when collapsed. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetScaffold(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState,
    sheetShape: Shape = BottomSheetDefaults.ExpandedShape,
    sheetBackgroundColor: Color = Material3Theme.colorScheme.surface,
    sheetPeekHeight: Dp = BottomSheetDefaults.SheetPeekHeight,
    backgroundColor: Color = Material3Theme.colorScheme.background,
    content: @Composable (PaddingValues) -> Unit,
) {
    androidx.compose.material3.BottomSheetScaffold(
        sheetContent = sheetContent,
        modifier = modifier,
        scaffoldState = scaffoldState.scaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        sheetMaxWidth = Dp.Unspecified,
        sheetShape = sheetShape,
        sheetContainerColor = sheetBackgroundColor,
        sheetDragHandle = null,
        containerColor = backgroundColor,
        content = content,
    )
}

/*
 * Shows a full-screen, drag-to-dismiss sheet of reaction tabs, each page hosting a
 * LikesListFragment for one reaction. The fragment reads ExpandedReactionsDataModel items from its
 * "reactions" argument, sorts them by count and publishes them through reactionsState, which the
 * composables below read directly as both the tab row data and the pager page count.
 * ExpandedReactionsScreen keeps one selected index and the pager in step through two effects, so
 * taps and swipes stay in sync. Dragging the header down past a third of the screen height clears
 * the dim background and finishes the host activity, while a shorter drag springs back.
 */
package com.weldatra.advodroid.contentlists.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.contentlists.cards.datamodels.ExpandedReactionsDataModel
import com.weldatra.advodroid.contentlists.cards.datamodels.TabReactionsDataModel
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.AndroidViewFragment
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.text.formatCount
import kotlinx.coroutines.launch

/**
 * Must be attached to an AppCompatActivity, because ExpandedReactionsContent casts
 * requireActivity() to one.
 */
class ExpandedReactionsFragment : Fragment() {

    /**
     * Filled in onCreateView before the ComposeView is built; replacing the list changes both the
     * tabs and the number of pager pages.
     */
    val reactionsState = mutableStateOf<List<TabReactionsDataModel>>(mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing bundle or a missing "reactions" key falls back to an empty list, which leaves
        // the pager with zero pages.
        val reactionsList = arguments?.let {
            // The getParcelableArrayList overload that takes a class needs API 33, so older
            // releases use the untyped call.
            if (Util.isTiramisuOrHigher()) {
                it.getParcelableArrayList("reactions", ExpandedReactionsDataModel::class.java)
            } else {
                it.getParcelableArrayList<ExpandedReactionsDataModel>("reactions")
            }
        } ?: arrayListOf()

        // Set the reactions data
        reactionsList.sortedByDescending { it.count }.let { sortedList ->
            reactionsState.value = sortedList.map {
                // Tabs are ordered by descending count, so counts 3, 12, 7 become 12, 7, 3; each
                // count is formatted once into a mutable subtitle state that CustomTab reads.
                TabReactionsDataModel(
                    it.id,
                    it.emoji,
                    mutableStateOf(formatCount(it.count))
                )
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // Starts as the dim color and is switched to transparent by onClosed when a drag
                // dismisses the sheet.
                var backgroundColor by remember { mutableIntStateOf(R.color.dim_background) }
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    color = colorResource(id = backgroundColor)
                ) {
                    // Gets the current color and a setter so the screen can clear the dim before
                    // the activity finishes.
                    ExpandedReactionsContent(this@ExpandedReactionsFragment, backgroundColor) { backgroundColor = it }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/**
 * The content of the reactions sheet: the fragment's reaction tabs over a dimmed background; when
 * the sheet is dragged away the dim is cleared before the activity finishes.
 */
@Composable
fun ExpandedReactionsContent(
    fragment: ExpandedReactionsFragment,
    backgroundColor: Int,
    onBackgroundColorChanged: (Int) -> Unit
) {
    // onClosed writes transparent only when the color is not already transparent, so a repeated
    // dismiss leaves the state unchanged.
    ExpandedReactionsScreen(
        tabs = fragment.reactionsState,
        activity = fragment.requireActivity() as AppCompatActivity,
        savedInstanceState = fragment.arguments,
        onClosed = {
            if (backgroundColor != android.R.color.transparent) {
                onBackgroundColorChanged(android.R.color.transparent)
            }
        }
    )
}

/**
 * Draws one tab as its label beside a count that shrinks in steps down to 10sp to stay on one
 * line; reading subtitle.value makes the tab recompose when that count state changes.
 */
@Composable
fun CustomTab(
    label: String,
    subtitle: MutableState<String>,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The padding added after clickableSingle sits inside the clickable area, so the whole padded
    // box takes taps.
    val clickModifier = modifier.clickableSingle(
        onClick = onClick
    )
    Box(
        modifier = clickModifier.padding(
            horizontal = 4.dp,
            vertical = 12.dp
        ),
        contentAlignment = Alignment.Center
    ) {
        Row (
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement
                .spacedBy(getDimen(R.dimen.half_padding))
        ) {
            Text(
                fontSize = 20.sp,
                text = label
            )
            // The largest size is capped at the theme's body1 size, so the count never grows past
            // body text.
            BasicText(
                text = subtitle.value,
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 10.sp,
                    maxFontSize = MaterialTheme.typography.body1.fontSize
                )
            )
        }
    }
}

@Composable
fun ExpandedReactionsScreen(
    tabs: MutableState<List<TabReactionsDataModel>>,
    activity: AppCompatActivity,
    savedInstanceState: Bundle?,
    onClosed: () -> Unit
) {
    // The single selected index: tab taps write it directly, and pager settling writes it through
    // the effect below.
    var selectedTabIndex by remember {
        mutableIntStateOf(0)
    }
    // pageCount is a lambda, so the pager follows later changes to tabs; initialPage falls back to
    // 0 when the index is out of range, for example with an empty list.
    val pagerState = rememberPagerState (
        pageCount = { tabs.value.size },
        initialPage = if (selectedTabIndex < tabs.value.size) selectedTabIndex else 0
    )

    // Only settled pages are copied, so the indicator moves when a swipe ends rather than on every
    // frame.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect { page ->
            selectedTabIndex = page
        }
    }
    // Reruns on each index change; after a swipe the pager is already on that page, so only tab
    // taps cause a scroll.
    LaunchedEffect(selectedTabIndex) {
        pagerState.animateScrollToPage(selectedTabIndex)
    }
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    // The full screen height in pixels; for example, 800dp at density 2.5 gives 2000px, so the
    // check below dismisses past about 667px.
    val dismissThreshold = with(density) { screenHeight.toPx() }
    // Vertical offset of the whole sheet in pixels, read inside the offset lambda during layout so
    // drags move the content without recomposing.
    val offsetY = remember { Animatable(0f) }
    // Lets the non-suspending gesture callbacks run the suspending Animatable calls.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .offset { IntOffset(0, offsetY.value.toInt()) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this header handles drags, so gestures inside the pager pages never move the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                .pointerInput(Unit) {
                    detectVerticalDragGestures(
                        onDragEnd = {
                            scope.launch {
                                // Past a third of the screen height, onClosed runs before finish
                                // so the dim is cleared first.
                                if (offsetY.value > dismissThreshold / 3) {
                                    onClosed()
                                    activity.finish()
                                } else {
                                    // A shorter drag animates the sheet back to its resting place.
                                    offsetY.animateTo(0f)
                                }
                            }
                        },
                        onVerticalDrag = { change, dragAmount ->
                            scope.launch {
                                // Offsets add up across drag events and are clamped at 0, so the
                                // sheet can't rise above its start; at 30px, a -50px drag gives 0.
                                val newOffset = offsetY.value + dragAmount
                                offsetY.snapTo(maxOf(newOffset, 0f))
                            }
                            change.consume()
                        }
                    )
                }
        ) {
            // White strip holding the centered drag handle, which is one sixth of the screen
            // width.
            Box (
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color.White)
                    .padding(start = 16.dp, end = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .width(screenWidth / 6)
                        .height(6.dp)
                        .background(
                            color = colorResource(R.color.grey_20),
                            shape = RoundedCornerShape(50)
                        )
                )
            }
            // Taps set the selected index, and the effect keyed on it then scrolls the pager.
            Tabs(
                selectedIndex = selectedTabIndex,
                data = tabs,
                onSelectedTabIndexChanged = { selectedTabIndex = it }
            )
        }
        // beyondViewportPageCount equals the tab count, so every page and its fragment stay
        // composed, not only the visible page.
        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = tabs.value.size
        ) { page ->
            val tag = "reaction_fragment_$page"
            // Fragments are looked up by a tag built from the page position, so a page that is
            // composed again reuses the fragment already in the activity's fragment manager.
            val existingFragment = activity.supportFragmentManager.findFragmentByTag(tag)
            val fragment = existingFragment ?: createFragment(savedInstanceState, tabs.value[page])
            // The onDestroy callback passed here finishes the activity.
            AndroidViewFragment(
                modifier = Modifier
                    .fillMaxSize(),
                id = View.generateViewId(),
                tag = tag,
                fragment = fragment,
                fragmentManager = activity.supportFragmentManager,
                onDestroy = {
                    activity.finish()
                }
            )
        }
    }
}

/**
 * The indicator is drawn only when selectedIndex is within the measured tab positions, which
 * covers an empty or shrunk list; its color comes from AssetManager's primary color.
 */
@Composable
private fun Tabs(
    selectedIndex: Int,
    data: MutableState<List<TabReactionsDataModel>>,
    onSelectedTabIndexChanged: (selectedIndex: Int) -> Unit
) {
    TabRow(
        selectedTabIndex = selectedIndex,
        containerColor = Color.White,
        indicator = { tabPositions ->
                if (selectedIndex < tabPositions.size) {
                    TabRowDefaults.SecondaryIndicator(
                        with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedIndex]) },
                        height = 2.dp,
                        color = Color(AssetManager.getPrimaryColor(LocalContext.current))
                    )
                }
            },
        divider = ComposableSingletonsExpandedReactionsFragmentKt.lambda1
    ) {
        // Reading data.value recomposes the row when the list is replaced; each tab reports its
        // own index when clicked.
        data.value.forEachIndexed { index, tab ->
            CustomTab(label = tab.label, subtitle = tab.subtitleState, selected = selectedIndex == index, onClick = {
                onSelectedTabIndexChanged(index)
            })
        }
    }
}

/**
 * The bundle parameter receives the sheet fragment's arguments, so each LikesListFragment also
 * gets the "reactions" list along with its own "expanded_reaction_id".
 */
private fun createFragment(savedInstanceState: Bundle?, model: TabReactionsDataModel): Fragment {
    // Copying into a new Bundle leaves the sheet's arguments unchanged when the id is added; a
    // null bundle gives one that holds only the id.
    val fragmentArgs = Bundle(savedInstanceState ?: Bundle())
    val likesFragment = LikesListFragment()
    fragmentArgs.putString("expanded_reaction_id", model.id)
    likesFragment.arguments = fragmentArgs
    return likesFragment
}

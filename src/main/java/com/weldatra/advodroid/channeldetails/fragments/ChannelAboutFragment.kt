/*
 * Shows a channel's about page in a fragment whose whole view is built with Jetpack Compose.
 * onCreate reads the channel id from the arguments and marks the view model's current state as
 * loading. It then asks the view model to load the page, or marks the state as an error when no id
 * was given. onCreateView hosts a ComposeView that collects the view model's state and hands it to
 * channelAboutPageComposeView, where ComposableMultiStateView chooses between shimmer
 * placeholders, the loaded cards and an error view. The loaded page has an about card (an HTML
 * preview plus a button to the full page) and a statistics card of label and value rows.
 */
package com.weldatra.advodroid.channeldetails.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.brushForShimmer
import com.weldatra.advodroid.api.model.channels.AboutPageAttributes
import com.weldatra.advodroid.api.model.channels.AboutPageStats
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.api.model.iaction.Navigation
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.channeldetails.ChannelAboutPageViewModel
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.getLimitedCount
import com.weldatra.advodroid.util.pluralResource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChannelAboutFragment : Hilt_ChannelAboutFragment() {

    /**
     * Set through Hilt injection by the generated base class this fragment extends.
     */
    @Inject
    lateinit var channelRepository: ChannelRepository
    /**
     * Filled from the "channel_id" argument in onCreate; it stays null when that key is missing,
     * which sends the screen to the error state.
     */
    private var channelId: String? = null
    /**
     * Created in onCreate and read by the composition set up in onCreateView, so onCreate must run
     * first; the fragment lifecycle calls them in that order.
     */
    private lateinit var viewModel: ChannelAboutPageViewModel

    companion object {

        /**
         * Callers must put the channel id in the bundle under "channel_id" for onCreate to find
         * it.
         */
        fun newInstance(params: Bundle): ChannelAboutFragment {
            val fragment = ChannelAboutFragment()
            fragment.arguments = params
            return fragment
        }
    }

    /**
     * The loading placeholder is two identical white cards, each with a short title bar, six text
     * lines and a button-sized bar, matching the about and statistics cards of the loaded page.
     */
    @Composable
    fun aboutLoadingStates() {
        Column(
            modifier = Modifier
                .fillMaxWidth().background(color = Color.White),
            verticalArrangement = Arrangement.Top
        ) {

            // Padding before the background leaves the bottom gap outside the white fill, and
            // padding after the background insets the bars inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = R.dimen.double_padding.getDimen()
                    )

                    .background(color = Color.White).padding(R.dimen.standard_padding.getDimen()),
                verticalArrangement = Arrangement.Top
            ) {
                // Topic Image Shimmer
                Box(
                    modifier = Modifier
                        .width(100.dp)
                        .height(16.dp)
                        .clip(shape = RectangleShape)
                        .background(brush = brushForShimmer())
                )

                Spacer(modifier = Modifier.height(height = 16.dp))
                // Text Shimmer Sections
                repeat(6) {
                    // Each of the six rows is a 16dp bar plus a 4dp spacer, so a card's text block
                    // is 6 × 20 = 120dp tall.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(16.dp)
                            .clip(shape = RectangleShape)
                            .background(brush = brushForShimmer())
                    )
                    Spacer(modifier = Modifier.height(height = 4.dp))
                }
                Spacer(modifier = Modifier.height(height = 16.dp))
                // Click Shimmer Sections
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .clip(shape = RectangleShape)
                        .background(brush = brushForShimmer())
                )
            }

            // This second card has the same layout as the first and stands in for the statistics
            // card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = R.dimen.double_padding.getDimen()
                    )
                    .background(color = Color.White).padding(R.dimen.standard_padding.getDimen()),
                verticalArrangement = Arrangement.Top
            ) {
                // Topic Image Shimmer
                Box(
                    modifier = Modifier
                        .width(100.dp)
                        .height(16.dp)
                        .clip(shape = RectangleShape)
                        .background(brush = brushForShimmer())
                )
                Spacer(modifier = Modifier.height(height = 16.dp))
                // Text Shimmer Sections
                repeat(6) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(16.dp)
                            .clip(shape = RectangleShape)
                            .background(brush = brushForShimmer())
                    )
                    Spacer(modifier = Modifier.height(height = 4.dp))
                }
                Spacer(modifier = Modifier.height(height = 16.dp))
                // Click Shimmer Sections
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .clip(shape = RectangleShape)
                        .background(brush = brushForShimmer())
                )
            }
        }
    }

    /**
     * The success branch builds a scrolling column of cards, the loading branch shows
     * aboutLoadingStates, and the error branch renders ChannelAboutFragmentLambda1; Render() draws
     * whichever branch the state selects.
     */
    @Composable
    fun channelAboutPageComposeView(uiState: State<Any?>) {
        ComposableMultiStateView(
            state = uiState,
            contentWhenSuccess = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = colorResource(id = R.color.grey_2))
                        .padding(
                            top = R.dimen.standard_padding.getDimen()
                        )
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The success branch casts the state to AboutPageUiState, and content can
                    // still be null, which leaves the grey column empty.
                    val content = (uiState.value as ChannelAboutPageViewModel.AboutPageUiState).content
                    // The about card is shown only if preview_content or about_page_url has
                    // non-blank text; for example, a preview of "" with a null url gives null here
                    // and no card.
                    val aboutPageAttributeDetails = content
                        ?.attributes
                        ?.takeIf { attributes ->
                            !attributes.preview_content.isNullOrBlank() ||
                                !attributes.about_page_url.isNullOrBlank()
                        }
                    aboutPageAttributeDetails?.let {
                        channelAboutPageContent(it)
                    }
                    // The statistics card depends only on topic_statistics being non-null, not on
                    // whether the about card was shown; each row handles its own null fields.
                    val aboutPageStats = (uiState.value as ChannelAboutPageViewModel.AboutPageUiState).content?.attributes?.topic_statistics
                    aboutPageStats?.let {
                        channelAboutPageStats(it)
                    }
                }
            },
            contentWhenLoading = {
                aboutLoadingStates()
            },
            contentWhenError = {
                ChannelAboutFragmentLambda1.render()
            }
        ).Render()
    }

    @Composable
    fun channelAboutPageContent(attributes: AboutPageAttributes) {
        // The context is read during composition because the button's onClick lambda is not
        // composable and cannot read LocalContext itself.
        val context = LocalContext.current

        // Bottom padding applied before the white background lets the grey_2 parent show through
        // as a gap between cards.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = R.dimen.double_padding.getDimen()
                )
                .background(color = Color.White).padding(R.dimen.standard_padding.getDimen()),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(id = R.string.about),
                style = MaterialTheme.typography.h6.copy(
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default
                ),
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        vertical = R.dimen.half_padding.getDimen()
                    ),
            )
            // preview_content is only checked for null here, so a blank preview still gets an
            // empty HTML view when the card exists because of the url.
            attributes.preview_content?.let {
                htmlText(
                    html = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White)
                        .padding(
                            bottom = R.dimen.standard_padding.getDimen()
                        )
                )
            }
            // The button appears only for a non-blank url; its page title is the "about" string, a
            // space, then topic_name.
            attributes.about_page_url.takeIf { !it.isNullOrBlank() }?.let { url ->
                val pageTitle = stringResource(id = R.string.about) + " " + (attributes.topic_name)
                // The tap builds a "navigation" Action with an "internal" Navigation target
                // carrying the url and title, and passes the same title to IActionNavigator.
                Button(
                    onClick = {
                        IActionNavigator.navigate(
                            context,
                            Action("navigation", Navigation(url, "internal", pageTitle), null),
                            pageTitle
                        )
                    },
                    modifier = Modifier.fillMaxWidth()

                ) {
                    // The button label comes from ChannelAboutFragmentLambda2, rendered inside the
                    // Button's content scope.
                    with(ChannelAboutFragmentLambda2) { render() }
                }
            }
        }
    }

    /**
     * Each row is added only when its field is non-null, so with every field null the card shows
     * just its title.
     */
    @Composable
    fun channelAboutPageStats(stats: AboutPageStats) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = R.dimen.double_padding.getDimen()
                )
                .background(color = Color.White).padding(R.dimen.standard_padding.getDimen()),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(id = R.string.topic_landing_statistic_title),
                style = MaterialTheme.typography.h6.copy(
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default
                ),
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        vertical = R.dimen.half_padding.getDimen()
                    ),
            )
            // Both date fields are parsed by DateUtil and formatted with "MMM dd, yyyy":
            // abbreviated month, two-digit day, four-digit year.
            stats.created?.let { created ->
                statisticsItem(key = stringResource(id = R.string.created), value = DateUtil.getFormattedDate(DateUtil.parseDate(created), "MMM dd, yyyy"))
            }
            // The last_updated string resource is given an empty format argument, so any
            // placeholder in it is filled with nothing.
            stats.last_updated?.let { lastUpdated ->
                statisticsItem(key = stringResource(id = R.string.last_updated, ""), value = DateUtil.getFormattedDate(DateUtil.parseDate(lastUpdated), "MMM dd, yyyy"))
            }
            // postsCount is both the plural selector and the format argument, so a count of 1
            // picks the singular form and shows the number 1.
            stats.posts_per_week?.let { postsCount ->
                statisticsItem(key = stringResource(id = R.string.per_week), value = pluralResource(id = R.plurals.posts_count_text, count = postsCount, postsCount))
            }
            // The member count goes through getLimitedCount with the members plural rather than
            // being shown as a raw number.
            stats.follower_count?.let { memberCount ->
                statisticsItem(key = stringResource(id = R.string.members), value = memberCount.getLimitedCount(R.plurals.members_count_text))
            }
            // The contributor count is joined with the plain "people" string without plural
            // handling, so a count of 12 shows 12 followed by that word.
            stats.contributor_count?.let { contributorCount ->
                statisticsItem(key = stringResource(id = R.string.contributors), value = "${contributorCount} ${stringResource(id = R.string.people)}")
            }
        }
    }

    /**
     * The factory creates the TextView once with LinkMovementMethod so links in the HTML respond
     * to taps; update re-parses the HTML in compact mode whenever it runs on recomposition.
     */
    @Composable
    fun htmlText(html: String, modifier: Modifier = Modifier) {
        AndroidView(
            modifier = modifier,
            factory = { context ->
                TextView(context).apply {
                    movementMethod = LinkMovementMethod.getInstance()
                }
            },
            update = {
                it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        )
    }

    /**
     * SpaceBetween puts the grey label at the left edge and the bold value at the right edge of
     * the row.
     */
    @Composable
    fun statisticsItem(key: String, value: String) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = R.dimen.half_padding.getDimen(),
                ),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = key,
                style = MaterialTheme.typography.body1.copy(
                    fontFamily = FontFamily.Default
                ),
                color = colorResource(id = R.color.grey_60)
            )

            Text(
                text = value,
                style = MaterialTheme.typography.body1.copy(
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Default
                ),
                color = colorResource(id = R.color.grey_90)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, channelId stays null and the error branch below is taken.
        arguments?.let {
            channelId = it.getString("channel_id")
        }
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes and keeps its state object.
        viewModel = ViewModelProvider(this).get(ChannelAboutPageViewModel::class.java)
        (viewModel.getState().value as ChannelAboutPageViewModel.AboutPageUiState.AboutState).multistateViewState = ComposableMultiStateView.ViewState.VIEW_STATE_LOADING
        // Copying to a local val allows a smart cast, which the mutable channelId property does
        // not allow.
        val id = channelId
        // The loading state is set before the branch, so the first composition shows shimmer;
        // without an id it is replaced with the error state and no load is started.
        if (id != null) {
            viewModel.loadAboutPage(channelId = id)
        } else {
            (viewModel.getState().value as ChannelAboutPageViewModel.AboutPageUiState.AboutState).multistateViewState = ComposableMultiStateView.ViewState.VIEW_STATE_ERROR
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is a plain ComposeView with no XML layout behind it.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // The nested scroll interop connection lets the Compose vertical scroll cooperate with
            // an enclosing View-based nested scrolling parent.
            Surface(
                modifier = Modifier
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .fillMaxSize()
            ) {
                // collectAsState turns the view model's state stream into Compose state, so each
                // new value recomposes the page.
                val state = viewModel.getState().collectAsState()
                channelAboutPageComposeView(state)
            }
        }
        return composeView
    }
}

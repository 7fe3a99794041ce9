package com.weldatra.advodroid.activityfeed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.paging.LoadState
import com.weldatra.advodroid.R
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.tapOnScreen
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A Home feed item with promoted channels' cards shows them as a carousel: each card its channel's
 * name, member count and follow state (the member follows News, as the channels list says); a
 * finger on Events' button follows it, and the follow reaches the server.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class PromotedChannelsCarouselTest {
    private fun card(id: String, title: String, count: Int) =
        """{"id":"$id","type":"feed_item","attributes":{"title":"$title","subject_id":"$id","followers_count":$count}}"""

    /** The feed item's cards, as the server gives them; a test may give its own before the Home tab opens. */
    @Volatile private var cards = arrayOf(card("2", "News", 3), card("8", "Events", 0))

    private val home = HomeTab { request ->
        when (request.requestUrl!!.encodedPath) {
            "/api/content_channels" -> MockResponse().setBody("""{"data":[
                {"id":"2","name":"News","following":true,"background_color":"#224466"},
                {"id":"8","name":"Events","background_color":"#664422"},
                {"id":"1","name":"Home","default":true,"feed_filters":[{"type":"all","label":"All"}]}]}""")
            else -> feedAnswer(request, """{"id":"k1","type":"feed_item","attributes":{"feed_item_id":"k1",
                "title":"Channels for you","cards":[${cards.joinToString(",")}]}}""")
        }
    }

    @Before
    fun setUp() = home.start()

    @After
    fun tearDown() = home.close()

    @Test
    fun carouselShowsTheChannelsAndAFingerFollows() {
        val feeds = home.open()
        val list = home.list(feeds, 0)
        // The list has taken its last page before the finger taps: each page it takes (here the
        // page older than the item, empty: the feed ends) builds its cards again from the stored
        // item, and cards built after the tap would show the count the server gave.
        fun pages() = feeds.filterPagerAdapter!!.getItem(0).feedAdapter
        val nodes = debug({ "texts=${home.texts(list)} pages=${runCatching { pages().loadState }.getOrNull()} requests=${home.requests.map { it.requestLine }}" }) {
            composeNodes(list).takeIf { n -> n.any { it.hasText("Events") } &&
                home.requests.any { it.requestUrl!!.queryParameter("older_than_id") == "k1" } &&
                pages().loadState.let { it.append.endOfPaginationReached && it.source.refresh is LoadState.NotLoading &&
                    it.source.append.endOfPaginationReached } } }
        val follow = nodes.filter { it.config.getOrNull(SemanticsProperties.TestTag) == "follow_button" }
        assertEquals(listOf("JOINED", "JOIN"), follow.map { it.config[SemanticsProperties.Text].single().text })
        // Each card's name, count and button are laid out with a size, side by side.
        val parts = composeNodes(list, merged = false)
        for (text in listOf("News", "Events", "3", "0"))
            parts.first { it.hasText(text) }.boundsInRoot.let { assertTrue("$text at $it", it.width > 0 && it.height > 0) }
        follow.map { it.boundsInRoot }.let { (a, b) -> assertTrue("$a $b", a.width > 0 && a.height > 0 && b.left >= a.right) }

        list.tapOnScreen(follow[1])
        awaitMain { composeNodes(list).takeIf { n -> n.any { it.hasText("1") } && n.count { it.hasText("JOINED") } == 2 } }
        assertEquals("PUT /api/v2/programs/42/content_channels/8/follow",
            awaitMain { home.requests.map { it.requestLine.substringBeforeLast(" ") }.firstOrNull { it.startsWith("PUT ") } })
    }

    /**
     * A card for a channel the channels list doesn't hold, without a picture: where its picture
     * would be, the card shows the overlay colour over the card.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cardOfAnUnlistedChannelWithoutAPictureShowsTheOverlayColour() {
        cards = arrayOf(card("9", "Sports", 5))
        val list = home.list(home.open(), 0)
        val card = debug({ "texts=${home.texts(list)}" }) { composeNodes(list).firstOrNull {
            it.hasText("Sports") && it.config.getOrNull(SemanticsActions.OnClick) != null } }.boundsInRoot
        val picture = list.resources.getDimension(R.dimen.promoted_channel_list_item_width)
        assertTrue("card at $card", card.width >= picture && card.height > picture)
        fun pixel(x: Float, y: Float) = Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)
            .also { list.draw(Canvas(it)) }.getPixel(x.toInt(), y.toInt())
        // The card's own colour shows in its bottom padding; the picture's middle shows the overlay over it.
        val surface = pixel(card.center.x, card.bottom - 4)
        val expected = ColorUtils.compositeColors(ContextCompat.getColor(list.context, R.color.article_card_overlay), surface)
        fun middle() = pixel(card.left + picture / 2, card.top + picture / 2)
        // Once the picture's place no longer shows the loading spinner's (clear) middle.
        val shown = debug({ "the picture's place shows the card (%08x) only".format(surface) }) { middle().takeIf { it != surface } }
        assertTrue("picture's place %08x, expected %08x (card %08x)".format(shown, expected, surface),
            listOf(Color::red, Color::green, Color::blue).all { c -> Math.abs(c(shown) - c(expected)) <= 2 })
    }

    private fun androidx.compose.ui.semantics.SemanticsNode.hasText(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.trim() == text } == true
}

/*
 * Shows a post's preview pictures in a full-screen horizontal pager, starting at the page given by
 * the launching intent. onCreate sets the Compose content first, so the pager has zero pages until
 * showImages fills the shared images list. That list is Compose snapshot state, so filling it
 * recomposes the pager with its new page count. The post is looked up in the in-memory feed cache
 * by id; on a miss it is fetched on the io scheduler and the result is delivered on the main
 * thread. A missing id, a failed fetch or a post with no usable URLs each end the activity.
 */
package com.weldatra.advodroid.customviews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.PagerZoomHandler
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * The pictures of a post, one per page, each zoomable with two fingers. The post comes from the
 * cache, else from the server; a swipe down closes the screen.
 */
@AndroidEntryPoint
class SliderImageActivity : Hilt_SliderImageActivity() {

    @Inject
    lateinit var feedRepository: FeedDataRepository

    @Inject
    lateinit var cacheManager: CacheManager

    /**
     * Holds the fetch subscription so onDestroy can dispose of it.
     */
    private val disposables = CompositeDisposable()
    /**
     * The pager reads this list for its page count and for each page's URL. It starts empty, and
     * showImages replaces its whole contents.
     */
    private val images = mutableStateListOf<String>()

    override fun isSwipeDismissEnabled(): Boolean = true

    override fun allowBackPress(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UIUtil.configureWindow(window, false)
        val feedId = intent.getStringExtra(EXTRA_FEED_ID)
        // Defaults to page 0 when the intent carries no position.
        val startPage = intent.getIntExtra(EXTRA_POSITION, 0)
        setContent { ImagePager(startPage) }

        // The lookup is skipped when the id is absent. In that case cached stays null, and the
        // chain below falls through to finish.
        val cached = feedId?.let { Cache.getInstance().getFeedCache()[it] }
        if (cached != null) {
            showImages(cached)
        } else if (feedId != null) {
            disposables.add(
                feedRepository.fetchFeedById(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ showImages(it) }, {
                        // The error is logged with the id, and the screen closes because there is
                        // nothing to page through.
                        Timber.e(it, "Post %s not loaded", feedId)
                        finish()
                    })
            )
        } else {
            finish()
        }
    }

    private fun showImages(feed: Feed) {
        // A null attributes object, a null URL list and null entries all reduce to this list. For
        // example, [a, null, b] becomes [a, b] and gives two pages, while [null] becomes empty and
        // finishes the activity.
        val urls = feed.attributes?.feedPreviewImageUrls?.filterNotNull().orEmpty()
        if (urls.isEmpty()) {
            finish()
            return
        }
        // Clearing before adding replaces the old URLs instead of appending to them.
        images.clear()
        images.addAll(urls)
    }

    @Composable
    private fun ImagePager(startPage: Int) {
        // The page count is read from images each time it is needed, so it follows the list as it
        // fills. startPage only sets the first page shown.
        val pagerState = rememberPagerState(initialPage = startPage) { images.size }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize().background(Color.Black)) { page ->
            ZoomableImage(images[page])
        }
    }

    @Composable
    private fun ZoomableImage(url: String) {
        // Each page remembers its own zoom state. The same state holders are passed to
        // PagerZoomHandler, and the graphicsLayer below reads scale and offset, so a change to
        // them redraws the picture.
        val expanded = remember { mutableStateOf(true) }
        val scale = remember { mutableFloatStateOf(1f) }
        val offset = remember { mutableStateOf(Offset.Zero) }
        val zoomHandler = remember { PagerZoomHandler(expanded, scale, offset) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // The loop restarts zoom detection after each gesture for as long as the
                    // coroutine runs. Because the key is Unit, the block is never restarted by
                    // recomposition and stops only when the Box leaves composition.
                    while (true) {
                        zoomHandler.detectZoom(this)
                    }
                }
        ) {
            // The picture is first fitted inside the page. It is then scaled and shifted by the
            // zoom state, and its layout size stays the same.
            SubcomposeAsyncImage(
                model = url,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(
                        scaleX = scale.floatValue,
                        scaleY = scale.floatValue,
                        translationX = offset.value.x,
                        translationY = offset.value.y
                    )
            )
        }
    }

    override fun onDestroy() {
        // Disposing of the fetch stops a late result from calling showImages or finish on a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_FEED_ID = "feed_id"
        private const val EXTRA_POSITION = "position"

        /**
         * The two extras set here are the only values onCreate reads from the intent.
         */
        fun createIntent(context: Context, feedId: String, position: Int): Intent =
            Intent(context, SliderImageActivity::class.java)
                .putExtra(EXTRA_FEED_ID, feedId)
                .putExtra(EXTRA_POSITION, position)
    }
}

/*
 * Shows stickers in a paged grid of three columns and returns the tapped sticker to the caller as
 * an activity result. onCreate gets the provider from the SelectionSpec singleton, sets up window
 * insets and light system bars, then builds a LazyVerticalGrid from the provider's paging flow,
 * collected as lazy paging items. Each cell loads its thumbnail URL with Coil, and a tap calls
 * finishWithSticker, which puts the URL and identifier into extras, sets RESULT_OK and finishes.
 * The back button and the toolbar up button both fall through to the activity's default back
 * handling, which leaves the result unset.
 */
package com.weldatra.advodroid.mediaPicker.stickers

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.mediaPicker.R
import com.weldatra.advodroid.mediaPicker.internal.entity.SelectionSpec
import com.weldatra.advodroid.mediaPicker.stickers.models.StickerModel

class StickerSelectActivity : AppCompatActivity() {

    companion object

    /**
     * The result is always RESULT_OK, even when the model or its attributes are null, and the
     * intent then has no extras. Callers must check for the extras, not just the result code. The
     * URL extra is added only when the thumbnail URL is non-null.
     */
    private fun finishWithSticker(model: StickerModel?) {
        val resultIntent = Intent()
        model?.attributes?.let { attributes ->
            val thumbUrl = attributes.thumbnail?.url
            thumbUrl?.let { resultIntent.putExtra("extra_sticker_url", it) }
            resultIntent.putExtra("extra_sticker_id", attributes.identifier)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    // Supplies the paged stickers shown in the grid.
    private lateinit var stickersProvider: StickersProvider

    /**
     * Initializes the activity UI, hooks up inset handlers, and renders the
     * sticker grid from the configured provider. Also registers a back callback
     * that forwards to the activity's default back handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This must run before setContent, because the composition reads the lateinit provider.
        // Reading it earlier would throw UninitializedPropertyAccessException.
        stickersProvider = SelectionSpec.getInstance().stickersProvider

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disable this callback so onBackPressed does not dispatch back into it.
                    this.isEnabled = false
                    // With this callback disabled, the dispatcher falls through to the default
                    // back handling, which finishes the activity. setResult is never called on
                    // this path, so the caller gets RESULT_CANCELED.
                    onBackPressed()
                    // Re-enable listening to further back presses.
                    this.isEnabled = true
                }
            })

        // Pads the decor view by the larger of the system-bar and IME insets on each side. For
        // example, a 48px navigation bar with a 300px keyboard open gives a bottom padding of
        // 300px. Returning CONSUMED stops child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // Light appearance draws dark status-bar icons, so they stay readable only on a light
        // background.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true

        setContent {
            val gridState = rememberLazyGridState()
            // The paging items drive the grid. Reading an index near the end triggers the next
            // page load, and items still loading read as null.
            val lazyPagingItems = stickersProvider.getStickerPagingSourceFlow().collectAsLazyPagingItems()

            Column(modifier = Modifier.fillMaxSize()) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState
                ) {

                    if (lazyPagingItems.loadState.refresh == LoadState.Loading && lazyPagingItems.itemCount == 0) {
                        item(span = {
                            /**
                             * fills the rest of the current row
                             */
                            GridItemSpan(maxCurrentLineSpan)
                        }) {
                            // TODO: put progress visual here
                        }
                    }

                    // The item count can include placeholder slots, so item, and every attribute
                    // read from it, may be null.
                    items(lazyPagingItems.itemCount) { index ->
                        val item = lazyPagingItems[index]
                        // The state is remembered per grid position. When a null placeholder at
                        // this index is replaced by a loaded item, the LaunchedEffect key changes
                        // and copies the new URL in, which reloads the image.
                        val stickerUrlState = remember { mutableStateOf(item?.attributes?.thumbnail?.url) }
                        LaunchedEffect(item?.attributes?.thumbnail?.url) {
                            stickerUrlState.value = item?.attributes?.thumbnail?.url
                        }

                        // Using SubcomposeAsyncImage for a higher level abstraction
                        SubcomposeAsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(stickerUrlState.value)
                                .placeholder(R.drawable.ic_image_not_supported)
                                .error(R.drawable.ic_image_not_supported)
                                .build(),
                            contentDescription = null,
                            loading = {
                            },
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .height(dimensionResource(id = R.dimen.sticker_height))
                                .padding(16.dp)
                                .aspectRatio(1f)
                                .clickable {
                                    // If the slot is still a placeholder, item is null and the
                                    // activity finishes with RESULT_OK and no extras.
                                    finishWithSticker(item)
                                }
                        )
                    }

                    // End of stream indicator/loader.
                    if (lazyPagingItems.loadState.append == LoadState.Loading) {
                        // No span is given, so the spinner takes a single column cell after the
                        // last sticker while the next page loads.
                        item {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .wrapContentWidth(Alignment.CenterHorizontally)
                                    .padding(8.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Handle taps on the toolbar up button by pressing the standard back action,
     * keeping navigation consistent with system behavior.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // android.R.id.home is the up arrow enabled in onCreate. Routing it to onBackPressed makes
        // it behave exactly like the back button, including leaving the result unset.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

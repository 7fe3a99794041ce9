/*
 * Hosts the channel picker. It reads the current selection and content type from the launching
 * intent, passes them to ChannelSelectionViewModel, and draws ChannelSelectionLayout from the view
 * model's uiState. Taps go through toggleChannel, and search text goes through a 300 ms debounce.
 * Done returns the view model's channels model under "args" with RESULT_OK, while every back path,
 * including the system gesture, ends in onBackPressed with RESULT_CANCELED.
 */
package com.weldatra.advodroid.submitcontent.channelselection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChannelsSelectionActivity : Hilt_ChannelsSelectionActivity() {

    @Inject
    lateinit var cacheManager: CacheManager

    private lateinit var viewModel: ChannelSelectionViewModel
    private lateinit var contentType: SubmitContentType

    /**
     * This handler is shared by every search call, so its pending runnable is the one the next
     * keystroke cancels.
     */
    private val handler = Handler()

    /**
     * Each call drops any search still waiting and schedules a new one 300 ms out, so typing "abc"
     * quickly runs viewModel.search once, with "abc".
     */
    private fun debounceSearch(query: String) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ viewModel.search(query) }, 300)
    }

    /**
     * A tap counts only when EventQueue allows eventBrief, and a selection that selectModel
     * rejects shows the excluded snackbar instead.
     */
    private fun toggleChannel(channelModel: ChannelSelectionModel, index: Int): Boolean {
        if (EventQueue.instance.shouldFire(EventQueue.eventBrief)) {
            val isCheckedNew = !channelModel.checked
            val result = viewModel.selectModel(channelModel, isCheckedNew)
            
            if (!result) {
                viewModel.showExcludedSnackBar()
            }
        }
        // This is read after selectModel, so the caller gets whatever state the model holds then,
        // whether or not the tap was acted on.
        return channelModel.checked
    }

    private fun finishWithResult() {
        val intent = Intent()
        setResult(
            Activity.RESULT_OK,
            intent
                .putExtra("args", viewModel.mSubmissionPublishChannelsModel)
                .putExtra("com.weldatra.advodroid.activity_result_code", 3453)
        )
        finish()
    }

    /**
     * Reached from the toolbar back lambda and from the dispatcher callback below. It carries the
     * same activity_result_code extra as finishWithResult, and the result must be set before the
     * activity finishes.
     */
    override fun onBackPressed() {
        setResult(
            Activity.RESULT_CANCELED,
            Intent().putExtra("com.weldatra.advodroid.activity_result_code", 3453)
        )
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        viewModel = ViewModelProvider(this)[ChannelSelectionViewModel::class.java]
        val channelSelectionModel = intent.getParcelableExtra<SubmissionPublishChannelsModel>("args")
        // The content_type extra is required, because a missing value makes this non-null cast
        // throw.
        contentType = intent.getSerializableExtra("content_type") as SubmitContentType
        
        // Without an "args" extra the view model is never set up.
        channelSelectionModel?.let {
            viewModel.setup(it, contentType)
        }
        
        UIUtil.configureWindow(window)

        setContent {
            val uiState = viewModel.uiState.collectAsState()
            val lazyListState = rememberLazyListState()
            val isNewDesignEnabled = cacheManager.featureFlagCacheManager.isChannelsToTopicsEnabled
            
            // Keyed on the activity, so the lambdas keep one identity across recompositions and
            // ChannelSelectionLayout is not handed new callbacks each time.
            val onBackClick = remember(this@ChannelsSelectionActivity) {
                { onBackPressed() }
            }
            
            val onConfirmClick = remember(this@ChannelsSelectionActivity) {
                { finishWithResult() }
            }
            
            val onToggleChannel = remember(this@ChannelsSelectionActivity) {
                { model: ChannelSelectionModel, index: Int ->
                    toggleChannel(model, index)
                }
            }
            
            val onSearchQueryChanged = remember(this@ChannelsSelectionActivity) {
                { query: String ->
                    debounceSearch(query)
                }
            }

            ChannelSelectionLayout(
                scrollState = lazyListState,
                uiState = uiState,
                isTopic = isNewDesignEnabled,
                onBackPressed = onBackClick,
                onDoneClicked = onConfirmClick,
                onItemClicked = onToggleChannel,
                onSearchInput = onSearchQueryChanged
            )
        }

        // Handle back pressed
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabling first makes the inner onBackPressed skip this callback and fall
                    // through to the default finish instead of looping back here. Re-enabling
                    // keeps later presses routed through this override.
                    isEnabled = false
                    onBackPressed()
                    isEnabled = true
                }
            },
        )
    }

    companion object
}

package com.weldatra.advodroid.submitcontent

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.databinding.SubmitContentNewViewModel
import com.weldatra.advodroid.submitcontent.handler.BaseSubmissionHandler
import com.weldatra.advodroid.submitcontent.stickers.StickersHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The submit screen, opened from the submit tab (a new post of one type), from a post's menu (to
 * edit it) and from the share sheet (content shared in from another app). The handler chosen for
 * the content type does the work; this screen hands it the results of the screens it opens.
 */
@AndroidEntryPoint
class SubmitContentActivity : Hilt_SubmitContentActivity() {

    @Inject
    lateinit var cacheManager: CacheManager

    var submissionHandler: BaseSubmissionHandler? = null
        private set

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.type != null && StateManager.getSessionId().isBlank()) {
            // Shared in before sign-in: kept (with its type) for the main screen to open once signed in.
            cacheManager.saveUserBundle(Bundle(intent.extras ?: Bundle()).apply { putString("intent_type", intent.type) }, cacheManager.getUserToken())
            startActivity(LauncherActivity.createIntent(this))
            finish()
            return
        }
        val binding: SubmitContentNewViewModel =
            DataBindingUtil.setContentView(this, R.layout.activity_submit_content)

        val handler = SubmissionHandlerFactory.createHandler(this, binding, intent)
        if (handler == null) {
            // Shared content of a type that can't be posted.
            Toast.makeText(this, R.string.share_fail, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        submissionHandler = handler

        // Screens opened for a result put their request code in the result's extras.
        handler.intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val requestCode = result.data?.extras?.getInt(EXTRA_ACTIVITY_RESULT_CODE) ?: 0
            handler.onActivityResult(requestCode, result.resultCode, result.data)
        }
        handler.pickMediaResultLauncher =
            registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(MAX_PICKED_MEDIA)) { uris ->
                handler.onContentUrisSelected(uris)
            }
        // The preview's sticker picker lists the program's stickers, also for a picture shared in (no picker).
        handler.getSelectionCreator().setStickersHandler(StickersHandler(handler.appDatabase, handler.retrofitHelper))

        onBackPressedDispatcher.addCallback(this) { handler.onCancelClicked() }

        handler.handleShareIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submissionHandler?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun showProgressDialog(show: Boolean) {
        if (show) {
            val dialog = progressDialog ?: ProgressDialog(this).apply {
                setCancelable(false)
                setMessage(getString(R.string.awaiting_awesomeness))
            }.also { progressDialog = it }
            if (!isFinishing && !dialog.isShowing) dialog.show()
        } else {
            progressDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ACTIVITY_RESULT_CODE = "com.weldatra.advodroid.activity_result_code"
        private const val MAX_PICKED_MEDIA = 10

        /** Opens [feed] for editing; the post must be in the feed cache. */
        @JvmStatic
        fun start(context: Context, feed: Feed) {
            val intent = Intent(context, SubmitContentActivity::class.java)
                .putExtra("submit_content_type", feed.attributes.contentType)
                .putExtra("submit_action_type", "submit_action_type_edit")
                .putExtra("feed_item_id", feed.id)
            context.startActivity(intent)
        }
    }
}

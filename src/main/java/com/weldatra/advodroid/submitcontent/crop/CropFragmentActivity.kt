/*
 * Hosts either the crop screen or the video trim screen, chosen by the "submit_content_type"
 * extra, which defaults to IMAGE when absent. onCreate sets the title, commits the matching
 * fragment into root_container, and installs a back callback. Up, back and allowBackPress all go
 * through close, which sets RESULT_CANCELED with an action and code specific to the content type
 * and then finishes. If the intent has no extras, the activity shows a snackbar and finishes
 * without creating a fragment.
 */
package com.weldatra.advodroid.submitcontent.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.fragment.BaseFragment
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference

@AndroidEntryPoint
class CropFragmentActivity : Hilt_CropFragmentActivity(),
    BaseFragment.FragmentBackHandlerInterface {

    /**
     * createIntent never puts "submit_content_type", so intents built by it always resolve to
     * IMAGE and open CropFragment.
     */
    companion object {
        /**
         * @param context      current context
         * @param uri          image uri
         * @param cropType     crop type
         * Creates intent for CropFragmentActivity
         */
        fun createIntent(
            context: Context?,
            uri: Uri?,
            cropType: ApplicationConstants.CropType?
        ): Intent {
            val cropIntent = Intent(context, CropFragmentActivity::class.java)
            cropIntent.putExtra("imageuri", uri)
            cropIntent.putExtra("key_crop_type", cropType)
            return cropIntent
        }
    }

    /**
     * Assigned only on the branch of onCreate where extras exist. close reads it, so that branch
     * must have run before close is called.
     */
    lateinit var mContentType: SubmitContentType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent == null || intent.extras == null) {
            SnackBarUtils.showSnackBar(
                WeakReference(this),
                null,
                R.string.error_bad_screen_configuration_
            )
            finish()
        } else {
            val window = window
            UIUtil.configureWindow(window)
            val uri: Uri?
            val fragment: Fragment
            val args = intent.extras
            // A missing key falls back to IMAGE. Any value other than VIDEO takes the crop path.
            mContentType = if (args!!.getSerializable("submit_content_type") != null) {
                args.getSerializable("submit_content_type") as SubmitContentType
            } else {
                SubmitContentType.IMAGE
            }
            if (mContentType == SubmitContentType.VIDEO) {
                uri = args.getParcelable("videoUri")
                setActionBarTitleRes(R.string.trim)
                fragment = TrimVideoFragment.newInstance(uri)
            } else {
                uri = args.getParcelable("imageuri")
                setActionBarTitleRes(R.string.crop)
                fragment = CropFragment.newInstance(
                    uri,
                    args.getSerializable("key_crop_type") as ApplicationConstants.CropType
                )
            }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_container, fragment)
                .commit()
            enableNavigationUp()
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    // The callback disables itself around onBackPressed so that the dispatcher
                    // does not call straight back into this callback; it is then re-enabled for
                    // the next press.
                    override fun handleOnBackPressed() {
                        isEnabled = false
                        onBackPressed()
                        isEnabled = true
                    }
                })
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up first calls close, which sets the cancel result and finishes, and then also
        // dispatches a back press.
        if (item.itemId == android.R.id.home) {
            close()
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets the cancel result and the application's sessionGuardDismissed flag before deferring to
     * the base decision.
     */
    override fun allowBackPress(): Boolean {
        close()
        WeldaTraApplication.getInstance().sessionGuardDismissed = true
        return super.allowBackPress()
    }

    /**
     * IMAGE uses code 8763 and VIDEO uses 8767, matching the codes the fragments put on their own
     * results. Any other type sets no result but still finishes.
     */
    override fun close() {
        val resultIntent = Intent()
        when (mContentType) {
            SubmitContentType.IMAGE -> {
                resultIntent.action = "Launch image selection"
                resultIntent.putExtra("com.weldatra.advodroid.activity_result_code", 8763)
                setResult(Activity.RESULT_CANCELED, resultIntent)
            }
            SubmitContentType.VIDEO -> {
                resultIntent.action = "Launch video selection"
                resultIntent.putExtra("com.weldatra.advodroid.activity_result_code", 8767)
                setResult(Activity.RESULT_CANCELED, resultIntent)
            }
            else -> {}
        }
        finish()
    }
}

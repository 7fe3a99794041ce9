/*
 * Sets up a video trimmer view for the URI passed in through the arguments and returns the trimmed
 * file to the host activity. initVideoTrimer sets a 200 limit for setMaxDuration, a size limit
 * taken from ProgramDataCacheManager in whole megabytes, and an output folder in the video media
 * directory; it attaches the listener and then loads the video. Listener callbacks show and hide
 * the progress bar and report limit or trim errors with snackbars. On success the output size is
 * checked again in bytes: an oversized file is rejected and may be deleted, while an accepted file
 * is returned with RESULT_OK. Cancelling sets RESULT_CANCELED and finishes.
 */
package com.weldatra.advodroid.submitcontent.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.databinding.VideoTrimViewModel
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.videotrimmer.interfaces.OnTrimVideoListener
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

@AndroidEntryPoint
class TrimVideoFragment : Hilt_TrimVideoFragment() {

    /**
     * Injected by Hilt, and read both when setting limits and in the size callbacks.
     */
    @Inject
    lateinit var mProgramDataCacheManager: ProgramDataCacheManager
    var videoUri: Uri? = null
    /**
     * Null until onCreateView inflates fragment_trim_video.
     */
    private var binding: VideoTrimViewModel? = null

    companion object {

        fun newInstance(uri: Uri?): TrimVideoFragment {

            val args = Bundle()
            args.putParcelable("videoUri", uri)
            val fragment = TrimVideoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoUri = it.getParcelable("videoUri")
            Timber.d(videoUri.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding =
            DataBindingUtil.inflate<VideoTrimViewModel>(
                inflater,
                R.layout.fragment_trim_video,
                container,
                false
            )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The trimmer is configured only when the binding exposes a videoTrimmer.
        if (binding?.videoTrimmer != null) {
            initVideoTrimer()
        }
    }

    private fun initVideoTrimer() {
        // The limit is converted from bytes to megabytes by integer division, which truncates:
        // 52,428,800 gives 50, and 60,000,000 gives 57. setVideoURI is called last, after the
        // limits, path and listener are in place.
        binding?.let { trimBinding ->
            trimBinding.videoTrimmer.setMaxDuration(200)
            // Maximum upload size in megabytes
            trimBinding.videoTrimmer.setmMaxVideoSize(
                mProgramDataCacheManager.maxVideoUploadSizeInBytes.toInt() / (1024 * 1024)
            )
            // The trailing slash is added so the trimmer receives a directory path.
            trimBinding.videoTrimmer.setDestinationPath(
                "${FileUtil.getMediaDirectory(
                    activity,
                    SubmitContentType.VIDEO
                ).path}/"
            )
            trimBinding.videoTrimmer.setOnTrimVideoListener(object : OnTrimVideoListener {
                override fun onTrimStarted() {
                    trimBinding.progressBar.visibility = View.VISIBLE
                    Timber.d("Video trimming started")
                }

                // The message is formatted with the same 200 that setMaxDuration receives.
                override fun onDurationExceeded(duration: Long) {
                    context?.apply {
                        SnackBarUtils.showMessage(
                            WeakReference(activity),
                            String.format(
                                getString(R.string.trimming_duration_error),
                                200
                            ),
                            true
                        )
                    }
                    trimBinding.progressBar.visibility = View.GONE
                }

                // The message shows the same truncated megabyte figure that was passed to
                // setmMaxVideoSize.
                override fun onSizeExceeded(fileSize: Long) {
                    context?.apply {
                        SnackBarUtils.showMessage(
                            WeakReference(activity),
                            String.format(
                                getString(R.string.trimming_size_error),
                                mProgramDataCacheManager.maxVideoUploadSizeInBytes
                                    .toInt() / (1024 * 1024)
                            ),
                            true
                        )
                    }
                    trimBinding.progressBar.visibility = View.GONE
                }

                // Uses code 8767, the same code CropFragmentActivity.close sets for VIDEO.
                override fun onTrimCancelled() {
                    activity?.let {
                        val resultIntent = Intent()
                        resultIntent.putExtra(
                            "com.weldatra.advodroid.activity_result_code",
                            8767
                        )
                        it.setResult(Activity.RESULT_CANCELED, resultIntent)
                        it.finish()
                    }
                }

                // A null URI or a URI without a path does nothing, so the progress bar stays
                // visible.
                override fun onTrimSuccess(uri: Uri?) {
                    uri?.path?.let { path ->
                        val trimVideoFile = File(path)
                        // This check compares exact bytes against the configured maximum, not the
                        // truncated megabyte value.
                        if (FileUtil.getFileSize(trimVideoFile) > mProgramDataCacheManager.maxVideoUploadSizeInBytes) {
                            // view?.post queues the snackbar and progress bar change on the view's
                            // message queue; if the view is already gone, they are skipped.
                            view?.post {
                                SnackBarUtils.showMessageRes(WeakReference(activity), R.string.trimming_size_error, true)
                                trimBinding.progressBar.visibility = View.GONE
                            }
                            // The output is deleted only when it differs from the input URI, so
                            // the source video is never removed.
                            if (!StringUtils.equals(videoUri.toString(), uri.toString())) {
                                FileUtil.deleteFile(trimVideoFile)
                            }
                        } else {
                            activity?.let {
                                // The result uses the key "videoUri", the same key
                                // CropFragmentActivity reads for video input.
                                val resultBundle = Intent()
                                    .putExtra("videoUri", uri)
                                    .putExtra(
                                        "com.weldatra.advodroid.activity_result_code",
                                        8767
                                    )
                                it.setResult(Activity.RESULT_OK, resultBundle)
                                it.finish()
                            }
                        }
                        Timber.d("Video trimming result : %s", uri.toString())
                    }
                }

                override fun onTrimError(error: String?, e: Throwable?) {
                    SnackBarUtils.showMessage(
                        WeakReference(activity),
                        error ?: getString(R.string.could_not_trim_video),
                        true
                    )
                    trimBinding.progressBar.visibility = View.GONE
                    Timber.d("Video trimming error : %s", e ?: error)
                    // reset is called only when no error text came from the trimmer, which is also
                    // the case where the generic could_not_trim_video message is shown.
                    if (error == null) trimBinding.videoTrimmer.reset()
                }
            })
            trimBinding.videoTrimmer.setVideoURI(videoUri)
        }
    }
}

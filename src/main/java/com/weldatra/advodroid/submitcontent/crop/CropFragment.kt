/*
 * Shows an image in a crop view and, when Done is tapped, saves the cropped region and returns its
 * file URI to the host activity. The image URI and crop type come in through the arguments that
 * newInstance writes and onCreate reads, and onCreateView uses the crop type to configure the crop
 * view. A menu provider registered in onViewCreated disables Done, loads the bitmap with Glide,
 * and enables Done only once the bitmap is on screen. Tapping Done calls saveCroppedImage, which
 * writes a JPEG to the cache directory, then sets RESULT_OK and finishes the activity; a failed
 * load cancels the activity instead.
 */
package com.weldatra.advodroid.submitcontent.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.crop.CropImageViewInternal
import com.weldatra.advodroid.fragment.BaseFragment
import com.weldatra.advodroid.imageloading.GlideLoader
import com.weldatra.advodroid.util.CacheUtil
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.ui.UIUtil
import com.bumptech.glide.Glide
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import timber.log.Timber

class CropFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and null when the layout has no crop_image_view; the Glide callback
     * and saveCroppedImage both read it through null checks.
     */
    var cropImageView: CropImageViewInternal? = null
    /**
     * Holds the subscription that the Done handler creates to deliver the result.
     */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
    var imageUri: Uri? = null
    private var cropType: ApplicationConstants.CropType? = null

    companion object {

        /**
         * The keys written here must match the keys onCreate reads. They are also the same extra
         * names that CropFragmentActivity.createIntent uses.
         */
        fun newInstance(uri: Uri?, cropType: ApplicationConstants.CropType?): CropFragment {

            val args = Bundle()
            args.putParcelable("imageuri", uri)
            args.putSerializable("key_crop_type", cropType)
            val fragment = CropFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns false unconditionally, so this fragment adds no back handling of its own.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageUri = it.getParcelable("imageuri")
            // The cast is to a nullable type, so a missing key gives null rather than throwing.
            cropType = it.getSerializable("key_crop_type") as ApplicationConstants.CropType?
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.image_cropper, container, false)
        val cropView: CropImageViewInternal? = view.findViewById(R.id.crop_image_view)
        cropImageView = cropView
        if (cropView != null) {
            cropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // Only CROP_SQUARE changes the view: it gets a fixed 1:1 ratio with a circular
            // overlay. Any other type, including null, keeps the crop view's defaults.
            if (cropType == ApplicationConstants.CropType.CROP_SQUARE) {
                cropView.setFixedAspectRatio(true)
                cropView.setAspectRatio(1, 1)
                cropView.setNeedCircleShape(true)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the provider is bound to viewLifecycleOwner at RESUMED, the crop menu appears
        // only while the view is resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clear Menu
                menu.clear()
                menuInflater.inflate(R.menu.crop_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // onPrepareMenu runs each time the menu is prepared, so Done is disabled and the
                // image is reloaded on every pass until Glide calls back.
                val doneItem = menu.findItem(R.id.crop_done_menu_item)
                UIUtil.tintDrawable(
                    doneItem.icon,
                    resources.getColor(R.color.black)
                )
                // Done stays disabled until onResourceReady runs, so saveCroppedImage is never
                // reached before a bitmap is in the view.
                doneItem.isEnabled = false
                Glide.with(requireContext()).asBitmap().load(imageUri)
                    .into(object : SimpleTarget<Bitmap?>() {
                        // The activity is cancelled only if the fragment is still attached. A
                        // detached fragment ignores the failure.
                        override fun onLoadFailed(drawable: Drawable?) {
                            val activity = activity
                            if (activity != null) {
                                if (isAdded()) {
                                    activity.setResult(Activity.RESULT_CANCELED)
                                    activity.finish()
                                }
                            }
                        }

                        // doneItem is captured from the onPrepareMenu call that started this load.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            cropImageView?.setImageBitmap(resource)
                            cropImageView?.setVisibility(View.VISIBLE)
                            doneItem?.isEnabled = true
                        }
                    })
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.crop_done_menu_item -> {
                        BehaviorAnalytics.trackEvent("ADV:Submit:Crop:Done:tap")
                        // The save runs synchronously here. A null result skips the whole block,
                        // so the method returns false and the activity stays open.
                        val uri = saveCroppedImage()
                        if (uri != null) {
                            // The Single emits the URI that has already been saved. doOnSuccess
                            // stores it under "croppedimageuri" together with the code 8763, which
                            // is the same code CropFragmentActivity.close uses for images. Results
                            // are observed on the main thread, so setResult and finish run there.
                            compositeDisposable.add(
                                Single.create<Uri> { emitter: SingleEmitter<Uri> -> emitter.onSuccess(uri) }
                                    .doOnSuccess { mediaFile: Uri? ->
                                        if (mediaFile != null) {
                                            val resultIntent = Intent()
                                            resultIntent.putExtra("croppedimageuri", mediaFile)
                                            resultIntent.putExtra(
                                                "com.weldatra.advodroid.activity_result_code",
                                                8763
                                            )
                                            val activity = activity
                                            if (activity != null) {
                                                activity.setResult(Activity.RESULT_OK, resultIntent)
                                            }
                                        } else {
                                            Timber.d("Error creating image file")
                                        }
                                        // The activity finishes whether or not a result was set
                                        // above.
                                        val activity = activity
                                        if (activity != null) {
                                            activity.finish()
                                        }
                                    }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe()
                            )
                            return true
                        }
                    }

                    else -> {}
                }
                // Returns false for any other item, and for Done when the save failed.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun saveCroppedImage(): Uri? {
        val croppedUri: Uri
        val cropView = cropImageView ?: return null

        // Write to file
        var fos: FileOutputStream? = null
        // The try is used as an expression, and the catch returns from the function, so croppedUri
        // is assigned only on success. The finally block closes the stream on both paths.
        croppedUri = try {
            val croppedImage = cropView.croppedImage
            val fileName = "crop_" + UUID.randomUUID().toString() + ".jpg"
            val file = File(
                CacheUtil.getCacheDirectory(context),
                fileName
            )
            fos = FileOutputStream(file)
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            Uri.fromFile(file)
        } catch (e: IOException) {
            Timber.e(e, "Error creating image file")
            // Return null
            return null
        } finally {
            // Close stream
            FileUtil.closeQuietly(fos)
        }
        return croppedUri
    }
}

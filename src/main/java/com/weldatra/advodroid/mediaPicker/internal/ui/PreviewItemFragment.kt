/*
 * Shows one picked media item full screen and lets the user edit it with sticker overlays on a
 * MotionView or by cropping it in a crop view, while videos get a play button that opens an
 * external viewer. The fragment is built through newInstance with the Item in its arguments, and
 * onViewCreated restores saved stickers, registers the sticker picker launcher and loads the
 * image, preferring an edited path over the content uri. The host activity has to be a
 * BasePreviewActivity that also implements OnFragmentInteractionListener, and every edited Item
 * goes back to it through onItemSelected. Rendering and cropping run on RxJava's io scheduler, and
 * their subscriptions live in one CompositeDisposable that is disposed in onDestroy.
 */
package com.weldatra.advodroid.mediaPicker.internal.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.weldatra.advodroid.crop.CropImageViewInternal
import com.weldatra.advodroid.mediaPicker.R
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.mediaPicker.internal.entity.SelectionSpec
import com.weldatra.advodroid.mediaPicker.internal.utils.CacheUtil
import com.weldatra.advodroid.mediaPicker.internal.utils.PhotoMetadataUtils
import com.weldatra.advodroid.mediaPicker.listener.OnFragmentInteractionListener
import com.weldatra.advodroid.mediaPicker.stickers.StickerSelectActivity
import com.weldatra.advodroid.mediaPicker.stickers.utils.EditModeEnum
import com.weldatra.advodroid.mediaPicker.stickers.utils.EditModeProvider
import com.weldatra.advodroid.mediaPicker.stickers.utils.getOutputDirectory
import com.weldatra.advodroid.mediaPicker.stickers.utils.writeBitmap
import com.weldatra.advodroid.mediaPicker.stickers.widget.MotionView
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.ImageEntity
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.MotionEntity
import com.weldatra.advodroid.mediaPicker.stickers.widget.layers.Layer
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Implements EditModeProvider so the MotionView can ask this fragment for the current edit mode
 * through getEditMode.
 */
class PreviewItemFragment : Fragment(), EditModeProvider {
    private var listener: OnFragmentInteractionListener? = null
    private var imageView: ImageViewTouch? = null
    private var cropView: CropImageViewInternal? = null
    /**
     * Set in onViewCreated from the arguments, then replaced by a new Item after each crop or
     * render, so later calls work on the latest edited version.
     */
    private lateinit var item: Item
    private var motionView: MotionView? = null
    private var fab: FloatingActionButton? = null
    /**
     * The drop target for deleting a sticker; it is shown only while an entity is being dragged,
     * and outside classes can read it but not set it.
     */
    var deleteItemLayout: View? = null
        private set
    /**
     * Starts as STICKER and is reset to STICKER by openStickerPicker whenever the motion view was
     * hidden.
     */
    private var editMode: EditModeEnum = EditModeEnum.STICKER
    private lateinit var parentActivity: BasePreviewActivity
    private lateinit var progressDialog: ProgressDialog
    private lateinit var previewItemCallback: PreviewItemCallback
    /**
     * Registered in onViewCreated and unregistered in onDetach; both fab clicks and
     * openStickerPicker launch through it.
     */
    private lateinit var intentLauncher: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with a RuntimeException if the host does not implement the
        // listener, so later listener calls never meet a host of the wrong type.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString() + " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A host that is not a BasePreviewActivity throws ClassCastException here; the same
        // activity also serves as previewItemCallback.
        parentActivity = activity as BasePreviewActivity
        previewItemCallback = parentActivity
        return inflater.inflate(R.layout.fragment_preview_item, container, false)
    }

    companion object {
        private const val ARGS_ITEM = "args_item"

        /**
         * Stores the item as a Parcelable under ARGS_ITEM, and onViewCreated reads it back from
         * there.
         */
        fun newInstance(item: Item): PreviewItemFragment {
            val fragment = PreviewItemFragment()
            val args = Bundle()
            args.putParcelable(ARGS_ITEM, item)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the crop and render subscriptions so that disposing it in onDestroy stops their
     * main-thread callbacks from reaching a destroyed fragment.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        motionView?.let {
            // Copies the current stickers back into the item so they survive detaching, then drops
            // each ImageEntity bitmap; addSticker reloads it from stickerUrl when the view is
            // created again.
            item.motionEntities = it.getEntities() as ArrayList<MotionEntity>
            item.motionEntities?.forEach { entity ->
                if (entity is ImageEntity) {
                    entity.setBitmap(null)
                }
            }
        }
        listener = null
        intentLauncher.unregister()
    }

    @Override
    override fun getEditMode(): EditModeEnum {
        return editMode
    }

    fun setEditMode(editMode: EditModeEnum) {
        this.editMode = editMode
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        motionView = view.findViewById(R.id.main_motion_view)
        deleteItemLayout = view.findViewById(R.id.deleteItemLayout)
        fab = view.findViewById(R.id.fab_add_sticker)

        motionView?.setMotionViewCallback(motionViewCallback)
        motionView?.visibility = View.VISIBLE
        motionView?.setEditModeProvider(this)

        val arguments = arguments
        // With no item in the arguments the rest of the setup is skipped.
        arguments?.getParcelable<Item>(ARGS_ITEM)?.let { item ->
            this.item = item
            // Each saved ImageEntity is re-added as itself, so its layer and transform are kept,
            // and the host is told that editing is active.
            if (!item.motionEntities.isNullOrEmpty()) {
                this.item.motionEntities?.forEach { entity ->
                    if (entity is ImageEntity) {
                        this.addSticker(entity.stickerUrl, entity)
                    }
                }
                previewItemCallback.onEditStateChanged(true)
            }
        } ?: return

        // A sticker is added only when the picker returns RESULT_OK with both the sticker id and
        // url extras present.
        intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val stickerId = data.getStringExtra("extra_sticker_id")
                    val stickerUrl = data.getStringExtra("extra_sticker_url")
                    if (stickerUrl != null && stickerId != null) {
                        SelectionSpec.getInstance().analyticsProvider?.trackEvent("ADV:MediaPicker:StickerAdded", mapOf("sticker_id" to stickerId))

                        addSticker(stickerUrl)

                        // stickerIds is kept as a comma-separated string: for example "a,b" plus
                        // "c" becomes "a,b,c", while adding "b" again leaves "a,b".
                        val stickerIds = if (item.stickerIds != null) {
                                item.stickerIds?.split(",")?.toMutableList()
                            }else
                            {
                               mutableListOf<String>()
                            }
                        if (stickerIds != null && !stickerIds.contains(stickerId)) {
                            stickerIds.add(stickerId)
                        }
                        item.stickerIds = stickerIds?.joinToString(",")
                    }
                }
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the picker hides the edit views only when no sticker was added
                // before.
                if (item.stickerIds.isNullOrBlank()) {
                    hideEditViews()
                }
            }
        }

        fab?.setOnClickListener {
            val intent = Intent(context, StickerSelectActivity::class.java)
            intentLauncher.launch(intent)
        }

        val playButton = view.findViewById<View>(R.id.video_play_button)
        if (item.isVideo) {
            playButton.visibility = View.VISIBLE
            playButton.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(item.contentUri, "video/*")
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.error_no_video_activity, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }else
        {
            playButton.visibility = View.GONE
        }

        cropView = view.findViewById(R.id.crop_image)
        imageView = view.findViewById<ImageViewTouch>(R.id.image_view)
        imageView?.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        // A single tap on the image closes the fragment through the listener.
        imageView?.setSingleTapListener {
            listener?.onFragmentClosed()
        }
        // An edited photo path takes precedence over the original content uri
        val currentPhotoPath = item.currentPhotoPath
        val uri = if (!currentPhotoPath.isNullOrBlank()) {
            Uri.parse(item.currentPhotoPath)
        } else {
            item.contentUri
        }

        // The uri must be non-null here, so an item without an edited path needs a content uri;
        // the second argument sends GIFs to the GIF loader.
        loadImage(uri!!, item.isGif)

        // The dialog cannot be cancelled by the user once shown.
        progressDialog = ProgressDialog(context)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(context?.resources?.getString(R.string.awaiting_awesomeness))

    }

    /**
     * Keeps the toolbar, the edit actions and the delete area in step with how the user handles
     * stickers.
     */
    private val motionViewCallback: MotionView.MotionViewCallback = object : MotionView.MotionViewCallback {
        @Override
        override fun onEntitySelected(entity: MotionEntity) {
        }

        @Override
        override fun onEntityCountChanged(count: Int) {
            // Both previewItemCallback and parentActivity are set in onCreateView, so this check
            // guards against calls that come before that; a count of zero also hides the edit
            // views.
            if (this@PreviewItemFragment::previewItemCallback.isInitialized) {
                if (count < 1) {
                    hideEditViews()
                }
                deleteItemLayout?.visibility = View.GONE
                parentActivity.setToolbarVisibility(View.VISIBLE)
            }
        }

        @Override
        override fun onEntityMoved(entity: MotionEntity?) {
            // Runs when a drag ends: it restores the toolbar and actions, hides the delete area
            // and then checks whether the sticker was dropped on it.
            parentActivity.setEditActionsEnabled(true)
            parentActivity.setToolbarVisibility(View.VISIBLE)
            deleteItemLayout?.visibility = View.GONE

            val entityMatrix = motionView?.selectedEntity?.absoluteCenter()
            val deleteLayoutLocation = IntArray(2)

            deleteItemLayout?.let { deleteLayout ->
                deleteLayout.getLocationOnScreen(deleteLayoutLocation)

                // Builds the delete area's rectangle in screen coordinates from its on-screen
                // location and size.
                val deleteRect = Rect(
                    deleteLayoutLocation[0],
                    deleteLayoutLocation[1],
                    deleteLayoutLocation[0] + deleteLayout.width,
                    deleteLayoutLocation[1] + deleteLayout.height
                )

                // Dropping an entity over the delete area removes it
                entityMatrix?.let { matrix ->
                    if (matrix.y + (motionView?.top?: 0) > deleteRect.top - 50 &&
                        matrix.y < deleteRect.bottom) {
                        // The test widens the rectangle by 50 px at the top, left and right, and
                        // adds the motion view's top only for the upper bound. Example: with a
                        // rect of left 100, right 300, top 1500 and bottom 1600, a motion view top
                        // of 200 and a centre of (150, 1260), 1460 > 1450, 1260 < 1600 and 50 <
                        // 150 < 350, so the sticker is deleted.
                        if (matrix.x > deleteRect.left - 50 &&
                            matrix.x < deleteRect.right + 50) {
                            motionView?.deleteSelectedEntity()
                        }
                    }
                }
            }
        }


        @Override
        override fun onEntityMoveStarted(entity: MotionEntity?) {
            // Hides the toolbar and shows the delete area for the length of the drag.
            parentActivity.setEditActionsEnabled(false)
            deleteItemLayout?.visibility = View.VISIBLE
            parentActivity.setToolbarVisibility(View.GONE)
        }

        @Override
        override fun onEntityDoubleTap(entity: MotionEntity?) {
        }
    }

    /**
     * Posting to the view makes sure its width and height are known before a new entity is sized
     * from them. Glide then loads the sticker bitmap: a passed entity gets the bitmap and keeps
     * its own placement, while a new one is placed by addEntityAndPosition.
     */
    private fun addSticker(stickerUri: String, imageEntity: ImageEntity? = null) {
        motionView?.let { view ->
            view.post {
                Glide.with(this@PreviewItemFragment)
                    .asBitmap()
                    .load(stickerUri)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            // Do nothing
                        }
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (imageEntity != null) {
                                imageEntity.updateBitmap(resource)
                                view.addEntity(imageEntity)
                            } else {
                                val layer = Layer()
                                val entity =
                                    ImageEntity(layer, view.width, view.height,stickerUri)
                                entity.updateBitmap(
                                    resource
                                )
                                view.addEntityAndPosition(entity)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Blocks on Glide's submit().get(), so it must run off the main thread, as saveEdits does on
     * io. It loads the base image at item.width by item.height with both caches skipped, then
     * draws each sticker onto it in list order.
     */
    fun renderEntitiesToFile(entities: List<MotionEntity>) {
        val image = Glide.with(parentActivity)
            .asBitmap()
            .load(item.currentPhotoPath ?: item.contentUri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .apply(
                RequestOptions()
                    .override(item.width, item.height)
                    .priority(Priority.HIGH)
                    .dontTransform()
            )
            .submit()
            .get()
        val canvas = Canvas(image)
        var count = 0
        for (entity in entities) {
            when (entity) {
                is ImageEntity -> {
                    val imageEntity: ImageEntity = entity
                    val bmp = Glide.with(parentActivity)
                        .asBitmap()
                        .load(imageEntity.stickerUrl)
                        .submit()
                        .get()
                    imageEntity.updateBitmap(bmp)
                    imageEntity.draw(canvas, null, false)
                    // count rises by one for each drawn ImageEntity, and once it reaches
                    // entities.size the composite is saved as a PNG at quality 100.
                    if (++count == entities.size) {
                        val result = image
                        val outFile: File = File(
                            getOutputDirectory(parentActivity),
                            java.lang.String.format("%d_with_effects.png", System.currentTimeMillis())
                        )
                        writeBitmap(outFile, result, Bitmap.CompressFormat.PNG, 100)
                        val uri =  Uri.fromFile(outFile)
                        // The item is swapped for one with the new file uri and a copy of the
                        // current entities, and the listener is then called on the io thread this
                        // method runs on.
                        item = Item.withEditedUri(item, uri)
                        motionView?.let {
                            item.motionEntities = ArrayList(it.getEntities())
                        }
                        listener?.onItemSelected(item)
                        // Asks the media scanner to index the new file.
                        scanMediaFile(Uri.fromFile(outFile))
                    }
                }
            }
        }

    }

    /**
     * Any drawable that is not a BitmapDrawable throws ClassCastException; the view's layout is
     * sized to the bitmap's pixel width and height.
     */
    private fun showDrawable(drawable: Drawable) {
        imageView?.let { imageView ->
            val imageParams = imageView.layoutParams
            imageParams.height = (drawable as BitmapDrawable).bitmap.height
            imageParams.width = drawable.bitmap.width
            imageView.requestLayout()
            imageView.setImageDrawable(drawable)
        }
    }

    fun cropAndLoad() {
        // Maybe.just takes a ready value, so saveCroppedImage runs immediately on the calling
        // thread, before any scheduler applies. A failed save gives null: the Maybe is then empty.
        val saveCropObservable = (saveCroppedImage()?.let { Maybe.just(it) } ?: Maybe.empty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // onCroppedUriReady runs on the main thread, and an empty Maybe never calls it.
        disposables.add(saveCropObservable.subscribe(::onCroppedUriReady))
    }

    /**
     * Shows the cropped file, swaps the item for one pointing at it, notifies the listener and
     * leaves crop mode.
     */
    private fun onCroppedUriReady(uri: Uri?) {
        uri?.let { stickerUri ->
            loadImage(stickerUri, false)
            item = Item.withUri(item, stickerUri)
            listener?.onItemSelected(item)
            showImageView()
            SelectionSpec.getInstance().analyticsProvider?.trackEvent("ADV:MediaPicker:ImageCropped")
        }
    }

    /**
     * True only when a motion view exists and holds at least one entity.
     */
    fun hasStickers(): Boolean = motionView?.getEntities()?.isNotEmpty() == true

    /**
     * Does nothing when there are no stickers, and in that case finish has no effect either.
     */
    fun saveEdits(finish: Boolean) {
        motionView?.let { view ->
            val isEntities = view.getEntities() != null && !view.getEntities().isEmpty()
            if (isEntities) {
                // The item takes the image view's on-screen size, so the composite is rendered at
                // the size that is displayed.
                imageView?.let { imageView ->
                    item.width = imageView.width
                    item.height = imageView.height
                }
                val saveEntitiesObservable = Single.fromCallable {
                    renderEntitiesToFile(view.getEntities())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Only after the render succeeds, and only when finish is true, is the result sent
                // and the host activity closed.
                disposables.add(saveEntitiesObservable.subscribe { _ ->
                    if (finish) {
                        parentActivity.sendResult(true)
                        parentActivity.finish()
                    }
                })
            }
        }
    }

    /**
     * A null uri or path is ignored; otherwise the file path goes to MediaScannerConnection so the
     * media store picks the file up.
     */
    fun scanMediaFile(uri: Uri?) {
        uri?.path?.let { path ->
            MediaScannerConnection.scanFile(parentActivity, arrayOf(File(path).toString()), null, null)
        }
    }

    /**
     * Writes the crop as a JPEG at quality 100 into the cache directory under a random UUID name.
     * It returns null when there is no crop view or context or when writing throws an IOException,
     * and the stream is closed in finally either way.
     */
    fun saveCroppedImage(): Uri? {
        var newUri: Uri? = null
        cropView?.let { cropView ->
            val croppedImage = cropView.getCroppedImage()
            val fileName = "crop_" + UUID.randomUUID() + ".jpg"
            var outStream: FileOutputStream? = null
            try {
                val context = context
                if (context != null) {
                    val file = File(CacheUtil.getCacheDirectory(context), fileName)
                    outStream = FileOutputStream(file)
                    croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                    newUri = Uri.fromFile(file)
                }
            }  catch (ex: IOException) {
                // Do nothing
            } finally {
                try {
                    outStream?.close()
                } catch (ex: Exception) {
                    // Do nothing, just try to close stream
                }
            }
        }

        return newUri
    }

    /**
     * Hides the image and stickers and shows the crop view loaded with the current bitmap.
     */
    fun switchToCropMode() {
        parentActivity.setEditActionsEnabled(true)
        imageView?.let { imageView ->
            imageView.visibility = View.GONE
            cropView?.visibility = View.VISIBLE
            // The fab is made INVISIBLE rather than GONE so that showImageView, which restores
            // only INVISIBLE, can bring it back.
            if (fab?.visibility == View.VISIBLE) fab?.visibility = View.INVISIBLE
            motionView?.let {view ->
                view.visibility = View.GONE
                if (view.getEntities().isNotEmpty()) {
                    view.unselectEntity()
                }
            }
            // Only bitmap drawables can be cropped; any other drawable throws a RuntimeException.
            if (imageView.drawable is BitmapDrawable) {
                val bmp = (imageView.drawable as BitmapDrawable).bitmap
                cropView?.setImageBitmap(bmp)
            } else {
                throw RuntimeException("Not supported drawable format")
            }
        }
    }

    /**
     * Reads the bitmap size from the uri and stores it in the item. When true, the boolean sends
     * the load to the GIF loader, and otherwise the result is shown through showDrawable.
     */
    fun loadImage(uri: Uri, saveEdits: Boolean) {

        val size = PhotoMetadataUtils.getBitmapSize(uri, requireActivity())

        item.width = size.x
        item.height = size.y

        if (saveEdits) {
          // The loadImage method returns without loading if the context or the image view is null.
          SelectionSpec.getInstance().imageEngine?.loadGifImage(context ?: return, size.x , size.y , imageView ?: return, uri)
        } else {
            val target : CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable ,
                                             transition: Transition<in Drawable>?
                ) {
                    showDrawable(resource)
                }
                override fun onLoadCleared(placeholder: Drawable?) {
                    // Do nothing
                }

            }
            SelectionSpec.getInstance().imageEngine?.loadImage(context ?: return, size.x , size.y , imageView ?: return, uri, target)
        }
    }

    /**
     * Runs only while the view exists; it resets zoom, shows the image, hides the crop view and
     * restores a fab that crop mode made invisible.
     */
    fun showImageView() {
        view?.run {
            imageView?.resetDisplay()
            imageView?.visibility = View.VISIBLE
            cropView?.visibility = View.GONE
            // A fab left GONE by hideEditViews stays hidden.
            if (fab?.visibility == View.INVISIBLE) fab?.visibility = View.VISIBLE
        }
    }

    /**
     * Tells the host that editing has ended and hides the stickers, the fab and the delete area.
     */
    fun hideEditViews() {
        previewItemCallback.onEditStateChanged(false)
        motionView?.visibility = View.GONE
        fab?.visibility = View.GONE
        deleteItemLayout?.visibility = View.GONE
    }

    fun openStickerPicker() {
        view?.run {
            // The motion view is shown again and the mode reset to STICKER only when it was
            // hidden, and the picker then opens whatever the state.
            if (motionView == null || motionView?.visibility != View.VISIBLE) {
              motionView?.visibility = View.VISIBLE
              setEditMode(EditModeEnum.STICKER)
            }
            val intent = Intent(this@PreviewItemFragment.context, StickerSelectActivity::class.java)
            intentLauncher.launch(intent)
        }
    }

    /**
     * Implemented by the host activity, which receives every change of edit state.
     */
    interface PreviewItemCallback {
        fun onEditStateChanged(isEditState: Boolean)
    }
}

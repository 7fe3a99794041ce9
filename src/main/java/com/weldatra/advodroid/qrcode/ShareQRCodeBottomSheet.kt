/*
 * Shows a bottom sheet that lets the user save the current program's QR code image to the device's
 * pictures or share it with another app. When the view is first created, a background job
 * downloads the QR code bitmap through Glide, writes it to a uniquely named file and builds a send
 * intent for that file's URI. The file and the intent are kept in fields that the two button
 * handlers read later. Saving copies that file into a new MediaStore image off the main thread,
 * then shows a snackbar with the result and dismisses the sheet. Both the load and the save
 * subscriptions go into one CompositeDisposable, which is disposed in onDestroy.
 */
package com.weldatra.advodroid.qrcode

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.imageloading.GlideLoader
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.cornerRadius
import com.weldatra.advodroid.util.dimenToDp
import com.weldatra.advodroid.util.horizontalMargin
import com.weldatra.advodroid.util.iconTextSpacing
import com.weldatra.advodroid.util.itemSpacing
import com.weldatra.advodroid.util.titlePadding
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.util.UUID

import javax.inject.Inject

import timber.log.Timber

/**
 * The qrCodeFile and shareIntent fields stay null until the background load finishes. A tap before
 * then gets no image: save shows the failure snackbar and share does nothing.
 */
@AndroidEntryPoint
class ShareQRCodeBottomSheet : Hilt_ShareQRCodeBottomSheet() {

    /**
     * Supplies the current program, whose qrCodeImageUrl is the source of the image that is saved
     * and shared.
     */
    @Inject
    lateinit var mProgramDataCacheManager: ProgramDataCacheManager

    /**
     * Set on the main thread by loadShareIntent once a URI is available. While it is null, the
     * share row ignores taps.
     */
    private var shareIntent: Intent? = null
    /**
     * Written on the io thread inside createQrCodeSingle, before success is emitted. The save row
     * reads it to find the bytes to copy.
     */
    private var qrCodeFile: File? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * The load starts only when no intent exists yet. If this same fragment instance recreates its
     * view after a successful load, the existing intent is reused and no second download starts.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (shareIntent == null) {
            loadShareIntent()
        }
        return ComposeView(requireContext()).apply {
            setContent {
                shareQrCodeView()
            }
        }
    }

    /**
     * Emits the content URI of the saved QR code file. loadShareIntent subscribes on the io
     * scheduler, which matters because submit().get() blocks until Glide finishes loading.
     */
    private fun createQrCodeSingle() = Single.create<Uri> {
        try {
            val qrCodeImageUrl = mProgramDataCacheManager.getCurrentProgram()?.qrCodeImageUrl
            // A null or blank URL skips all work, so nothing is emitted to the subscriber.
            if (!qrCodeImageUrl.isNullOrBlank()) {
                val file = UIUtil.createImageFile(
                    WeldaTraApplication.getInstance(),
                    UUID.randomUUID().toString()
                )
                // The URL is read from the cache a second time here instead of reusing the value
                // checked above.
                val bitmap = GlideLoader.loadBitmap(
                    WeldaTraApplication.getInstance(), mProgramDataCacheManager.getCurrentProgram()?.qrCodeImageUrl
                ).submit().get() as Bitmap
                UIUtil.saveBitmap(bitmap, file)
                // Success is emitted only when the file exists and Util.getFileUri returns a
                // non-null URI.
                if (file.exists()) {
                    qrCodeFile = file
                    Util.getFileUri(file)?.let { imageUri ->
                        it.onSuccess(imageUri)
                    }
                }
            }
        } catch (e: Exception) {
            // Sharing stays unavailable when the QR code image cannot be prepared
        }
    }

    private fun loadShareIntent() {
        disposables.add(
            createQrCodeSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { uri ->
                    if (uri != null) {
                        // Runs on the main thread because of observeOn, so the field is written on
                        // the same thread that the share click reads it from.
                        shareIntent = createShareIntent(uri)
                    }
                }
        )
    }

    /**
     * Builds an ACTION_SEND intent carrying the PNG stream and a text extra. The activity query in
     * the grant step matches against this intent.
     */
    private fun createShareIntent(uri: Uri) = Intent().apply {
        action = Intent.ACTION_SEND
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, getString(R.string.share_program_qr_code))
        // Called last, after the action, type and extras are set, because the query matches
        // against this fully built intent.
        grantUriPermissionsToShareTargets(this, uri)
    }

    private fun grantUriPermissionsToShareTargets(intent: Intent, uri: Uri) {
        // Matching activities are queried with the share intent itself.
        val shareTargets: List<ResolveInfo> = requireActivity().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // Every package that can handle the intent gets read and write grants on the URI before
        // the intent is launched.
        for (target in shareTargets) {
            val packageName = target.activityInfo.packageName
            requireActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * Returns a Single that is already subscribed on io and observed on main, so callers only
     * subscribe.
     */
    private fun createSaveImageSingle(file: File): Single<Boolean> {
        return Single.create<Boolean> {
            var outStream: OutputStream? = null
            try {
                // A millisecond timestamp plus ".jpg" becomes the display name of the new gallery
                // entry.
                val fileName = System.currentTimeMillis().toString() + ".jpg"

                context?.contentResolver?.let { resolver ->
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // Places the entry under the shared Pictures directory.
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // The insert creates an empty image row. Its output stream then receives the
                    // copied bytes.
                    val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    outStream = imageUri?.let { resolver.openOutputStream(it) }
                }

                // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte file
                // is written as 1024, 1024 and then 452 bytes.
                FileInputStream(file).use { inStream ->
                    val buf = ByteArray(1024)
                    var len: Int
                    while (inStream.read(buf).also { len = it } > 0) {
                        outStream?.write(buf, 0, len)
                    }
                }
                it.onSuccess(true)
            } catch (e: Exception) {
                Timber.d("Could not save QR code image file to disk")
                it.onError(Throwable("Could not save QR code image file to disk"))
            } finally {
                // Runs on success and failure alike. The input stream is closed separately by use.
                FileUtil.closeQuietly(outStream)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Lays out, top to bottom, a bold centered title, a divider, the save row, the share row and a
     * bordered cancel button.
     */
    @Composable
    private fun shareQrCodeView() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(titlePadding()),
                text = stringResource(R.string.share_qr_code),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif)
            )
            Divider(
                modifier = Modifier
                    .padding(bottom = itemSpacing()),
                color = colorResource(R.color.submit_content_divider),
                thickness = 1.dp
            )
            Row(
                modifier = Modifier
                    .padding(vertical = itemSpacing(), horizontal = horizontalMargin())
                    .height(dimenToDp(R.dimen.share_code_button_height))
                    .fillMaxWidth()
                    .clickableSingle {
                        // With no prepared file, the failure snackbar shows at once and the sheet
                        // closes without starting a save.
                        qrCodeFile?.let {
                            disposables.add(
                                createSaveImageSingle(it).subscribe(
                                    {
                                        SnackBarUtils.showMessage(R.string.image_downloaded)
                                        // The sheet is dismissed after either outcome, so each tap
                                        // runs at most one visible save.
                                        dismiss()
                                    },
                                    {
                                        SnackBarUtils.showMessage(R.string.unable_to_download_image)
                                        dismiss()
                                    }
                                )
                            )
                        } ?: run {
                            SnackBarUtils.showMessage(R.string.unable_to_download_image)
                            dismiss()
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_download_24),
                    contentDescription = stringResource(R.string.save_as_image),
                    tint = Color.White
                )
                Text(
                    modifier = Modifier.padding(horizontal = iconTextSpacing()),
                    text = stringResource(R.string.save_as_image),
                    style = MaterialTheme.typography.body1.copy(fontFamily = FontFamily.SansSerif)
                )
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = horizontalMargin())
                    .height(dimenToDp(R.dimen.share_code_button_height))
                    .fillMaxWidth()
                    .clickableSingle {
                        // share qr code
                        shareIntent?.let {
                            // Launches the prepared intent directly, not through a chooser, so the
                            // system picks among the share targets that received URI grants.
                            startActivity(it)
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_share),
                    contentDescription = stringResource(R.string.share_qr_via),
                    tint = Color.White
                )
                Text(
                    modifier = Modifier.padding(horizontal = iconTextSpacing()),
                    text = stringResource(R.string.share_qr_via),
                    style = MaterialTheme.typography.body1.copy(fontFamily = FontFamily.SansSerif)
                )
            }
            // Cancel only dismisses the sheet. Subscriptions still running are cleaned up later in
            // onDestroy.
            Button(
                modifier = Modifier
                    .padding(horizontal = horizontalMargin())
                    .padding(bottom = horizontalMargin())
                    .height(dimenToDp(R.dimen.share_code_button_height))
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = MaterialTheme.colors.onSurface
                ),
                border = BorderStroke(2.dp, Color.White),
                shape = RoundedCornerShape(cornerRadius()),
                onClick = {
                    // close bottom sheet
                    dismiss()
                }
            ) {
                Text(
                    text = stringResource(R.string.cancel),
                    style = MaterialTheme.typography.body1.copy(fontFamily = FontFamily.SansSerif)
                )
            }
        }
    }

    override fun onDestroy() {
        // Disposal comes before super.onDestroy, so no pending load or save callback touches the
        // fragment after it is destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Creates the sheet with no arguments. All of its data comes from the injected cache
         * manager.
         */
        fun newInstance() = ShareQRCodeBottomSheet()
    }
}

/*
 * Builds the QR scanner screen: the activity renders a Compose tree whose CameraPreview stacks a
 * CameraX PreviewView, a tinted overlay with a clear square scan window, and a black header with a
 * back button and instructions. When the AndroidView updates, bindCameraPreview waits for the
 * process camera provider on the main thread. bindCameraUseCases then unbinds everything, swaps in
 * a new single-thread analysis executor, and binds a back-camera Preview plus an ImageAnalysis
 * driven by BarCodeAnalyser. Values that RouteHelper accepts launch the deeplink intent; rejected
 * ones show an error snackbar at most every five seconds.
 */
package com.weldatra.advodroid.qrcodescaner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.common.Barcode
import com.weldatra.advodroid.R
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.deeplinking.router.Route
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import com.weldatra.advodroid.ui.common.clickableSingle
import com.weldatra.advodroid.util.halfPadding
import com.weldatra.advodroid.util.mediumPadding
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

class QrCodeScannerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UIUtil.configureWindow(this.window)
        // Composition starts from the surface wrapper, which nests the column that hosts
        // CameraPreview.
        setContent {
            ComposableSingletonsQrCodeScannerActivityKt2.renderContent()
        }
    }

}


@SuppressLint("RestrictedApi")
@Composable
fun CameraPreview() {
    val context: Context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered across recompositions, so each rebind overwrites the previously built Preview use
    // case.
    val preview = remember { mutableStateOf<Preview?>(null) }
    // Receives the last accepted QR value just before the deeplink activity is started.
    val qrResult = remember { mutableStateOf("") }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The factory creates the PreviewView once, and update binds the camera to it; every
        // update run goes through a full unbind and rebind in bindCameraUseCases.
        AndroidView(
            factory = { createPreviewView(it) },
            modifier = Modifier.fillMaxSize(),
            update = { previewView ->
                bindCameraPreview(
                    context,
                    lifecycleOwner,
                    preview,
                    qrResult,
                    previewView
                )
            }
        )

        // Box children are drawn in order, so this overlay tints the camera view but sits beneath
        // the header column.
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
            drawScanFrame()
        })

        // To show top bar screen
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .padding(horizontal = mediumPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(halfPadding()))
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .size(32.dp)
                    .clickableSingle { context.finishActivity() },
                tint = Color.White
            )
            // One eighth of the screen height minus the 32 dp icon; on a 640 dp tall screen this
            // is 80 − 32 = 48 dp.
            Spacer(modifier = Modifier.height(LocalConfiguration.current.screenHeightDp.dp / 8 - 32.dp))
            Text(
                text = stringResource(R.string.scan_qr_code),
                modifier = Modifier.background(Color.Black),
                color = Color.White,
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.height(halfPadding()))
            Text(
                text = stringResource(R.string.scan_qr_code_instruction),
                modifier = Modifier.background(Color.Black),
                color = Color.White
            )
        }
    }
}

/**
 * Paints a 60% red tint over the whole canvas, then cuts a rounded square window out of it and
 * gives the window a white 5 dp border. Each side is 75% of the canvas width, placed at 12.5% of
 * the width and 25% of the height; on a 1080 × 1920 px canvas that is 810 px square at (135, 480).
 */
private fun DrawScope.drawScanFrame() {
    val nativeCanvas = drawContext.canvas.nativeCanvas

    // Drawing into an offscreen layer means the later BlendMode.Clear erases only this layer's
    // tint, and the camera image beneath shows through once restoreToCount composites it back.
    val checkPoint = nativeCanvas.saveLayer(null, null)

    drawRect(color = Color.Red.copy(alpha = 0.6f))

    val width = nativeCanvas.width
    val height = nativeCanvas.height

    drawRoundRect(
        topLeft = Offset(width * 0.125f, height * 0.25f),
        size = Size(width * 0.75f, width * 0.75f),
        cornerRadius = CornerRadius(5.dp.toPx(),5.dp.toPx()),
        color = Color.White,
        style = Stroke(5.dp.toPx()),
        alpha = 0.85f,
    )
    // Clears the overlay inside the frame so the camera image shows through
    drawRoundRect(
        topLeft = Offset(width * 0.125f, height * 0.25f),
        size = Size(width * 0.75f, width * 0.75f),
        cornerRadius = CornerRadius(5.dp.toPx(),5.dp.toPx()),
        color = androidx.compose.ui.graphics.Color.Black,
        blendMode = BlendMode.Clear
    )

    nativeCanvas.restoreToCount(checkPoint)

}

/**
 * Does nothing when the context is not itself an Activity instance.
 */
private fun Context.finishActivity() {
    (this as? Activity)?.finish()
}

/**
 * Creates a fresh single-thread executor on every call and defers binding until the camera
 * provider future completes. The listener runs on the main executor, which is where CameraX
 * binding has to happen.
 */
@SuppressLint("RestrictedApi")
private fun bindCameraPreview(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    preview: MutableState<Preview?>,
    qrResult: MutableState<String>,
    previewView: PreviewView
) {
    val cameraSelector =
        CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

    val executor = Executors.newSingleThreadExecutor()

    val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

    cameraProviderFuture.addListener(
        {
            bindCameraUseCases(
                cameraProviderFuture,
                lifecycleOwner,
                cameraSelector,
                previewView,
                preview,
                qrResult,
                executor,
                context
            )
        },
        ContextCompat.getMainExecutor(context)
    )
}

/**
 * FILL_CENTER scales the preview to cover the view and crops the overflow; COMPATIBLE mode renders
 * through a TextureView.
 */
private fun createPreviewView(context: Context): PreviewView {
    return PreviewView(context).apply {
        scaleType = PreviewView.ScaleType.FILL_CENTER
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        implementationMode = PreviewView.ImplementationMode.COMPATIBLE
    }
}

// Executor of the currently bound analysis use case, shut down once its use cases are unbound.
private var analysisExecutor: ExecutorService? = null

@SuppressLint("UnsafeOptInUsageError")
private fun bindCameraUseCases(
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    previewView: PreviewView,
    preview: MutableState<Preview?>,
    qrResult: MutableState<String>,
    executor: ExecutorService,
    context: Context
) {
    // A new Preview is built on every bind and attached to the view's surface before binding, so
    // frames appear once bindToLifecycle succeeds.
    val newPreview = Preview.Builder().build()
    newPreview.setSurfaceProvider(previewView.surfaceProvider)

    preview.value = newPreview

    // Local to this bind, so the five-second snackbar throttle restarts on every rebind. Example:
    // bad codes at 3 s and 7 s give one snackbar, and the next can appear after 8 s.
    var lastQrScanTimestamp = 0L

    // Image Analyser
    val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
    val analyser = BarCodeAnalyser(
        onBarcodeDetectionFailed = {
        },
        onBarcodeDetected = { qrCodes: List<Barcode> ->

            qrCodes.forEach { qrCode ->
                qrCode.rawValue?.let { qrCodeValue ->
                    val deeplinkValue =
                        RouteHelper.parse(qrCodeValue).type
                    if (deeplinkValue == Route.RouteType.ERROR) {
                        // Show the error at most once every 5 seconds
                        if (System.currentTimeMillis() - lastQrScanTimestamp > 5000) {
                            lastQrScanTimestamp = System.currentTimeMillis()
                            SnackBarUtils.showSnackBar(
                                WeakReference(context as? Activity),
                                null,
                                R.string.incorrect_qr_code
                            )
                        }
                    } else {
                        qrResult.value = qrCodeValue
                        // The raw QR text becomes the data URI of the intent that DeeplinkHandler
                        // builds.
                        val intent = DeeplinkHandler.createIntent(context)
                        intent.data = Uri.parse(qrCodeValue)

                        ContextCompat.startActivity(context, intent, null)
                    }
                }
            }
        }
    )
    // Image Analysis
    val imageAnalysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()

    // KEEP_ONLY_LATEST drops frames that arrive while analysis is busy, and BarCodeAnalyser
    // additionally keeps only one frame per second on this executor.
    imageAnalysis.setAnalyzer(executor, analyser)
    try {
        // Unbind use cases before rebinding
        cameraProvider.unbindAll()
        // The previous bind's executor is shut down only after unbindAll has detached its
        // analyser; then this call's executor becomes the current one.
        analysisExecutor?.shutdown()
        analysisExecutor = executor
        // A second release path: the executor is also shut down when the owner is destroyed, and
        // the observer removes itself so it fires once.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    executor.shutdown()
                    source.lifecycle.removeObserver(this)
                }
            }
        })

        // Bind use cases to camera
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            newPreview,
            imageAnalysis
        )
    } catch (e: Exception) {
        // Binding failures, such as a device without a back camera, are only logged, which leaves
        // the screen without preview or analysis.
        Timber.e("CameraPreview: ${e.localizedMessage}")
    }
}

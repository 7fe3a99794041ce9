/*
 * Keeps at most one camera frame per second and runs an ML Kit scanner limited to QR codes on it.
 * Non-empty results go to onBarcodeDetected, and failures go to onBarcodeDetectionFailed. A new
 * scanner client is created for each analysed frame. It is closed together with the frame in the
 * completion listener, while dropped frames are closed at once.
 */
package com.weldatra.advodroid.qrcodescaner

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import timber.log.Timber
import java.util.concurrent.TimeUnit

@SuppressLint("UnsafeOptInUsageError")
class BarCodeAnalyser(
    private val onBarcodeDetectionFailed: () -> Unit,
    private val onBarcodeDetected: (barcodes: List<Barcode>) -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * Wall-clock time of the last kept frame; starting at 0 lets the first frame pass the
     * one-second check.
     */
    private var lastScanMillis = 0L

    override fun analyze(image: ImageProxy) {
        val currentTimeMillis = System.currentTimeMillis()
        // Analyse at most one frame per second, drop the others
        if (currentTimeMillis - lastScanMillis >= TimeUnit.SECONDS.toMillis(1)) {
            image.image?.let { imageToAnalyse ->

                val options = BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                    .build()

                val barcodeScanner = BarcodeScanning.getClient(options)

                val imageToProcess =
                    InputImage.fromMediaImage(imageToAnalyse, image.imageInfo.rotationDegrees)

                //Pass image to the scanner and have it do its thing
                barcodeScanner.process(imageToProcess).addOnSuccessListener {
                    // An empty list still counts as a successful scan, so it is only logged and
                    // never reaches onBarcodeDetected.
                    if (it.isNotEmpty()) {
                        onBarcodeDetected(it)
                    } else {
                        Timber.d("QR CODE analyze: No barcode Scanned")
                    }

                }.addOnFailureListener {
                    Timber.d("QR CODE analyze: Something went wrong $it")
                    onBarcodeDetectionFailed()
                }.addOnCompleteListener {
                    image.close()
                    barcodeScanner.close()
                }

            }
            // This is set even when image.image is null, so that frame still opens a new
            // one-second window.
            lastScanMillis = currentTimeMillis
        } else {
            image.close()
        }

    }


}

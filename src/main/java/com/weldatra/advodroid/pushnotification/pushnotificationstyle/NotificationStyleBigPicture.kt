package com.weldatra.advodroid.pushnotification.pushnotificationstyle

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.pushnotification.PushPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class NotificationStyleBigPicture {

    /**
     * Blocks the calling thread until the image at payload.previewImage has loaded or failed, and returns a
     * style even when no bitmap could be fetched.
     */
    fun getNotificationStyle(payload: PushPayload, builder: NotificationCompat.Builder): NotificationCompat.Style {

        val futureTarget = Glide.with(WeldaTraApplication.getInstance())
            .asBitmap()
            .load(payload.previewImage)
            .submit()

        // Blocks until the image is loaded; a failed load leaves the bitmap null
        val bitmap: Bitmap? = runCatching { runBlocking { withContext(Dispatchers.IO) { futureTarget.get() } } }.getOrNull()
        // A null bitmap sets no large icon, so a failed load still posts the notification.
        builder.setLargeIcon(bitmap)

        val style = NotificationCompat.BigPictureStyle()
            .bigPicture(bitmap)

        Glide.with(WeldaTraApplication.getInstance()).clear(futureTarget)

        return style
    }

}

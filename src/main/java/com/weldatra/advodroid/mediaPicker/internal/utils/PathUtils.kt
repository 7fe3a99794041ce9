package com.weldatra.advodroid.mediaPicker.internal.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.util.FileUtil

/** Paths and picker items for the uris the pickers and the share sheet hand in. */
object PathUtils {

    /** The file path of [uri]: a file uri's own path, else the media store's data column. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true) || uri.scheme == null) {
            return uri.path
        }
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { cursor ->
                    val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
                }
        } catch (e: Exception) {
            null
        }
    }

    /** A picker item for [uri], with the name, size and type its provider reports. */
    @JvmStatic
    fun getItem(context: Context, uri: Uri): Item {
        var displayName: String? = null
        var size = 0L
        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            try {
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (nameColumn >= 0) displayName = cursor.getString(nameColumn)
                        if (sizeColumn >= 0 && !cursor.isNull(sizeColumn)) size = cursor.getLong(sizeColumn)
                    }
                }
            } catch (e: Exception) {
                // A provider that can't be queried leaves name and size unknown.
            }
        }
        val path = getPath(context, uri)
        if (path != null) {
            val file = java.io.File(path)
            if (displayName == null) displayName = file.name
            if (size == 0L && file.exists()) size = file.length()
        }
        val mimeType = context.contentResolver.getType(uri)
            ?: android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString())?.lowercase()
            )
        // Picked content stands as a local copy: a post's worker uploads the file at the item's uri
        // path and finds the item by its path (a picker uri's path is no file).
        val local = FileUtil.getLocalUri(uri, context)
        return Item(System.currentTimeMillis(), mimeType, size, displayName, local, if (local != uri) local.path else path)
    }
}

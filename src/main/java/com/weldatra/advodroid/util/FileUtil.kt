package com.weldatra.advodroid.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.submitcontent.SubmitContentType
import timber.log.Timber
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID

/**
 * Files of posts being made: local copies of picked media, downloads, sizes and types.
 * Picked media are copied into the app's media folder, so the app only ever deletes its own
 * copies.
 */
object FileUtil {

    private const val MEDIA_FOLDER = "media"
    private const val DOWNLOAD_FOLDER = "downloads"
    private const val BYTES_IN_MB = 1024f * 1024f

    private val appContext: Context
        get() = ApiServiceUtil.appContext

    /** Creates the app's media and download folders. */
    @JvmStatic
    fun initialize() {
        getMediaDirectory()
        getStorageDirectory(appContext)
    }

    // ---- folders ----

    /** Where picked and recorded media are kept (app-private, removed with the app). */
    @JvmStatic
    fun getMediaDirectory(): File = ensure(File(appContext.getExternalFilesDir(null) ?: appContext.filesDir, MEDIA_FOLDER))

    /** The media folder of one kind of post, e.g. media/video. */
    @JvmStatic
    fun getMediaDirectory(context: Context?, type: SubmitContentType): File =
        ensure(File(getMediaDirectory(), type.name.lowercase()))

    @JvmStatic
    fun getStorageDirectory(context: Context): File =
        ensure(File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, DOWNLOAD_FOLDER))

    private fun ensure(dir: File): File {
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private fun isAppOwned(file: File): Boolean {
        val path = file.absoluteFile.canonicalPath
        return listOfNotNull(appContext.filesDir, appContext.cacheDir, appContext.getExternalFilesDir(null), appContext.externalCacheDir)
            .any { path.startsWith(it.canonicalPath + File.separator) }
    }

    // ---- uris and paths ----

    /** "file:///a/b.jpg" → "/a/b.jpg"; other text is returned as it is. */
    @JvmStatic
    fun getPathFromFileUri(path: String): String =
        if (path.startsWith("file:")) Uri.parse(path).path ?: path else path

    /** The file behind a file:// uri or a plain path; null for other uris or null input. */
    @JvmStatic
    fun getFile(uri: Uri?): File? {
        uri ?: return null
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path?.let { File(it) }
            else -> null
        }
    }

    @JvmStatic
    fun getFile(path: String?): File? = if (path.isNullOrBlank()) null else getFile(Uri.parse(path))

    /** The existing file behind the uri, else null. */
    @JvmStatic
    fun getFileFromUri(uri: Uri?): File? = getFile(uri)?.takeIf { it.exists() }

    @JvmStatic
    fun resolveFile(uri: Uri?): File? = getFileFromUri(uri)

    /** The path of the existing file behind a path or file:// uri; null when there is none. */
    @JvmStatic
    fun resolveFilePath(path: String?): String? = getFile(path)?.takeIf { it.exists() }?.absolutePath

    /**
     * A file:// uri for the media: file uris stay, content uris are copied into the media folder
     * (under their display name, in a folder of each pick's own, so two pictures of one name keep
     * their own copies) so the post can read and upload them as files.
     */
    @JvmStatic
    fun getLocalUri(uri: Uri, context: Context): Uri {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return uri
        return try {
            val name = displayName(context, uri)?.let { File(it).name }?.takeIf { it.isNotBlank() && it != "." && it != ".." }
                ?: "media_${System.currentTimeMillis()}"
            val target = File(ensure(File(getMediaDirectory(), UUID.randomUUID().toString())), name)
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(target).use { input.copyTo(it) }
            } ?: return uri
            Uri.fromFile(target)
        } catch (e: IOException) {
            Timber.e(e, "Media not copied: %s", uri)
            uri
        } catch (e: SecurityException) {
            Timber.e(e, "Media not readable: %s", uri)
            uri
        }
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }

    @JvmStatic
    fun getFileName(path: String?): String? = path?.let { File(getPathFromFileUri(it)).name }

    // ---- types and sizes ----

    /** From the content resolver for content uris, else from the file extension. */
    @JvmStatic
    fun getMimeType(uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            appContext.contentResolver.getType(uri)?.let { return it }
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())?.takeIf { it.isNotEmpty() }?.lowercase()
            ?: uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase()
        return if (extension.isNullOrEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    @JvmStatic
    fun isImage(uri: Uri?): Boolean = getMimeType(uri)?.startsWith("image/") == true

    @JvmStatic
    fun isVideo(uri: Uri?): Boolean = getMimeType(uri)?.startsWith("video/") == true

    /** Bytes; 0 for a missing file. */
    @JvmStatic
    fun getFileSize(file: File?): Long = if (file != null && file.exists()) file.length() else 0L

    @JvmStatic
    fun getFileSizeInMb(file: File?): Float = getFileSize(file) / BYTES_IN_MB

    // ---- reading and writing ----

    @JvmStatic
    fun readAssetFile(context: Context?, name: String): String {
        val ctx = context ?: appContext
        return ctx.assets.open(name).bufferedReader().use { it.readText() }
    }

    /** Writes the stream to a new "download_<time>.<extension>" in the folder; null on failure. */
    @JvmStatic
    fun saveToFile(stream: InputStream, directory: String, extension: String?): File? {
        val dir = ensure(File(directory))
        val suffix = extension?.trimStart('.')?.takeIf { it.isNotBlank() }?.let { ".$it" } ?: ""
        val file = File(dir, "download_${System.currentTimeMillis()}$suffix")
        return try {
            stream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
            file
        } catch (e: IOException) {
            Timber.e(e, "Download not saved")
            file.delete()
            null
        }
    }

    /** Moves from onto to, replacing it. */
    @JvmStatic
    fun rename(from: File, to: File): Boolean {
        if (to.exists()) to.delete()
        return from.renameTo(to) || try {
            from.copyTo(to, overwrite = true)
            from.delete()
            true
        } catch (e: IOException) {
            Timber.e(e, "Rename failed")
            false
        }
    }

    @JvmStatic
    fun close(closeable: Closeable?) = closeQuietly(closeable)

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Timber.w(e, "Close failed")
        }
    }

    // ---- deleting ----

    @JvmStatic
    fun deleteFile(file: File?): Boolean = file != null && file.exists() && file.delete()

    @JvmStatic
    fun deleteFile(path: String?): Boolean = deleteFile(getFile(path))

    @JvmStatic
    fun deleteFile(uri: Uri?): Boolean = deleteFile(getFile(uri))

    /** Deletes the app's own copies of the items' media; files elsewhere are left alone. */
    @JvmStatic
    fun deleteFiles(items: List<Item>?) {
        items?.forEach { item ->
            val file = getFile(item.contentUri) ?: getFile(item.path)
            if (file != null && isAppOwned(file)) deleteFile(file)
        }
    }

    @JvmStatic
    fun cleanUp(items: List<Item>?) = deleteFiles(items)
}

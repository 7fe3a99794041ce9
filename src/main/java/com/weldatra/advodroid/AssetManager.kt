package com.weldatra.advodroid

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Program assets and colours. Each program (by its identifier, the app state key) has a folder
 * `files/program_assets/<identifier>/` holding the downloaded login wallpapers and the rendered
 * background and story focus images. Colours come from the current program's theme, with a
 * default when no program or colour is set.
 */
object AssetManager {

    private const val ASSETS_ROOT = "program_assets"
    private const val LANDING_BG = "login_landing_bg.png"
    private const val LANDING_BLURRED_BG = "login_landing_blurred_bg.png"
    private const val BACKGROUND = "background.png"
    private const val STORY_FOCUS = "story_focus.png"

    /** Used when the program sets no colour. */
    private const val DEFAULT_PRIMARY = 0xFF1565C0.toInt()

    /** Assistant assets handed over by the assistant repository, newest first. */
    private val assistantAssets = mutableListOf<Any?>()

    // ---- files ----

    @JvmStatic
    fun getLandingBGFileName(): String = LANDING_BG

    @JvmStatic
    fun getLandingBlurredBGFileName(): String = LANDING_BLURRED_BG

    /** The wallpaper is stored under the landing background name. */
    @JvmStatic
    fun getWallpaperDirectory(): String = LANDING_BG

    @JvmStatic
    fun getBlurredWallpaperDirectory(): String = LANDING_BLURRED_BG

    @JvmStatic
    fun getBackgroundFileName(): String = BACKGROUND

    @JvmStatic
    fun getStoryFocusFileName(): String = STORY_FOCUS

    private fun root(context: Context): File = File(context.filesDir, ASSETS_ROOT)

    /**
     * The asset folder of the program [identifier]; it may not exist yet.
     */
    @JvmStatic
    fun getProgramAssetsDir(context: Context, identifier: String?): File = File(root(context), identifier ?: "")

    @JvmStatic
    fun getAssetFolder(context: Context, appStateKey: String?): File = getProgramAssetsDir(context, appStateKey)

    @JvmStatic
    fun getAssetDirectory(context: Context, appStateKey: String?): File = getProgramAssetsDir(context, appStateKey)

    @JvmStatic
    fun getAssetPath(fileName: String, directory: File): String = File(directory, fileName).absolutePath

    /**
     * The file [fileName] in the folder of [identifier]; the folder is created.
     */
    @JvmStatic
    fun getLoginAssetsDirectory(context: Context, fileName: String, identifier: String?): File {
        val dir = getProgramAssetsDir(context, identifier)
        dir.mkdirs()
        return File(dir, fileName)
    }

    @JvmStatic
    fun prepareProgramAssets(context: Context, identifier: String?) {
        getProgramAssetsDir(context, identifier).mkdirs()
    }

    /**
     * Renders the stored wallpapers of [identifier] into its background (the wallpaper) and
     * story focus (the blurred wallpaper) images. A missing wallpaper leaves that image as it was.
     */
    @JvmStatic
    fun updateAssets(context: Context, identifier: String?) {
        val dir = getProgramAssetsDir(context, identifier)
        copyIfPresent(File(dir, LANDING_BG), File(dir, BACKGROUND))
        copyIfPresent(File(dir, LANDING_BLURRED_BG), File(dir, STORY_FOCUS))
    }

    private fun copyIfPresent(source: File, target: File) {
        if (!source.exists()) return
        try {
            source.copyTo(target, overwrite = true)
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    @JvmStatic
    fun deleteAssets(context: Context, identifier: String?) {
        if (identifier.isNullOrEmpty()) return
        getProgramAssetsDir(context, identifier).deleteRecursively()
    }

    @JvmStatic
    fun deleteAssets(identifier: String?) {
        deleteAssets(WeldaTraApplication.getInstance(), identifier)
    }

    /**
     * Deletes the assets of every program.
     */
    @JvmStatic
    fun clearAssets() {
        root(WeldaTraApplication.getInstance()).deleteRecursively()
        synchronized(assistantAssets) { assistantAssets.clear() }
    }

    /**
     * Keeps the assistant's asset models; a new list replaces the previous one.
     */
    @JvmStatic
    fun saveAssets(dataModels: List<*>?) {
        synchronized(assistantAssets) {
            assistantAssets.clear()
            dataModels?.let { assistantAssets.addAll(it) }
        }
    }

    /**
     * Writes [drawable] as the background image of the current program.
     */
    @JvmStatic
    fun saveBackground(context: Context, drawable: Drawable?) {
        if (drawable == null) return
        val file = getLoginAssetsDirectory(context, BACKGROUND, StateManager.getAppStateKey())
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: context.resources.displayMetrics.heightPixels
        if (width <= 0 || height <= 0) return
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        }
        try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    private fun loadDrawable(context: Context, appStateKey: String?, fileName: String): Drawable? {
        val file = File(getProgramAssetsDir(context, appStateKey), fileName)
        return if (file.exists()) Drawable.createFromPath(file.absolutePath) else null
    }

    /**
     * The rendered background of [appStateKey], or null when there is none.
     */
    @JvmStatic
    fun loadCustomDrawable(context: Context, appStateKey: String?): Drawable? =
        loadDrawable(context, appStateKey, BACKGROUND)

    /**
     * The downloaded wallpaper of [appStateKey], or null when there is none.
     */
    @JvmStatic
    fun loadDefaultDrawable(context: Context, appStateKey: String?): Drawable? =
        loadDrawable(context, appStateKey, LANDING_BG)

    @JvmStatic
    fun getBackgroundDrawable(context: Context, appStateKey: String?): Drawable? =
        loadCustomDrawable(context, appStateKey) ?: loadDefaultDrawable(context, appStateKey)

    @JvmStatic
    fun applyDrawable(activity: Activity, drawable: Drawable?) {
        activity.window?.setBackgroundDrawable(drawable)
    }

    // ---- colours ----

    private fun programData(): ProgramDataCacheManager? = try {
        CacheManager.instance.programDataCacheManager
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    private fun parse(color: String?): Int? {
        if (color.isNullOrBlank()) return null
        val value = if (color.startsWith("#")) color else "#$color"
        return try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * The program's primary colour; the context is not needed and may be null.
     */
    @JvmStatic
    fun getPrimaryColor(context: Context?): Int = parse(programData()?.getCachedPrimaryColor()) ?: DEFAULT_PRIMARY

    @JvmStatic
    fun getAppPrimaryColor(context: Context?): Int = getPrimaryColor(context)

    @JvmStatic
    fun getBrandColor(context: Context?): Int = getPrimaryColor(context)

    @JvmStatic
    fun getDefaultColor(context: Context?): Int = getPrimaryColor(context)

    @JvmStatic
    fun getLikedColor(context: Context?): Int = getPrimaryColor(context)

    /**
     * The secondary colour, else the primary.
     */
    @JvmStatic
    fun getAccentColor(context: Context?): Int = parse(programData()?.getCachedSecondaryColor()) ?: getPrimaryColor(context)

    @JvmStatic
    fun resolveBadgeColor(context: Context?): Int = getAccentColor(context)

    /**
     * The theme (header) colour, else the primary.
     */
    @JvmStatic
    fun getThemeColor(context: Context?): Int = parse(programData()?.themeColor) ?: getPrimaryColor(context)

    @JvmStatic
    fun getBackgroundColor(context: Context?): Int = getThemeColor(context)

    /**
     * White on a dark primary colour, black on a light one.
     */
    @JvmStatic
    fun getButtonTextColor(context: Context?): Int =
        if (ColorUtils.calculateLuminance(getPrimaryColor(context)) < 0.5) Color.WHITE else Color.BLACK

    /**
     * The primary colour at 20% opacity, for image placeholders.
     */
    @JvmStatic
    fun getPlaceholderColor(context: Context?): Int = ColorUtils.setAlphaComponent(getPrimaryColor(context), 51)
}

package com.weldatra.advodroid.login

import android.net.Uri
import com.weldatra.advodroid.model.Program

/**
 * Reads program references out of links. A program's links read
 * "https://host/<org slug>/<program slug>/..." (its root path is "/<org slug>/<program slug>"),
 * and the query may name the program directly: "program" (id), "program_slug", "org_slug".
 */
object ProgramsCacheUtil {

    @JvmStatic
    fun getProgramId(uri: Uri?): String? = uri?.takeUnless { it.isOpaque }?.getQueryParameter("program")

    /**
     * The "program_slug" parameter, else the slug in the link's path.
     */
    @JvmStatic
    fun getProgramSlug(uri: Uri?): String {
        if (uri == null || uri.isOpaque) return ""
        val slug = uri.getQueryParameter("program_slug")
        return if (slug.isNullOrBlank()) getSlugFromUri(uri).orEmpty() else slug
    }

    @JvmStatic
    fun getSlug(uri: Uri?): String = getProgramSlug(uri)

    /**
     * The "org_slug" parameter, else the first segment of the link's path.
     */
    @JvmStatic
    fun getBrandSlug(uri: Uri?): String {
        if (uri == null || uri.isOpaque) return ""
        val slug = uri.getQueryParameter("org_slug")
        return if (slug.isNullOrBlank()) uri.pathSegments.getOrNull(0).orEmpty() else slug
    }

    /**
     * The program slug is the second segment of the link's path.
     */
    @JvmStatic
    fun getSlugFromUri(uri: Uri?): String? {
        if (uri == null || uri.isOpaque) return null
        return uri.pathSegments.getOrNull(1)
    }

    /**
     * True when the link's path lies under the program's root path.
     */
    @JvmStatic
    fun isUriForProgram(program: Program?, uri: Uri?): Boolean {
        if (program == null || uri == null || uri.isOpaque) return false
        val rootPath = program.rootPath?.trim('/')
        if (rootPath.isNullOrBlank()) return false
        val path = uri.path?.trim('/') ?: return false
        return path == rootPath || path.startsWith("$rootPath/")
    }
}

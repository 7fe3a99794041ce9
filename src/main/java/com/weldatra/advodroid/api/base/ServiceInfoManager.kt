package com.weldatra.advodroid.api.base

import android.content.Context
import android.net.Uri
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.datarepository.programs.datasource.ProgramsDataSource
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager

/**
 * Source of every backend URL. The server is the one the program names (`server_base_url`), else
 * [DEFAULT_SERVER]; a program is found by its key (id + slug), and a null key means the current
 * program. The API lives under `<server>/api/`, versioned as `<server>/api/<version>/`.
 */
class ServiceInfoManager(
    private val context: Context,
    private val programDataCacheManager: ProgramDataCacheManager,
    private val programsDataSource: ProgramsDataSource
) {

    /**
     * Server root without a trailing slash.
     */
    fun getBaseUrl(): String = serverFor(null)

    /**
     * Versioned API URL of the current program's server, with a trailing slash.
     */
    fun getBaseUrl(version: String): String = getVersionedApiUrl(version, null)

    fun getApiUrl(programSlug: String?): String = serverFor(programSlug) + "/api/"

    /**
     * "default" (or a blank version) gives the unversioned API URL.
     */
    fun getVersionedApiUrl(version: String, programSlug: String?): String =
        if (version.isBlank() || version == "default") getApiUrl(programSlug)
        else getApiUrl(programSlug) + version + "/"

    fun getVersionUrl(version: String): String = getVersionedApiUrl(version, null)

    fun buildUrl(version: String): String = getVersionUrl(version)

    fun buildUrl(version: String, programSlug: String?): String = getVersionedApiUrl(version, programSlug)

    /**
     * Versioned API URL of the server of the program with id [programId].
     */
    fun getServiceUrl(version: String, programId: String?): String =
        serverOf(findById(programId)) + "/api/" + if (version.isBlank() || version == "default") "" else "$version/"

    /**
     * Uploads go to absolute URLs the backend hands out; this base only has to be valid.
     */
    fun getUploadUrl(): String = getBaseUrl() + "/"

    fun getPortalUrl(): String = getBaseUrl()

    /**
     * The bootstrap URL when one is stored, else the API URL.
     */
    fun getAdminUrl(): String {
        val bootstrapUrl = AppStateManager.getBootstrapUrl()
        return if (bootstrapUrl.isNotBlank()) bootstrapUrl.trimEnd('/') + "/" else getApiUrl(null)
    }

    /**
     * Host of the server the program with id [programId] lives on; programs on one host share it.
     */
    fun getServiceId(programId: String?): String =
        Uri.parse(serverOf(findById(programId))).host ?: ""

    private fun findById(programId: String?): Program? {
        val current = programDataCacheManager.getCurrentProgram()
        if (programId == null || current?.id == programId) return current
        return programDataCacheManager.loggedPrograms?.firstOrNull { it.id == programId } ?: current
    }

    private fun serverFor(programKey: String?): String {
        val program = programKey?.let { programDataCacheManager.findProgramByIdentifier(it) }
            ?: programDataCacheManager.getCurrentProgram()
        return serverOf(program)
    }

    private fun serverOf(program: Program?): String =
        program?.serverBaseUrl?.takeIf { it.isNotBlank() }?.trimEnd('/')
            ?: serverOverride?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: DEFAULT_SERVER

    companion object {
        const val DEFAULT_SERVER = "https://app.example"

        /** Points the default server (scheme, host, port) elsewhere, e.g. at a server on this machine. */
        @JvmStatic
        var serverOverride: String? = null
    }
}

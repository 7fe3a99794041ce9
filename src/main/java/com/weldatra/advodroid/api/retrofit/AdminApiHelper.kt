package com.weldatra.advodroid.api.retrofit

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.model.ProgramResponse
import com.weldatra.advodroid.statemanagers.AppStateManager

class AdminApiHelper {
    companion object {

        /**
         * Gets the appropriate admin API service based on whether a bootstrap URL is set
         * @param retrofitHelper The RetrofitHelper instance
         * @return AdminApiService instance using the appropriate base URL
         */
        @JvmStatic
        fun provideService(retrofitHelper: RetrofitHelper): AdminApiService {
            // Only a non-blank bootstrap URL selects the admin Retrofit. An empty or
            // whitespace-only URL falls back to the "v2" versioned base. A new service is created
            // on every call.
            val useCGW = AppStateManager.getBootstrapUrl().isNotBlank()
            return if (useCGW) {
                retrofitHelper.adminRetrofit()
            } else {
                retrofitHelper.versionedRetrofit("v2")
            }.create(AdminApiService::class.java)
        }

        @JvmStatic
        fun getProgramsPath(): String {
            // The leading slash makes "/v1/programs" resolve from the host root and drop any base
            // path, while "programs" is appended to the base path. This must stay in step with the
            // choice made in provideService.
            return if (AppStateManager.getBootstrapUrl().isNotBlank()) "/v1/programs" else "programs"
        }

        /**
         * Gets the program by slugs, using the path chosen by whether a bootstrap URL is set
         * @param retrofitHelper The RetrofitHelper instance
         * @param orgSlug The organization slug
         * @param programSlug The program slug
         * @return Result of the program API call
         */
        suspend fun provideProgramCallByBrandSlug(
            retrofitHelper: RetrofitHelper,
            orgSlug: String,
            programSlug: String
        ): Result<ProgramResponse> {
            val adminServiceCall = provideService(retrofitHelper)
            val programsPath = getProgramsPath()
            return adminServiceCall.getProgramBySlugsSuspend(programsPath, orgSlug, programSlug)
        }

        /**
         * Gets the program by domain, using the path chosen by whether a bootstrap URL is set
         * @param retrofitHelper The RetrofitHelper instance
         * @param domain The domain to get program for
         * @return Result of the program API call
         */
        suspend fun provideProgramCallByDomain(
            retrofitHelper: RetrofitHelper,
            domain: String
        ): Result<ProgramResponse> {
            val adminServiceCall = provideService(retrofitHelper)
            val programsPath = getProgramsPath()
            return adminServiceCall.getProgramByDomain(programsPath, domain)
        }

        /**
         * Gets the program for the given program ID
         * @param retrofitHelper The RetrofitHelper instance
         * @param programId The id of the program to get
         * @return Result of the program API call
         */
        suspend fun provideProgramCallWithProgramId(
            retrofitHelper: RetrofitHelper,
            programId: String
        ): Result<ProgramResponse> {
            val isProgramCacheAvailable =
                CacheManager.instance.programDataCacheManager.hasProgramData(programId)

            val isCGWAvailable = AppStateManager.getBootstrapUrl().isNotBlank()

            // Example: with a bootstrap URL set and no cached data for program 42, the request is
            // "/v1/programs?resolution=xxlarge&program_id=42". Otherwise it is
            // "programs/42?resolution=xxlarge" on whichever service provideService picks.
            val shouldTryCGW = isCGWAvailable && !isProgramCacheAvailable
            val queryMap = mutableMapOf<String, String>().apply {
                put("resolution", "xxlarge")
            }
            val programsPath = if (shouldTryCGW) {
                // In the bootstrap route the program id travels only in the query. In the other
                // route it is part of the path.
                queryMap["program_id"] = programId
                "/v1/programs"
            } else {
                "programs/${programId}"
            }
            // provideService reads the bootstrap URL again, so it ignores the cache check above.
            val adminServiceCall = provideService(retrofitHelper)
            return adminServiceCall.getProgramByQuerySuspend(path =
                programsPath,
                query = queryMap)
        }
    }
}

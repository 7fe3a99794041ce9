/*
 * Builds and caches Retrofit instances and the API service proxies created on them. Each getter
 * builds its object on the first call and keeps it in a nullable field. Every Retrofit shares one
 * OkHttpClient that adds the user agent, API headers, connectivity check and session
 * authorization, except the upload instance, which gets its own client with upload headers. When
 * the program in ProgramDataCacheManager changes, the observer registered in init calls
 * reconfigureServices. It drops the shared client and, through the setters, replaces most
 * instances with ones whose URLs carry the program's id and slug. The remaining methods and
 * properties are aliases that return the getters' instances.
 */
package com.weldatra.advodroid.api.retrofit

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.BaseService
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.api.network.UserAgentInterceptor
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import com.weldatra.advodroid.api.retrofit.exception.ResultCallAdapterFactory
import com.weldatra.advodroid.api.retrofit.interceptors.AuthInterceptor
import com.weldatra.advodroid.api.retrofit.interceptors.ConnectivityInterceptor
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.datarepository.search.datasource.SearchApiService
import com.weldatra.advodroid.statemanagers.AppStateManager
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.TimeZone
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A single object holds all cached clients. The ServiceInfoManager is handed to BaseService, the
 * Context goes to ConnectivityInterceptor, and the cache manager's current program drives
 * reconfiguration.
 */
@Singleton
class RetrofitHelper(
    val serviceInfoManager: ServiceInfoManager,
    private val context: Context,
    private val programDataCacheManager: ProgramDataCacheManager) : BaseService() {
    private val lock = Any()

    /**
     * The shared non-upload client. While it is null, the next getHttpClient call without upload
     * builds and stores a new one.
     */
    private var httpClient: OkHttpClient? = null
    /**
     * Retrofit fields start null and are filled either by their getter on first use or by
     * reconfigureServices. The service fields below hold proxies created from these Retrofits.
     */
    private var portalRetrofit: Retrofit? = null
    private var baseApiRetrofit: Retrofit? = null
    private var uploadRetrofit: Retrofit? = null
    private var retrofitV3: Retrofit? = null
    private var retrofitV2: Retrofit? = null
    private var retrofitV1: Retrofit? = null
    private var baseRetrofit: Retrofit? = null
    private var submitServiceV2: SubmitContentApiService? = null
    private var submitServiceV3: SubmitContentApiService? = null
    private var submitServiceBase: SubmitContentApiService? = null
    private var feedServiceV3: FeedApiService? = null
    private var feedServiceV2Instance: FeedApiService? = null
    private var feedServiceBaseInstance: FeedApiService? = null
    private var userActionServiceV3Instance: UserActionApiService? = null
    private var userActionServiceV2Instance: UserActionApiService? = null
    private var userActionServiceBase: UserActionApiService? = null
    private var contentServiceV2Instance: ContentApiService? = null
    private var contentServiceBase: ContentApiService? = null
    private var authServiceV2: AuthenticationApiService? = null
    private var authServiceV1Instance: AuthenticationApiService? = null
    private var authServiceDefaultInstance: AuthenticationApiService? = null
    private var authServiceV3: AuthenticationApiService? = null
    private var assistantBaseService: AssistantApiService? = null
    private var assistantServiceAlt: AssistantApiService? = null
    private var adminService: AdminApiService? = null
    private var searchService: SearchApiService? = null
    private var notificationCenterServiceInstance: NotificationCenterApiService? = null
    /**
     * Before any program arrives, the getter builds this on the plain API URL. After
     * reconfigureServices it points at notif/v1/ under the program's API URL.
     */
    private var notificationAssistantService: AssistantApiService? = null

    companion object {
        /**
         * SocketTimeoutException is an IOException, so it must be tested before the IOException
         * branch or it would never be reached. Every HttpException, whatever its status code, gets
         * the api_404_error text. Any other throwable whose localizedMessage is null falls back to
         * toString().
         */
        fun getErrorMessage(t: Throwable): String {
            return when (t) {
                is SocketTimeoutException -> WeldaTraApplication.getInstance().getString(R.string.network_timeout)
                is NoConnectivityException -> WeldaTraApplication.getInstance().getString(R.string.network_offline)
                is IOException -> WeldaTraApplication.getInstance().getString(R.string.network_timeout)
                is HttpException -> WeldaTraApplication.getInstance().getString(R.string.api_404_error)
                else -> t.localizedMessage ?: t.toString()
            }
        }
    }

    init {
        // This runs before the observer is registered, because reconfigureServices reads every URL
        // through getServiceInfo.
        initServiceInfo(serviceInfoManager)
        // LiveData.observe must be called on the main thread, so this object has to be constructed
        // there. The process lifecycle owner keeps the observer for the life of the process, and
        // it receives the current program once the process is started.
        programDataCacheManager.currentProgramLiveData.observe(ProcessLifecycleOwner.get()){ program ->
            program?.let {
                // A null program is ignored and the existing instances are kept. Id and slug are
                // joined with no separator, so id 12 with slug demo gives the key 12demo.
                reconfigureServices(program.id + program.slug)
            }
        }
    }
    /**
     * This uses the plain base URL and the custom converter. The check and the assignment are not
     * synchronized.
     */
    fun getBaseRetrofit(): Retrofit {
        if (baseRetrofit == null) {
            baseRetrofit = buildBaseRetrofit()
        }
        return baseRetrofit!!
    }

    /**
     * Until a program is seen, this builds with a null program slug. reconfigureServices later
     * replaces it with a program-specific instance.
     */
    fun getRetrofitV3(): Retrofit {
        if (retrofitV3 == null) {
            retrofitV3 = buildGsonRetrofit("v3", null)
        }
        return retrofitV3!!
    }

    fun getRetrofitV2(): Retrofit {
        if (retrofitV2 == null) {
            retrofitV2 = buildGsonRetrofit("v2", null)
        }
        return retrofitV2!!
    }

    fun getRetrofitV1(): Retrofit {
        if (retrofitV1 == null) {
            retrofitV1 = buildGsonRetrofit("v1", null)
        }
        return retrofitV1!!
    }

    fun getContentServiceV2(): ContentApiService {
        if (contentServiceV2Instance == null) {
            contentServiceV2Instance = getRetrofitV2().create(ContentApiService::class.java)
        }
        return contentServiceV2Instance!!
    }

    /**
     * This builds a new Retrofit on the slug-free API URL instead of reusing baseApiRetrofit, so
     * it is a separate instance on the same URL.
     */
    fun getContentServiceBase(): ContentApiService {
        if (contentServiceBase == null) {
            contentServiceBase = buildApiRetrofit(null).create(ContentApiService::class.java)
        }

        return contentServiceBase!!
    }

    fun getAuthServiceV2(): AuthenticationApiService {
        if (authServiceV2 == null) {
            authServiceV2 = getRetrofitV2().create(AuthenticationApiService::class.java)
        }

        return authServiceV2!!
    }

    fun getAuthServiceV1(): AuthenticationApiService {
        if (authServiceV1Instance == null) {
            authServiceV1Instance = getRetrofitV1().create(AuthenticationApiService::class.java)
        }

        return authServiceV1Instance!!
    }

    /**
     * The base URL comes from getVersionUrl("default"), not from the versioned program API URL.
     */
    fun getAuthServiceDefault(): AuthenticationApiService {
        if (authServiceDefaultInstance == null) {
            authServiceDefaultInstance = versionedRetrofit("default").create(AuthenticationApiService::class.java)
        }

        return authServiceDefaultInstance!!
    }

    /**
     * Before reconfiguration this uses the slug-free API URL. reconfigureServices swaps it for one
     * on mobile/v1/ under the program's API URL.
     */
    fun getAdminService(): AdminApiService {
        if (adminService == null) {
            adminService = buildApiRetrofit(null).create(AdminApiService::class.java)
        }
        return adminService!!
    }

    /**
     * Search, submit-base, feed-base and notification-center services all share the one
     * baseApiRetrofit. Replacing that field affects only services created afterwards.
     */
    fun getSearchService(): SearchApiService {
        if (searchService == null) {
            searchService = getBaseApiRetrofit().create(SearchApiService::class.java)
        }
        return searchService!!
    }

    fun getSubmitContentServiceV2(): SubmitContentApiService {
        if (submitServiceV2 == null) {
            submitServiceV2 = getRetrofitV2().create(SubmitContentApiService::class.java)
        }

        return submitServiceV2!!
    }

    fun getSubmitContentServiceV3(): SubmitContentApiService {
        if (submitServiceV3 == null) {
            submitServiceV3 = getRetrofitV3().create(SubmitContentApiService::class.java)
        }

        return submitServiceV3!!
    }

    fun getSubmitContentServiceBase(): SubmitContentApiService {
        if (submitServiceBase == null) {
            submitServiceBase = getBaseApiRetrofit().create(SubmitContentApiService::class.java)
        }

        return submitServiceBase!!
    }

    fun getUserActionServiceV2(): UserActionApiService {
        if (userActionServiceV2Instance == null) {
            userActionServiceV2Instance = getRetrofitV2().create(UserActionApiService::class.java)
        }

        return userActionServiceV2Instance!!
    }

    fun getUserActionServiceV3(): UserActionApiService {
        if (userActionServiceV3Instance == null) {
            userActionServiceV3Instance = getRetrofitV3().create(UserActionApiService::class.java)
        }

        return userActionServiceV3Instance!!
    }

    fun getNotificationCenterService(): NotificationCenterApiService {
        if (notificationCenterServiceInstance == null) {
            notificationCenterServiceInstance = getBaseApiRetrofit().create(NotificationCenterApiService::class.java)
        }

        return notificationCenterServiceInstance!!
    }

    fun getNotificationAssistantService(): AssistantApiService {
        if (notificationAssistantService == null) {
            notificationAssistantService = buildApiRetrofit(
                null
            ).create(AssistantApiService::class.java)
        }

        return notificationAssistantService!!
    }

    /**
     * Each upload build also creates its own OkHttpClient, because getHttpClient(true) never
     * stores the client it builds.
     */
    fun getUploadRetrofit(): Retrofit {
        if (uploadRetrofit == null) {
            uploadRetrofit = buildUploadRetrofit()
        }

        return uploadRetrofit!!
    }

    fun getAssistantServiceAlt(): AssistantApiService {
        if (assistantServiceAlt == null) {
            // This is the only getter built on the portal URL.
            assistantServiceAlt = getPortalRetrofit().create(AssistantApiService::class.java)
        }

        return assistantServiceAlt!!
    }

    fun getAssistantBaseService(): AssistantApiService {
        if (assistantBaseService == null) {
            // This sits on the plain base URL, with no API path or program in it.
            assistantBaseService = getBaseRetrofit().create(AssistantApiService::class.java)
        }

        return assistantBaseService!!
    }

    fun getPortalRetrofit(): Retrofit {
        if (portalRetrofit == null) {
            portalRetrofit = buildPortalRetrofit()
        }

        return portalRetrofit!!
    }

    fun getBaseApiRetrofit(): Retrofit {
        if (baseApiRetrofit == null) {
            baseApiRetrofit = buildApiRetrofit(null)
        }

        return baseApiRetrofit!!
    }

    fun getFeedServiceBase(): FeedApiService {
        if (feedServiceBaseInstance == null) {
            feedServiceBaseInstance = getBaseApiRetrofit().create(FeedApiService::class.java)
        }

        return feedServiceBaseInstance!!
    }

    fun getFeedServiceV2(): FeedApiService {
        if (feedServiceV2Instance == null) {
            feedServiceV2Instance = getRetrofitV2().create(FeedApiService::class.java)
        }

        return feedServiceV2Instance!!
    }

    fun getFeedServiceV3(): FeedApiService {
        if (feedServiceV3 == null) {
            feedServiceV3 = getRetrofitV3().create(FeedApiService::class.java)
        }

        return feedServiceV3!!
    }

    /**
     * Each setter only assigns its field. Setting a Retrofit does not recreate services already
     * created from the previous one, so callers must set dependent services themselves, as
     * reconfigureServices does.
     */
    fun setAdminService(value: AdminApiService) {
        adminService = value
    }

    fun setBaseApiRetrofit(value: Retrofit) {
        baseApiRetrofit = value
    }

    fun setRetrofitV1(value: Retrofit) {
        retrofitV1 = value
    }

    fun setRetrofitV2(value: Retrofit) {
        retrofitV2 = value
    }

    fun setRetrofitV3(value: Retrofit) {
        retrofitV3 = value
    }

    /**
     * This is the only setter that takes null. Passing null makes the next getBaseRetrofit call
     * build a new instance.
     */
    fun setBaseRetrofit(retrofit: Retrofit?) {
        baseRetrofit = retrofit
    }

    fun setAssistantServiceAlt(value: AssistantApiService) {
        assistantServiceAlt = value
    }

    fun setAssistantBaseService(value: AssistantApiService) {
        assistantBaseService = value
    }

    fun setPortalRetrofit(value: Retrofit) {
        portalRetrofit = value
    }

    fun setAuthServiceV3(value: AuthenticationApiService) {
        authServiceV3 = value
    }

    fun setAuthServiceV1(value: AuthenticationApiService) {
        authServiceV1Instance = value
    }

    fun setAuthServiceV2(value: AuthenticationApiService) {
        authServiceV2 = value
    }

    fun setContentServiceBase(value: ContentApiService) {
        contentServiceBase = value
    }

    fun setContentServiceV2(value: ContentApiService) {
        contentServiceV2Instance = value
    }

    fun setAuthServiceDefault(value: AuthenticationApiService) {
        authServiceDefaultInstance = value
    }

    fun setFeedServiceBase(value: FeedApiService) {
        feedServiceBaseInstance = value
    }

    fun setFeedServiceV2(value: FeedApiService) {
        feedServiceV2Instance = value
    }

    fun setFeedServiceV3(value: FeedApiService) {
        feedServiceV3 = value
    }

    fun setNotificationCenterService(value: NotificationCenterApiService) {
        notificationCenterServiceInstance = value
    }

    fun setNotificationAssistantService(value: AssistantApiService) {
        notificationAssistantService = value
    }

    fun setSearchService(value: SearchApiService) {
        searchService = value
    }

    fun setSubmitContentServiceBase(value: SubmitContentApiService) {
        submitServiceBase = value
    }

    fun setSubmitContentServiceV2(value: SubmitContentApiService) {
        submitServiceV2 = value
    }

    fun setSubmitContentServiceV3(value: SubmitContentApiService) {
        submitServiceV3 = value
    }

    fun setUploadRetrofit(value: Retrofit) {
        uploadRetrofit = value
    }

    fun setUserActionServiceBase(value: UserActionApiService) {
        userActionServiceBase = value
    }

    fun setUserActionServiceV2(value: UserActionApiService) {
        userActionServiceV2Instance = value
    }

    fun setUserActionServiceV3(value: UserActionApiService) {
        userActionServiceV3Instance = value
    }

    /**
     * Recreates retrofit instances with a new program id.
     */
    fun updateProgramIdSlug(newProgramIdSlug: String) {
        // This runs the same rebuild as the program observer, for callers that already hold the
        // id-and-slug key.
        reconfigureServices(newProgramIdSlug)
    }

    private fun reconfigureServices(programSlug: String?) {
        // Dropping the client makes the first buildGsonRetrofit below create a fresh OkHttpClient,
        // which every instance rebuilt here except the upload one then shares. Instances built before this call keep the
        // old client, and cancelAllRequests only reaches the new one.
        httpClient = null

        // The three Gson instances come first. The first of them creates the new shared client, so
        // everything after reuses it.
        setRetrofitV3(buildGsonRetrofit("v3", programSlug))
        setRetrofitV2(buildGsonRetrofit("v2", programSlug))
        setRetrofitV1(buildGsonRetrofit("v1", programSlug))

        // This must be replaced before the lines below, which read it through getBaseApiRetrofit
        // to create the v3 auth, submit, feed, user action, search and notification services.
        setBaseApiRetrofit(buildApiRetrofit(programSlug))
        setAuthServiceV3(getBaseApiRetrofit().create(AuthenticationApiService::class.java))
        setAuthServiceV2(getRetrofitV2().create(AuthenticationApiService::class.java))
        setAuthServiceV1(getRetrofitV1().create(AuthenticationApiService::class.java))
        // The default auth service takes no slug, but it is rebuilt so that it picks up the new
        // client.
        setAuthServiceDefault(versionedRetrofit("default").create(AuthenticationApiService::class.java))

        // Portal and base URLs do not depend on the program. These instances are rebuilt so that
        // the two services created from them later in this method use the new client.
        setPortalRetrofit(buildPortalRetrofit())
        setBaseRetrofit(buildBaseRetrofit())

        setSubmitContentServiceV3(getRetrofitV3().create(SubmitContentApiService::class.java))
        setSubmitContentServiceV2(getRetrofitV2().create(SubmitContentApiService::class.java))
        setSubmitContentServiceBase(
            getBaseApiRetrofit().create(
                SubmitContentApiService::class.java
            )
        )

        setFeedServiceV3(getRetrofitV3().create(FeedApiService::class.java))
        setFeedServiceV2(getRetrofitV2().create(FeedApiService::class.java))
        setFeedServiceBase(getBaseApiRetrofit().create(FeedApiService::class.java))

        setUserActionServiceV3(getRetrofitV3().create(UserActionApiService::class.java))
        setUserActionServiceV2(getRetrofitV2().create(UserActionApiService::class.java))
        setUserActionServiceBase(
            getBaseApiRetrofit().create(
                UserActionApiService::class.java
            )
        )

        // The admin service gets its own instance on mobile/v1/ under the program's API URL,
        // unlike the getter's slug-free API URL.
        setAdminService(buildMobileRetrofit(programSlug).create(AdminApiService::class.java))
        setContentServiceV2(getRetrofitV2().create(ContentApiService::class.java))
        // A null slug keeps this content service on the program-free API URL, even after a program
        // change.
        setContentServiceBase(buildApiRetrofit(null).create(ContentApiService::class.java))

        // This builds a fresh upload client, independent of the shared client reset above.
        setUploadRetrofit(buildUploadRetrofit())
        setAssistantServiceAlt(getPortalRetrofit().create(AssistantApiService::class.java))
        setAssistantBaseService(getBaseRetrofit().create(AssistantApiService::class.java))
        setSearchService(getBaseApiRetrofit().create(SearchApiService::class.java))
        setNotificationCenterService(
            getBaseApiRetrofit().create(
                NotificationCenterApiService::class.java
            )
        )

        // The notification assistant moves to notif/v1/ under the program's API URL.
        setNotificationAssistantService(notificationRetrofit(programSlug).create(AssistantApiService::class.java))
    }

    /**
     * Retrofit requires a base URL that ends with "/". A base URL X therefore becomes X/.
     */
    fun buildBaseRetrofit(): Retrofit {
        return buildRetrofit(getServiceInfo().getBaseUrl() + "/")
    }

    /**
     * The program slug is passed straight to getApiUrl. Passing null asks for the URL without a
     * program.
     */
    fun buildApiRetrofit(programSlug: String?): Retrofit {
        return buildRetrofit(getServiceInfo().getApiUrl(programSlug))
    }

    /**
     * Only this builder passes true, so only this instance gets the upload client and the upload
     * headers.
     */
    fun buildUploadRetrofit(): Retrofit {
        val baseUrl: String = getServiceInfo().getUploadUrl()
        return buildRetrofit(baseUrl, true)
    }

    fun buildPortalRetrofit(): Retrofit {
        return buildRetrofit(getServiceInfo().getPortalUrl() + "/")
    }

    fun buildMobileRetrofit(programSlug: String? = null): Retrofit {
        // The path is appended directly to getApiUrl's result, so that result must end with "/"
        // for mobile/v1/ to form its own path segment.
        return buildRetrofit(getServiceInfo().getApiUrl(programSlug) + "mobile/v1/")
    }

    /**
     * Like the mobile builder, this appends notif/v1/ directly to the program's API URL.
     */
    fun notificationRetrofit(programSlug: String?): Retrofit {
        return buildRetrofit(getServiceInfo().getApiUrl(programSlug) + "notif/v1/")
    }

    fun adminRetrofit(): Retrofit {
        return buildRetrofit(getServiceInfo().getAdminUrl())
    }

    /**
     * The base URL is whatever getVersionUrl returns. buildRetrofit uses it as is when it starts
     * with http, and otherwise prefixes it with the base URL.
     */
    fun versionedRetrofit(version: String): Retrofit {
        val baseURl = getServiceInfo().getVersionUrl(version)
        return buildRetrofit(baseURl)
    }

    /**
     * Unlike buildGsonRetrofit, this needs a program key and goes through buildRetrofit, so it
     * gets the custom converter.
     */
    fun programRetrofit(version: String, selectedProgramIdSlug: String): Retrofit {
        val baseUrl = getServiceInfo().getVersionedApiUrl(version, selectedProgramIdSlug)
        return buildRetrofit(baseUrl)
    }

    /**
     * Creates a Retrofit instance for the given API version that uses the Gson converter.
     */
    fun buildGsonRetrofit(programKey: String, selectedProgram: String?): Retrofit {
        // The first argument is passed to getVersionedApiUrl as the version (callers here pass v1,
        // v2 or v3), and the second as the program slug, which may be null. This uses the plain
        // Gson converter, not the custom one used by buildRetrofit.
        val baseUrl = getServiceInfo().getVersionedApiUrl(programKey, selectedProgram)
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .client(getHttpClient())
            .build()
    }

    /**
     * Any URL beginning with http, including https, is used unchanged.
     */
    fun buildRetrofit(requestUrl: String, isUpload: Boolean = false): Retrofit {
        // A relative base ("mobile/") is taken from the current program's server.
        val baseUrl = if (requestUrl.startsWith("http")) requestUrl else getServiceInfo().getBaseUrl() + "/" + requestUrl
        // A relative URL r becomes the base URL, then "/", then r. The isUpload flag decides
        // whether the shared client or a fresh upload client is attached.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(CustomSearchGsonConverterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .client(getHttpClient(isUpload))
            .build()
    }

    // The client is shared and its requests get the default API headers; an upload gets its own
    // client whose requests get the upload headers.
    fun getHttpClient(isUpload: Boolean = false): OkHttpClient {
        // A non-upload call builds a client only when none is stored. An upload call builds a new
        // client every time.
        if (httpClient == null || isUpload) {
            val client = OkHttpClient.Builder()
                .addNetworkInterceptor(
                    UserAgentInterceptor(
                        "advodroid/26.1.0 (flavor_example; release)"
                    )
                )
                .addInterceptor(object : Interceptor {
                    // Application interceptors run in the order they were added. This decorating
                    // step therefore runs before the connectivity and auth interceptors see the
                    // request, and the network-level user agent interceptor runs last.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val original = chain.request()
                        // The flag comes from the enclosing getHttpClient call, so each client
                        // always decorates the same way.
                        val request = decorateRequest(original, isUpload)
                        return chain.proceed(request)
                    }
                })
                .addInterceptor(ConnectivityInterceptor(context))
                .addInterceptor(AuthInterceptor())
                .build()
            // The upload client is returned without being stored, so it never replaces the shared
            // client.
            if (isUpload) {
                return client
            }
            httpClient = client
        }

        // Non-upload calls always return the stored client, whether it was just built or already
        // existed.
        return httpClient!!
    }

    fun decorateRequest(request: Request, isUpload: Boolean = false): Request {
        // The copy keeps the original method and body, and only headers are added to it.
        val builder = request.newBuilder()
            .method(request.method, request.body)

        if (isUpload) {
            // Upload requests get only this header, with no session authorization or locale
            // headers.
            builder.addHeader("x-amz-acl", "bucket-owner-full-control")
        } else {
            // addHeader appends rather than replaces. A request that already has one of these
            // headers ends up with two values.
            builder.addHeader("Content-Type", "application/vnd.api+json")
            builder.addHeader("X-SC-Locale", Locale.getDefault().toString())
            builder.addHeader("X-SC-Unique-ID", AppStateManager.getUniqueId())
            builder.addHeader("Accept-Language", Locale.getDefault().toString())
            builder.addHeader("X-SC-Timezone", TimeZone.getDefault().id)
            builder.addHeader("X-Encode-I18n", "false")
            // An intermediate request is built only to read Authorization. Its header() returns
            // the last value, including one set on the original call.
            val existingAuthorization = builder.build().header("Authorization")
            // A caller-supplied non-blank Authorization is kept. Otherwise the session header is
            // added; session id "abc" gives WeldaTraAuth sessionId="abc".
            if (existingAuthorization.isNullOrBlank()) {
                builder.addHeader("Authorization", "WeldaTraAuth sessionId=\"" + StateManager.getSessionId() + "\"")
            }
        }

        // The built request carries the original headers plus those added here.
        return builder.build()
    }

    /**
     * The upload instance: image and video files go to absolute URLs the backend hands out.
     */
    fun getRetrofit(): Retrofit = getUploadRetrofit()

    /**
     * A version ("v2") gives the shared Gson instance of that version; a URL gives an instance
     * on that base URL.
     */
    fun getRetrofit(versionOrBaseUrl: String): Retrofit = when (versionOrBaseUrl) {
        "v1" -> getRetrofitV1()
        "v2" -> getRetrofitV2()
        "v3" -> getRetrofitV3()
        else -> retrofitFor(versionOrBaseUrl)
    }

    /**
     * A new instance on [baseUrl], which must end with "/".
     */
    fun retrofitFor(baseUrl: String): Retrofit = buildRetrofit(baseUrl)

    /**
     * The default instance is the shared baseApiRetrofit, so any program key applied by
     * reconfigureServices carries over.
     */
    fun getDefaultRetrofit(): Retrofit = getBaseApiRetrofit()

    /**
     * The URL source, for callers that build absolute URLs.
     */
    fun getUrlBuilder(): ServiceInfoManager = getServiceInfo()

    /**
     * This returns the ServiceInfoManager, not a URL string.
     */
    fun getBaseUrl(): ServiceInfoManager = getServiceInfo()

    /**
     * This resolves to the v2 content service.
     */
    fun getContentApiService(): ContentApiService = getContentServiceV2()

    /**
     * Old content API: `submissions/...` on v2.
     */
    fun getSubmitContentApi(): SubmitContentApiService = getSubmitContentServiceV2()

    /**
     * New content API: `programs/{pid}/contents/...` on v3.
     */
    fun getProgramSubmitContentApi(): SubmitContentApiService = getSubmitContentServiceV3()

    /**
     * For absolute content URLs built by buildContentUrl.
     */
    fun getArticleSubmitContentApi(): SubmitContentApiService = getSubmitContentServiceBase()

    /**
     * This and the next two aliases all return the same v2 submit service.
     */
    fun submitContentApi(): SubmitContentApiService = getSubmitContentServiceV2()

    fun submitContentService(): SubmitContentApiService = getSubmitContentServiceV2()

    fun getSubmitContentApiService(): SubmitContentApiService = getSubmitContentServiceV2()

    /**
     * The v1 instance, for services created on it directly.
     */
    fun authServiceV1(): Retrofit = getRetrofitV1()


    /*
     * Kotlin callers read these services as properties; each returns its getter's instance. The
     * JVM names differ from the getters above so both forms exist.
     */
    val contentServiceV2: ContentApiService
        /**
         * Without a distinct JVM name, this property's getter would clash with getContentServiceV2
         * on the JVM. The same holds for each property below.
         */
        @JvmName("contentServiceV2Property") get() = getContentServiceV2()

    val userActionServiceV2: UserActionApiService
        @JvmName("userActionServiceV2Property") get() = getUserActionServiceV2()

    val userActionServiceV3: UserActionApiService
        @JvmName("userActionServiceV3Property") get() = getUserActionServiceV3()

    val notificationCenterService: NotificationCenterApiService
        @JvmName("notificationCenterServiceProperty") get() = getNotificationCenterService()

    val feedServiceV2: FeedApiService
        @JvmName("feedServiceV2Property") get() = getFeedServiceV2()

    val feedServiceBase: FeedApiService
        @JvmName("feedServiceBaseProperty") get() = getFeedServiceBase()

    val authServiceV1: AuthenticationApiService
        @JvmName("authServiceV1Property") get() = getAuthServiceV1()

    val authServiceDefault: AuthenticationApiService
        @JvmName("authServiceDefaultProperty") get() = getAuthServiceDefault()

    val submitContentServiceBase: SubmitContentApiService
        @JvmName("submitContentServiceBaseProperty") get() = getSubmitContentServiceBase()

    val submitContentApiService: SubmitContentApiService
        /**
         * This goes through getSubmitContentApiService, so it is the v2 submit service.
         */
        @JvmName("submitContentApiServiceProperty") get() = getSubmitContentApiService()

    /** The URL source handed to the content URL builders. */
    val urlTokenEndpointUrl: ServiceInfoManager
        get() = getServiceInfo()

    /**
     * This cancels only calls on the shared client. Each upload client is a separate instance and
     * is not reached. When no shared client is stored, a new one is built here first.
     */
    fun cancelAllRequests() {
        getHttpClient().dispatcher.cancelAll()
    }

}

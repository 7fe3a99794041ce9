/*
 * Loads a program's details, stores the program and its assets, and then sends the user to the
 * next screen while a looping loader animation is shown. The companion factories put a program,
 * link, program id or domain into intent extras, along with switch and deep-link flags. onCreate
 * reads these extras and picks one source in this order: a ready program, then a link, then an id,
 * then a domain. A fetched program goes through applyProgramResponse into persistProgram, which
 * saves it, prepares its asset directory, downloads the wallpaper images and caches the theme
 * colors, and navigateNext runs once that work finishes or fails. Load failures either clear the
 * current program and leave, or offer a retry, and onDestroy cancels the coroutine jobs and Rx
 * subscriptions these steps share.
 */
package com.weldatra.advodroid.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.deeplinkdispatch.DeepLink
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.android.volley.Request
import com.android.volley.Response
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.api.base.InputStreamVolleyRequest
import com.weldatra.advodroid.api.retrofit.AdminApiHelper
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.events.AssetsUpdatedEvent
import com.weldatra.advodroid.login.ProgramsCacheUtil
import com.weldatra.advodroid.login.authentication.LoginActivity
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.model.ProgramResponse
import com.weldatra.advodroid.security.SkipSecureCheckActivity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeoutException
import javax.inject.Inject

/**
 * Registered for deep links through the annotation and injected by Hilt. All work starts in
 * onCreate, and most paths end with finish.
 */
@DeepLink
@AndroidEntryPoint
class AssetsLoadingActivity : Hilt_AssetsLoadingActivity(), SkipSecureCheckActivity {

    /**
     * Program being loaded, filled from the JSON intent extra or from the first entry of a fetched
     * response. The save, download, theme and navigation steps all read it.
     */
    private var program: Program? = null
    /**
     * Parsed link, set only when onCreate takes the link branch. When it is non-null, navigateNext
     * forwards it to the deep link handler instead of checking the session.
     */
    private var linkData: Uri? = null
    /**
     * True when the caller asked for a switch or the launch is a deep link. It sends navigateNext
     * to login unless the program is already the cached current one.
     */
    private var switchProgram = false
    /**
     * Read from the is_deep_link_flag extra and passed on to the login intent in the switch branch
     * of navigateNext.
     */
    private var isDeepLink = false

    @Inject
    lateinit var mRetrofitHelper: RetrofitHelper

    @Inject
    lateinit var mFeedRepository: FeedDataRepository

    @Inject
    lateinit var mCacheManager: CacheManager

    @Inject
    lateinit var mProgramsRepository: ProgramsRepository

    /**
     * Holds the save and download subscriptions so that onDestroy can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Background scope for the program fetches. The supervisor job keeps one failed fetch from
     * cancelling the scope or the other fetches, and each retry launches a new coroutine here.
     */
    private val loadScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {

        @JvmStatic
        fun newIntentForLink(context: Context, linkData: Uri): Intent {
            return Intent(context, AssetsLoadingActivity::class.java).apply {
                putExtra("extra_link_data", linkData.toString())
            }
        }

        @JvmStatic
        fun newIntentForLinkFlags(
            context: Context,
            linkData: Uri,
            switchProgram: Boolean,
            isDeepLink: Boolean,
        ): Intent {
            // Adds the switch and deep-link flags on top of the plain link intent. A true
            // deep-link flag forces switching in onCreate even when the switch flag is false.
            return newIntentForLink(context, linkData).apply {
                putExtra("extra_switch_program", switchProgram)
                putExtra("is_deep_link_flag", isDeepLink)
            }
        }

        @JvmStatic
        fun newIntentForProgram(context: Context, program: Program?): Intent {
            return Intent(context, AssetsLoadingActivity::class.java).apply {
                // The program travels as JSON and is rebuilt in onCreate, where a program extra
                // takes precedence over every other source.
                putExtra("extra_program_info", JsonUtil.toJson(program))
            }
        }

        fun newIntentForProgramSwitch(
            context: Context,
            program: Program?,
            switchProgram: Boolean,
        ): Intent {
            return newIntentForProgram(context, program)
                .putExtra("extra_switch_program", switchProgram)
        }

        fun newIntentForProgramId(context: Context, programId: String?): Intent {
            return Intent(context, AssetsLoadingActivity::class.java).apply {
                putExtra("extra_program_id", programId)
            }
        }

        @JvmStatic
        fun newIntentForDomain(context: Context, domain: String?, switchProgram: Boolean, isDeepLink: Boolean): Intent {
            return Intent(context, AssetsLoadingActivity::class.java).apply {
                putExtra("extra_program_domain", domain)
                putExtra("extra_switch_program", switchProgram)
                putExtra("is_deep_link_flag", isDeepLink)
            }
        }

        @JvmStatic
        fun newIntentForProgramIdFlags(
            context: Context,
            switchProgram: Boolean,
            programId: String?,
            isDeepLink: Boolean,
        ): Intent {
            return newIntentForProgramId(context, programId).apply {
                putExtra("extra_switch_program", switchProgram)
                putExtra("is_deep_link_flag", isDeepLink)
            }
        }
    }

    /**
     * This and openLauncherActivity are the exits used when no program can be loaded.
     * Single-program setups go to the main screen and others go to the launcher, and both paths
     * finish this screen.
     */
    private fun openMainActivity() {
        startActivity(MainActivity.newIntent(this))
        finish()
    }

    private fun openLauncherActivity() {
        startActivity(LauncherActivity.createIntent(application))
        finish()
    }

    /**
     * Returns a subject that completes once the image has been written to the file, or fails with
     * the Volley error. A null or blank URL completes at once, so a missing image never holds up
     * the merge. A PublishSubject still hands its terminal event to a subscriber that arrives
     * late, so a request that finishes before the merge subscribes is not lost.
     */
    private fun downloadAssetsImage(url: String?, fileName: String): PublishSubject<File> {
        val subject = PublishSubject.create<File>()
        if (url.isNullOrBlank()) {
            subject.onComplete()
        } else {
            // Images are placed in the login assets directory for this program's identifier.
            val destinationFile = AssetManager.getLoginAssetsDirectory(this, fileName, program?.identifier)
            val imageRequest = InputStreamVolleyRequest(
                Request.Method.GET, url, destinationFile,
                Response.Listener<File> { subject.onComplete() },
                Response.ErrorListener { error ->
                    subject.onError(error)
                }
            )
            // The request starts here, before anything subscribes to the returned subject.
            imageRequest.execute()
        }
        return subject
    }

    private fun downloadBackgroundImages() {
        program?.let { currentProgram ->
            // the program already cached as current one does not need the login redirect
            val isCurrentProgram = mCacheManager.programDataCacheManager.programIdentifier
                .contentEquals(currentProgram.identifier)
            val wallpaperSubject = downloadAssetsImage(
                currentProgram.wallpaperImageUrl,
                AssetManager.getLandingBGFileName()
            )
            val blurredWallpaperSubject = downloadAssetsImage(
                currentProgram.blurredWallPaperImageUrl,
                AssetManager.getLandingBlurredBGFileName()
            )
            // Caches the theme colors on an io thread and wraps that work as an observable, so it
            // can join the merge with the two downloads.
            val programColorsSubject =
                Completable.fromAction { applyProgramTheme() }.subscribeOn(Schedulers.io()).toObservable<Any>()

            // The merge completes only after both downloads and the theme step complete. The first
            // error from any of the three ends the merge and goes to showLoadErrorAndNavigate,
            // which also navigates, so every outcome leads to navigateNext on the main thread.
            disposables.add(
                Observable.merge(wallpaperSubject, blurredWallpaperSubject, programColorsSubject)
                    .ignoreElements()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { navigateNext(isCurrentProgram) },
                        { throwable -> showLoadErrorAndNavigate(isCurrentProgram, throwable) }
                    )
            )
        }
    }

    private fun loadProgramByDomain(domain: String?) {
        // On success the response goes to applyProgramResponse. An ApiHttpException goes to
        // showApiError with a retry that reruns this same lookup. A cause of IOException shows a
        // network snackbar, and a cause of TimeoutException shows a retry snackbar.
        loadScope.launch {
            AdminApiHelper.provideProgramCallByDomain(mRetrofitHelper, domain.orEmpty())
                .onSuccess { programResponse ->
                    applyProgramResponse(programResponse)
                }
                .onFailure { e ->
                    when (e) {
                        is ApiHttpException -> showApiError(ApiErrorResponse(e.getErrorMessage(), e.statusCode)) {
                            loadProgramByDomain(domain)
                        }
                    }
                    // The cause is checked separately from the exception type, so one failure can
                    // reach both the API error handling and a snackbar.
                    when (e.cause) {
                        is IOException -> SnackBarUtils.showNetworkErrorSnackBar(
                            WeakReference(this@AssetsLoadingActivity),
                            true, false
                        )
                        is TimeoutException -> SnackBarUtils.showRetrySnackBar(WeakReference(this@AssetsLoadingActivity)) {
                            loadProgramByDomain(domain)
                        }
                    }
                }
        }
    }

    private fun loadProgramById(programId: String) {
        // Same flow as the domain lookup but keyed by program id, and retries reuse the same id.
        loadScope.launch {
            AdminApiHelper.provideProgramCallWithProgramId(mRetrofitHelper, programId)
                .onSuccess { programResponse ->
                    applyProgramResponse(programResponse)
                }
                .onFailure { e ->
                    when (e) {
                        is ApiHttpException -> showApiError(ApiErrorResponse(e.getErrorMessage(), e.statusCode)) {
                            loadProgramById(programId)
                        }
                    }
                    when (e.cause) {
                        is IOException -> SnackBarUtils.showNetworkErrorSnackBar(
                            WeakReference(this@AssetsLoadingActivity),
                            true, false
                        )
                        is TimeoutException -> SnackBarUtils.showRetrySnackBar(WeakReference(this@AssetsLoadingActivity)) {
                            loadProgramById(programId)
                        }
                    }
                }
        }
    }

    /**
     * Looks up the program by the brand slug and slug derived from the link, and retries repeat
     * the same pair.
     */
    private fun loadProgramBySlug(brandSlug: String, slug: String) {
        loadScope.launch {
            // Same failure handling as loadProgramByDomain.
            AdminApiHelper.provideProgramCallByBrandSlug(mRetrofitHelper, brandSlug, slug)
                .onSuccess { programResponse ->
                    applyProgramResponse(programResponse)
                }
                .onFailure { e ->
                    when (e) {
                        is ApiHttpException -> showApiError(ApiErrorResponse(e.getErrorMessage(), e.statusCode)) {
                            loadProgramBySlug(brandSlug, slug)
                        }
                    }
                    when (e.cause) {
                        is IOException -> SnackBarUtils.showNetworkErrorSnackBar(
                            WeakReference(this@AssetsLoadingActivity),
                            true, false
                        )
                        is TimeoutException -> SnackBarUtils.showRetrySnackBar(WeakReference(this@AssetsLoadingActivity)) {
                            loadProgramBySlug(brandSlug, slug)
                        }
                    }
                }
        }
    }

    /**
     * The first matching case wins. A switch to a program that is not the cached current one opens
     * login with the deep-link flag; otherwise a link opens the deep link handler; otherwise a
     * blank session id or user id opens login. For example, with switchProgram true,
     * skipLoginRedirect true and a link set, the link opens. When no case matches, no screen is
     * started and the activity only finishes.
     */
    private fun navigateNext(skipLoginRedirect: Boolean) {
        when {
            switchProgram && !skipLoginRedirect ->
                startActivity(LoginActivity.createProgramIntent(this, program, isDeepLink))
            linkData != null -> {
                val deeplinkIntent = DeeplinkHandler.createIntent(this)
                deeplinkIntent.data = linkData
                startActivity(deeplinkIntent)
            }
            StateManager.getSessionId().isBlank() || SessionManager.isUserIdBlank(this) -> {
                startActivity(LoginActivity.createProgramIntent(this, program, false))
            }
        }
        // The update event is posted whichever case ran, as long as a program is set.
        program?.let {
            EventBus.getDefault().post(AssetsUpdatedEvent(it.identifier))
        }

        finish()
    }

    /**
     * Colors are cached only when the program has a theme; a null program or theme leaves the
     * cached colors unchanged. This runs inside the merge and also in the asset-preparation error
     * path.
     */
    private fun applyProgramTheme() {
        program?.run {
            theme?.let { programTheme ->
                mCacheManager.programDataCacheManager.setCachedPrimaryColor(
                    programTheme.primaryColor
                )
                mCacheManager.programDataCacheManager.setCachedSecondaryColor(
                    programTheme.secondaryColor
                )
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false)
        mFeedRepository.resetFeedState()
        val linkData = intent.getStringExtra("extra_link_data")
        var programId = intent.getStringExtra("extra_program_id")
        this.program = JsonUtil.fromJson(
            intent.getStringExtra("extra_program_info"),
            Program::class.java
        )
        // A deep-link launch always counts as a switch: a false switch extra combined with a true
        // deep-link flag still gives true.
        switchProgram = intent.getBooleanExtra(
            "extra_switch_program",
            false
        ) || isDeepLink
        // A deep link without an id extra can carry the id under the program key instead.
        if (isDeepLink && programId.isNullOrBlank()) {
            programId = intent.getStringExtra("program")
        }
        when {
            // A ready program skips the network and goes straight to persistence.
            program != null -> persistProgram()
            !linkData.isNullOrBlank() -> {
                this.linkData = Uri.parse(linkData)
                // The slug and brand slug both come from the parsed link, and the same Uri is kept
                // for navigateNext.
                val slug = ProgramsCacheUtil.getSlug(this.linkData)
                val brandSlug = ProgramsCacheUtil.getBrandSlug(this.linkData)
                loadProgramBySlug(brandSlug, slug)
            }
            !programId.isNullOrBlank() -> loadProgramById(programId)
            // With no usable source, the activity finishes and returns before any content is set.
            intent.getStringExtra("extra_program_domain").isNullOrBlank() -> {
                finish()
                return
            }
            else -> loadProgramByDomain(
                intent.getStringExtra("extra_program_domain")
            )
        }
        // The loader stays on screen while the asynchronous work runs, until navigateNext or an
        // exit finishes the activity.
        setContent {
            LoaderScreen()
        }
    }

    /**
     * Plays the loading-dots asset in a loop, 150 by 150 dp, centred in a full-size box. The
     * composition is remembered across recompositions.
     */
    @Composable
    private fun LoaderScreen() {
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset("loading-dots.json"))
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .height(150.dp)
                    .width(150.dp)
                    .align(Alignment.Center),
                iterations = LottieConstants.IterateForever,
            )
        }
    }

    override fun onDestroy() {
        // Cancels pending loads, saves and downloads so their callbacks no longer run after this
        // screen is destroyed.
        loadScope.cancel()
        // After disposal, any subscription added later, such as one from a late save callback, is
        // disposed as soon as it is added.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    /**
     * Only the first program of a non-empty list is used; for example, a response with three
     * programs keeps programs[0]. A null response, a null list or an empty list takes the exit
     * path.
     */
    private fun applyProgramResponse(response: ProgramResponse?) {
        if (response != null && response.programs != null && response.programs.size > 0) {
            program = response.programs[0]
            persistProgram()
        } else {
            // no program could be loaded: drop the cached one and leave this screen
            SnackBarUtils.showToastText(
                baseContext, getString(R.string.parameters_verification),
                Toast.LENGTH_SHORT
            )
            // The cached current program is cleared on the main thread, and then the fitting exit
            // screen is opened.
            runOnUiThread { mCacheManager.programDataCacheManager.setCurrentProgram(null) }
            if (AppStateManager.isSingleProgram()) {
                openMainActivity()
            } else {
                openLauncherActivity()
            }
        }
    }

    /**
     * Runs on the UI thread. Status 404, 401 or 403 shows the first error message from the server,
     * or the generic verification text, then clears the current program and exits to the main
     * screen or the launcher. Any other status, such as 500, shows a retry snackbar, which does
     * nothing when retry is null.
     */
    private fun showApiError(response: ApiErrorResponse, retry: Runnable?) = runOnUiThread {
        val code = response.statusCode
        if (code == 404 || code == 401 || code == 403) {
            // the program is not available: drop the cached one and leave this screen
            val errorMessage = if (response.hasErrors()) {
                response.errors[0].message
            } else {
                getString(R.string.parameters_verification)
            }
            SnackBarUtils.showToastText(baseContext, errorMessage, Toast.LENGTH_SHORT)
            mCacheManager.programDataCacheManager.setCurrentProgram(null)
            if (AppStateManager.isSingleProgram()) {
                openMainActivity()
            } else {
                openLauncherActivity()
            }
        } else {
            SnackBarUtils.showRetrySnackBar(WeakReference(this)) {
                retry?.run()
            }
        }
    }

    /**
     * Prepares the program's asset directory on an io thread and then starts the image downloads.
     * If preparation throws, a toast is shown, the theme colors are still cached, and navigation
     * runs on the main thread. Nothing happens when there is no program.
     */
    private fun downloadProgramAssets() {
        program?.let { completableProgram ->
            Completable.fromAction { cacheProgramAssets(completableProgram) }
                .doOnComplete { downloadBackgroundImages() }
                .subscribeOn(Schedulers.io())
                .subscribe({}) { assetCacheError ->
                    SnackBarUtils.showToast(
                        baseContext,
                        R.string.parameters_verification,
                        Toast.LENGTH_SHORT
                    )
                    // the background images are skipped, only the theme colors are applied
                    applyProgramTheme()
                    // The current-program check is repeated here because the download path that
                    // normally computes it is skipped.
                    val isCurrentProgram = mCacheManager.programDataCacheManager.programIdentifier
                        .contentEquals(completableProgram.identifier)
                    runOnUiThread { navigateNext(isCurrentProgram) }
                }
        }?.run {
            // The subscription is tracked only when a program existed and a chain was actually
            // built.
            disposables.add(this)
        }
    }

    private fun cacheProgramAssets(localProgram: Program) {
        AssetManager.prepareProgramAssets(application, localProgram.identifier)
    }

    /**
     * Saves the program and then starts the asset downloads on the main thread. A save failure
     * only shows a toast and the downloads still run, so a failed save does not block navigation.
     */
    private fun persistProgram() {

        // If the activity is already finishing, the save and downloads are skipped entirely.
        if (isFinishing) {
            return
        }

        val persistenceDisposable = mProgramsRepository.saveProgram(program)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ downloadProgramAssets() }, { error: Throwable ->
                SnackBarUtils.showToast(
                    baseContext,
                    R.string.parameters_verification,
                    Toast.LENGTH_SHORT
                )
                downloadProgramAssets()
            })
        disposables.add(persistenceDisposable)
    }

    /**
     * Logs the failure and shows the generic toast, then navigates the same way a successful load
     * would.
     */
    private fun showLoadErrorAndNavigate(navigateNextFlag: Boolean, e: Throwable) {
        Timber.e(e)
        SnackBarUtils.showToast(baseContext, R.string.parameters_verification, Toast.LENGTH_SHORT)
        navigateNext(navigateNextFlag)
    }
}

/*
 * Loads a program's consolidated data, stores its parts locally, and keeps wallpaper assets and UI
 * listeners in step. fetchProgramData joins the program fetch with an assistant sync whose errors
 * are ignored, adds the advocate profile, then on the main thread stores membership, program,
 * feature flags and profile. saveProgram either downloads changed wallpapers first or saves
 * directly, and both paths end in saveProgramData, which chains save, status update and refetch
 * before posting EventBus events. Background subscriptions started here share one
 * CompositeDisposable, which is disposed when the observed lifecycle reaches ON_DESTROY.
 */
package com.weldatra.advodroid.util.helpers

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.InputStreamVolleyRequest
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import com.weldatra.advodroid.datarepository.profile.ProfileRepository
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository
import com.weldatra.advodroid.events.AssetsUpdatedEvent
import com.weldatra.advodroid.events.ProgramDataUpdatedEvent
import com.weldatra.advodroid.events.ToolbarUpdateEvent
import com.weldatra.advodroid.model.ConsolidatedProgramData
import com.weldatra.advodroid.model.FeatureFlag
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.util.AccountUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Construction injects dependencies and subscribes to the owner's lifecycle, so an instance lives
 * only as long as that owner.
 */
class ProgramDataHelper(private val context: Context, lifecycleOwner: LifecycleOwner) : LifecycleEventObserver {

    @Inject
    lateinit var mCacheManager: CacheManager

    @Inject
    lateinit var mAssistantRepository: AssistantRepository

    @Inject
    lateinit var mProgramsRepository: ProgramsRepository

    @Inject
    lateinit var mProfileRepository: ProfileRepository

    @Inject
    lateinit var mServiceInfoManager: ServiceInfoManager

    /**
     * Shared by all background saves and downloads; addDisposable clears it, which also cancels
     * any of them still running.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Set by fetchProgramData and reset by its success or error callbacks.
     */
    @JvmField
    var loading: Boolean = false

    /** True once program data has been fetched in this process. */
    @JvmField
    var programsLoaded: Boolean = false

    init {
        // Must run before any injected lateinit field is read, or access throws
        // UninitializedPropertyAccessException.
        WeldaTraApplication.getInjectionComponent().injectProgramDataHelper(this)
        // Lets onStateChanged dispose pending work when the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun updateGooglePlayApp(): Completable {
        return mProgramsRepository.getAppUpdate("com.weldatra.dea.android.googleplay")
    }

    /**
     * Defaults are read from StateManager at call time; passing saveFeatureFlags false leaves
     * stored feature flags untouched.
     */
    fun fetchProgramData(
        programId: String = StateManager.getProgramId(),
        programIdentifier: String = StateManager.getAppStateKey(),
        saveFeatureFlags: Boolean = true
    ): Single<ConsolidatedProgramData> {
        // Set as soon as the method is called, before anyone subscribes to the returned Single.
        loading = true
        // The sync completes into "" and any sync error is also turned into "", so only a failed
        // program fetch fails the zip; the sync value is discarded.
        return mProgramsRepository.getProgram(programId).zipWith(
            mAssistantRepository.syncListItems(programIdentifier).toSingleDefault("")
                .onErrorReturnItem("")
                .onErrorReturn { "" },
            { programData, _ ->
                run {
                    programData
                }
            }).flatMap { programData ->
            run {
                val programMembership = programData.programMembership
                // A missing membership gives a null advocateId, which is passed to fetchProfile
                // unchanged.
                val advocateId = programMembership?.advocateId
                mProfileRepository.fetchProfile(advocateId).map { profile ->
                    run {
                        // The profile travels inside the consolidated object so later steps can
                        // read it from one value.
                        programData.profileDate = profile
                        programData
                    }
                }

            }

        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { data ->
                val membershipProgramId = data?.programMembership?.programId
                // Analytics are flushed only on a switch across services: requested "a" with
                // membership "b" flushes when their service ids differ, not when both map to the
                // same service.
                if (programId != membershipProgramId &&
                    mServiceInfoManager.getServiceId(programId) != mServiceInfoManager.getServiceId(
                        data?.programMembership?.programId
                    )
                )
                    WeldaTraApplication.getInstance().flushAnalytics()

                val membership = data?.programMembership
                // Membership is stored only when no program is selected yet or it belongs to the
                // currently selected program.
                if (StateManager.getProgramId().isBlank() ||
                    (membership != null && StateManager.getProgramId() == membership.programId)
                )
                    membership?.let { AccountUtils.storeMembership(it) }

                if (data?.program != null) {
                    data.program?.let { program -> saveProgram(program) }
                }
                if (saveFeatureFlags) {
                    data?.getFeatureFlags()?.let { featureFlags -> updateFeatureFlags(featureFlags) }
                }

                // Profile is cached and announced even when null.
                CacheManager.instance.setProfile(data?.profileDate)
                WeldaTraApplication.getInstance().onProfileLoaded(data?.profileDate)
                loading = false
                programsLoaded = true
            }.doOnError { e ->
                if (e !is IOException) {
                    SnackBarUtils.showError(
                        WeakReference(context),
                        false
                    )
                }
                loading = false
            }

    }

    /**
     * Downloads the sharp then the blurred wallpaper in sequence, then saves with the purchases
     * flag forced true; an error in any step is swallowed and later steps do not run.
     */
    private fun downloadWallpapers(program: Program, originalProgram: Program?) {
        if (!program.wallpaperImageUrl.isNullOrBlank()) {
            disposables.add(
                Completable.fromObservable(
                    downloadAssetsImage(
                        program.wallpaperImageUrl,
                        AssetManager.getWallpaperDirectory(),
                        program.identifier
                    )
                ).andThen(
                    Completable.fromObservable(
                        downloadAssetsImage(
                            program.blurredWallPaperImageUrl,
                            AssetManager.getBlurredWallpaperDirectory(),
                            program.identifier
                        )
                    )
                ).andThen(
                    Completable.fromAction {
                        saveProgramData(
                            program,
                            true,
                            originalProgram
                        )
                        AssetManager.updateAssets(context, program.identifier)
                    }
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {})
            )
        } else {
            // Without a wallpaper, assets are removed and the toolbar refreshed; this branch does
            // not call saveProgramData.
            AssetManager.deleteAssets(context, program.identifier)
            EventBus.getDefault().post(ToolbarUpdateEvent())
        }
    }

    // Drops every tracked subscription before keeping the given one.
    fun addDisposable(disposable: Disposable) {
        // clear disposes the removed subscriptions rather than just forgetting them.
        disposables.clear()
        disposables.add(disposable)
    }

    fun updateFeatureFlags(programs: List<FeatureFlag>) {
        // Save failures are only logged; the caller is not notified.
        disposables.add(
            mProgramsRepository.savePrograms(programs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e -> Timber.e(e) })
        )
    }

    private fun saveProgram(program: Program) {
        // Read before saving so the previous version can be compared with the new one.
        val originalProgram = mCacheManager.getProgramById(program.identifier)
        // Wallpapers are re-downloaded only for a cached program whose wallpaper URL changed; a
        // program with no cached copy goes straight to saving.
        if (originalProgram != null &&
            !StringUtils.equals(
                originalProgram.theme.wallpaperImageUrl,
                program.theme.wallpaperImageUrl
            )
        ) {
            downloadWallpapers(program, originalProgram)
        } else {
            // Purchases flag comes from whether the cache reports this program as logged by slug.
            saveProgramData(
                program,
                mCacheManager.programDataCacheManager.isLoggedBySlug(program.identifier),
                originalProgram
            )
        }
    }

    private fun saveProgramData(
        program: Program,
        aUserWithPurchases: Boolean,
        originalProgram: Program?
    ) {
        // Steps run in order, each starting only after the previous completes; a failure stops the
        // chain and is logged.
        disposables.add(
            mProgramsRepository.saveProgram(program)
                .andThen(
                    mProgramsRepository.updateProgramStatus(
                        program.identifier,
                        aUserWithPurchases
                    )
                )
                .andThen(
                    mProgramsRepository.fetchPrograms(
                        program.id,
                        program.identifier
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    StateManager.setBiometricAuth(program.biometricLoginEnabled)
                    // True for a new program, or when both header URLs are non-null and equal: old
                    // "x", new "x" gives true; old null gives false.
                    val urlMatches =
                        if (originalProgram != null &&
                            originalProgram.theme?.programHeaderImageUrl != null &&
                            originalProgram.theme?.programHeaderImageUrl == program.theme?.programHeaderImageUrl
                        ) {
                            true
                        } else (originalProgram == null)

                    // Same rule as urlMatches, applied to the theme color.
                    val colorMatches =
                        if (originalProgram != null &&
                            originalProgram.theme?.themeColor != null &&
                            originalProgram.theme?.themeColor == program.theme?.themeColor
                        ) {
                            true
                        } else (originalProgram == null)

                    // The toolbar is refreshed for a new program or when header image and color are both set and unchanged.
                    if (originalProgram == null || urlMatches && colorMatches) {
                        EventBus.getDefault().post(ToolbarUpdateEvent())
                    }
                    // Assets listeners hear of new programs and of a changed
                    // hideProgramNameOnLogin flag only.
                    if (originalProgram == null ||
                        originalProgram.hideProgramNameOnLogin != program.hideProgramNameOnLogin
                    )
                        EventBus.getDefault().post(AssetsUpdatedEvent(program.identifier))
                    // Posted after every successful save, regardless of the checks above.
                    EventBus.getDefault().post(ProgramDataUpdatedEvent(true))
                }, { e -> Timber.e(e) })
        )

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // After dispose, the CompositeDisposable disposes anything later added to it, so late
            // saves do not run.
            Lifecycle.Event.ON_DESTROY -> if (!disposables.isDisposed) {
                disposables.dispose()
            }
            else -> {}
        }
    }

    private fun downloadAssetsImage(
        url: String?,
        directoryName: String,
        identifier: String
    ): PublishSubject<File> {
        // Destination file in the login assets area for this directory and program.
        val imageFile = AssetManager.getLoginAssetsDirectory(context, directoryName, identifier)
        val subject = PublishSubject.create<File>()
        // The request is enqueued when this method is called, not on subscription; PublishSubject
        // still delivers its terminal event to subscribers that arrive after completion or error.
        InputStreamVolleyRequest<File>(
            Request.Method.GET,
            url,
            imageFile,
            Response.Listener {
                // Completes without emitting the file; callers only learn that the download
                // finished.
                subject.onComplete()
            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    subject.onError(error)
                }
            }
        ).enqueue()
        return subject
    }
}

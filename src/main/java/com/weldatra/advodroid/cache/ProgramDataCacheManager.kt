/*
 * Holds the process-wide program state: the list of programs passed to observeProgramsList and the
 * current program passed to observeProgram, both observed for the life of the process and kept in
 * LiveData. Nearly every getter reads the current program and falls back to an empty string,
 * false, true or a fixed default when none is set. Link handling runs findProgramByUri and
 * matchesUri against the stored list, trying an id plus slug match, then a slug or host match,
 * then an organization slug match. A non-null program update clears the cached colors and can
 * publish on programChangeSubject, while each list update pushes the logged-in state to
 * AppStateManager.
 */
package com.weldatra.advodroid.cache

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.login.ProgramsCacheUtil
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.model.ProgramData
import com.weldatra.advodroid.statemanagers.AppStateManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import org.apache.commons.lang3.StringUtils

/**
 * Injected as a singleton, so every caller reads the same LiveData and cached colors.
 */
@Singleton
class ProgramDataCacheManager @Inject constructor() : CacheListener {

    /**
     * Written only through setCurrentProgram, and exposed read-only as currentProgramLiveData.
     */
    private val currentProgram: MutableLiveData<Program?> = MutableLiveData()
    /**
     * Null until handleProgramsList receives the first non-null list, and every lookup treats null
     * as no match.
     */
    private val programsList: MutableLiveData<List<ProgramData>?> = MutableLiveData()

    /**
     * Color overrides that getCachedPrimaryColor and getCachedSecondaryColor prefer over the
     * theme. Any non-null setCurrentProgram call clears them.
     */
    private var cachedPrimaryColor: String? = null
    private var cachedSecondaryColor: String? = null

    val currentProgramLiveData: LiveData<Program?> = currentProgram
    /**
     * Ids of the logged entries in list order, or null while no list has arrived.
     */
    val loggedProgramIds: List<String?>? get() = loggedPrograms?.map { it.id }
    /**
     * Only logged entries count, so a list of three with one logged gives a single program.
     */
    val loggedPrograms: List<Program>? get() = programsList.value?.filter { it.logged }?.map { it.program }
    val emailPreferenceUrl: String? get() = getCurrentProgram()?.emailPreferenceUrl
    val experienceUrl: String get() = getCurrentProgram()?.experienceUrl ?: ""
    val gdprContacts: Array<String> get() = getCurrentProgram()?.getGDPRContacts()?.toTypedArray() ?: arrayOf()
    val isGdprComplianceEnabled: Boolean get() = getCurrentProgram()?.gdprComplianceEnabled ?: false
    val isHideProgramNameOnLogin: Boolean get() = getCurrentProgram()?.hideProgramNameOnLogin ?: false
    val defaultContentChannelId: String get() = getCurrentProgram()?.defaultContentChannelId ?: ""
    /**
     * With no program set, these two flags default to true, while the other flags default to
     * false.
     */
    val isContentViewedEnabled: Boolean get() = getCurrentProgram()?.contentViewedEnabled ?: true
    val isMobileContentSubmissionAllowed: Boolean get() = getCurrentProgram()?.allowMobileContentSubmission ?: true
    // Defaults to 300 MB
    val maxVideoUploadSizeInBytes: Long get() = getCurrentProgram()?.maxVideoUploadSizeInBytes ?: 314572800L
    /**
     * Null colors are dropped. With no program or no color list, a copy of the constant defaults
     * is returned instead.
     */
    val noteCardColors: List<String> get() = getCurrentProgram()?.noteCardColors?.filterNotNull()?.toMutableList()
        ?: run { ApplicationConstants.NOTE_CARD_DEFAULT_COLORS.toList() }


    /**
     * Reads the LiveData value directly, so it reflects the last setCurrentProgram call at once.
     */
    fun getCurrentProgram(): Program? = currentProgram.value
    private val disposables = CompositeDisposable()
    /**
     * Emits true when handleProgramUpdate sees a different program. A PublishSubject reaches only
     * subscribers present at that moment.
     */
    private val programChangeSubject: PublishSubject<Boolean> = PublishSubject.create()
    fun getProgramChangeSubject(): PublishSubject<Boolean> = programChangeSubject


    /**
     * Starts false and turns true on the first non-null list; this class never sets it back.
     */
    private val programsLoaded = MutableLiveData(false)
    fun getProgramsLoaded(): MutableLiveData<Boolean> = programsLoaded

    /**
     * Every program of the stored list, logged in or not; null until a list has been received.
     */
    fun getPrograms(): List<Program>? = programsList.value?.map { it.program }

    /**
     * Whether the stored program list holds the program with this id.
     */
    fun hasProgramData(programId: String?): Boolean = programsList.value?.any { it.id == programId } ?: false

    /**
     * Exact, case-sensitive match on identifier, and the first match in list order wins.
     */
    fun findProgramByIdentifier(identifier: String?): Program? = programsList.value?.firstOrNull {
        identifier == it.program.identifier
    }?.program

    /**
     * Find which program applies to this link.
     **/
    fun findProgramByUri(uri: Uri?): Program? {
        // Each stage below runs only if the stage before it left result null.
        var result: Program? = null

        if (uri != null) {
            // The raw "program" parameter, used below as the prefix of an idSlug and as a gate for
            // the organization stage.
            val partOnePart = uri.getQueryParameter("program")
            val programSlug = uri.getQueryParameter("program_slug").let {
                if (it.isNullOrBlank()) { // Fall back on the slug derived from the link itself.
                    ProgramsCacheUtil.getSlugFromUri(uri)
                } else {
                    it
                }
            }

            // The first stage needs both values, joined and compared with idSlug; program=42 with
            // program_slug=acme is compared as "42acme".
            if (!partOnePart.isNullOrBlank() && !programSlug.isNullOrBlank()) {
                result = programsList.value?.firstOrNull {
                    (partOnePart + programSlug).contentEquals(it.idSlug)
                }?.program
            }

            // The second stage runs even without a program parameter, and its slug comparison
            // ignores case.
            if (result == null) {
                // a) Maybe this URL matches the program's SLUG.
                // or b) If the URL has a host, maybe that matches the program.
                result = programsList.value?.firstOrNull {
                    // The slug comparison ignores case. The host check runs only when
                    // StringUtils.isNotBlank(uri.host) passes.
                    it.slug.equals(programSlug, ignoreCase = true) ||
                            (StringUtils.isNotBlank(uri.host) &&
                                    ProgramsCacheUtil.isUriForProgram(it.program, uri))
                }?.program
            }

            // The third stage needs both org_slug and program. It matches orgSlug exactly, then
            // rootPath; org_slug=acme with slug news looks for "/acme/news".
            if (result == null) {
                uri.getQueryParameter("org_slug")?.let { orgSlug ->
                    if (!orgSlug.isNullOrBlank() && !partOnePart.isNullOrBlank()) {
                        // Fall back on matching the organization slug.
                        result =
                            programsList.value?.firstOrNull { it.program.orgSlug?.contentEquals(orgSlug) == true }?.program
                        if (result == null && !programSlug.isNullOrBlank()) {
                            // If no slug given, we can't really match the rootPath at all
                            result =
                                programsList.value?.firstOrNull { it.program.rootPath?.contentEquals("/${orgSlug}/${programSlug}") == true }?.program
                        }
                    }
                }
            }
        }

        // Null when uri is null, no list has arrived, or no stage matched.
        return result
    }

    /**
     * Only answers whether some program fits the link, and it adds a shortcut for the "sc" scheme.
     */
    fun matchesUri(uri: Uri?): Boolean {
        if (uri == null) return false

        val partOnePart: String? = uri.getQueryParameter("program")
        var programSlug: String? = uri.getQueryParameter("program_slug")

        // For the sc scheme, a missing program parameter or one equal to the current program's id
        // counts as a match without checking the list.
        if (uri.scheme == "sc") {
            if (partOnePart.isNullOrBlank()) {
                // Special deeplink: Assume they're intending the currently logged in program
                return true
            } else {
                if (partOnePart == getCurrentProgram()?.id) {
                    return true
                }
            }
        }

        if (programSlug.isNullOrBlank()) { // Fall back on the slug derived from the link itself.
            programSlug = ProgramsCacheUtil.getSlugFromUri(uri)
        }

        // Unlike the second stage of findProgramByUri, this slug comparison is case-sensitive. It
        // returns false when no list has arrived.
        return programsList.value?.firstOrNull {
            programSlug.contentEquals(it.slug) || // c) If the program has an explicit SLUG
                    ProgramsCacheUtil.isUriForProgram(it.program, uri)
        } != null
    }

    /**
     * The override set through setCachedPrimaryColor wins until setCurrentProgram receives a
     * non-null program.
     */
    fun getCachedPrimaryColor(): String? {
        return cachedPrimaryColor ?: getCurrentProgram()?.theme?.primaryColor
    }

    fun getCachedSecondaryColor(): String? {
        return cachedSecondaryColor ?: getCurrentProgram()?.theme?.secondaryColor
    }

    /**
     * Empty only when no current program is set.
     */
    val brandIdString: String
        get() = getCurrentProgram()?.let {
            getCurrentProgram()?.brandId.toString()
        } ?: ""

    val programIdentifier: String
        get() = getCurrentProgram()?.identifier ?: ""

    val programIconUrl: String
        get() = getCurrentProgram()?.iconImageUrl ?: ""

    val programHeaderImageUrl: String
        get() = getCurrentProgram()?.theme?.programHeaderImageUrl ?: ""

    val primaryColor: String?
        get() = getCurrentProgram()?.theme?.primaryColor

    val secondaryColor: String?
        get() = getCurrentProgram()?.theme?.secondaryColor

    val programName: String
        get() = getCurrentProgram()?.name ?: ""

    val brandName: String
        get() = getCurrentProgram()?.brandName ?: ""

    val themeColor: String?
        get() = getCurrentProgram()?.theme?.themeColor


    /**
     *  Programs Enabled properties
     */
    val isCommentingEnabled: Boolean
        get() = getCurrentProgram()?.isCommentingEnabled ?: false

    val isCommentingOnDefault: Boolean
        get() = getCurrentProgram()?.isCommentingOnDefault ?: false

    val isContentSharingEnabled: Boolean
        get() = getCurrentProgram()?.isContentSharingEnabled ?: false

    val isContentTranslationEnabled: Boolean
        get() = getCurrentProgram()?.isContentTranslationEnabled ?: false

    val isProfileEditNameEnabled: Boolean
        get() = getCurrentProgram()?.isProfileEditNameEnabled ?: false

    val isResourcesEnabled: Boolean
        get() = getCurrentProgram()?.isResourcesEnabled ?: false



    /**
     *  Hidden Program Fields
     */

    val hiddenProfileFields: MutableSet<String>
        get() = getCurrentProgram()?.hiddenProfileFields?.toMutableSet() ?: run { mutableSetOf() }

    val rootUrl: String
        get() = getCurrentProgram()?.rootUrl ?: ""

    /** The program has its own wallpaper, rendered as its background. */
    val isCustomImage: Boolean
        get() = getCurrentProgram()?.hasValidBackgroundAssets() ?: false

    fun shouldHideActionButtons(): Boolean = getCurrentProgram()?.sessionGuardActionsHidden ?: false

    fun isSignOutDisabled(): Boolean = getCurrentProgram()?.signOutDisabled ?: false

    /** The id this install sends as X-SC-Unique-ID. */
    val installId: String
        get() = AppStateManager.getUniqueId()

    /** The current program's identifier, the key its app state is kept under. */
    val appKey: String
        get() = programIdentifier

    /** Data requests go to the program's GDPR contacts. */
    val supportEmail: Array<String>
        get() = gdprContacts


    /**
     * True if any entry is logged, not only the current program.
     */
    val isLoggedIn: Boolean
        get() = programsList.value?.any { it.logged } ?: false


    /**
     * Does nothing unless the identifier is the current program's. The entry is marked not logged
     * before isLoggedIn is read, so the value pushed stays true only if another program is still
     * logged.
     */
    fun logOutProgram(programIdentifier: String) {
        if(programIdentifier == getCurrentProgram()?.identifier) {
            programsList.value?.firstOrNull { it.program.identifier?.contentEquals(programIdentifier) == true }?.setLogged(false)
            setCurrentProgram(null)
            AppStateManager.setProgramLoggedIn(isLoggedIn)
        }
    }



    fun onReset() {}

    /**
     * Clears only the disposables. The program list, the current program and the cached colors
     * stay.
     */
    override fun clearCache() {
        disposables.clear()
    }

    /**
     * Observed with the process lifecycle owner, so the observer lasts for the process; each call
     * adds another observer.
     */
    fun observeProgramsList(programsListLiveData: LiveData<List<ProgramData>>) {
        programsListLiveData.observe(ProcessLifecycleOwner.get(), ::handleProgramsList)
    }

    /**
     * A null list is ignored and the previous list stays.
     */
    private fun handleProgramsList(programs: List<ProgramData>?) {
        programs?.let {
            programsList.value = it
            if (programsLoaded.value == false) {
                programsLoaded.value = true
            }
            // Pushed after every list update, so AppStateManager follows any logged entry.
            AppStateManager.setProgramLoggedIn(isLoggedIn)
        }
    }

    fun observeProgram(programLiveData: LiveData<Program?>) {
        programLiveData.observe(ProcessLifecycleOwner.get(), ::handleProgramUpdate)
    }

    /**
     * A null program is ignored, so only setCurrentProgram(null) or logOutProgram clears the
     * current program.
     */
    private fun handleProgramUpdate(program: Program?) {
        program?.let {
            // Having no program set before also counts as a change
            val programChanged = getCurrentProgram()?.let { currentProgram ->
                currentProgram.identifier != null && currentProgram.identifier != program.identifier
            } ?: true
            // Set before emitting, so subscribers already read the new program. A current program
            // with a null identifier never counts as changed.
            setCurrentProgram(it)
            if(programChanged) {
                programChangeSubject.onNext(true)
            }
        }
    }

    /**
     * Blank or null ids give false; otherwise the id must equal that of a logged entry.
     */
    fun isLoggedById(id: String?): Boolean {
        if (id.isNullOrBlank()) {
            return false
        }

        val isProgramLoggedIn = (programsList.value?.firstOrNull { it.logged && id == it.id }?.logged) ?: false
        return isProgramLoggedIn
    }

    /**
     * Compares against idSlug, the field the first stage of findProgramByUri matches, not against
     * slug.
     */
    fun isLoggedBySlug(slug: String?): Boolean {
        if (slug.isNullOrBlank()) {
            return false
        }

        val isProgramLoggedIn = (programsList.value?.firstOrNull { it.logged && slug == it.idSlug }?.logged) ?: false
        return isProgramLoggedIn
    }

    /**
     * Null keeps the cached colors. Any non-null program, even the same one again, clears them.
     */
    fun setCurrentProgram(program: Program?) {
        currentProgram.value = program
        if (program != null) {
            cachedPrimaryColor = null
            cachedSecondaryColor = null
        }
    }

    /**
     * Holds until the next non-null setCurrentProgram call.
     */
    fun setCachedPrimaryColor(color: String?) {
        cachedPrimaryColor = color
    }

    fun setCachedSecondaryColor(color: String?) {
        cachedSecondaryColor = color
    }
}

/*
 * Keeps in-memory lookups of assistant actions, bootstrap items and deeplink routes, filled from
 * three repository LiveData streams watched under the process lifecycle. Nothing is found until
 * resubscribeLiveData has run and the streams have emitted; until then, and for any unknown key,
 * the getters return an empty string. Each map key is the item's action or type joined directly to
 * its programId, while lookups join it to a state key, so an item is found only when that key
 * equals its programId. Loading actions also sets actionsLoaded and, when an inbox_count endpoint
 * exists, fetches counters and posts them on the EventBus.
 */
package com.weldatra.advodroid.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.assistant.AssistantActions
import com.weldatra.advodroid.api.model.assistant.AssistantDeeplinkRoute
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import com.weldatra.advodroid.datarepository.assistant.entities.AssistantBootstrapEntityRedux
import com.weldatra.advodroid.events.BottomNavCounterUpdateEvent
import com.weldatra.advodroid.notificationcenter.models.Counters
import com.weldatra.advodroid.notificationcenter.models.getMustReadTotal
import io.reactivex.disposables.CompositeDisposable
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import javax.inject.Inject

class AssistantDataCacheManager @Inject constructor(private val mAssistantRepository: AssistantRepository) : CacheListener {

    /**
     * Holds the counter fetch; clearCache clears it, so a reply arriving after a reset is dropped.
     */
    private val disposables = CompositeDisposable()
    /**
     * These three are kept so the next resubscribe can detach the observers set on the previous
     * streams.
     */
    private var mActionLiveData: LiveData<List<AssistantActions>>? = null
    private var mBootstrapLiveData: LiveData<List<AssistantBootstrapEntityRedux>>? = null
    private var mDeeplinkLiveData: LiveData<List<AssistantDeeplinkRoute>>? = null
    /**
     * Action inbox_count in program p1 is stored as inbox_countp1, and the other two maps use type
     * the same way; entries are only added or overwritten, and go away only in clearCache.
     */
    private val actionsMap = HashMap<String, AssistantActions>()
    private val bootstrapMap = HashMap<String, AssistantBootstrapEntityRedux>()
    private val deeplinkMap = HashMap<String, AssistantDeeplinkRoute>()
    /**
     * Has no value until the first actions list arrives; true after a non-empty list, false after
     * a null or empty one.
     */
    private val actionsLoaded = MutableLiveData<Boolean>()

    /**
     * The maps are emptied before resubscribing, so afterwards they hold only what the streams
     * emit next.
     */
    override fun clearCache() {
        disposables.clear()
        actionsMap.clear()
        bootstrapMap.clear()
        deeplinkMap.clear()
        resubscribeLiveData()
    }

    fun getEndpoint(action: String): String {
        return getEndpointForUser(action, StateManager.getAppStateKey())
    }

    fun getEndpointForUser(action: String, stateKey: String?): String {
        // A null or blank stateKey falls back to the current app state key, so
        // getEndpointForUser(a, null) gives the same as getEndpoint(a).
        val key = if (stateKey.isNullOrBlank()) StateManager.getAppStateKey() else stateKey
        val actions = actionsMap[action + key]
        return if (actions != null) actions.endpoint else ""
    }

    fun getActionLiveData(): LiveData<Boolean> {
        return actionsLoaded
    }

    /**
     * The request of the bootstrap item of [type] in the current program (for "service" it holds a
     * "${'$'}{service}" placeholder); empty when the program has no such item.
     */
    fun getFilter(type: String): String {
        // fromValue turns type into the enum whose value is the key prefix, and only the current
        // app state key is used, with no per-user variant.
        return bootstrapMap[AssistantTypesRedux.BootstrapTypesEnum.fromValue(type).value + StateManager.getAppStateKey()]?.bootstrapResponse?.endpoint ?: ""
    }

    fun getDataEndpoint(deeplinkType: String): String {
        return getDataEndpointForUser(deeplinkType, StateManager.getAppStateKey())
    }

    fun getDataEndpointForUser(deeplinkType: String, stateKey: String?): String {
        val key = if (stateKey.isNullOrBlank()) StateManager.getAppStateKey() else stateKey
        val route = deeplinkMap[deeplinkType + key]
        return if (route != null) route.dataEndpoint else ""
    }

    /**
     * All observers bound to the process owner are removed from the previous streams first, so
     * repeated calls don't stack callbacks; each new stream then delivers its current value once
     * the process is at least started.
     */
    fun resubscribeLiveData() {
        mActionLiveData?.removeObservers(ProcessLifecycleOwner.get())
        mBootstrapLiveData?.removeObservers(ProcessLifecycleOwner.get())
        mDeeplinkLiveData?.removeObservers(ProcessLifecycleOwner.get())
        val actions = mAssistantRepository.commandsLive.also { mActionLiveData = it }
        val bootstrap = mAssistantRepository.inboxLive.also { mBootstrapLiveData = it }
        val deeplinks = mAssistantRepository.inboxItemsLive.also { mDeeplinkLiveData = it }
        actions.observe(ProcessLifecycleOwner.get(), this::onActionsLoaded)
        bootstrap.observe(ProcessLifecycleOwner.get(), this::onBootstrapLoaded)
        deeplinks.observe(ProcessLifecycleOwner.get(), this::onDeeplinksLoaded)
    }

    private fun onActionsLoaded(actions: List<AssistantActions>?) {
        // A null or empty list leaves the map as it was and sets actionsLoaded to false, even when
        // earlier entries remain.
        if (!actions.isNullOrEmpty()) {
            for (action in actions) {
                actionsMap[action.action + action.programId] = action
            }
            // Set once the map is filled: observers are notified at once and read endpoints.
            actionsLoaded.value = true
            // Must follow the map update, because fetchNotificationCounters looks up the
            // inbox_count endpoint in it.
            fetchNotificationCounters()
        } else {
            actionsLoaded.value = false
        }
    }

    private fun onBootstrapLoaded(items: List<AssistantBootstrapEntityRedux>?) {
        // Unlike actions, a null or empty list here changes nothing and sets no flag.
        if (items != null) {
            for (item in items) {
                bootstrapMap[item.type + item.programId] = item
            }
        }
    }

    private fun onDeeplinksLoaded(routes: List<AssistantDeeplinkRoute>?) {
        if (routes != null) {
            for (route in routes) {
                deeplinkMap[route.type + route.programId] = route
            }
        }
    }

    fun reload() {
        resubscribeLiveData()
    }

    fun fetchNotificationCounters() {
        // getEndpoint gives an empty string when no inbox_count action exists for the current
        // state key, and then nothing is fetched.
        if (!StringUtils.isBlank(getEndpoint("inbox_count"))) {
            // A failed request, or an exception thrown while handling the response, goes to
            // logError and is only logged.
            disposables.add(
                mAssistantRepository.fetchAllCommands().subscribe(
                    { response ->
                        postNotificationCounters(response as Counters)
                    },
                    { throwable ->
                        logError(throwable as Throwable?)
                    }
                )
            )
        }
    }

    /**
     * Posts the must-read total for the notification_center tab as a BottomNavCounterUpdateEvent
     * on the default EventBus.
     */
    fun postNotificationCounters(response: Counters) {
        EventBus.getDefault().post(
            BottomNavCounterUpdateEvent(
                "notification_center",
                response.getMustReadTotal()
            )
        )
    }

    fun logError(throwable: Throwable?) {
        Timber.e(throwable)
    }
}

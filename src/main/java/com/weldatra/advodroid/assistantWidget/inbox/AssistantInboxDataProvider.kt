package com.weldatra.advodroid.assistantWidget.inbox

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.assistant.AssistantResponse
import com.weldatra.advodroid.api.model.assistant.WidgetItem
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import com.weldatra.advodroid.util.network.JsonUtil
import javax.inject.Inject
import timber.log.Timber

/**
 * The rows of the large inbox widget: the inbox items of the assistant's notifications, loaded
 * again each time the widget's data is marked changed. A tap on a row opens the item through
 * DeeplinkHandler.handleWidgetClick.
 */
class AssistantInboxDataProvider(
    private val context: Context,
    intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {

    @Inject
    lateinit var assistantRepository: AssistantRepository

    @Inject
    lateinit var programDataCacheManager: ProgramDataCacheManager

    private val size: String = intent?.getStringExtra(AssistantInboxWidget.EXTRA_SIZE) ?: AssistantInboxWidget.SIZE_LARGE

    private var items: List<WidgetItem> = emptyList()

    override fun onCreate() {
        WeldaTraApplication.getInjectionComponent().injectAssistantInboxDataProvider(this)
    }

    /**
     * Runs on a binder thread, so the request may block here.
     */
    override fun onDataSetChanged() {
        items = loadWidgetItems(assistantRepository, programDataCacheManager)
    }

    override fun onDestroy() {
        items = emptyList()
    }

    override fun getCount(): Int = items.size

    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_assistant_inbox_item)
        val item = items.getOrNull(position) ?: return views
        views.setTextViewText(R.id.widget_item_text, item.inboxItemText ?: item.attribution ?: "")
        views.setOnClickFillInIntent(R.id.widget_item_text, AssistantInboxWidget.itemExtras(item, position, size))
        return views
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false

    companion object {
        /**
         * The inbox items of the notifications endpoint, in answer order; empty while no program
         * is open, without an endpoint, or when the request fails.
         */
        @JvmStatic
        fun loadWidgetItems(repository: AssistantRepository, cacheManager: ProgramDataCacheManager): List<WidgetItem> {
            if (cacheManager.getCurrentProgram() == null) return emptyList()
            return try {
                val endpoint = CacheManager.instance.assistantDataCacheManager
                    .getDataEndpoint(AssistantTypesRedux.BootstrapTypesEnum.NOTIFICATIONS.value)
                if (endpoint.isBlank()) return emptyList()
                val response = repository.fetchItem(endpoint).blockingGet() as? AssistantResponse
                widgetItemsOf(response)
            } catch (e: Exception) {
                Timber.w(e, "Widget items not loaded")
                emptyList()
            }
        }

        @JvmStatic
        fun widgetItemsOf(response: AssistantResponse?): List<WidgetItem> =
            response?.items().orEmpty().flatMap { it.apiModel?.subject?.widgetItems.orEmpty() }

        @JvmStatic
        fun toJson(item: WidgetItem): String = JsonUtil.toJson(item)
    }
}

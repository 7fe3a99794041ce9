/*
 * Sets up the large inbox widget. For each widget id, onUpdate binds the list to
 * AssistantWidgetService, whose factory loads the rows, and installs one click template that each
 * row's fill-in intent completes. After every widget is updated, it marks the list data changed so
 * each factory reloads its items in onDataSetChanged. The companion holds the action and extra
 * keys shared with the small widget and with the row factory.
 */
package com.weldatra.advodroid.assistantWidget.inbox

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.assistant.WidgetItem
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import javax.inject.Inject

/**
 * The large assistant inbox widget: a list of the latest inbox items (served by
 * [AssistantWidgetService]); a tapped item opens through DeeplinkHandler.handleWidgetClick.
 */
class AssistantInboxWidget : AppWidgetProvider() {

    @Inject
    lateinit var programDataCacheManager: ProgramDataCacheManager

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WeldaTraApplication.getInjectionComponent().injectAssistantInboxWidget(this)
        for (appWidgetId in appWidgetIds) {
            // The size extra reaches AssistantInboxDataProvider, which copies it into each row's
            // click extras.
            val serviceIntent = Intent(context, AssistantWidgetService::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(EXTRA_SIZE, SIZE_LARGE)
            // The data uri keeps the intents of different widgets apart.
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
            val views = RemoteViews(context.packageName, R.layout.widget_assistant_inbox)
            views.setRemoteAdapter(R.id.widget_list, serviceIntent)
            // While the adapter reports zero rows, as with no open program or a failed request,
            // widget_empty is shown in place of the list.
            views.setEmptyView(R.id.widget_list, R.id.widget_empty)
            // Using the widget id as the request code gives each widget its own PendingIntent, so
            // one widget's template does not replace another's.
            views.setPendingIntentTemplate(R.id.widget_list, clickTemplate(context, appWidgetId))
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
        // Makes the factories of these widgets run onDataSetChanged, so the rows are fetched again
        // on every update and not only when a factory is first made.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_list)
    }

    companion object {
        const val ACTION_ITEM_CLICK = "com.weldatra.dea.android.googleplay.AssistantInboxWidget.action.list.item.click"
        const val EXTRA_POSITION = "com.weldatra.dea.android.googleplay.AssistantInboxWidget.list.item.position.extra"
        const val EXTRA_SIZE = "com.weldatra.dea.android.googleplay.AssistantInboxWidget.list.item.size.extra"
        const val EXTRA_ITEM = "com.weldatra.dea.android.googleplay.AssistantInboxWidget.list.item.extra"
        const val SIZE_LARGE = "large"
        const val SIZE_SMALL = "small"

        /**
         * The extras DeeplinkHandler.handleWidgetClick reads: the item as JSON, its position and
         * the widget size.
         */
        @JvmStatic
        fun itemExtras(item: WidgetItem, position: Int, size: String): Intent =
            Intent()
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_SIZE, size)
                .putExtra(EXTRA_ITEM, AssistantInboxDataProvider.toJson(item))

        @JvmStatic
        fun clickTemplate(context: Context, requestCode: Int): PendingIntent {
            val intent = DeeplinkHandler.createIntent(context).setAction(ACTION_ITEM_CLICK)
            // FLAG_MUTABLE lets the launcher merge each row's fill-in extras into this intent.
            // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for the same request code but
            // swaps in the new contents.
            return PendingIntent.getActivity(
                context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        }
    }
}

/*
 * Renders the small inbox widget from the first item of the list the large widget shows. onUpdate
 * loads the items on an io thread with AssistantInboxDataProvider.loadWidgetItems. It then builds
 * one view per widget id on the main thread with buildViews. An empty list or a failed load shows
 * the empty text. goAsync keeps the broadcast open until doFinally finishes it.
 */
package com.weldatra.advodroid.assistantWidget.inbox

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.assistant.WidgetItem
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * The small assistant inbox widget: the newest inbox item; a tap opens it through
 * DeeplinkHandler.handleWidgetClick.
 */
class AssistantInboxWidgetSmall : AppWidgetProvider() {

    @Inject
    lateinit var assistantRepository: AssistantRepository

    @Inject
    lateinit var programDataCacheManager: ProgramDataCacheManager

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WeldaTraApplication.getInjectionComponent().injectAssistantInboxWidgetSmall(this)
        // The request leaves the main thread; the receiver stays alive until the views are set.
        val pending = goAsync()
        // loadWidgetItems catches its own request failures and returns an empty list, so both an
        // empty result and the error branch end in the empty view.
        Single.fromCallable { AssistantInboxDataProvider.loadWidgetItems(assistantRepository, programDataCacheManager) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { pending?.finish() }
            .subscribe({ items ->
                for (appWidgetId in appWidgetIds) {
                    // Only the first item is shown. With no items, firstOrNull gives null and
                    // buildViews draws the empty text.
                    appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, items.firstOrNull(), appWidgetId))
                }
            }, { error ->
                Timber.w(error, "Loading widget items failed")
                for (appWidgetId in appWidgetIds) {
                    appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, null, appWidgetId))
                }
            })
    }

    companion object {
        @JvmStatic
        fun buildViews(context: Context, item: WidgetItem?, appWidgetId: Int): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_assistant_inbox_small)
            // No click intent is set in the empty state.
            if (item == null) {
                views.setTextViewText(R.id.widget_small_text, context.getString(R.string.assistant_widget_empty))
                return views
            }
            views.setTextViewText(R.id.widget_small_text, item.inboxItemText ?: item.attribution ?: "")
            // Position 0 and SIZE_SMALL go into the extras, so the deeplink handler can tell a
            // small-widget tap from a row of the large list.
            val intent = DeeplinkHandler.createIntent(context)
                .setAction(AssistantInboxWidget.ACTION_ITEM_CLICK)
                .putExtras(AssistantInboxWidget.itemExtras(item, 0, AssistantInboxWidget.SIZE_SMALL))
            // This intent is complete, unlike the large widget's template, so it can be immutable.
            // The widget id as request code keeps one widget's intent from overwriting another's
            // extras.
            views.setOnClickPendingIntent(
                R.id.widget_small_root,
                PendingIntent.getActivity(
                    context, appWidgetId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            return views
        }
    }
}

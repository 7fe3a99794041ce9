/*
 * Hands the large widget's list a new AssistantInboxDataProvider for each adapter intent. It also
 * offers refreshWidget, which reloads both widget sizes.
 */
package com.weldatra.advodroid.assistantWidget.inbox

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViewsService
import com.weldatra.advodroid.R

/**
 * Serves the rows of the large inbox widget.
 */
class AssistantWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory =
        AssistantInboxDataProvider(applicationContext, intent)

    companion object {
        /**
         * Reloads both inbox widgets, e.g. after a push changed the inbox.
         */
        @JvmStatic
        fun refreshWidget(context: Context) {
            // getInstance can return null where the platform offers no widget service, and then
            // there is nothing to refresh.
            val manager = AppWidgetManager.getInstance(context) ?: return
            val largeIds = manager.getAppWidgetIds(ComponentName(context, AssistantInboxWidget::class.java))
            if (largeIds.isNotEmpty()) {
                // Only the large widget has a remote list. This makes each of its factories run
                // onDataSetChanged.
                manager.notifyAppWidgetViewDataChanged(largeIds, R.id.widget_list)
            }
            val smallIds = manager.getAppWidgetIds(ComponentName(context, AssistantInboxWidgetSmall::class.java))
            if (smallIds.isNotEmpty()) {
                // The small widget has no adapter, so an explicit ACTION_APPWIDGET_UPDATE
                // broadcast with its ids runs its onUpdate, which loads the items again.
                context.sendBroadcast(
                    Intent(context, AssistantInboxWidgetSmall::class.java)
                        .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, smallIds)
                )
            }
        }
    }
}

/*
 * Holds every argument of one card call in final fields, so the call can be repeated later as a
 * two-argument function. The caller supplies a composer and an Integer to invoke. invoke casts
 * them, passes them after the stored fields to NotificationCardsKt.f, and returns its result.
 */
package com.weldatra.advodroid.notificationcenter.ui;

import androidx.compose.runtime.Composer;

import com.weldatra.advodroid.notificationcenter.models.NotificationDataModel;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Re-invokes the notification card composable with its captured arguments.
public final class NotificationCardInvoker implements Function2 {
  public final NotificationDataModel notification;
  public final boolean isRead;
  public final boolean isExpanded;
  public final ContentTypes contentType;
  public final Function2 content;
  public final Function1 onClick;
  public final Pair metadata;
  /**
   * changed and index are stored as given and passed through unread; this class never alters them.
   */
  public final int changed;
  public final int index;

  public NotificationCardInvoker(NotificationDataModel notification, boolean isRead, boolean isExpanded, ContentTypes contentType, Function2 content, Function1 onClick, Pair metadata, int changed, int index) {
    this.notification = notification;
    this.isRead = isRead;
    this.isExpanded = isExpanded;
    this.contentType = contentType;
    this.content = content;
    this.onClick = onClick;
    this.metadata = metadata;
    this.changed = changed;
    this.index = index;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    // Casts the raw parameters, so a non-Composer first argument or a non-Integer second one
    // throws ClassCastException before f runs.
    return NotificationCardsKt.f(this.notification, this.isRead, this.isExpanded, this.contentType, this.content, this.onClick, this.metadata, this.changed, this.index, (Composer) composer, (Integer) changedFlags);
  }
}

package com.weldatra.advodroid.notificationcenter.ui;

/**
 * Abstract with no members, so its only use is as a supertype or as a class reference.
 */
public abstract class NotificationCenterUiMarker {
}

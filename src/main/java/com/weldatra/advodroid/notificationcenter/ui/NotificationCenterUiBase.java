package com.weldatra.advodroid.notificationcenter.ui;

/**
 * Declares no members and is abstract, so it can only be subclassed, never instantiated.
 */
public abstract class NotificationCenterUiBase {
}

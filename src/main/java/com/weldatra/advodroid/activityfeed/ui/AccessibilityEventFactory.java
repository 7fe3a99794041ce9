/*
 * Creates a new, empty AccessibilityEvent with its no-argument constructor, through a static
 * method that needs no instance.
 */
package com.weldatra.advodroid.activityfeed.ui;

import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

public abstract class AccessibilityEventFactory {
    @NonNull
    public static AccessibilityEvent createAccessibilityEvent() {
        return new AccessibilityEvent();
    }
}

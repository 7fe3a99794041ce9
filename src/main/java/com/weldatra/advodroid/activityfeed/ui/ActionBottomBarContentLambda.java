/*
 * Captures every argument of one ActionBottomBarKt.recomposeActionBottomBarContent call so that
 * Compose can run it again later as a Function2. The constructor stores each argument in a final
 * field. invoke adds the two values Compose passes at that moment, a Composer and an Integer, and
 * forwards everything in the stored order.
 */
package com.weldatra.advodroid.activityfeed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionBottomBarContentLambda implements Function2 {
    public final Modifier modifier;
    public final boolean isEnabled;
    public final int count;
    /**
     * Stored by reference, so changes made to this list after construction are seen by the later
     * call.
     */
    public final List items;
    public final boolean isViewed;
    public final long primaryColor;
    public final long secondaryColor;
    public final ActionBottomBarType type;
    public final Function0 onClick;
    public final Function1 onAction;
    public final int changedFlags;
    public final int defaultFlags;

    public ActionBottomBarContentLambda(Modifier modifier, boolean isEnabled, int count, List items, boolean isViewed, long primaryColor, long secondaryColor, ActionBottomBarType type, Function0 onClick, Function1 onAction, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.isEnabled = isEnabled;
        this.count = count;
        this.items = items;
        this.isViewed = isViewed;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.type = type;
        this.onClick = onClick;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The casts throw ClassCastException if the arguments are not a Composer and an Integer. The
     * result is whatever the target function returns.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        return ActionBottomBarKt.recomposeActionBottomBarContent(this.modifier, this.isEnabled, this.count, this.items, this.isViewed, this.primaryColor, this.secondaryColor, this.type, this.onClick, this.onAction, this.changedFlags, this.defaultFlags, (Composer)object, (Integer)object2);
    }
}

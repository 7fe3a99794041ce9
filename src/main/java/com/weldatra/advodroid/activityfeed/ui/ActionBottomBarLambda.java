/*
 * Captures the 26 arguments of one ActionBottomBarKt.recomposeActionBottomBar call so that Compose
 * can replay it as a Function2. The constructor copies each argument into a public final field of
 * the same name. invoke appends the Composer and Integer it receives and calls the target with the
 * fields in declaration order. The captured values never change between calls, so every replay
 * uses the state that existed when the object was built.
 */
package com.weldatra.advodroid.activityfeed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionBottomBarLambda implements Function2 {
    public final boolean isLiked;
    public final boolean isBookmarked;
    public final String label;
    /**
     * Boxed Integer, unlike the int count in ActionBottomBarContentLambda, so null can be captured
     * and passed on.
     */
    public final Integer count;
    public final boolean isViewed;
    public final boolean isShared;
    public final boolean isEnabled;
    public final String url;
    public final String description;
    public final boolean isVisible;
    public final List items;
    /**
     * Nested Function2 content and the Function0 and Function1 callbacks are held as references
     * and passed on untouched, not called here.
     */
    public final Function2 content;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onShare;
    public final Function0 onComment;
    public final Function0 onLike;
    public final long primaryColor;
    public final long secondaryColor;
    public final ActionBottomBarType type;
    public final Modifier modifier;
    public final Function1 onAction;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int defaultFlags;

    /**
     * Many parameters share a type: five Function0 callbacks, several booleans and two Strings.
     * Swapping two of them still compiles, so the argument order must match the order of the
     * target call in invoke.
     */
    public ActionBottomBarLambda(boolean isLiked, boolean isBookmarked, String label, Integer count, boolean isViewed, boolean isShared, boolean isEnabled, String url, String description, boolean isVisible, List items, Function2 content, Function0 onClick, Function0 onLongClick, Function0 onShare, Function0 onComment, Function0 onLike, long primaryColor, long secondaryColor, ActionBottomBarType type, Modifier modifier, Function1 onAction, int changedFlags, int changedFlags2, int changedFlags3, int defaultFlags) {
        this.isLiked = isLiked;
        this.isBookmarked = isBookmarked;
        this.label = label;
        this.count = count;
        this.isViewed = isViewed;
        this.isShared = isShared;
        this.isEnabled = isEnabled;
        this.url = url;
        this.description = description;
        this.isVisible = isVisible;
        this.items = items;
        this.content = content;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onShare = onShare;
        this.onComment = onComment;
        this.onLike = onLike;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.type = type;
        this.modifier = modifier;
        this.onAction = onAction;
        // The three changedFlags words and defaultFlags are plain ints, copied once and forwarded
        // unchanged to every invoke.
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The Composer and Integer arguments go last, after all captured fields. A wrong argument
        // type fails with ClassCastException.
        return ActionBottomBarKt.recomposeActionBottomBar(this.isLiked, this.isBookmarked, this.label, this.count, this.isViewed, this.isShared, this.isEnabled, this.url, this.description, this.isVisible, this.items, this.content, this.onClick, this.onLongClick, this.onShare, this.onComment, this.onLike, this.primaryColor, this.secondaryColor, this.type, this.modifier, this.onAction, this.changedFlags, this.changedFlags2, this.changedFlags3, this.defaultFlags, (Composer)object, (Integer)object2);
    }
}

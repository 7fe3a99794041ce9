/*
 * Captures the arguments of one ContentActionBarKt.recomposeContentActionBar call so that Compose
 * can replay it as a Function2. The constructor stores a view model, a modifier, two Function2
 * content slots, eight Function0 callbacks, two long colors and three int flag words. invoke adds
 * the Composer and Integer it receives and forwards everything in the target's parameter order.
 */
package com.weldatra.advodroid.activityfeed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.weldatra.advodroid.note.ContentActionViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentActionBarLambda implements Function2 {
    /**
     * Held by reference, so the replayed call reads the view model's state as it is at invoke
     * time, not a snapshot.
     */
    public final ContentActionViewModel viewModel;
    public final Modifier modifier;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    public final Function0 onFourth;
    public final Function0 onFifth;
    /**
     * The colors sit between onFifth and onSixth to match the target's parameter order; moving
     * them in the constructor call would pass values to the wrong parameters.
     */
    public final long primaryColor;
    public final long secondaryColor;
    public final Function0 onSixth;
    public final Function0 onSeventh;
    public final Function0 onEighth;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    /**
     * Eight parameters are Function0, so swapping two callbacks still compiles; the argument order
     * here and in invoke must stay the same.
     */
    public ContentActionBarLambda(ContentActionViewModel viewModel, Modifier modifier, Function2 leadingContent, Function2 trailingContent, Function0 onFirst, Function0 onSecond, Function0 onThird, Function0 onFourth, Function0 onFifth, long primaryColor, long secondaryColor, Function0 onSixth, Function0 onSeventh, Function0 onEighth, int changedFlags, int changedFlags2, int changedFlags3) {
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.onFifth = onFifth;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.onSixth = onSixth;
        this.onSeventh = onSeventh;
        this.onEighth = onEighth;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    /**
     * The casts throw ClassCastException on wrong types, and the return value is passed through
     * unchanged.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        return ContentActionBarKt.recomposeContentActionBar(this.viewModel, this.modifier, this.leadingContent, this.trailingContent, this.onFirst, this.onSecond, this.onThird, this.onFourth, this.onFifth, this.primaryColor, this.secondaryColor, this.onSixth, this.onSeventh, this.onEighth, this.changedFlags, this.changedFlags2, this.changedFlags3, (Composer)object, (Integer)object2);
    }
}

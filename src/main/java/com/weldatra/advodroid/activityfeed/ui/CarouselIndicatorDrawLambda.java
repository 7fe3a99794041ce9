/*
 * Wraps one CarouselIndicatorKt.drawCarouselIndicator call as a Function1 over a DrawScope. The
 * constructor captures the start index, count, sizes, selected index, enabled state and colors,
 * and invoke draws with them into whatever DrawScope it receives.
 */
package com.weldatra.advodroid.activityfeed.ui;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class CarouselIndicatorDrawLambda implements Function1 {
    public final int startIndex;
    public final int count;
    public final float size;
    public final float spacing;
    public final int selectedIndex;
    public final boolean isEnabled;
    public final CarouselColors colors;

    public CarouselIndicatorDrawLambda(int startIndex, int count, float size, float spacing, int selectedIndex, boolean isEnabled, CarouselColors colors) {
        this.startIndex = startIndex;
        this.count = count;
        this.size = size;
        this.spacing = spacing;
        this.selectedIndex = selectedIndex;
        this.isEnabled = isEnabled;
        this.colors = colors;
    }

    /**
     * Always returns Unit.INSTANCE, because Function1 must return an Object and the draw call has
     * no result to pass back.
     */
    @Override
    public final Object invoke(Object object) {
        CarouselIndicatorKt.drawCarouselIndicator(this.startIndex, this.count, this.size, this.spacing, this.selectedIndex, this.isEnabled, this.colors, (DrawScope)object);
        return kotlin.Unit.INSTANCE;
    }
}

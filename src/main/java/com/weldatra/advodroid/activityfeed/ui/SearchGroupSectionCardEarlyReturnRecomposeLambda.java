/*
 * Captures the arguments of one
 * SearchGroupSectionCardKt.recomposeSearchGroupSectionCardEarlyReturn call so that Compose can run
 * it again as a Function2. The fields mirror SearchGroupSectionCardRecomposeLambda exactly; only
 * the target function differs. invoke adds the Composer and Integer it receives after the stored
 * fields.
 */
package com.weldatra.advodroid.activityfeed.ui;

import androidx.compose.runtime.Composer;

import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class SearchGroupSectionCardEarlyReturnRecomposeLambda implements Function2 {
    public final BaseCardModel cardModel;
    public final List items;
    public final String title;
    public final String subtitle;
    public final int flags;
    /**
     * Function5 content is stored and forwarded, never invoked here.
     */
    public final Function5 content;
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * modifierFlags and changedFlags are forwarded as captured, in that order, after onLongClick.
     */
    public final int modifierFlags;
    public final int changedFlags;

    public SearchGroupSectionCardEarlyReturnRecomposeLambda(BaseCardModel cardModel, List items, String title, String subtitle, int flags, Function5 content, Function0 onClick, Function0 onLongClick, int modifierFlags, int changedFlags) {
        this.cardModel = cardModel;
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
        this.flags = flags;
        this.content = content;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifierFlags = modifierFlags;
        this.changedFlags = changedFlags;
    }

    /**
     * A ClassCastException results if the arguments are not a Composer and an Integer.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SearchGroupSectionCardKt.recomposeSearchGroupSectionCardEarlyReturn(this.cardModel, this.items, this.title, this.subtitle, this.flags, this.content, this.onClick, this.onLongClick, this.modifierFlags, this.changedFlags, (Composer) obj, (Integer) obj2);
    }
}

/*
 * Backs a carousel list with one row type per item class. setCards wraps the caller's cards with
 * an optional header and, for the following short list, a footer. getItemLayout maps each item's
 * class to a layout, with null items shown as loading placeholders. bindViewHolder gives every row
 * the same click handler. The constructor stores its settings before requesting injection, so
 * cacheManager is set only after construction ends.
 */
package com.weldatra.advodroid.carouselcards;

import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.adapter.recycler.MultiTypeDataBoundAdapter;
import com.weldatra.advodroid.adapter.recycler.base.DataBoundViewHolder;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselFollowingSLFooterModel;
import com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselHeaderCard;
import com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard;
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CarouselCardListAdapter extends MultiTypeDataBoundAdapter {

    /**
     * Read only by setCards, so changing it affects the next setCards call and not the rows
     * already set.
     */
    public boolean showHeader;
    public boolean isFollowingList;
    public String title;
    public String subtitle;
    /**
     * Compared in setCards, and only FOLLOWING adds the footer. A null value adds no footer,
     * because equals is called on the constant.
     */
    public ApplicationConstants.ShortListType shortListType;
    public String subjectId;
    @Inject
    CacheManager cacheManager;
    public BaseArticleCardClickHandler articleCardClickHandler;

    public CarouselCardListAdapter(String title, String subtitle, boolean isFollowingList, boolean showHeader,
                                   ApplicationConstants.ShortListType shortListType, String subjectId,
                                   BaseArticleCardClickHandler handlerObject) {
        this.showHeader = showHeader;
        this.isFollowingList = isFollowingList;
        this.shortListType = shortListType;
        this.title = title;
        this.subtitle = subtitle;
        this.subjectId = subjectId;
        this.articleCardClickHandler = handlerObject;
        // The injector's call assigns cacheManager. Until it returns, that field is null.
        WeldaTraApplication.getInjectionComponent().injectCarouselCardListAdapter(this);
    }

    @Override
    public void bindViewHolder(DataBoundViewHolder result, int position, List payloads) {
        // The base class binds the item first. After that, buttonHandler is set on every row type,
        // including the loading, header and footer rows.
        super.bindViewHolder(result, position, payloads);
        result.binding.setVariable(BR.buttonHandler, articleCardClickHandler);
    }

    @Override
    public int getItemLayout(int position) {
        int resultId = 0;
        Object item = getItem(position);
        // A null entry stands for a short list that has not loaded yet.
        if (item == null) {
            // when no shortlist loaded, show loading views
            resultId = R.layout.assistant_landing_loading;
        }
        else if (item instanceof CarouselPromotedChannelCard) {
           resultId = R.layout.promoted_channel_list_card;
        }
        else if (item instanceof CarouselHeaderCard) {
            resultId = R.layout.carousel_header_card;
        }
        else if (item instanceof CarouselFollowingSLFooterModel) {
            resultId = R.layout.carousel_following_footer_card;
        }
        // The first matching branch wins. An item of any other class leaves the id at 0, and no
        // layout handles that value.
        return resultId;
    }

    @SuppressWarnings("unchecked")
    public void setCards(List cards) {
        // Copying leaves the caller's list unchanged. A null cards list throws
        // NullPointerException here. For example, 3 cards with showHeader true and a FOLLOWING
        // type give 5 items: the header, the 3 cards and the footer.
        List list = new ArrayList(cards);
        if (showHeader) {
            list.add(0, new CarouselHeaderCard());
        }

        // This runs after the header insert, so the footer is always appended last.
        if (ApplicationConstants.ShortListType.FOLLOWING.equals(shortListType)) {
            list.add(new CarouselFollowingSLFooterModel());
        }

        setItems(list);
    }
}

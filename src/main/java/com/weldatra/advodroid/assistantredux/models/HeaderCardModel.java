/*
 * Header card shown at the top of assistant screens, with two constructors. One takes a banner URL
 * and always sets the article card overlay colour. The other takes an int colour resource and an
 * optional footer, leaving bannerUrl null. Both set the services intro layout and the card id "0".
 */
package com.weldatra.advodroid.assistantredux.models;

import com.weldatra.advodroid.R;

import org.apache.commons.lang3.StringUtils;

public class HeaderCardModel extends BaseAssistantCardModel {
    public String footer;
    public String subtitle;
    public String imageUrl;
    public String bannerUrl;
    public Integer overlayColor;

    public HeaderCardModel(String bannerUrl, String title, String description, String avatarUrl) {
        this.bannerUrl = bannerUrl;
        this.title.set(title);
        this.subtitle = description;
        this.imageUrl = avatarUrl;
        this.layoutRes = R.layout.assistant_sevices_intro_layout;
        // Every header gets the id "0", so the ids of any two headers match.
        this.cardId = String.valueOf(0);
        this.overlayColor = R.color.article_card_overlay;

    }

    public HeaderCardModel(int bannerColorRes, String title, String description, String avatarUrl, String footer) {
        this.overlayColor = bannerColorRes;
        this.title.set(title);
        this.subtitle = description;
        this.imageUrl = avatarUrl;
        this.layoutRes = R.layout.assistant_sevices_intro_layout;
        this.cardId = String.valueOf(0);

        // An empty footer leaves the field null, so null and "" come out the same.
        if (StringUtils.isNotEmpty(footer)) {
            this.footer = footer;
        }

    }
}

/*
 * Expands one assistant message into the cards of a service content screen. For SERVICES it
 * returns two cards, in this order. First comes a header built from the subject banner, the
 * message name, the description and the image, with the cached program icon used when the image is
 * empty. Second comes a commands card whose title and chip items depend on whether the message has
 * valid subject buttons. Any other type returns an empty list.
 */
package com.weldatra.advodroid.assistantredux.mapping;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel;
import com.weldatra.advodroid.api.model.assistant.AssistantSubjectModel;
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel;
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel;
import com.weldatra.advodroid.assistantredux.models.HeaderCardModel;
import com.weldatra.advodroid.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class BaseAssistantCardModelMapperRedux implements ItemMaper<List<BaseAssistantCardModel>, AssistantMessageApiModel, AssistantTypesRedux.BootstrapTypesEnum> {

    public List mapItemOfType(AssistantMessageApiModel response, AssistantTypesRedux.BootstrapTypesEnum modelType) {
        List<BaseAssistantCardModel> cards = new ArrayList<>();

        switch (modelType) {

            case SERVICES:
                final AssistantSubjectModel assistantSubjectModel = response.subject;
                // This is the banner-URL constructor, so the header always gets the article card
                // overlay colour set there.
                cards.add(new HeaderCardModel(assistantSubjectModel.bannerUrl
                        ,response.name,
                        assistantSubjectModel.description,
                        StringUtils.isNotEmpty(assistantSubjectModel.imageUrl) ? response.subject.imageUrl : CacheManager.instance.getProgramDataCacheManager().getProgramIconUrl()
                ));

                BaseAssistantCardModel commandsCard = new BaseAssistantCardModel();
                // The commands card always uses this layout, whichever branch below fills it.
                commandsCard.layoutRes = R.layout.assistant_content_screen_commands_layout_item;

                if (response.hasValidSubjectButtons()) {
                    final String serviceExpandCaption = WeldaTraApplication.getInstance().getString(R.string.assistant_summary_details_all_commands);
                    // With five buttons the title becomes the caption followed by " (5)", and an
                    // empty button list leaves the bare caption. The number is formatted with the
                    // device's default locale.
                    commandsCard.title.set(response.subject.buttons.size()>0 ? String.format(Locale.getDefault(),"%s (%d)",serviceExpandCaption,response.subject.buttons.size()) : serviceExpandCaption );

                    for(ApiButtonModel button : response.subject.buttons) {
                        final ButtonItemModel buttonitem = new ButtonItemModel(
                                AssistantTypesRedux.ButtonsTypeEnum.CHIP,
                                R.layout.item_assistant_landing_services_chip,
                                button.getButtonText(),
                                button
                        );
                        // Chips are added without an index, so every one keeps 0.
                        commandsCard.items.add(buttonitem);
                    }
                } else {
                    // Without valid buttons the card gets no items and shows the subject title
                    // instead of the counted caption.
                    commandsCard.title.set(response.subject.title);
                }

                cards.add(commandsCard);
                break;

            default:
                break;
        }
        return cards;
    }
}

/*
 * Builds landing-card items from assistant messages, picking the item class from the requested
 * model type. mapItemOfType reads the buttons in the message subject. For QUICK_ACTIONS it makes a
 * quick-actions item of COMMAND buttons, and for SERVICES a services item of CHIP buttons plus the
 * subject's title, description and image. mapItemsOfType applies the same type to every message
 * and stamps each result with its place in the output list.
 */
package com.weldatra.advodroid.assistantredux.mapping;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel;
import com.weldatra.advodroid.api.model.assistant.AssistantSubjectModel;
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantLandingCardItemModel;
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel;
import com.weldatra.advodroid.assistantredux.models.QuickActionsItemModel;
import com.weldatra.advodroid.assistantredux.models.ServicesCardItemModel;
import com.weldatra.advodroid.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AssistantLandingCardsItemsMapperRedux implements ItemMaper<BaseAssistantLandingCardItemModel, AssistantMessageApiModel, AssistantTypesRedux.AssistantModelType> {

    /**
     * Any model type other than QUICK_ACTIONS or SERVICES leaves result null, and null is
     * returned.
     */
    public BaseAssistantLandingCardItemModel mapItemOfType(
        AssistantMessageApiModel message,
        AssistantTypesRedux.AssistantModelType modelType
    ) {
        BaseAssistantLandingCardItemModel result = null;
        AssistantSubjectModel subject = message.subject;
        switch (modelType) {
            case QUICK_ACTIONS: {
                // The braces scope this list so the SERVICES case can declare its own list under
                // the same name.
                List<ButtonItemModel> items = new ArrayList<>();
                for (ApiButtonModel button: subject.buttons) {
                    final ButtonItemModel buttonItemModel = new ButtonItemModel(
                            AssistantTypesRedux.ButtonsTypeEnum.COMMAND,
                            R.layout.assistant_landing_item_quick_action,
                            button.getButtonText(),
                            button
                    );
                    // Quick-action buttons are numbered by their order in subject.buttons,
                    // starting at 0.
                    buttonItemModel.index = items.size();
                    items.add(buttonItemModel);
                }
                result = new QuickActionsItemModel(items, message.id, message.updatedAt);
                break;
            }

            case SERVICES:
                List<ButtonItemModel> items = new ArrayList<>();

                for (ApiButtonModel button : subject.buttons) {
                    final ButtonItemModel buttonItemModel = new ButtonItemModel(AssistantTypesRedux.ButtonsTypeEnum.CHIP,
                            R.layout.item_assistant_landing_services_chip,
                            button.getButtonText(),
                            button
                    );
                    // Unlike quick actions, these chip items never have index set, so each keeps
                    // the int default of 0.
                    items.add(buttonItemModel);
                }

                result = new ServicesCardItemModel(
                        subject.title,
                        subject.description,
                        StringUtils.isNotEmpty(subject.imageUrl) ? subject.imageUrl : CacheManager.instance.getProgramDataCacheManager().getProgramIconUrl(),
                        items,
                        message.id,
                        message.updatedAt
                );
                break;

            default:
                break;
        }

        return result;
    }


    public List<BaseAssistantLandingCardItemModel> mapItemsOfType(
        List<AssistantMessageApiModel> apiModels,
        AssistantTypesRedux.AssistantModelType modelType
    ) {
        List<BaseAssistantLandingCardItemModel> mappedItems = new ArrayList<>();

        for (AssistantMessageApiModel apiModel : apiModels) {
            final BaseAssistantLandingCardItemModel carditem = mapItemOfType(apiModel, modelType);
            // The position is the list size before adding, so three messages get positions 0, 1
            // and 2 in input order.
            carditem.position = mappedItems.size();
            mappedItems.add(carditem);
        }
        return mappedItems;
    }

}

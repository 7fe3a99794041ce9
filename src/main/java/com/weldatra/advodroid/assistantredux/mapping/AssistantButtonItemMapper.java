/*
 * Turns server button models into command-style button items for a list. A button with a null or
 * empty image URL first gets the cached program icon URL. mapItems loops over the input, hands
 * each button to mapItem and numbers the results in input order.
 */
package com.weldatra.advodroid.assistantredux.mapping;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux;
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel;
import com.weldatra.advodroid.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AssistantButtonItemMapper implements ItemMaper<ButtonItemModel, ApiButtonModel, Object> {
    /**
     * Every button maps to a COMMAND item with the commands item layout; the button text becomes
     * the item's text, and the API model is kept on the item.
     */
    public ButtonItemModel mapItem(ApiButtonModel button) {
        return new ButtonItemModel(AssistantTypesRedux.ButtonsTypeEnum.COMMAND,
                R.layout.assistant_commands_item_layout,
                button.getButtonText(),
                button
        );
    }

    public List<ButtonItemModel> mapItems(List<ApiButtonModel> buttons) {
        List<ButtonItemModel> mappedButtons = new ArrayList<>();

        for (ApiButtonModel button : buttons) {

            // buttons without an image get the cached default one
            if (StringUtils.isEmpty(button.getButtonImageUrl())) {
                // This writes into the caller's ApiButtonModel, so the filled-in URL is also seen
                // by anyone else holding the same object.
                button.setButtonImageUrl(CacheManager.instance.getProgramDataCacheManager().getProgramIconUrl());
            }

            ButtonItemModel buttonItemModel = mapItem(button);
            // The index is the list size before adding, so the third button gets index 2.
            buttonItemModel.index = mappedButtons.size();
            mappedButtons.add(buttonItemModel);
        }

        return mappedButtons;
    }

}

/*
 * Declares a mapper from bootstrap entities to landing cards that adds no members beyond the
 * interface it implements.
 */
package com.weldatra.advodroid.assistantredux.mapping;

import com.weldatra.advodroid.assistantredux.models.BaseAssistantLandingCardModel;
import com.weldatra.advodroid.datarepository.assistant.entities.AssistantBootstrapEntityRedux;

public class BootstrapItemsMapperRedux implements ItemMaper<BaseAssistantLandingCardModel, AssistantBootstrapEntityRedux, Object> {
}

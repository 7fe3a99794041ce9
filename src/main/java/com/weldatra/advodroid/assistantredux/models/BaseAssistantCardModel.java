/*
 * Base card model for the assistant screens, holding a layout resource, an observable title for
 * data binding, a deeplink, a card id and a model type.
 */
package com.weldatra.advodroid.assistantredux.models;

import androidx.databinding.ObservableField;

import com.weldatra.advodroid.assistantredux.AssistantTypesRedux;

public class BaseAssistantCardModel<T> extends BaseBindableCardModel<T> {
    public int layoutRes;
    public ObservableField title = new ObservableField();
    public String deeplink;
    public String cardId;
    public AssistantTypesRedux.AssistantModelType modelType;
}

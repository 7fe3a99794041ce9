/*
 * Bindable button shown inside assistant cards, carrying the button type, the layout resource to
 * inflate and the server model it was built from.
 */
package com.weldatra.advodroid.assistantredux.models;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux;

public class ButtonItemModel extends BaseAssistantLandingCardItemModel {
    public String text;
    public String getText() {return text;}
    public AssistantTypesRedux.ButtonsTypeEnum buttonType;
    public ApiButtonModel apiModel;
    public ObservableBoolean selected = new ObservableBoolean(false);
    public ObservableField description2 = new ObservableField("");
    public int layoutRes;
    /**
     * Mappers set this to the button's list position; where they do not, it stays 0.
     */
    public int index;


    /**
     * The text fills both title and text, so bindings on either field show the same label.
     * selected starts false and description2 starts empty.
     */
    public ButtonItemModel(AssistantTypesRedux.ButtonsTypeEnum buttonType, int layout, String text, ApiButtonModel apiModel) {
        this.buttonType = buttonType;
        this.layoutRes = layout;
        this.title = text;
        this.text = text;
        this.apiModel = apiModel;
    }
}

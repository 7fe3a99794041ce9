/*
 * Landing card for the resources section. It is fixed as a RESOURCES model in section 2, with up
 * to three visible items, the resources card layout and the resource item layout.
 */
package com.weldatra.advodroid.assistantredux.models;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux;

public class ResourcesCardModel extends BaseAssistantLandingCardModel<ResourcesCardItemModel> {

    /**
     * The title goes into the observable title, so a later set on that field updates bound views.
     */
    public ResourcesCardModel(String deeplink, String title) {
        super();
        this.maxVisibleItems.set(3);
        modelType = AssistantTypesRedux.AssistantModelType.RESOURCES;
        this.deeplink = deeplink;
        this.sectionIndex.set(2);
        this.title.set(title);
        this.layoutRes = R.layout.assistant_content_screen_resorces_layout_item;
        // itemLayoutRes is inherited from BaseBindableCardModel and sets the layout each item
        // inside the card is inflated with.
        itemLayoutRes = R.layout.assistant_resource_item_view;
    }
}

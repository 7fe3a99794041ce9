/*
 * Quick-actions landing card whose equality depends only on the current title value, the item
 * count and the deeplink.
 */
package com.weldatra.advodroid.assistantredux.models;

import java.util.Objects;

public class QuickActionsCardModel extends BaseAssistantLandingCardModel<ServicesCardItemModel> {

    public QuickActionsCardModel() {
        super();
    }
    @Override
    public boolean equals(Object o) {
        boolean isTitleEqual = true;
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuickActionsCardModel that = (QuickActionsCardModel) o;
        isTitleEqual = Objects.equals(title.get(), that.title.get());
        // Two cards with the same title, an item count of 4 and the same deeplink compare equal
        // even if their item lists differ.
        return isTitleEqual
                && itemCount.get() == that.itemCount.get()
                && Objects.equals(deeplink, that.deeplink);
    }
}

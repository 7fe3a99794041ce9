/*
 * Services landing card that compares equal by current title value, item count and deeplink only.
 */
package com.weldatra.advodroid.assistantredux.models;

import java.util.Objects;

public class ServicesCardModel extends BaseAssistantLandingCardModel<ServicesCardItemModel> {
    @Override
    public boolean equals(Object o) {
        boolean isTitleEqual = true;
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServicesCardModel that = (ServicesCardModel) o;
        // The title is compared by its current value, so the result can change after the
        // observable title is set.
        isTitleEqual = Objects.equals(title.get(), that.title.get());
        return isTitleEqual
                 && itemCount.get() == that.itemCount.get()
                 && Objects.equals(deeplink, that.deeplink);
    }
}

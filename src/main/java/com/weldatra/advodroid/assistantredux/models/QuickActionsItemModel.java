package com.weldatra.advodroid.assistantredux.models;

import java.util.List;
import java.util.Objects;

/**
 * The quick action buttons of one assistant message, keyed by the message id.
 */
public class QuickActionsItemModel extends BaseAssistantLandingCardItemModel {
    public List<ButtonItemModel> items;
    public String updatedAt;

    public QuickActionsItemModel(List<ButtonItemModel> items, String serviceId, String updatedAt) {
        this.items = items;
        this.serviceId = serviceId;
        this.updatedAt = updatedAt;
    }

    /**
     * Like the service items, only updatedAt is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuickActionsItemModel that = (QuickActionsItemModel) o;
        return Objects.equals(updatedAt, that.updatedAt);
    }
}

/*
 * Landing item for one service, holding its buttons, an expanded flag that starts false and an
 * update stamp. The deeplink is derived from the service id.
 */
package com.weldatra.advodroid.assistantredux.models;

import androidx.databinding.ObservableBoolean;

import java.util.List;
import java.util.Objects;

public class ServicesCardItemModel extends BaseAssistantLandingCardItemModel {
    public List<ButtonItemModel> items;
    public ObservableBoolean expanded;
    public String updatedAt;

    public ServicesCardItemModel(
        String title,
        String description,
        String imageUrl,
        List<ButtonItemModel> buttons,
        String serviceId,
        String updatedAt
    ) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.items = buttons;
        this.serviceId = serviceId;
        this.deeplink = String.format("sc://service/%s", serviceId);
        this.updatedAt = updatedAt;
        expanded = new ObservableBoolean(false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServicesCardItemModel that = (ServicesCardItemModel) o;
        // Equality uses only updatedAt, so two services with the same stamp compare equal even
        // when their titles or buttons differ, and two null stamps also match.
        return Objects.equals(updatedAt, that.updatedAt);
    }
}

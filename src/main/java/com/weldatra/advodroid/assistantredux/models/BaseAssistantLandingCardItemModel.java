/*
 * Bindable holder for the fields shared by item models inside assistant cards, including the
 * item's position in its list.
 */
package com.weldatra.advodroid.assistantredux.models;

import androidx.databinding.BaseObservable;

public class BaseAssistantLandingCardItemModel extends BaseObservable {
    public String title;
    public String description;
    public String imageUrl;
    public String label;
    public String deeplink;
    public String serviceId;
    public int position;
}

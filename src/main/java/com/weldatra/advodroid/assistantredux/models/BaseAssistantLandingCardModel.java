/*
 * Adds observable ints for data binding to landing cards. The visible item limit defaults to 3;
 * the section index and expand state start at 0, and the item count and progress use the
 * ObservableInt default.
 */
package com.weldatra.advodroid.assistantredux.models;

import androidx.databinding.ObservableInt;

public abstract class BaseAssistantLandingCardModel<T> extends BaseAssistantCardModel<T> {
    public final ObservableInt maxVisibleItems = new ObservableInt(3);
    public final ObservableInt itemCount =  new ObservableInt();
    public final ObservableInt sectionIndex =  new ObservableInt(0);
    public final ObservableInt progress = new ObservableInt();
    public final ObservableInt expandState = new ObservableInt(0);
}

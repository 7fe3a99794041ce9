package com.weldatra.advodroid.assistantredux.models;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * A card that the binder adapters fill with one view per item, each inflated from itemLayoutRes.
 */
public class BaseBindableCardModel<T> extends BaseObservable {
    public List<T> items = new ArrayList<>();
    public int itemLayoutRes;
}

package com.weldatra.advodroid.assistantredux.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps API models (S) to the app's models (R), one at a time or a list at a time, optionally by a
 * type (T). A mapper overrides the single-item form it supports; the list forms map each item in
 * order.
 */
public interface ItemMaper<R, S, T> {

    default R mapItem(S item) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " maps items only by type");
    }

    default R mapItemOfType(S item, T type) {
        return mapItem(item);
    }

    default List<R> mapItems(List<S> items) {
        List<R> mapped = new ArrayList<>();
        for (S item : items) {
            mapped.add(mapItem(item));
        }
        return mapped;
    }

    default List<R> mapItemsOfType(List<S> items, T type) {
        List<R> mapped = new ArrayList<>();
        for (S item : items) {
            mapped.add(mapItemOfType(item, type));
        }
        return mapped;
    }
}

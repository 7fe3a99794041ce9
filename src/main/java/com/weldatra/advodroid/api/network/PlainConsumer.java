package com.weldatra.advodroid.api.network;

/**
 * A callback that takes one value and returns nothing; unlike RxJava's Consumer it throws no
 * checked exception.
 */
public interface PlainConsumer<T> {
    void accept(T value);
}

package com.weldatra.advodroid.util;

import com.weldatra.advodroid.api.model.feed.Feed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory store of the feed items the screens and workers hand to each other by id (a card
 * opened in a web view, a post being edited, an action done in the background). Lives for the
 * process; every accessor returns the same map.
 */
public final class Cache {

    public static final Cache instance = new Cache();

    private final Map<String, Feed> feeds = new NullSafeMap();

    private Cache() {
    }

    public static Cache getInstance() {
        return instance;
    }

    /** The same store, for the workers' repository-style access. */
    public static Cache getCacheRepository() {
        return instance;
    }

    /** Feeds by item id. */
    public Map<String, Feed> getFeedCache() {
        return feeds;
    }

    public Map<String, Feed> getCache() {
        return feeds;
    }

    public Map<String, Feed> getCachedItems() {
        return feeds;
    }

    public Map<String, Feed> getFeedsById() {
        return feeds;
    }

    public Map<String, Feed> getFeeds() {
        return feeds;
    }

    public Map<String, Feed> getLruCache() {
        return feeds;
    }

    /**
     * A concurrent map where a null key or value is simply absent: get(null) gives null,
     * put with a null key or value stores nothing (a null value removes the entry).
     */
    private static final class NullSafeMap extends ConcurrentHashMap<String, Feed> {
        @Override
        public Feed get(Object key) {
            return key == null ? null : super.get(key);
        }

        @Override
        public Feed put(String key, Feed value) {
            if (key == null) return null;
            if (value == null) return super.remove(key);
            return super.put(key, value);
        }

        @Override
        public Feed remove(Object key) {
            return key == null ? null : super.remove(key);
        }

        @Override
        public boolean containsKey(Object key) {
            return key != null && super.containsKey(key);
        }
    }
}

package com.weldatra.advodroid.deeplinking;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.base.Utils;

/**
 * A registry of deeplinks.
 */
public final class AppDeepLinkModuleRegistry extends BaseRegistry {
    public AppDeepLinkModuleRegistry() {
        super(Utils.b(new String[]{getModuleName()}), new String[0]);
    }

    /**
     * Encoded match data handed to the base registry; empty when no deeplinks are registered.
     */
    public static String getModuleName() {
        return "";
    }
}

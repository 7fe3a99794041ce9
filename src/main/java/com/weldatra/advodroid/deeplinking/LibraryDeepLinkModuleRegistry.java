package com.weldatra.advodroid.deeplinking;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.base.Utils;

/**
 * A registry of the deeplinks declared by library modules; the app's libraries declare none.
 */
public final class LibraryDeepLinkModuleRegistry extends BaseRegistry {
    public LibraryDeepLinkModuleRegistry() {
        super(Utils.readMatchIndexFromStrings(new String[]{getModuleName()}), new String[0]);
    }

    public static String getModuleName() {
        return "";
    }
}

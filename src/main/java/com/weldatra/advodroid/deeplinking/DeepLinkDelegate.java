package com.weldatra.advodroid.deeplinking;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;

/**
 * Dispatches a deeplink through the app's and the libraries' registries.
 */
public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
    public DeepLinkDelegate(AppDeepLinkModuleRegistry appDeepLinkModuleRegistry,
                            LibraryDeepLinkModuleRegistry libraryDeepLinkModuleRegistry) {
        super(Arrays.asList(appDeepLinkModuleRegistry, libraryDeepLinkModuleRegistry));
    }
}

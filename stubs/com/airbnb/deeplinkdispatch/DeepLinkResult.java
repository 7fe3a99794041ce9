// Stand-in for DeepLinkDispatch's DeepLinkResult (library not served; see DeepLink.java).
package com.airbnb.deeplinkdispatch;

public final class DeepLinkResult {
    private final boolean successful;
    private final String uriString;
    private final String error;

    public DeepLinkResult(boolean successful, String uriString, String error) {
        this.successful = successful;
        this.uriString = uriString;
        this.error = error;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getUriString() {
        return uriString;
    }

    public String getError() {
        return error;
    }
}

/*
 * Classifies a link by which keyword appears anywhere among its path segments, and pulls the token
 * that follows that keyword. getTarget tests the keywords in a fixed order, so a link holding two
 * of them gets the first one tested. Null, empty and opaque links give no segments, so they give
 * NONE and an empty token.
 */
package com.weldatra.advodroid.login.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Reads the sign-in links sent by e-mail: ".../email_confirmations/&lt;token&gt;",
 * ".../password_resets/&lt;token&gt;", "update_password" (Settings) and ".../invites/&lt;token&gt;". A token
 * may also come as the "token" query parameter.
 */
public final class LoginDeepLinkHelper {

    public enum DeepLinkTarget {
        NONE,
        EMAIL_CONFIRMATION,
        PASSWORD_RESET,
        PASSWORD_UPDATE,
        INVITES
    }

    private static final String EMAIL_CONFIRMATION = "email_confirmations";
    private static final String PASSWORD_RESET = "password_resets";
    private static final String PASSWORD_UPDATE = "update_password";
    private static final String INVITES = "invites";

    private LoginDeepLinkHelper() {
    }

    public static DeepLinkTarget getTarget(String link) {
        List<String> segments = segments(link);
        // Order matters: ".../invites/x/password_resets/y" gives PASSWORD_RESET, because
        // password_resets is tested first.
        if (segments.contains(EMAIL_CONFIRMATION)) return DeepLinkTarget.EMAIL_CONFIRMATION;
        if (segments.contains(PASSWORD_RESET)) return DeepLinkTarget.PASSWORD_RESET;
        if (segments.contains(PASSWORD_UPDATE)) return DeepLinkTarget.PASSWORD_UPDATE;
        if (segments.contains(INVITES)) return DeepLinkTarget.INVITES;
        return DeepLinkTarget.NONE;
    }

    public static String getConfirmationToken(String link) {
        return tokenAfter(link, EMAIL_CONFIRMATION);
    }

    public static String getResetToken(String link) {
        return tokenAfter(link, PASSWORD_RESET);
    }

    public static String getInvitationToken(String link) {
        return tokenAfter(link, INVITES);
    }

    /**
     * The path segment after the keyword, else the "token" query parameter, else "".
     */
    private static String tokenAfter(String link, String keyword) {
        List<String> segments = segments(link);
        int index = segments.indexOf(keyword);
        if (index >= 0 && index + 1 < segments.size()) {
            return segments.get(index + 1);
        }
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            // isOpaque is tested first because Uri.getQueryParameter throws on opaque URIs.
            if (!uri.isOpaque() && uri.getQueryParameter("token") != null) {
                return uri.getQueryParameter("token");
            }
        }
        return "";
    }

    private static List<String> segments(String link) {
        // An opaque URI such as "mailto:x" has no hierarchical path, so it is treated like an
        // empty link.
        if (TextUtils.isEmpty(link)) return java.util.Collections.emptyList();
        Uri uri = Uri.parse(link);
        if (uri.isOpaque()) return java.util.Collections.emptyList();
        return uri.getPathSegments();
    }
}

package com.weldatra.advodroid.deeplinking.router;

import android.net.Uri;
import android.text.TextUtils;

import com.weldatra.advodroid.deeplinking.AppDeepLinkModuleRegistry;
import com.weldatra.advodroid.login.deeplink.LoginDeepLinkHelper;

import java.util.List;
import java.util.Map;

/**
 * Builds in-app routes and turns web deeplinks into them.
 * A web link reads "https://host/[org slug/][program slug/]&lt;keyword&gt;[/id...][?query]"; the
 * first path segment that names a route decides its type, the segments before it name the
 * organisation and program, and the host becomes the route's domain.
 */
public final class RouteHelper {
    public static final String ROUTE_SCHEME = "sc";

    private RouteHelper() {
    }

    public static Route parse(String routeString) {
        return Route.parse(routeString);
    }

    /**
     * Parses a route or a web deeplink.
     */
    public static Route getRoute(String link) {
        return parse(convertToRoute(link));
    }

    /**
     * Converts a web deeplink into a route string; a route or a link of the app's own screens is
     * returned unchanged and a link naming no route gives "".
     */
    public static String convertToRoute(String link) {
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        Uri uri = Uri.parse(link);
        if (ROUTE_SCHEME.equalsIgnoreCase(uri.getScheme()) || isAppLink(uri)) {
            return link;
        }
        if (uri.isOpaque()) {
            return "";
        }
        List<String> segments = uri.getPathSegments();
        int keywordIndex = -1;
        Route.RouteType type = null;
        if (type == null) {
            for (int i = 0; i < segments.size(); i++) {
                type = "comments".equals(segments.get(i))
                        ? Route.RouteType.COMMENTS : typeForKeyword(segments.get(i));
                if (type != null) {
                    keywordIndex = i;
                    break;
                }
            }
        }
        if (type == null) {
            return "";
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme(ROUTE_SCHEME)
                .authority(type.getRouteName());
        for (String segment : segments.subList(keywordIndex + 1, segments.size())) {
            builder.appendPath(segment);
        }
        for (String name : uri.getQueryParameterNames()) {
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        if (keywordIndex == 2) {
            appendIfMissing(builder, uri, "org_slug", segments.get(0));
            appendIfMissing(builder, uri, "program_slug", segments.get(1));
        } else if (keywordIndex == 1) {
            appendIfMissing(builder, uri, "program_slug", segments.get(0));
        }
        if (!TextUtils.isEmpty(uri.getHost())) {
            appendIfMissing(builder, uri, "domain", uri.getHost());
        }
        return builder.build().toString();
    }

    /**
     * A link of one of the app's own screens that is neither a route nor a web link
     * ("adv://feedItemDetail?...", "exampleapp://journeywebview/?msgid=..."): the app's deep link
     * registry opens it as it stands.
     */
    public static boolean isAppLink(Uri uri) {
        if (uri == null || ROUTE_SCHEME.equalsIgnoreCase(uri.getScheme())
                || "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        return new AppDeepLinkModuleRegistry().idxMatch(uri) != null;
    }

    private static void appendIfMissing(Uri.Builder builder, Uri uri, String name, String value) {
        if (uri.getQueryParameter(name) == null) {
            builder.appendQueryParameter(name, value);
        }
    }

    private static Route.RouteType typeForKeyword(String segment) {
        switch (segment) {
            case "posts":
            case "contents":
            case "messages":
                return Route.RouteType.POST;
            case "channels":
            case "content_channels":
            case "topics":
            case "explore":
                return Route.RouteType.EXPLORE;
            case "submit":
            case "submissions":
                return Route.RouteType.SUBMIT;
            case "feed_filters":
                return Route.RouteType.FEEDFILTER;
            case "assistant":
                return Route.RouteType.ASSISTANT;
            case "search":
                return Route.RouteType.SEARCH;
            case "services":
                return Route.RouteType.SERVICES;
            case "resources":
                return Route.RouteType.RESOURCES;
            case "notifications":
                return Route.RouteType.NOTIFICATIONS;
            case "activities":
                return Route.RouteType.ACTIVITIES;
            case "profiles":
                return Route.RouteType.PROFILE;
            case "login":
                return Route.RouteType.LOGIN;
            default:
                return null;
        }
    }

    /**
     * "sc://&lt;route name&gt;", followed by "/id" when an id is given.
     */
    public static String buildRoute(Route.RouteType type, String id) {
        Uri.Builder builder = new Uri.Builder().scheme(ROUTE_SCHEME).authority(type.getRouteName());
        if (!TextUtils.isEmpty(id)) {
            builder.appendPath(id);
        }
        return builder.build().toString();
    }

    /**
     * The default route (the feed) of the given program.
     */
    public static String buildRoute(String programId) {
        Uri.Builder builder = Uri.parse(getDefaultRoute()).buildUpon();
        if (!TextUtils.isEmpty(programId)) {
            builder.appendQueryParameter("program", programId);
        }
        return builder.build().toString();
    }

    /**
     * The route of the given type with the given query parameters.
     */
    public static String getRouteUrl(Route.RouteType type, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(buildRoute(type, null)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String getAssistantRoute(String tab) {
        return buildRoute(Route.RouteType.ASSISTANT, tab);
    }

    public static String getChannelRoute(String channelId) {
        return buildRoute(Route.RouteType.EXPLORE, channelId);
    }

    public static String getDefaultRoute() {
        return buildRoute(Route.RouteType.POST, null);
    }

    /**
     * Links handled by the sign-in screens: e-mail confirmation, password reset or update, invites.
     */
    public static boolean isLoginLink(String link) {
        return LoginDeepLinkHelper.getTarget(link) != LoginDeepLinkHelper.DeepLinkTarget.NONE;
    }
}

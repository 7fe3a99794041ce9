package com.weldatra.advodroid.deeplinking.router;

import android.net.Uri;
import android.text.TextUtils;

import com.weldatra.advodroid.StateManager;

import java.util.List;

/**
 * An in-app route, "sc://&lt;route name&gt;[/&lt;id&gt;[/...]][?query]", parsed into its parts.
 * The program it belongs to travels in the query: "program" (program id), "program_slug",
 * "domain"; "source" tells where the link came from, "pending_data" carries data to keep for
 * later and "query" a search payload.
 */
public class Route {

    public enum RouteType {
        POST("posts", "feed"),
        COMMENTS("comments", null),
        SUBMIT("submit", "create_article"),
        EXPLORE("explore", null),
        FEEDFILTER("feed_filters", "feed"),
        ASSISTANT("assistant", "notification_center"),
        ASSISTANT_SEARCH("assistant_search", "search"),
        SEARCH("search", "search"),
        SERVICES("service", "notification_center"),
        RESOURCES("resources", "notification_center"),
        NOTIFICATIONS("notifications", "notification_center"),
        NOTIFICATIONS_CENTER("notification_center", "notification_center"),
        ACTIVITIES("activities", null),
        PROFILE("profiles", null),
        LOGIN("login", null),
        ERROR("error", null);

        private final String routeName;
        private final String navLabel;

        RouteType(String routeName, String navLabel) {
            this.routeName = routeName;
            this.navLabel = navLabel;
        }

        public String getRouteName() {
            return routeName;
        }

        public String getNavLabel() {
            return navLabel;
        }

        /**
         * The type named by a route name, or ERROR.
         */
        public static RouteType fromRouteName(String name) {
            for (RouteType type : values()) {
                if (type != ERROR && type.routeName.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return ERROR;
        }
    }

    private final RouteType type;
    private final String id;
    private final String path;
    private final Uri uri;

    public Route(RouteType type, String id, String path, Uri uri) {
        this.type = type;
        this.id = id;
        this.path = path;
        this.uri = uri;
    }

    /**
     * Parses a route string; anything that is not an sc:// route of a known name is an ERROR route.
     */
    public static Route parse(String routeString) {
        if (TextUtils.isEmpty(routeString)) {
            return new Route(RouteType.ERROR, null, null, null);
        }
        Uri uri = Uri.parse(routeString);
        if (!RouteHelper.ROUTE_SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return new Route(RouteType.ERROR, null, null, uri);
        }
        RouteType type = RouteType.fromRouteName(uri.getHost());
        List<String> segments = uri.getPathSegments();
        String id = segments.isEmpty() ? null : segments.get(0);
        String path = segments.isEmpty() ? null : TextUtils.join("/", segments);
        return new Route(type, id, path, uri);
    }

    public RouteType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /**
     * The route's segments after the route name, joined by "/".
     */
    public String getPath() {
        return path;
    }

    public String getNavLabel() {
        return type.getNavLabel();
    }

    public Uri getUri() {
        return uri;
    }

    public String getQuery() {
        return queryParameter("query");
    }

    public String getProgramExtId() {
        return queryParameter("program");
    }

    /**
     * The program identifier is the program id followed by its slug ("12" and "acme" give
     * "12acme"); empty when the route names no program. A link of the app's own screens belongs
     * to the signed-in program.
     */
    public String getProgramIdentifier() {
        if (RouteHelper.isAppLink(uri)) {
            return StateManager.getAppStateKey();
        }
        String programId = queryParameter("program");
        String programSlug = queryParameter("program_slug");
        if (TextUtils.isEmpty(programId) || TextUtils.isEmpty(programSlug)) {
            return "";
        }
        return programId + programSlug;
    }

    public String getDomain() {
        String domain = queryParameter("domain");
        return domain == null ? "" : domain;
    }

    public String getSource() {
        return queryParameter("source");
    }

    public String getPendingData() {
        return queryParameter("pending_data");
    }

    private String queryParameter(String name) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(name);
    }

    @Override
    public String toString() {
        return uri == null ? "" : uri.toString();
    }
}

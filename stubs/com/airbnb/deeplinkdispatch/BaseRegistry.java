// Stand-in for DeepLinkDispatch's BaseRegistry (library not served; see DeepLink.java).
//
// Match table format of this stand-in: UTF-8 text, one entry per line, each line
// "<uri template>\t<fully qualified target activity class>". A template is an absolute URI whose
// host, path segments and query values may be "{name}" placeholders; a placeholder matches one
// value and is handed to the target as a string extra of that name. A literal part wins over a
// placeholder: of the templates a link fits, the one with the fewest placeholders is taken.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRegistry {
    private final List<Entry> entries = new ArrayList<>();
    private final String[] pathSegmentReplacementKeys;

    public BaseRegistry(byte[] matchIndex, String[] pathSegmentReplacementKeys) {
        this.pathSegmentReplacementKeys = pathSegmentReplacementKeys;
        String table = new String(matchIndex, StandardCharsets.UTF_8);
        for (String line : table.split("\n")) {
            int tab = line.indexOf('\t');
            if (tab > 0) {
                entries.add(new Entry(line.substring(0, tab), line.substring(tab + 1)));
            }
        }
    }

    public List<Entry> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public String[] getPathSegmentReplacementKeys() {
        return pathSegmentReplacementKeys;
    }

    /** The most concrete entry whose template matches the link (fewest placeholders), or null. */
    public Entry idxMatch(Uri uri) {
        if (uri == null) return null;
        Entry best = null;
        int bestPlaceholders = Integer.MAX_VALUE;
        for (Entry entry : entries) {
            Map<String, String> params = entry.match(uri);
            if (params != null && params.size() < bestPlaceholders) {
                best = entry;
                bestPlaceholders = params.size();
            }
        }
        return best;
    }

    public static final class Entry {
        private final String uriTemplate;
        private final String className;

        Entry(String uriTemplate, String className) {
            this.uriTemplate = uriTemplate;
            this.className = className;
        }

        public String getUriTemplate() {
            return uriTemplate;
        }

        public String getClassName() {
            return className;
        }

        /** Placeholder values when the link fits this template, otherwise null. */
        public Map<String, String> match(Uri uri) {
            Map<String, String> params = new HashMap<>();
            Uri template = Uri.parse(uriTemplate);
            if (template.getScheme() == null) {
                // A template without a scheme names the link's host (or, for a link without a
                // scheme, its path) whatever the scheme; the query is handed on as extras.
                String target = uri.getScheme() != null ? uri.getHost() : uri.getPath();
                return uriTemplate.equals(target) ? params : null;
            }
            if (!template.getScheme().equalsIgnoreCase(String.valueOf(uri.getScheme()))) return null;
            if (!matchPart(template.getHost(), uri.getHost(), params)) return null;
            List<String> want = template.getPathSegments();
            List<String> have = uri.getPathSegments();
            if (want.size() != have.size()) return null;
            for (int i = 0; i < want.size(); i++) {
                if (!matchPart(want.get(i), have.get(i), params)) return null;
            }
            for (String name : template.getQueryParameterNames()) {
                if (!matchPart(template.getQueryParameter(name), uri.getQueryParameter(name), params)) return null;
            }
            return params;
        }

        private static boolean matchPart(String want, String have, Map<String, String> params) {
            if (want == null || want.isEmpty()) return have == null || have.isEmpty();
            if (want.startsWith("{") && want.endsWith("}")) {
                if (have == null || have.isEmpty()) return false;
                params.put(want.substring(1, want.length() - 1), have);
                return true;
            }
            return want.equalsIgnoreCase(have);
        }
    }
}

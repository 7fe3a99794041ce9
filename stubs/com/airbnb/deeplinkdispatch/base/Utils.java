// Stand-in for DeepLinkDispatch's base.Utils (library not served; see DeepLink.java).
package com.airbnb.deeplinkdispatch.base;

import java.nio.charset.StandardCharsets;

public final class Utils {
    private Utils() {
    }

    /**
     * A registry's match table is handed over as string chunks (long tables are split so each
     * constant stays small); this joins them back into the table's bytes.
     */
    public static byte[] readMatchIndexFromStrings(String[] strings) {
        StringBuilder builder = new StringBuilder();
        for (String part : strings) {
            builder.append(part);
        }
        return builder.toString().getBytes(StandardCharsets.UTF_8);
    }
}

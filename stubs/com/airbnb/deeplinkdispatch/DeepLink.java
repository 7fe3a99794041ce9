// Stand-in for DeepLinkDispatch's @DeepLink (com.airbnb:deeplinkdispatch 5.x/6.x is not served by
// Maven Central; 4.1.0 is, but lacks BaseRegistry and base.Utils that the app uses). Only what the
// app uses: the annotation and the two extras a dispatched intent carries.
package com.airbnb.deeplinkdispatch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface DeepLink {
    /** Boolean extra set on every intent started from a deep link. */
    String IS_DEEP_LINK = "is_deep_link_flag";
    /** String extra holding the deep link that started the intent. */
    String URI = "deep_link_uri";

    String[] value() default {};
}

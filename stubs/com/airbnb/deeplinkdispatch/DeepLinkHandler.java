// Stand-in for DeepLinkDispatch's @DeepLinkHandler marker (library not served; see DeepLink.java).
package com.airbnb.deeplinkdispatch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface DeepLinkHandler {
    Class<?>[] value() default {};
}

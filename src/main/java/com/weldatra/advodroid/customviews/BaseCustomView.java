/*
 * Empty abstract base with only a no-argument constructor and no members.
 */
package com.weldatra.advodroid.customviews;

public abstract class BaseCustomView {

    public BaseCustomView() {
    }
}

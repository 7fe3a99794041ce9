/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.weldatra.advodroid.activity;

public abstract class ActivityBaseStub {
}

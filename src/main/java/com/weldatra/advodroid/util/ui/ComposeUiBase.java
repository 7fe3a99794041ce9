/*
 * Empty abstract type that declares no state or behaviour.
 */
package com.weldatra.advodroid.util.ui;

public abstract class ComposeUiBase {
}

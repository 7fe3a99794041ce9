/*
 * Observable type that adds nothing beyond BaseObservable.
 */
package com.weldatra.advodroid.assistantredux.models;

import androidx.databinding.BaseObservable;

public class SelectionOptions extends BaseObservable {
}

/*
 * Captures all arguments of one screen call, so the call can be made again with only a composer
 * and a flag value. These are a modifier, a title, six callbacks, a loading flag, a UI state and
 * two ints. invoke casts its two Object parameters and appends them to the stored arguments when
 * it calls NotificationCenterScreenKt.a, returning whatever that returns.
 */
package com.weldatra.advodroid.notificationcenter.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Re-invokes the notification center screen composable with its captured arguments.
public final class NotificationScreenInvoker implements Function2 {
  public final Modifier modifier;
  public final String title;
  public final Function1 onItemSelected;
  /**
   * Five callbacks share the type Function0, so a constructor call that swaps two of them still
   * compiles but wires the wrong action.
   */
  public final Function0 onRefresh;
  public final Function0 onBack;
  public final Function0 onRetry;
  public final Function0 onClearAll;
  public final Function0 onSettings;
  public final boolean isLoading;
  public final UiStates uiState;
  public final int changed;
  /**
   * changed and defaults are passed through exactly as the constructor received them.
   */
  public final int defaults;

  public NotificationScreenInvoker(Modifier modifier, String title, Function1 onItemSelected, Function0 onRefresh, Function0 onBack, Function0 onRetry, Function0 onClearAll, Function0 onSettings, boolean isLoading, UiStates uiState, int changed, int defaults) {
    this.modifier = modifier;
    this.title = title;
    this.onItemSelected = onItemSelected;
    this.onRefresh = onRefresh;
    this.onBack = onBack;
    this.onRetry = onRetry;
    this.onClearAll = onClearAll;
    this.onSettings = onSettings;
    this.isLoading = isLoading;
    this.uiState = uiState;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    // The argument order must match a's parameter list; the two Object parameters come last and
    // are cast here, and a wrong type throws ClassCastException.
    return NotificationCenterScreenKt.a(this.modifier, this.title, this.onItemSelected, this.onRefresh, this.onBack, this.onRetry, this.onClearAll, this.onSettings, this.isLoading, this.uiState, this.changed, this.defaults, (Composer) composer, (Integer) changedFlags);
  }
}

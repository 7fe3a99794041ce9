/*
 * Stores the fourteen arguments of one call, so invoke can repeat it given just a composer and a
 * flags object. These are four callbacks, six booleans, a UiStates value and three ints. invoke
 * casts those two Objects and passes them after the stored fields to NotificationCenterScreenKt.v.
 */
package com.weldatra.advodroid.notificationcenter.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Re-invokes a notification center screen composable with its captured arguments.
public final class NotificationScreenInvoker2 implements Function2 {
  public final Function0 onDismiss;
  public final Function1 onSelect;
  public final Function1 onChange;
  public final Function0 onConfirm;
  /**
   * Six booleans follow in a row; callers must keep the constructor's order, since a mix-up
   * type-checks and goes unnoticed.
   */
  public final boolean enabled;
  public final boolean deleteEnabled;
  public final boolean initialSettings;
  public final boolean pauseNotificationsChecked;
  public final boolean pushNotificationsChecked;
  public final boolean isLoading;
  public final UiStates uiState;
  /**
   * Two change ints are carried here, unlike the single one in NotificationScreenInvoker; both,
   * along with defaults, pass through untouched.
   */
  public final int changed;
  public final int changed1;
  public final int defaults;

  public NotificationScreenInvoker2(Function0 onDismiss, Function1 onSelect, Function1 onChange, Function0 onConfirm, boolean enabled, boolean deleteEnabled, boolean initialSettings, boolean pauseNotificationsChecked, boolean pushNotificationsChecked, boolean isLoading, UiStates uiState, int changed, int changed1, int defaults) {
    this.onDismiss = onDismiss;
    this.onSelect = onSelect;
    this.onChange = onChange;
    this.onConfirm = onConfirm;
    this.enabled = enabled;
    this.deleteEnabled = deleteEnabled;
    this.initialSettings = initialSettings;
    this.pauseNotificationsChecked = pauseNotificationsChecked;
    this.pushNotificationsChecked = pushNotificationsChecked;
    this.isLoading = isLoading;
    this.uiState = uiState;
    this.changed = changed;
    this.changed1 = changed1;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    // Throws ClassCastException if the caller passes anything other than a Composer and an
    // Integer.
    return NotificationCenterScreenKt.v(this.onDismiss, this.onSelect, this.onChange, this.onConfirm, this.enabled, this.deleteEnabled, this.initialSettings, this.pauseNotificationsChecked, this.pushNotificationsChecked, this.isLoading, this.uiState, this.changed, this.changed1, this.defaults, (Composer) composer, (Integer) changedFlags);
  }
}

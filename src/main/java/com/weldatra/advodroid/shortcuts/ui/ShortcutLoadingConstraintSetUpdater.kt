/*
 * Snapshots the constraints held by a ConstraintLayoutScope and publishes them. If either state
 * holder is still null, the snapshot becomes both the current and the applied set at once.
 * Otherwise it is offered to the updates channel, and whatever reads that channel applies it
 * later.
 */
package com.weldatra.advodroid.shortcuts.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
class ShortcutLoadingConstraintSetUpdater(
  private val scope: ConstraintLayoutScope,
  private val constraintSetState: MutableState<RawConstraintSet?>,
  private val appliedSetState: MutableState<RawConstraintSet?>,
  private val updates: Channel<RawConstraintSet>
) : () -> Unit {
  override fun invoke() {
    applyConstraints()
  }

  // The first set is stored directly; later ones are queued on the channel.
  fun applyConstraints() {
    val clonedSet = RawConstraintSet(scope.f().clone())
    if (constraintSetState.value == null || appliedSetState.value == null) {
      constraintSetState.value = clonedSet
      appliedSetState.value = constraintSetState.value
    } else {
      // trySend never suspends. If the channel cannot take the value, the result is ignored and
      // this snapshot is lost.
      updates.trySend(clonedSet)
    }
  }
}

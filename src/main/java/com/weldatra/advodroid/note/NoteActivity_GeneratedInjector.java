/*
 * Entry point on the activity component that injects NoteActivity's fields; Hilt_NoteActivity
 * casts its component to this type.
 */
package com.weldatra.advodroid.note;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NoteActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NoteActivity_GeneratedInjector {
  void injectNoteActivity(NoteActivity noteActivity);
}

/*
 * Holds typed references to the note screen's views, including a ComposeView for the bottom action
 * bar and a plain View for the toolbar. It also keeps the current Feed variable, which the
 * subclass stores in mFeed through setFeed and applies to the views.
 */
package com.weldatra.advodroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.api.model.feed.Feed;

public abstract class ActivityNoteBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ComposeView contentActionBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View toolbar;

  /**
   * Last feed passed to setFeed; null until one is set, and getFeed returns it unchanged.
   */
  public Feed mFeed;

  public ActivityNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, ComposeView contentActionBar, ConstraintLayout container,
      CardView card, AppCompatTextView noteText, AppCompatTextView title, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentActionBar = contentActionBar;
    this.container = container;
    this.card = card;
    this.noteText = noteText;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * The subclass stores the feed and schedules a rebind of the title, note text and container
   * background.
   */
  public abstract void setFeed(@Nullable Feed feed);

  @Nullable
  public Feed getFeed() {
    return mFeed;
  }
}

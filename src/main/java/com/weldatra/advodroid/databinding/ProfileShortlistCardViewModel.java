/*
 * Declares the binding for the user_profile_shortlist_card layout. It exposes the title, the list,
 * a "see all" text and a notice text, plus typed variables for the short-list card model and the
 * profile click handler. The concrete subclass implements the setters and turns the model into
 * view state. The static inflate and bind methods build that subclass through the default binding
 * component.
 */
package com.weldatra.advodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.R;

public abstract class ProfileShortlistCardViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView seeAllText;

  @NonNull
  public final android.widget.TextView noticeText;

  /**
   * The row adapter reads this at each bind to get the rows' click handler, so rows bound while it
   * is null get a null handler.
   */
  public com.weldatra.advodroid.userprofile.cards.ShortListCardModel mData;

  public java.lang.Integer mPosition;

  /**
   * The "see all" listener calls this handler with the whole card model.
   */
  public com.weldatra.advodroid.userprofile.UserProfileClickHandler mProfileClickHandler;

  public java.lang.Object mButtonHandler;

  /**
   * The four views arrive in the order of the bindings array: title, list, see all, notice.
   */
  protected ProfileShortlistCardViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView seeAllText, android.widget.TextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.seeAllText = seeAllText;
    this.noticeText = noticeText;
  }

  /**
   * Setting through this method rather than the field marks the dirty bit and registers the model
   * for observation.
   */
  public abstract void setData(@Nullable com.weldatra.advodroid.userprofile.cards.ShortListCardModel data);

  @Nullable
  public com.weldatra.advodroid.userprofile.cards.ShortListCardModel getData() {
    return mData;
  }

  public abstract void setPosition(@Nullable java.lang.Integer position);

  @Nullable
  public java.lang.Integer getPosition() {
    return mPosition;
  }

  public abstract void setProfileClickHandler(@Nullable com.weldatra.advodroid.userprofile.UserProfileClickHandler profileClickHandler);

  @Nullable
  public com.weldatra.advodroid.userprofile.UserProfileClickHandler getProfileClickHandler() {
    return mProfileClickHandler;
  }

  public abstract void setButtonHandler(@Nullable java.lang.Object buttonHandler);

  @Nullable
  public java.lang.Object getButtonHandler() {
    return mButtonHandler;
  }

  @NonNull
  public static ProfileShortlistCardViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ProfileShortlistCardViewModel>inflateInternal(inflater, R.layout.user_profile_shortlist_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileShortlistCardViewModel inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the root and container layout parameters are not
    // applied.
    return ViewDataBinding.<ProfileShortlistCardViewModel>inflateInternal(inflater, R.layout.user_profile_shortlist_card, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileShortlistCardViewModel bind(@NonNull View view) {
    // Binds to an existing root view of this layout.
    return (ProfileShortlistCardViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_profile_shortlist_card);
  }
}

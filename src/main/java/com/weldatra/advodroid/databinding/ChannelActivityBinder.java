/*
 * Typed handle for the activity_channel_feeds layout. It holds references to the views of that
 * screen plus two variables: a ChannelFeedDataModel and the ChannelFeedActivity that handles
 * button clicks. The static factories inflate or bind the layout through the data binding library.
 * The concrete subclass observes the model, rewrites the header texts, image, follow state and tab
 * visibility from it, and routes follow and share clicks to the activity.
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

public abstract class ChannelActivityBinder extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Both the banner binder and the cover-image binder write to this single image view.
   */
  @NonNull
  public final android.widget.ImageView channelImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView subtitleText;

  /**
   * Declared as Button, but the subclass casts it to AppCompatButton before updating its follow
   * state.
   */
  @NonNull
  public final android.widget.Button followButton;

  @NonNull
  public final android.widget.ImageButton shareButton;

  /**
   * Together with viewPager, this is shown only when the model reports visible. The content frame
   * takes the opposite state.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.FrameLayout content;

  /**
   * Assigned through setModel, which in the subclass also subscribes to the model's property
   * changes.
   */
  public com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel mModel;

  /**
   * Its toggleFollow and shareChannel methods are the targets of the follow and share click
   * listeners.
   */
  public com.weldatra.advodroid.channeldetails.ChannelFeedActivity mActivity;

  /**
   * The argument order must match the binding slots the subclass passes, from 0 for rootLayout up
   * to 10 for content.
   */
  protected ChannelActivityBinder(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, androidx.constraintlayout.motion.widget.MotionLayout motionLayout, androidx.appcompat.widget.Toolbar toolbar, android.widget.ImageView channelImage, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.Button followButton, android.widget.ImageButton shareButton, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager.widget.ViewPager viewPager, android.widget.FrameLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.motionLayout = motionLayout;
    this.toolbar = toolbar;
    this.channelImage = channelImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.followButton = followButton;
    this.shareButton = shareButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.content = content;
  }

  /**
   * The subclass registers an observer on the model in this setter, so the model must be set
   * through it rather than by assigning mModel.
   */
  public abstract void setModel(@Nullable com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel model);

  @Nullable
  public com.weldatra.advodroid.channeldetails.datamodels.ChannelFeedDataModel getModel() {
    return mModel;
  }

  /**
   * In the subclass, changing this only rebuilds the click listeners; the texts and images are
   * left as they are.
   */
  public abstract void setActivity(@Nullable com.weldatra.advodroid.channeldetails.ChannelFeedActivity activity);

  @Nullable
  public com.weldatra.advodroid.channeldetails.ChannelFeedActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ChannelActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root only when attachToRoot is true and builds the binding with the default
    // component.
    return ViewDataBinding.<ChannelActivityBinder>inflateInternal(inflater, R.layout.activity_channel_feeds, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChannelActivityBinder inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root view, for example as the
    // activity's content view.
    return ViewDataBinding.<ChannelActivityBinder>inflateInternal(inflater, R.layout.activity_channel_feeds, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from activity_channel_feeds, because the layout id selects the binding
   * class.
   */
  public static ChannelActivityBinder bind(@NonNull View view) {
    return (ChannelActivityBinder) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_channel_feeds);
  }
}

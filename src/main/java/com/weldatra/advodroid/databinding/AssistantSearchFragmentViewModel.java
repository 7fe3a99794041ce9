/*
 * Declares the typed binding for the assistant_search_fragment layout. It has eight final view
 * fields, from the root ConstraintLayout down to the search view, and two variables: an observable
 * message list and a search view model. inflate or bind returns the concrete subclass, which fills
 * the view fields once in its constructor. setMessageList and setSearchViewModel are the way to
 * change the variables, and the getters return the last values stored, which may be null.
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

public abstract class AssistantSearchFragmentViewModel extends ViewDataBinding {
  /**
   * Filled from slot 0 of the mapped views, which is the layout root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Its click listener is set once, in the subclass constructor, and not by executeBindings.
   */
  @NonNull
  public final android.widget.ImageView ivBackNavigation;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.TextView searchTitle;

  @NonNull
  public final com.weldatra.advodroid.customviews.SCMultiStateView multiStateView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.weldatra.advodroid.assistant.AssistantSearchView searchView;

  /**
   * The subclass observes this list, so adding or removing items marks the binding dirty without
   * another call to setMessageList. Assigning the field directly skips that registration.
   */
  public androidx.databinding.ObservableList<java.lang.Object> mMessageList;

  /**
   * Filled from the layout variable searchDelegate, not from a variable named searchViewModel.
   */
  public com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel mSearchViewModel;

  /**
   * The subclass passes 1 as _localFieldCount, which reserves the one observable slot that the
   * message list uses.
   */
  protected AssistantSearchFragmentViewModel(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, androidx.appcompat.widget.Toolbar toolbar, android.widget.ImageView ivBackNavigation, android.widget.TextView toolbarTitle, android.widget.TextView searchTitle, com.weldatra.advodroid.customviews.SCMultiStateView multiStateView, androidx.recyclerview.widget.RecyclerView recyclerView, com.weldatra.advodroid.assistant.AssistantSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.ivBackNavigation = ivBackNavigation;
    this.toolbarTitle = toolbarTitle;
    this.searchTitle = searchTitle;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  /**
   * The subclass implements this and also moves its change listener from the previous list to the
   * new one.
   */
  public abstract void setMessageList(@Nullable androidx.databinding.ObservableList<java.lang.Object> messageList);

  @Nullable
  public androidx.databinding.ObservableList<java.lang.Object> getMessageList() {
    return mMessageList;
  }

  public abstract void setSearchViewModel(@Nullable com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel searchViewModel);

  @Nullable
  public com.weldatra.advodroid.assistantredux.search.AssistantSearchViewModel getSearchViewModel() {
    return mSearchViewModel;
  }

  /**
   * Returns the concrete subclass instance. When attachToRoot is true, the inflated layout is
   * added to root.
   */
  @NonNull
  public static AssistantSearchFragmentViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AssistantSearchFragmentViewModel>inflateInternal(inflater, R.layout.assistant_search_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantSearchFragmentViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantSearchFragmentViewModel>inflateInternal(inflater, R.layout.assistant_search_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reuses a view that was already inflated from assistant_search_fragment and returns its
   * binding.
   */
  public static AssistantSearchFragmentViewModel bind(@NonNull View view) {
    return (AssistantSearchFragmentViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_search_fragment);
  }
}

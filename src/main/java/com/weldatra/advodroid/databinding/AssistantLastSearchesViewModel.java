/*
 * Declares the binding contract for the assistant_last_searches layout. It exposes the
 * LinearLayout that the concrete binding hands to bindLastSearches, together with a message model
 * and a search delegate. The concrete subclass implements both setters, and the getters return the
 * public fields those setters write. The static methods inflate or attach the layout with the
 * default binding component.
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

public abstract class AssistantLastSearchesViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout searchesGroup;

  /**
   * Message model passed to bindLastSearches together with the container.
   */
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel mData;

  /**
   * Delegate passed alongside the model each time the container is rebuilt.
   */
  public com.weldatra.advodroid.assistantredux.search.SearchDelegate mSearchDelegate;

  /**
   * The single bound view is the container; the root layout is kept by the subclass.
   */
  protected AssistantLastSearchesViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout searchesGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchesGroup = searchesGroup;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel data);

  @Nullable
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel getData() {
    return mData;
  }

  public abstract void setSearchDelegate(@Nullable com.weldatra.advodroid.assistantredux.search.SearchDelegate searchDelegate);

  @Nullable
  public com.weldatra.advodroid.assistantredux.search.SearchDelegate getSearchDelegate() {
    return mSearchDelegate;
  }

  @NonNull
  public static AssistantLastSearchesViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates assistant_last_searches with the default component. When attachToRoot is false,
    // root only supplies layout parameters.
    return ViewDataBinding.<AssistantLastSearchesViewModel>inflateInternal(inflater, R.layout.assistant_last_searches, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantLastSearchesViewModel inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<AssistantLastSearchesViewModel>inflateInternal(inflater, R.layout.assistant_last_searches, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantLastSearchesViewModel bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout; the cast assumes that layout.
    return (AssistantLastSearchesViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_last_searches);
  }
}

/*
 * Typed handle for the assistant search bar layout, exposing the card root and the five views
 * inside it, among them a query field with autocomplete. No variables are declared, so any text or
 * listener must be set on these fields directly. The static methods inflate view_assistant_search
 * or wrap an existing instance of it.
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

public abstract class ViewAssistantSearchBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView searchRootView;

  @NonNull
  public final android.widget.LinearLayout searchBar;

  @NonNull
  public final android.widget.ImageView searchContext;

  /**
   * An AutoCompleteTextView, so suggestions come from whatever adapter is set on it.
   */
  @NonNull
  public final android.widget.AutoCompleteTextView assistantQuery;

  @NonNull
  public final android.widget.ImageView assistantSend;

  @NonNull
  public final android.widget.ImageView exploreAllCommands;

  protected ViewAssistantSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView searchRootView, android.widget.LinearLayout searchBar, android.widget.ImageView searchContext, android.widget.AutoCompleteTextView assistantQuery, android.widget.ImageView assistantSend, android.widget.ImageView exploreAllCommands) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchRootView = searchRootView;
    this.searchBar = searchBar;
    this.searchContext = searchContext;
    this.assistantQuery = assistantQuery;
    this.assistantSend = assistantSend;
    this.exploreAllCommands = exploreAllCommands;
  }

  @NonNull
  public static ViewAssistantSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewAssistantSearchBinding>inflateInternal(inflater, R.layout.view_assistant_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAssistantSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is returned unattached and without parent-derived
    // layout parameters.
    return ViewDataBinding.<ViewAssistantSearchBinding>inflateInternal(inflater, R.layout.view_assistant_search, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewAssistantSearchBinding bind(@NonNull View view) {
    // The cast holds only for views inflated from view_assistant_search.
    return (ViewAssistantSearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_assistant_search);
  }
}

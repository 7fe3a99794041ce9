/*
 * Gson model of one search filter plus the user's current selection. The two selection fields are
 * transient, so Gson ignores them and Java serialization skips them; after Java deserialization
 * they come back null, which is why their getters fall back to empty collections. getOptions falls
 * back the same way when the JSON has no options. clearSelection resets both selections to
 * immutable empty collections.
 */
package com.weldatra.advodroid.api.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A filter of a search category. A single parameter sends the selected option ids joined with
 * commas; parameters are paired by index with the selected parametrized options.
 */
public class SearchFilter implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("label")
    private String label;

    @SerializedName("source")
    private String source;

    @SerializedName("behaviour")
    private String behaviour;

    @SerializedName("parameter")
    private String parameter;

    @SerializedName("parameters")
    private List<String> parameters;

    /**
     * A primitive, so a missing key reads as false and allows a single selection only.
     */
    @SerializedName("allow_multiple_selection")
    private boolean allowMultipleSelection;

    @SerializedName("options")
    private List<Options> options;

    /**
     * The default empty set is immutable, so callers must pass a new set through
     * setSelectedOptions rather than add to the one returned.
     */
    private transient Set<String> selectedOptions = Collections.emptySet();

    private transient List<Options> selectedParametrizedOptions = Collections.emptyList();

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public String getBehaviour() {
        return behaviour;
    }

    public String getParameter() {
        return parameter;
    }

    public List<String> getParameters() {
        return parameters;
    }

    public boolean getAllowMultipleSelection() {
        return allowMultipleSelection;
    }

    public void setAllowMultipleSelection(boolean allowMultipleSelection) {
        this.allowMultipleSelection = allowMultipleSelection;
    }

    public List<Options> getOptions() {
        // A present list is returned as stored, so changes to it reach the filter; the empty
        // fallback cannot be changed.
        return options != null ? options : Collections.emptyList();
    }

    public Set<String> getSelectedOptions() {
        return selectedOptions != null ? selectedOptions : Collections.emptySet();
    }

    public void setSelectedOptions(Set<String> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public List<Options> getSelectedParametrizedOptions() {
        return selectedParametrizedOptions != null ? selectedParametrizedOptions : Collections.emptyList();
    }

    public void setSelectedParametrizedOptions(List<Options> selectedParametrizedOptions) {
        this.selectedParametrizedOptions = selectedParametrizedOptions;
    }

    /**
     * Drops every selection of this filter.
     */
    public void clearSelection() {
        // Assigns new empty collections instead of clearing, so a set or list passed in earlier
        // and still held elsewhere is left unchanged.
        selectedOptions = Collections.emptySet();
        selectedParametrizedOptions = Collections.emptyList();
    }
}

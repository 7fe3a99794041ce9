package com.weldatra.advodroid.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.BR;

/**
 * A feed tab: the filter [type] sent to the feed API, its [label], and the count of items not
 * yet viewed, which the tab badge shows and resetCountEndpoint clears on the server.
 */
public class FeedFilter extends BaseObservable implements Parcelable {

    /** The property callbacks added, so that they can all be dropped at once. */
    private final transient java.util.List<OnPropertyChangedCallback> propertyCallbacks = new java.util.ArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        super.addOnPropertyChangedCallback(callback);
        propertyCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        super.removeOnPropertyChangedCallback(callback);
        propertyCallbacks.remove(callback);
    }

    /** Removes every property callback added to this filter (the views bound to it). */
    public void clearOnPropertyChangedCallbacks() {
        for (OnPropertyChangedCallback callback : new java.util.ArrayList<>(propertyCallbacks)) {
            removeOnPropertyChangedCallback(callback);
        }
    }

    @SerializedName("type")
    private String type;

    @SerializedName("label")
    public String label;

    @SerializedName("unviewed_count")
    public int unviewedCount;

    @SerializedName("reset_count_endpoint")
    public String resetCountEndpoint;

    public FeedFilter() {
    }

    protected FeedFilter(Parcel in) {
        type = in.readString();
        label = in.readString();
        unviewedCount = in.readInt();
        resetCountEndpoint = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    @Bindable
    public int getUnviewedCount() {
        return unviewedCount;
    }

    /**
     * Clears the unviewed count and tells bound views.
     */
    public void resetCounter() {
        unviewedCount = 0;
        notifyPropertyChanged(BR.unviewedCount);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(label);
        dest.writeInt(unviewedCount);
        dest.writeString(resetCountEndpoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedFilter> CREATOR = new Creator<FeedFilter>() {
        @Override
        public FeedFilter createFromParcel(Parcel in) {
            return new FeedFilter(in);
        }

        @Override
        public FeedFilter[] newArray(int size) {
            return new FeedFilter[size];
        }
    };
}

package com.weldatra.advodroid.api.model.assistant;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * A deep link route of the assistant and the endpoint its data comes from. Stored per program in
 * `assistant_deeplinks_redux`.
 */
@Entity(tableName = "assistant_deeplinks_redux")
public class AssistantDeeplinkRoute {

    @SerializedName("route")
    public String route;

    @ColumnInfo(name = "endpoint")
    @SerializedName("data_endpoint")
    public String dataEndpoint;

    @SerializedName("type")
    public String type;

    public String programId;

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private String primaryKey = "";

    @NonNull
    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(@NonNull String primaryKey) {
        this.primaryKey = primaryKey;
    }
}

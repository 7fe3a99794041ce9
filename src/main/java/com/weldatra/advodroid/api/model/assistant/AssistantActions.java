package com.weldatra.advodroid.api.model.assistant;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * An assistant action of the bootstrap: the request (endpoint and method) run for the action
 * name. Stored per program in `assistant_actions_redux`.
 */
@Entity(tableName = "assistant_actions_redux")
public class AssistantActions {

    @ColumnInfo(name = "assistant_action")
    @SerializedName("action")
    public String action;

    @SerializedName("endpoint")
    public String endpoint;

    @SerializedName("method")
    public String method;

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

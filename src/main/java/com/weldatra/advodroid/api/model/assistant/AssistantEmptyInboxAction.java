/*
 * Holds one empty-inbox suggestion that Gson reads from the assistant bootstrap and Room keeps as
 * a row. Gson fills the fields that carry a SerializedName key. programId has no such key, so it
 * stays null until setProgramId ties the row to its program. Room reads and writes the private
 * fields through the getters and setters.
 */
package com.weldatra.advodroid.api.model.assistant;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.iaction.Action;

/**
 * What an empty assistant inbox offers instead: a title, description, icon and action. Stored per
 * program in `assistant_empty_inbox`.
 */
@Entity(tableName = "assistant_empty_inbox")
public class AssistantEmptyInboxAction {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    @SerializedName("action")
    private Action action;

    private String programId;

    /**
     * Starts as an empty string rather than null because Room needs a non-null primary key. Rows
     * that share one key value are treated as the same row, so each row needs a distinct key set
     * through setPrimaryKey before it is stored.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private String primaryKey = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    @NonNull
    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(@NonNull String primaryKey) {
        this.primaryKey = primaryKey;
    }
}

/*
 * Holds one content-upload job as a Room entity row, keyed by its tag and carrying the submitted
 * content model, the content URI, an optional link URI and a job type string.
 */
package com.weldatra.advodroid.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.weldatra.advodroid.submitcontent.model.SubmitContentModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity
public class UploadContentJobModel {

    @TypeConverters
    public final SubmitContentModel submitContentModel;

    /**
     * This is the only non-final field, so the link URI can be set after the job is built, and it
     * may stay null.
     */
    @Nullable
    public String linkUri;

    public final String contentUri;

    /**
     * The tag is the primary key, so two jobs with the same tag map to a single row.
     */
    @PrimaryKey
    @NotNull
    public final String tag;

    public final String jobType;

    public UploadContentJobModel(SubmitContentModel submitContentModel, @Nullable String linkUri, String contentUri,
            @NotNull String tag, String jobType) {
        this.submitContentModel = submitContentModel;
        this.linkUri = linkUri;
        this.contentUri = contentUri;
        this.tag = tag;
        this.jobType = jobType;
    }

}

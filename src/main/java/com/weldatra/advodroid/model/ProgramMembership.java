/*
 * A Gson model with a getter and setter for every field. It is read from the API and can be filled
 * field by field for an update. The two flags are boxed Booleans, so a flag never set stays null.
 * Because Gson leaves null fields out by default, such a field is left out of the update JSON.
 */
package com.weldatra.advodroid.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's membership in a program. Only the fields set are sent in a membership update.
 */
public class ProgramMembership {

    @SerializedName("id")
    private String id;

    @SerializedName("advocate_id")
    private String advocateId;

    @SerializedName("program_id")
    private String programId;

    @SerializedName("status")
    private String status;

    /**
     * Bound to hide_private_profile_warning; holds true, false, or null while unset.
     */
    @SerializedName("hide_private_profile_warning")
    private Boolean privateProfileWarning;

    /**
     * Null until set, so an update that sets only another field leaves it out.
     */
    @SerializedName("welcome_video_watched")
    private Boolean welcomeVideoWatched;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdvocateId() {
        return advocateId;
    }

    public void setAdvocateId(String advocateId) {
        this.advocateId = advocateId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getPrivateProfileWarning() {
        return privateProfileWarning;
    }

    public void setPrivateProfileWarning(Boolean privateProfileWarning) {
        this.privateProfileWarning = privateProfileWarning;
    }

    public Boolean getWelcomeVideoWatched() {
        return welcomeVideoWatched;
    }

    public void setWelcomeVideoWatched(Boolean welcomeVideoWatched) {
        this.welcomeVideoWatched = welcomeVideoWatched;
    }
}

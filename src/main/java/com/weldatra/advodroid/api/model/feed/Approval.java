package com.weldatra.advodroid.api.model.feed;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.ApiButtonModel;

import java.io.Serializable;

/**
 * Approval asked of the reader: the state (see ApprovalState), the two actions and the label
 * shown once decided.
 */
public class Approval implements Serializable {

    @SerializedName("approval_state")
    private String approvalState;

    @SerializedName("approve_action")
    private ApiButtonModel approveAction;

    @SerializedName("reject_action")
    private ApiButtonModel rejectAction;

    @SerializedName("complete_label")
    private String completeLabel;

    public String getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(String approvalState) {
        this.approvalState = approvalState;
    }

    public ApiButtonModel getApproveAction() {
        return approveAction;
    }

    public ApiButtonModel getRejectAction() {
        return rejectAction;
    }

    public String getCompleteLabel() {
        return completeLabel;
    }

    /**
     * A copy with the same values, for changing the state without touching this one.
     */
    public Approval copy() {
        Approval copy = new Approval();
        copy.approvalState = approvalState;
        copy.approveAction = approveAction;
        copy.rejectAction = rejectAction;
        copy.completeLabel = completeLabel;
        return copy;
    }
}

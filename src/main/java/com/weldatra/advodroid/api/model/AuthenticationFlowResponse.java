package com.weldatra.advodroid.api.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sign-in flow of a program (`authentications`): the stages with their inputs and buttons,
 * and the canvas (look of the login screens).
 */
public class AuthenticationFlowResponse {

    @SerializedName("flow")
    private List<Flow> flow;

    @SerializedName("canvas")
    private JsonObject canvas;

    public List<Flow> getFlow() {
        return flow;
    }

    public JsonObject getCanvas() {
        return canvas;
    }

    /**
     * One stage of the flow.
     */
    public static class Flow implements java.io.Serializable {
        @SerializedName("stage")
        private String stage;

        @SerializedName("inputs")
        private List<Input> inputs;

        @SerializedName("buttons")
        private List<Button> buttons;

        @SerializedName("canvas_elements")
        private List<CanvasElement> canvasElements;

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public List<Input> getInputs() {
            return inputs;
        }

        public List<Button> getButtons() {
            return buttons;
        }

        public List<CanvasElement> getCanvasElements() {
            return canvasElements;
        }
    }

    /**
     * A field the user fills in.
     */
    public static class Input implements java.io.Serializable {
        @SerializedName("field_name")
        private String fieldName;

        @SerializedName("type")
        private String type;

        @SerializedName("label")
        private String label;

        @SerializedName("value")
        private String value;

        @SerializedName("required")
        private boolean required;

        public String getFieldName() {
            return fieldName;
        }

        public String getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isRequired() {
            return required;
        }
    }

    /**
     * A button of a stage: "navigation" buttons lead to the stage named by destinationCode,
     * "submission" buttons send the inputs to endpoint with method.
     */
    public static class Button extends ApiButtonModel {
        public String getText() {
            return getButtonText();
        }
    }

    /**
     * A text or image shown on a stage.
     */
    public static class CanvasElement implements java.io.Serializable {
        @SerializedName("type")
        private String type;

        @SerializedName("text")
        private String text;

        @SerializedName("url")
        private String url;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}

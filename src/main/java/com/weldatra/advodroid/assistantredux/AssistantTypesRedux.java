/*
 * Groups the enums that give assistant models, cards, bootstrap actions, deeplinks and bootstrap
 * types their lowercase wire strings, plus two enums that hold only names. Each allValues method
 * returns a new array of every constant in declaration order, so callers may change that array
 * without touching the enum. BootstrapTypesEnum.fromValue turns a wire string back into a constant
 * and falls back to ERROR.
 */
package com.weldatra.advodroid.assistantredux;

public class AssistantTypesRedux {

    public enum AssistantModelType {
        NOTIFICATION ("notifications"),
        TODO ("todos"),
        SERVICES ("services"),
        COMMANDS ("commands"),
        LOADING ("loading"),
        RESOURCES ("resources"),
        POLL ("polls"),
        QUICK_ACTIONS("quick_actions");


        /**
         * The lookup string for each type, which may differ from name(): for example POLL holds
         * "polls".
         */
        public String value;

        AssistantModelType(String value) {
            this.value = value;
        }

        public static AssistantModelType[] allValues() {
            return new AssistantModelType[] {NOTIFICATION, TODO, SERVICES, COMMANDS, LOADING, RESOURCES, POLL, QUICK_ACTIONS};
        }

    }

    public enum AssistantCardTypesEnum {
        NOTIFICATION("notification"),
        ERROR("error"),
        TODO("todo"),
        POLL("poll"),
        CONTENT_APPROVAL("content_approval"),
        /**
         * The trailing comma before the semicolon is legal Java and adds no constant.
         */
        CONTENT_ACKNOWLEDGEMENT("content_acknowledgement"),;

        public final String value;

        AssistantCardTypesEnum(String value) {
            this.value = value;
        }

        public static AssistantCardTypesEnum[] allValues() {
            return new AssistantCardTypesEnum[]{
                    NOTIFICATION, ERROR, TODO, POLL, CONTENT_APPROVAL, CONTENT_ACKNOWLEDGEMENT
            };
        }
    }

    public enum BootstrapActionTypesEnum {
        SEARCH("search"),
        SEARCH_HISTORY("search_history"),
        /**
         * Code that sends or matches these must use value, not name(): ACK_NOTIFICATION holds
         * "acknowledge_notification" and LIST_ALL_COMMANDS holds "list_commands".
         */
        ACK_NOTIFICATION("acknowledge_notification"),
        ACK_ALL_NOTIFICATION("acknowledge_all_notifications"),
        LIST_ALL_COMMANDS("list_commands"),
        ERROR("error"),
        ASSETS_SYNC("assets_sync");


        public final String value;

        BootstrapActionTypesEnum(String value) {
            this.value = value;
        }

        public String getValue(){
            return value;
        }

        public static BootstrapActionTypesEnum[] allValues() {
            return new BootstrapActionTypesEnum[]{
                    SEARCH,
                    SEARCH_HISTORY,
                    ACK_NOTIFICATION,
                    ACK_ALL_NOTIFICATION,
                    LIST_ALL_COMMANDS,
                    ERROR,
                    ASSETS_SYNC
            };
        }
    }

    public enum BootstrapDeeplinkTypesEnum {
        SEARCH("search"),
        ERROR("error");


        public final String value;

        BootstrapDeeplinkTypesEnum(String value) {
            this.value = value;
        }

        public static BootstrapDeeplinkTypesEnum[] allValues() {
            return new BootstrapDeeplinkTypesEnum[] {SEARCH, ERROR};
        }
    }

    public enum BootstrapTypesEnum {
        TODOS("todos"),
        COMMANDS("commands"),
        SERVICES("services"),
        NOTIFICATIONS("notifications"),
        QUICK_ACTIONS("quick_actions"),
        ERROR("error");

        public final String value;

        BootstrapTypesEnum(String value) {
            this.value = value;
        }

        public String getValue(){
            return value;
        }

        public static BootstrapTypesEnum[] allValues() {
            return new BootstrapTypesEnum[]{TODOS, COMMANDS, SERVICES, NOTIFICATIONS, QUICK_ACTIONS, ERROR};
        }

        public static BootstrapTypesEnum fromValue(String type) {
            switch (type) {
                case "services":
                case "service":
                    return SERVICES;
                case "notifications":
                    return NOTIFICATIONS;
                case "todos":
                    return TODOS;
                case "commands":
                    return COMMANDS;
                case "quick_actions":
                    return QUICK_ACTIONS;
            }
            return ERROR;
        }

    }

    /**
     * This type is separate from ApplicationConstants.AssistantListType, which the fragment uses,
     * and has only these two constants.
     */
    public enum AssistantListType {
        NOTIFICATIONS, TODOS;

        public static AssistantListType[] allValues() {
            return new AssistantListType[]{NOTIFICATIONS, TODOS};
        }
    }

    /**
     * These constants carry no wire string, so only their names identify them.
     */
    public enum ButtonsTypeEnum {
        CHIP, BASE, ACTION, COMMAND, RADIO, RESULT;

        public static ButtonsTypeEnum[] allValues() {
            return new ButtonsTypeEnum[]{CHIP, BASE, ACTION, COMMAND, RADIO, RESULT};
        }
    }
}

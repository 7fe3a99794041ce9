package com.weldatra.advodroid.assistant.datamodel;

import java.util.List;

/**
 * One row of an assistant data table: the first cell is the title, the second the value.
 */
public class AssistantDataTableRow {
    public final String title;
    public final String value;

    public AssistantDataTableRow(List<String> rowItems) {
        this.title = rowItems != null && rowItems.size() > 0 ? rowItems.get(0) : "";
        this.value = rowItems != null && rowItems.size() > 1 ? rowItems.get(1) : "";
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}

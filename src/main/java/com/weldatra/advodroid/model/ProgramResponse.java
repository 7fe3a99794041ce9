/*
 * Gson reads the programs array into this list, which stays null when the key is absent.
 */
package com.weldatra.advodroid.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of the program look-ups: `{"programs": [...]}`.
 */
public class ProgramResponse {

    @SerializedName("programs")
    private List<Program> programs;

    public List<Program> getPrograms() {
        return programs;
    }
}

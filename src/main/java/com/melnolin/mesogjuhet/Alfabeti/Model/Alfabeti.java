/*
 * Holds one alphabet entry as two strings, the letter and its audio, which Gson maps from the JSON
 * keys "shkronja" and "audio".
 */
package com.melnolin.mesogjuhet.Alfabeti.Model;

import com.google.gson.annotations.SerializedName;

public class Alfabeti {

    @SerializedName("shkronja")
    private String shkronja;

    @SerializedName("audio")
    private String audio;

    /**
     * These are column-name constants. COLUMN_ID has no matching field in this class.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_shkronja = "shkronja";
    public static final String COLUMN_audio = "audio";

    public String getAudio() {
        return audio;
    }

    public String getShkronja() {
        return shkronja;
    }


    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setShkronja(String shkronja) {
        this.shkronja = shkronja;
    }
}

package com.melnolin.mesogjuhet.Alfabeti.Model;

import v5.b_2;

public class Alfabeti {

    @b_2("shkronja")
    private String shkronja;

    @b_2("audio")
    private String audio;

    /**
     * These column names repeat the annotation values on the fields above, so renaming one side
     * means renaming the other.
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

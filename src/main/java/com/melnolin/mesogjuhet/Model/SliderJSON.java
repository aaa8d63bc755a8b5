/*
 * Holds one slide as Gson reads it from JSON: a native text, a foreign text and an image string
 * under the keys native, foreign and image, plus a savedWord flag read from a key of the same
 * name.
 */
package com.melnolin.mesogjuhet.Model;

import com.google.gson.annotations.SerializedName;

public class SliderJSON {

    @SerializedName("native")
    private String nativeW;
    @SerializedName("foreign")
    private String foreignW;
    @SerializedName("image")
    private String image;
    private Boolean savedWord;

    /**
     * These name strings follow the Java field names (nativeW, foreignW, savedWord) rather than
     * the JSON keys native and foreign.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_native = "nativeW";
    public static final String COLUMN_foreign = "foreignW";
    public static final String COLUMN_image = "image";
    public static final String COLUMN_savedWord = "savedWord";

    public SliderJSON() {
    }

    public String getForeignW() {
        return foreignW;
    }

    public String getImage() {
        return image;
    }

    public String getNativeW() {
        return nativeW;
    }

    public Boolean getSavedWord() {
        return savedWord;
    }

    /**
     * Overwrites all four fields at once, storing each argument as given, including null.
     */
    public void setAllData(String nativeW, String foreignW, String image, Boolean savedWord){
        this.nativeW = nativeW;
        this.foreignW = foreignW;
        this.image = image;
        this.savedWord = savedWord;
    }

    public void setForeignW(String foreignW) {
        this.foreignW = foreignW;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNativeW(String nativeW) {
        this.nativeW = nativeW;
    }

    public void setSavedWord(Boolean savedWord) {
        this.savedWord = savedWord;
    }
}

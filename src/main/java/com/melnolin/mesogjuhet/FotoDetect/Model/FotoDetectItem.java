/*
 * A plain bean for one icon entry, read and written through getters and setters, with Gson mapping
 * its three JSON keys onto the fields.
 */
package com.melnolin.mesogjuhet.FotoDetect.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One icon of a find-the-icon level: its word in both languages and its drawable name.
 */
public class FotoDetectItem {
    /**
     * The JSON key is native, but the field needs another name because native is a reserved Java
     * keyword.
     */
    @SerializedName("native")
    private String nativeW;
    @SerializedName("foreign")
    private String foreignW;
    @SerializedName("image")
    private String image;

    public String getNativeW() {
        return nativeW;
    }

    public void setNativeW(String nativeW) {
        this.nativeW = nativeW;
    }

    public String getForeignW() {
        return foreignW;
    }

    public void setForeignW(String foreignW) {
        this.foreignW = foreignW;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

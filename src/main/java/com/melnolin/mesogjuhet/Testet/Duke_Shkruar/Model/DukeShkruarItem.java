package com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One sentence of the writing test: shown in the native language, written in the foreign one.
 */
public class DukeShkruarItem {
    @SerializedName("native")
    private String nativeW;
    @SerializedName("foreign")
    private String foreignW;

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
}

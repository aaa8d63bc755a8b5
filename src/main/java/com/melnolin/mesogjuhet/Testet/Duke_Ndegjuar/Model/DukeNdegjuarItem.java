package com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One sentence of the listening test: heard in the foreign language, with its native meaning.
 */
public class DukeNdegjuarItem {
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

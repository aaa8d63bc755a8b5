/*
 * Holds one phrase as Gson reads it from JSON, pairing a native and a foreign text under the keys
 * native and foreign. It also carries an id, saved and user-list flags, a prononciation text and
 * percent, and a checked flag. setAllData fills the content fields but leaves id and isChecked
 * untouched, so those two are set through their own setters.
 */
package com.melnolin.mesogjuhet.Model;

import com.google.gson.annotations.SerializedName;

public class PhrasesJSON {
    private String id;

    @SerializedName("native")
    private String nativeW;

    @SerializedName("foreign")
    private String foreignW;
    private Boolean isUserList;

    private Boolean savedW;

    private String prononciationW;

    private int prononciationPercent;

    /**
     * Starts false rather than null. Gson builds the object through the no-arg constructor, so
     * this initializer runs, and getIsChecked returns false unless the JSON or setIsChecked
     * supplies a value.
     */
    private Boolean isChecked = false;


    public PhrasesJSON() {
    }

    public String getForeignW() {
        return foreignW;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public Boolean getIsUserList() {
        return isUserList;
    }

    public String getNativeW() {
        return nativeW;
    }

    public Integer getPrononciationPercent() {
        return prononciationPercent;
    }

    public String getPrononciationW() {
        return prononciationW;
    }

    public Boolean getSavedW() {
        return savedW;
    }




    /**
     * The six arguments replace their fields as given. A null prononciationPercent throws
     * NullPointerException when it is unboxed into the int field.
     */
    public void setAllData(String nativeW, String foreignW, Boolean savedW, String prononciationW, Integer prononciationPercent, Boolean isUserList){
        this.nativeW = nativeW;
        this.foreignW = foreignW;
        this.savedW = savedW;
        this.prononciationW = prononciationW;
        this.prononciationPercent = prononciationPercent;
        this.isUserList = isUserList;
    }

    public void setForeignW(String foreignW) {
        this.foreignW = foreignW;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setIsUserList(Boolean userList) {
        isUserList = userList;
    }

    public void setNativeW(String nativeW) {
        this.nativeW = nativeW;
    }

    public void setPrononciationPercent(int prononciationPercent) {
        this.prononciationPercent = prononciationPercent;
    }

    public void setPrononciationW(String prononciationW) {
        this.prononciationW = prononciationW;
    }

    public void setSavedW(Boolean savedW) {
        this.savedW = savedW;
    }
}

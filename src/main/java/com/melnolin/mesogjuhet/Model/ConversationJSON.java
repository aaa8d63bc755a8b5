/*
 * Holds one two-part exchange as Gson reads it from JSON. Each side (1 and 2) has a native text, a
 * foreign text, a saved flag, a prononciation text and a prononciation percent. Gson fills the
 * four text fields from the keys native1, native2, foreign1 and foreign2, and fills the rest from
 * keys equal to their field names. When the data comes from somewhere other than JSON, setAllData
 * fills every field in one call.
 */
package com.melnolin.mesogjuhet.Model;

import com.google.gson.annotations.SerializedName;

public class ConversationJSON {

    @SerializedName("native1")
    private String nativeW1;
    @SerializedName("native2")
    private String nativeW2;
    @SerializedName("foreign1")
    private String foreignW1;
    @SerializedName("foreign2")
    private String foreignW2;

    /**
     * Boxed, so each stays null when the JSON has no savedW1 or savedW2 key; code that unboxes
     * them must allow for that null.
     */
    private Boolean savedW1;
    private Boolean savedW2;

    private String prononciationW1;
    private String prononciationW2;

    /**
     * Primitive ints read 0 when the JSON omits them. The Integer getters box these values, so
     * they never return null.
     */
    private int prononciationPercent1;
    private int prononciationPercent2;


    public ConversationJSON() {
    }

    public String getForeignW1() {
        return foreignW1;
    }

    public String getForeignW2() {
        return foreignW2;
    }

    public String getNativeW1() {
        return nativeW1;
    }

    public String getNativeW2() {
        return nativeW2;
    }


    public Integer getPrononciationPercent1() {
        return prononciationPercent1;
    }

    public Integer getPrononciationPercent2() {
        return prononciationPercent2;
    }

    public String getPrononciationW1() {
        return prononciationW1;
    }

    public String getPrononciationW2() {
        return prononciationW2;
    }

    public Boolean getSavedW1() {
        return savedW1;
    }

    public Boolean getSavedW2() {
        return savedW2;
    }




    /**
     * Overwrites all ten fields in one call. Both Integer percent arguments are unboxed into int
     * fields, so passing null for either throws NullPointerException. The other arguments may be
     * null and are stored as given.
     */
    public void setAllData(  String nativeW1,   String nativeW2,   String foreignW1,   String foreignW2, Boolean savedW1, Boolean savedW2,  String prononciationW1, String prononciationW2, Integer prononciationPercent1, Integer prononciationPercent2){
        this.nativeW1 = nativeW1;
        this.nativeW2 = nativeW2;
        this.foreignW1 = foreignW1;
        this.foreignW2 = foreignW2;

        this.savedW1 = savedW1;
        this.savedW2 = savedW2;

        this.prononciationW1 = prononciationW1;
        this.prononciationW2 = prononciationW2;

        this.prononciationPercent1 = prononciationPercent1;
        this.prononciationPercent2 = prononciationPercent2;
    }

    public void setForeignW1(String foreignW1) {
        this.foreignW1 = foreignW1;
    }

    public void setForeignW2(String foreignW2) {
        this.foreignW2 = foreignW2;
    }

    public void setNativeW1(String nativeW1) {
        this.nativeW1 = nativeW1;
    }

    public void setNativeW2(String nativeW2) {
        this.nativeW2 = nativeW2;
    }

    public void setPrononciationPercent1(int prononciationPercent1) {
        this.prononciationPercent1 = prononciationPercent1;
    }

    public void setPrononciationPercent2(int prononciationPercent2) {
        this.prononciationPercent2 = prononciationPercent2;
    }

    public void setPrononciationW1(String prononciationW1) {
        this.prononciationW1 = prononciationW1;
    }

    public void setPrononciationW2(String prononciationW2) {
        this.prononciationW2 = prononciationW2;
    }

    public void setSavedW1(Boolean savedW1) {
        this.savedW1 = savedW1;
    }

    public void setSavedW2(Boolean savedW2) {
        this.savedW2 = savedW2;
    }
}

package com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model;

/**
 * One reading story: its title (emri) and its text (paragrafi).
 */
public class PraktikoTeLexuaritItem {
    private String emri;
    private String paragrafi;

    public String getEmri() {
        return emri;
    }

    public void setEmri(String emri) {
        this.emri = emri;
    }

    public String getParagrafi() {
        return paragrafi;
    }

    public void setParagrafi(String paragrafi) {
        this.paragrafi = paragrafi;
    }
}

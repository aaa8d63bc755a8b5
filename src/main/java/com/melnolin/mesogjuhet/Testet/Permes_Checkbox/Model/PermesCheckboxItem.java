package com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model;

/**
 * One question of the pick-the-word test: a native word (pyetja), its foreign word (pergjigja)
 * and two wrong words.
 */
public class PermesCheckboxItem {
    private String pyetja;
    private String pergjigja;
    private String gabim1;
    private String gabim2;

    public String getPyetja() {
        return pyetja;
    }

    public void setPyetja(String pyetja) {
        this.pyetja = pyetja;
    }

    public String getPergjigja() {
        return pergjigja;
    }

    public void setPergjigja(String pergjigja) {
        this.pergjigja = pergjigja;
    }

    public String getGabim1() {
        return gabim1;
    }

    public void setGabim1(String gabim1) {
        this.gabim1 = gabim1;
    }

    public String getGabim2() {
        return gabim2;
    }

    public void setGabim2(String gabim2) {
        this.gabim2 = gabim2;
    }
}

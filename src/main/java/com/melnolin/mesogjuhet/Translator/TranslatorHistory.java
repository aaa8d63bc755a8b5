/*
 * Holds one translator history entry as five strings set through plain setters. setAllData fills
 * the four text fields in one call but leaves id untouched, so id is set apart through setId.
 */
package com.melnolin.mesogjuhet.Translator;

/**
 * One row of translator_History: the text, its translation, the "<from> - <to>" label and the
 * speech language of the translation.
 */
public class TranslatorHistory {
    /**
     * Not set by setAllData; it stays null until setId is called.
     */
    private String id;
    private String nativeW;
    private String foreignW;
    private String languages;
    private String textToSpeach;

    /**
     * The arguments come in the order languages, nativeW, foreignW, textToSpeach, which differs
     * from the field order.
     */
    public void setAllData(String languages, String nativeW, String foreignW, String textToSpeach) {
        this.languages = languages;
        this.nativeW = nativeW;
        this.foreignW = foreignW;
        this.textToSpeach = textToSpeach;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getTextToSpeach() {
        return textToSpeach;
    }

    public void setTextToSpeach(String textToSpeach) {
        this.textToSpeach = textToSpeach;
    }
}

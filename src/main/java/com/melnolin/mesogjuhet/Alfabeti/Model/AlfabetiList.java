/*
 * Wraps the JSON array under the key "alfabeti" as a list of Alfabeti entries for Gson to fill.
 */
package com.melnolin.mesogjuhet.Alfabeti.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AlfabetiList {

    @SerializedName("alfabeti")
    private List<Alfabeti> alfabetiList;

    public List<Alfabeti> getAlfabetiList() {
        return alfabetiList;
    }

}

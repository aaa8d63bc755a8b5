package com.melnolin.mesogjuhet.Alfabeti.Model;

import java.util.List;

import v5.b_2;

public class AlfabetiList {

    /**
     * There is no setter or initializer here, so a plain new instance returns null from
     * getAlfabetiList.
     */
    @b_2("alfabeti")
    private List<Alfabeti> alfabetiList;

    public List<Alfabeti> getAlfabetiList() {
        return alfabetiList;
    }

}

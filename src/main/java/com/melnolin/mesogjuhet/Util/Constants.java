/*
 * In the level lists, the number in each name is its index plus one, for example
 * PermesFjaliveList.get(0) is "permesFjalive_level1". The lists hold 43, 8, 16, 10, 9, 13, 13, 13,
 * 12, 13 and 6 names in declared order. FotoDetectList stands for ten separate files, and
 * tregimetList for the user's stories rather than one file's levels. Each list comes from
 * Arrays.asList, so it is fixed-size: set works, but add or remove throws
 * UnsupportedOperationException.
 */
package com.melnolin.mesogjuhet.Util;

import java.util.Arrays;
import java.util.List;

/**
 * Content table names. Each list holds the tables of one content file in the order of the file's
 * levels (FireBaseStorage writes level i into name i), so its length is the file's level count.
 */
public class Constants {
    /**
     * The one constant that is a single string rather than a list of table names, so it has no
     * level order.
     */
    public static final String DATASTORE = "settings";

    // Category/JSON_phrases.json
    public static final List<String> CategoriesPhrasesJSON = Arrays.asList(
            "fjalet_te_perditshme", "fjalet_ne_shtepi", "fjalet_ne_shkolle", "fjalet_ne_pune",
            "fjalet_ne_rruge", "fjalet_ne_spital", "fjalet_ne_restaurant", "fjalet_ne_market",
            "fjalet_koha", "fjalet_sporti", "fjalet_te_tjera", "fjalet_komunikimi",
            "fjalet_ndjenjat", "gramatika_shprehje", "gramatika_tekundertat", "gramatika_peremrat",
            "gramatika_mbiemrat", "gramatika_urdherore", "gramatika_eshkuara", "gramatika_lidheza",
            "gramatika_ndajfolje", "numrat", "ditet_e_javes", "muajt", "ngjyrat", "stinet", "moti",
            "emocionet", "sportet", "profesionet", "pjesetetrupit", "objektet", "mobiljet",
            "kafshet", "pijet", "pemet", "veshjet", "njerezit", "veglat", "ushqimi", "insektet",
            "natyra", "komunikacioni");

    // Category/JSON_conversation.json
    public static final List<String> CategoriesConversationJSON = Arrays.asList(
            "biseda_te_perditshme", "biseda_ne_restaurant", "bisedat_ne_pune", "biseda_ne_udhetim",
            "biseda_ne_hotel", "biseda_ne_udhetim2", "biseda_pytjeteshkurta", "biseda_argumentime");

    // Category/JSON_slider.json
    public static final List<String> SliderJSONList = Arrays.asList(
            "ilustrime_pijet", "ilustrime_ushqimi", "ilustrime_pemet", "ilustrime_profesionet",
            "ilustrime_kafshet", "ilustrime_pjesetetrupit", "ilustrime_moti", "ilustrime_sportet",
            "ilustrime_emocionet", "ilustrime_objektet", "ilustrime_veshjet", "ilustrime_mobiljet",
            "ilustrime_veglat", "ilustrime_komunikacioni", "ilustrime_natyra", "ilustrime_insektet");

    // one file each: Category/<name>.json
    public static final List<String> FotoDetectList = Arrays.asList(
            "foto_sport", "foto_neshtepi", "foto_nepune", "foto_nekomunikacion", "foto_nenatyre",
            "foto_ushqimi", "foto_pemet", "foto_kafshet", "foto_veshjet", "foto_pjeset_etrupit");

    // Category/praktiko_te_lexuarit.json
    public static final List<String> PraktikoTeLexuaritList = Arrays.asList(
            "te_lexuarit_te_perditshme", "te_lexuarit_ne_pune", "te_lexuarit_ne_shkolle",
            "te_lexuarit_perralla", "te_lexuarit_ne_udhetim", "te_lexuarit_ne_spital",
            "te_lexuarit_ne_dyqan", "te_lexuarit_histori", "te_lexuarit_sporti");

    // Category/degjo_fjaline_dhe_sheno.json
    public static final List<String> TestDukeDegjuarJSONList = Arrays.asList(
            "dukeDegjuar_level1", "dukeDegjuar_level2", "dukeDegjuar_level3", "dukeDegjuar_level4",
            "dukeDegjuar_level5", "dukeDegjuar_level6", "dukeDegjuar_level7", "dukeDegjuar_level8",
            "dukeDegjuar_level9", "dukeDegjuar_level10", "dukeDegjuar_level11",
            "dukeDegjuar_level12", "dukeDegjuar_level13");

    // Category/perkthe_nga_shqip_ne_gjermanisht.json
    public static final List<String> TestDukeShkruarJSONList = Arrays.asList(
            "dukeShkruar_lvl1", "dukeShkruar_lvl2", "dukeShkruar_lvl3", "dukeShkruar_lvl4",
            "dukeShkruar_lvl5", "dukeShkruar_lvl6", "dukeShkruar_lvl7", "dukeShkruar_lvl8",
            "dukeShkruar_lvl9", "dukeShkruar_lvl10", "dukeShkruar_lvl11", "dukeShkruar_lvl12",
            "dukeShkruar_lvl13");

    // Category/answers.json
    public static final List<String> PermesCheckBoxList = Arrays.asList(
            "answers_level1", "answers_level2", "answers_level3", "answers_level4",
            "answers_level5", "answers_level6", "answers_level7", "answers_level8",
            "answers_level9", "answers_level10", "answers_level11", "answers_level12", "answers_level13");

    // Category/loja_permes_fjalive.json
    public static final List<String> PermesFjaliveList = Arrays.asList(
            "permesFjalive_level1", "permesFjalive_level2", "permesFjalive_level3",
            "permesFjalive_level4", "permesFjalive_level5", "permesFjalive_level6",
            "permesFjalive_level7", "permesFjalive_level8", "permesFjalive_level9",
            "permesFjalive_level10", "permesFjalive_level11", "permesFjalive_level12");

    // Category/loja_permes_fotove.json
    public static final List<String> PermesFotoveList = Arrays.asList(
            "permesFotove_level1", "permesFotove_level2", "permesFotove_level3",
            "permesFotove_level4", "permesFotove_level5", "permesFotove_level6",
            "permesFotove_level7", "permesFotove_level8", "permesFotove_level9",
            "permesFotove_level10", "permesFotove_level11", "permesFotove_level12",
            "permesFotove_level13");

    // the user's own reading stories, one table each
    public static final List<String> tregimetList = Arrays.asList(
            "Tregimi1", "Tregimi2", "Tregimi3", "Tregimi4", "Tregimi5", "Tregimi6");
}

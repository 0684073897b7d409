package com.evnetro.pixieplanes;

import com.evnetro.pixieplanes.rascheja2D.Language;

import java.util.Locale;

/**
 * Registers every UI phrase in Language under a fixed key. Each init_ method must add the same
 * keys, so a new phrase has to be added to every language.
 */
public class InitLanguage {

    /**
     * The locale is read once here. A later change of the device locale has no effect until a new
     * InitLanguage is built.
     */
    public InitLanguage() {
        // Locale.toString gives forms like "de_DE" or "pl_PL", with the language code first.
        String lang = Locale.getDefault().toString();
        loadList(lang);
    }

    private void loadList(String lang) {
        // This matches only when a country follows the language. A bare "de" or "pl" has no
        // underscore and falls through to English.
        if(lang.contains("de_")) {
            init_DE();
        } else if(lang.contains("pl_")) {
            init_PL();
        } else if(lang.contains("fr_")) {
            init_FR();
        }
        else {
            // English is the fallback for every locale not matched above.
            init_EN();
        }
    }

    private void init_DE() {
        // The first four labels end in a newline, so text appended after them starts on the next
        // line. Keep the newline in every translation.
        Language.addPhrase("plane_land", "Gelandet: \n");
        Language.addPhrase("smooth_flight", "Sanfter Flug: \n");
        Language.addPhrase("no_birds_hit", "Kein Vogelunfall: \n");
        Language.addPhrase("soft_land", "Weiche Landung: \n");

        // The leading spaces are part of the phrase. All languages use the same nine, so the label
        // lines up the same way.
        Language.addPhrase("total_coins", "         SUMME");
        // Non-ASCII letters are written as Unicode escapes so the source stays plain ASCII.
        Language.addPhrase("coins", "M\u00fcnzen");
        Language.addPhrase("new_items_coming_soon", "Neue Items kommen bald!");
        Language.addPhrase("map_island", "INSEL");
        Language.addPhrase("map_forest", "WALD");
        Language.addPhrase("map_ship", "SCHIFF");
        Language.addPhrase("map_city", "STADT");
        Language.addPhrase("map_cliffs", "KLIPPEN");
        Language.addPhrase("yes", "Ja");
        Language.addPhrase("no", "Nein");
        Language.addPhrase("later", "Sp\u00e4ter");
        // The coin amount is literal text in each translation, so changing it means editing every
        // language.
        Language.addPhrase("watch_video_message", "Schaue ein Video und \nerhalte +500 M\u00fcnzen !");
        Language.addPhrase("watch_a_video", "Ein Video schauen?");
        Language.addPhrase("spin", "Drehen");
        Language.addPhrase("rate_app", "Bewerte \"Pixie Planes\"");
        Language.addPhrase("rate_app_message", "Wenn dir das Spiel gef\u00e4llt,\nbewerte es bitte.\nDanke f\u00fcr die Unterst\u00fctzung :)");

        Language.addPhrase("notify_header_spin_avail", "Gl\u00fccksrad verf\u00fcgbar");
        Language.addPhrase("notify_body_spin_avail", "Drehe jetzt am Rad und gewinne M\u00fcnzen!");
        Language.addPhrase("notify_header_sale_sunday", "Verkaufsoffener Sonntag!");
        // The discount and the reward multiplier in these notification texts are also literal and
        // repeated in each language.
        Language.addPhrase("notify_body_sale_sunday", "Heute 20% auf alle Flugzeuge und Flugh\u00e4fen!");
        Language.addPhrase("notify_header_spin_bonus", "Bonustag am Gl\u00fccksrad!");
        Language.addPhrase("notify_body_spin_bonus", "Heute gewinnst du das 3-fache beim Gl\u00fccksrad. Spiele jetzt!");

        Language.addPhrase("share_app_title", "Teile Pixie Planes mit deinen Freunden (nur Android)");
        // Keep the store link intact in each language. Its position in the message may differ, as
        // in the Polish version.
        Language.addPhrase("share_app_message", "Spiele mal \"Pixie Planes\". Es gef\u00e4llt mir sehr. \nhttps://play.google.com/store/apps/details?id=com.example.pixieplanes");
    }

    private void init_PL() {
        Language.addPhrase("plane_land", "Wyladowales: \n");
        Language.addPhrase("smooth_flight", "Wygodny lot: \n");
        Language.addPhrase("no_birds_hit", "Bez trafienia ptaka: \n");
        Language.addPhrase("soft_land", "Miekkie Ladowanie: \n");

        Language.addPhrase("total_coins", "         SUMA");
        Language.addPhrase("coins", "Monety");
        Language.addPhrase("new_items_coming_soon", "Nowe lotniska juz w krotce!");
        Language.addPhrase("map_island", "WYSPA");
        Language.addPhrase("map_forest", "LAS");
        Language.addPhrase("map_ship", "STATEK");
        Language.addPhrase("map_city", "MIASTO");
        Language.addPhrase("map_cliffs", "KLIFY");
        Language.addPhrase("yes", "Tak");
        Language.addPhrase("no", "Nie");
        Language.addPhrase("later", "Pozniej");
        Language.addPhrase("watch_video_message", "Zobacz Reklame i dostan \n+500 monet !");
        Language.addPhrase("watch_a_video", "Ogladac Reklame?");
        Language.addPhrase("spin", "Start");
        Language.addPhrase("rate_app", "Lubisz te gre?");
        Language.addPhrase("rate_app_message", "Jak ci sie ta gra podoba,\nnapisz recenzje i ocen j\u0105.\nMilej zabawy :)");

        Language.addPhrase("notify_header_spin_avail", "Nowe obroty dost\u0119pne!");
        Language.addPhrase("notify_body_spin_avail", "Kr\u0119c ko\u0142em teraz i wygraj monety!");
        Language.addPhrase("notify_header_sale_sunday", "Sprzeda\u017c!");
        Language.addPhrase("notify_body_sale_sunday", "Tylko dzi\u015b 20% na wszystkie samoloty i lotniska!");
        Language.addPhrase("notify_header_spin_bonus", "Dzien Ko\u0142a fortuny!");
        Language.addPhrase("notify_body_spin_bonus", "Tylko dzi\u015b potr\u00f3jna nagroda za kr\u0119cenie Ko\u0142em!");

        Language.addPhrase("share_app_title", "Pokaz twoim przyjacielom ta gre (tylko Android)");
        Language.addPhrase("share_app_message", "https://play.google.com/store/apps/details?id=com.example.pixieplanes \nZagraj w ta gre. Bardzo mi sie podoba.");
    }

    private void init_FR() {
        Language.addPhrase("plane_land", "Plane landed: \n");
        Language.addPhrase("smooth_flight", "Smooth flight: \n");
        Language.addPhrase("no_birds_hit", "No birds hit: \n");
        Language.addPhrase("soft_land", "Soft landing: \n");

        Language.addPhrase("total_coins", "         TOTAL");
        Language.addPhrase("coins", "Coins");
        Language.addPhrase("new_items_coming_soon", "New items coming soon !");
        Language.addPhrase("map_island", "\u00ceLE");
        Language.addPhrase("map_forest", "FOR\u00caT");
        Language.addPhrase("map_ship", "BATEAU");
        Language.addPhrase("map_city", "VILLE");
        Language.addPhrase("map_cliffs", "FALAISE");
        Language.addPhrase("yes", "Oui");
        Language.addPhrase("no", "Non");
        Language.addPhrase("later", "plus tard");
        Language.addPhrase("watch_video_message", "Regarde une vid\u00e9o\net gagne +500 argent!");
        Language.addPhrase("watch_a_video", "Regarder une vid\u00e9o?");
        Language.addPhrase("spin", "Tourner");
        Language.addPhrase("rate_app", "\u00c9valuer \"Pixie Planes\"");
        Language.addPhrase("rate_app_message", "If you like our game, please\nrate and support us.\nThank you for playing :)");

        Language.addPhrase("notify_header_spin_avail", "Noveaux tourner a pr\u00eat");
        Language.addPhrase("notify_body_spin_avail", "Tourner le roulette et gagne argent!");
        Language.addPhrase("notify_header_sale_sunday", "Sale Sunday!");
        Language.addPhrase("notify_body_sale_sunday", "Aujord'hui -20% off on planes and worlds!");
        Language.addPhrase("notify_header_spin_bonus", "Wheel of Fortune day!");
        Language.addPhrase("notify_body_spin_bonus", "You get 3 times the reward at the wheel of fortune. spin now!");

        Language.addPhrase("share_app_title", "Share Pixie Planes with your friends (Android only)");
        Language.addPhrase("share_app_message", "Check this game out. I like it. \nhttps://play.google.com/store/apps/details?id=com.example.pixieplanes");
    }

    /**
     * This English set is also used for any locale not matched in loadList.
     */
    private void init_EN() {
        Language.addPhrase("plane_land", "Plane landed: \n");
        Language.addPhrase("smooth_flight", "Smooth flight: \n");
        Language.addPhrase("no_birds_hit", "No birds hit: \n");
        Language.addPhrase("soft_land", "Soft landing: \n");

        Language.addPhrase("total_coins", "         TOTAL");
        Language.addPhrase("coins", "Coins");
        Language.addPhrase("new_items_coming_soon", "New items coming soon !");
        Language.addPhrase("map_island", "ISLAND");
        Language.addPhrase("map_forest", "FOREST");
        Language.addPhrase("map_ship", "SHIP");
        Language.addPhrase("map_city", "CITY");
        Language.addPhrase("map_cliffs", "CLIFFS");
        Language.addPhrase("yes", "Yes");
        Language.addPhrase("no", "No");
        Language.addPhrase("later", "Later");
        Language.addPhrase("watch_video_message", "Watch a video and \nget +500 coins !");
        Language.addPhrase("watch_a_video", "Watch a video?");
        Language.addPhrase("spin", "Spin");
        Language.addPhrase("rate_app", "Rate \"Pixie Planes\"");
        Language.addPhrase("rate_app_message", "If you like our game, please\nrate and support us.\nThank you for playing :)");

        Language.addPhrase("notify_header_spin_avail", "New spins available");
        Language.addPhrase("notify_body_spin_avail", "Spin the wheel now and win coins!");
        Language.addPhrase("notify_header_sale_sunday", "Sale Sunday!");
        Language.addPhrase("notify_body_sale_sunday", "Today 20% off on planes and worlds!");
        Language.addPhrase("notify_header_spin_bonus", "Wheel of Fortune day!");
        Language.addPhrase("notify_body_spin_bonus", "You get 3 times the reward at the wheel of fortune. spin now!");

        Language.addPhrase("share_app_title", "Share Pixie Planes with your friends (Android only)");
        Language.addPhrase("share_app_message", "Check this game out. I like it. \nhttps://play.google.com/store/apps/details?id=com.example.pixieplanes");
    }
}

/*
 * Holds one global phrase table in two parallel static lists, with key i matching phrase i.
 * Lookups scan from the start, so with duplicate keys the first one added wins, and an unknown key
 * gives a placeholder text.
 */
package com.evnetro.pixieplanes.rascheja2D;

import java.util.ArrayList;
import java.util.List;

public class Language {
    private static List<String> phrase;
    private static List<String> key;

    static {
        phrase = new ArrayList<String>();
        key = new ArrayList<String>();
    }

    public static void addPhrase(String key, String phrase) {
        Language.key.add(key);
        Language.phrase.add(phrase);
    }

    public static String getPhrase(String key) {
        String result = "- text not found -";
        for (int i=0; i<Language.key.size(); i++) {
            if (key.equals(Language.key.get(i))) {
                result = phrase.get(i);
                break;
            }
        }
        return result;
    }
}

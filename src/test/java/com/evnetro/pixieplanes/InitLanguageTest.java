/*
 * Checks that InitLanguage picks its phrases by the default locale. Each case empties Language's
 * phrase lists, sets the locale, loads again and reads one key. After each test the earlier locale
 * is restored and its phrases are loaded again, so later tests see the usual text.
 */
package com.evnetro.pixieplanes;

import static org.junit.Assert.assertEquals;

import com.evnetro.pixieplanes.rascheja2D.Language;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

public class InitLanguageTest {
    /**
     * Captured when the test instance is built, before any case changes the locale.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() throws Exception {
        Locale.setDefault(deviceLocale);
        clearPhrases();
        new InitLanguage();
    }

    @Test
    public void phrasesFollowTheDeviceLocale() throws Exception {
        assertEquals("Ja", phraseFor(Locale.GERMANY, "yes"));
        assertEquals("Nein", phraseFor(Locale.GERMANY, "no"));
        assertEquals("Oui", phraseFor(Locale.FRANCE, "yes"));
        assertEquals("Regarder une vid\u00e9o?", phraseFor(Locale.FRANCE, "watch_a_video"));
        assertEquals("Pozniej", phraseFor(new Locale("pl", "PL"), "later"));
        assertEquals("Yes", phraseFor(Locale.US, "yes"));
        // Only a language with a country is matched; the rest fall back to English.
        assertEquals("Yes", phraseFor(new Locale("pl"), "yes"));
        assertEquals("Yes", phraseFor(Locale.ITALY, "yes"));
    }

    @Test
    public void unknownKeyGivesThePlaceholder() throws Exception {
        // A key with no entry gives this fixed text instead of null or an exception.
        assertEquals("- text not found -", phraseFor(Locale.US, "no_such_phrase"));
    }

    private static String phraseFor(Locale locale, String key) throws Exception {
        clearPhrases();
        Locale.setDefault(locale);
        // Building an InitLanguage loads the phrases for whatever default locale is now set.
        new InitLanguage();
        return Language.getPhrase(key);
    }

    /** Language keeps its phrases for the whole process; each case starts from none. */
    private static void clearPhrases() throws Exception {
        // Both static lists, keys and phrases, are emptied through reflection.
        for (String name : new String[] {"key", "phrase"}) {
            Field field = Language.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
    }
}

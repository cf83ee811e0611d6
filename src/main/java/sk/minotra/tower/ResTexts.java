/*
 * Looks up texts by key and loads a language's file lazily. getHashedString compares
 * ScreenSplash.strLangPrefix with the language loaded last and reloads the table when they differ,
 * so changing the prefix is enough to switch the language.
 */
package sk.minotra.tower;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Texts of the current language, read from the UTF-8 file "/texts_" + language + ".txt": one
 * KEY=text a line, where "\n" stands for a line break.
 */
public class ResTexts {

    /**
     * Language codes in the order of Globals.strLanguages.
     */
    static final String[] LANGUAGE_CODES = {"en", "de", "es", "fr", "it", "pt"};

    private Hashtable htTexts = new Hashtable();
    private String strLoadedLang = null;

    /**
     * Picks the device's language, or English when the game has no texts in it.
     */
    static void setGameLanguage() {
        String strLang = Locale.getDefault().getLanguage();

        // English is the default, replaced only by an exact match of the device's language code,
        // e.g. "de" on a German device.
        ScreenSplash.strLangPrefix = LANGUAGE_CODES[0];
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equals(strLang)) {
                ScreenSplash.strLangPrefix = LANGUAGE_CODES[i];
            }
        }
    }

    /**
     * Gives the key itself when the text is missing.
     */
    String getHashedString(String strKey) {
        // Comparing with strLoadedLang makes a language change take effect on the next lookup,
        // without a separate reload call.
        if (!ScreenSplash.strLangPrefix.equals(strLoadedLang)) {
            loadTexts(ScreenSplash.strLangPrefix);
        }
        Object text = htTexts.get(strKey);
        return text == null ? strKey : (String) text;
    }

    private void loadTexts(String strLang) {
        // The table is cleared and the language recorded before reading, so a missing or
        // unreadable file leaves an empty table: every key then comes back as itself, with no
        // retry.
        htTexts.clear();
        strLoadedLang = strLang;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    ResTexts.class.getResourceAsStream("/texts_" + strLang + ".txt"), "UTF-8"));
            String strLine;
            while ((strLine = reader.readLine()) != null) {
                int iSep = strLine.indexOf('=');
                // Lines with no '=' or starting with it are skipped. Only the first '=' splits a
                // line, so a text may contain '='. A repeated key keeps its last line: "A=x" then
                // "A=y" gives y.
                if (iSep > 0) {
                    // replace turns the two characters backslash and n into a real line break.
                    htTexts.put(strLine.substring(0, iSep), strLine.substring(iSep + 1).replace("\\n", "\n"));
                }
            }
            reader.close();
        } catch (Exception e) {
            System.out.println("Can't load texts " + strLang);
        }
    }
}

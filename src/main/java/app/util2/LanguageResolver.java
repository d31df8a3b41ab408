/*
 * Decides the app language and maps it to the Language enum. A code stored in app preferences
 * wins; otherwise the device locale's language code is used. The codes nb, nn and no give NO, sv
 * gives SV, and every other code gives EN. Matching is case-sensitive, so NB also gives EN.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import com.obrodex.nsbmob.app.NSBApplication;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class LanguageResolver {

    @NotNull
    public static final LanguageResolver instance = new LanguageResolver();

    private LanguageResolver() { }

    @NotNull
    public final Language getCurrentLanguage() {
        SharedPreferences preferences = NSBApplication.getPreferences();
        // Null from getString means no code has been stored under this key.
        String language = preferences.getString(
                "c57c792ef1fb44fab6aac35b6dd02189",
                null
        );
        // Falls back to the device language when none is stored
        String currentLanguage = language == null ? Locale.getDefault().getLanguage() : language;
        Intrinsics.checkNotNull(currentLanguage);
        return this.toLanguage(currentLanguage);
    }

    // String switch on the language code, compiled to hash code comparisons
    @NotNull
    private final Language toLanguage(String from) {
        // Each hash only narrows the choice, and equals then confirms it, because different
        // strings can share a hash. For sv: 115 * 31 + 118 = 3683, then equals("sv") holds, so the
        // result is SV.
        int hashCode = from.hashCode();
        if (hashCode != 3241) {
            if (hashCode != 3508) {
                if (hashCode == 3683) {
                    if (from.equals("sv")) {
                        return Language.SV;
                    }
                } else {
                    if (hashCode != 3520) {
                        if (hashCode == 3521 && from.equals("no")) {
                            return Language.NO;
                        }
                    } else if (from.equals("nn")) {
                        // Norwegian Nynorsk maps to Norwegian
                        return Language.NO;
                    }
                }
            } else if (from.equals("nb")) {
                return Language.NO;
            }
        } else if (from.equals("en")) {
            return Language.EN;
        }
        // Reached for any unmatched code, such as de, and for a hash match whose equals check
        // fails.
        return Language.EN;
    }

    public enum Language {
        /** Norwegian */
        NO,
        EN,
        /** Swedish */
        SV
    }
}

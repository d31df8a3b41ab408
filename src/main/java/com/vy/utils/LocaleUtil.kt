package com.vy.utils

import app.util2.LanguageResolver

import java.util.Locale

/**
 * The locale of the app's language as LanguageResolver resolves it ("no", "en" or "sv").
 */
object LocaleUtil {
    @JvmStatic
    fun getLocale(): Locale = Locale(LanguageResolver.instance.getCurrentLanguage().name.lowercase(Locale.ROOT))
}

package app.placed.ai.device

import java.util.Locale

/** The device locale when it is Polish or English, the languages the parser understands; else English. */
fun speechLocale(): Locale =
    Locale.getDefault().takeIf { it.language == "pl" || it.language == "en" } ?: Locale.ENGLISH

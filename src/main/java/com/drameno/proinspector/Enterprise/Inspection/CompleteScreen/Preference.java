package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

/**
 * Number-text normalisers of the cost sheet: the Portuguese decimal comma and the US decimal dot.
 */
enum Preference {
    REPLACE_PORTUGAL_COMMA_VALUE(","),
    REPLACE_US_DOT_VALUE(".");

    private final String separator;

    Preference(String separator) {
        this.separator = separator;
    }

    /** Turns the separator into a decimal point, as Double.parseDouble reads it. */
    String FindAndReplace(String text) {
        return text.replace(separator, ".");
    }

    /** Replaces the separator with the given text. */
    String findAndReplaceWith(String text, String replacement) {
        return text.replace(separator, replacement);
    }
}

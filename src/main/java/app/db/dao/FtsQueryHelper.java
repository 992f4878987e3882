/*
 * Turns free text into an FTS expression in which every word must match as a prefix. The result is
 * either bare, for a ? binding, or wrapped as an SQL literal. Both forms come from the same word
 * loop.
 */
package app.db.dao;

import android.text.TextUtils;

/**
 * Builds the right-hand side of an FTS MATCH from what the user typed.
 */
public abstract class FtsQueryHelper {

    /**
     * Every word of the key becomes a prefix term, so "lun" finds "lunch", and all words must
     * match. Double quotes are dropped because they would open a phrase.
     *
     * @param searchKey the words typed by the user
     * @param quoted    true to get an SQL string literal for a statement built as text, false to
     *                  get the bare expression for a ? binding
     * @return the expression, or null for an empty key
     */
    public static String buildMatchQuery(String searchKey, boolean quoted) {
        // A null or empty key stops here, before any splitting.
        if (TextUtils.isEmpty(searchKey)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Quotes become spaces, so "ab"cd splits into ab and cd. A key of only spaces still splits
        // into one empty word, which the next check skips.
        for (String word : searchKey.replace("\"", " ").trim().split("\\s+")) {
            if (word.length() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(word).append('*');
        }
        // A key made only of quotes or whitespace yields no words, so it also gives null.
        if (builder.length() == 0) {
            return null;
        }
        String expression = builder.toString();
        // Doubling single quotes keeps the literal closed: o'k becomes 'o''k*'.
        return quoted ? "'" + expression.replace("'", "''") + "'" : expression;
    }
}

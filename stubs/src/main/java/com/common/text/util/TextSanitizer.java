// Stand-in for the maker's text library (com.common.text.util.TextSanitizer, not served by any registry): replaces
// every character that is not a letter, digit or white space, so texts compare by their words.
package com.common.text.util;

public class TextSanitizer {
    public static String clean(String text, String replacement) {
        return text.replaceAll("[^\\p{L}\\p{N}\\s]", replacement);
    }
}

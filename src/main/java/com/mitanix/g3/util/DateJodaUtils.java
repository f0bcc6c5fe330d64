/*
 * Parses server date strings into Joda DateTime values and turns weekday cycle codes into Chinese
 * weekday names. getDateTime first tries epoch milliseconds, then a fixed list of patterns, then
 * Joda's ISO parser. getDay maps each comma-separated code through two parallel arrays.
 */
package com.mitanix.g3.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Joda-Time helpers for the server's date texts.
 */
public final class DateJodaUtils {

    /** Forms of date text the server sends, tried in this order. */
    private static final DateTimeFormatter[] FORMATS = {
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"),
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"),
            DateTimeFormat.forPattern("yyyy-MM-dd"),
            DateTimeFormat.forPattern("yyyy-MM"),
            DateTimeFormat.forPattern("yyyyMMddHHmmss"),
            DateTimeFormat.forPattern("yyyyMMdd"),
            DateTimeFormat.forPattern("yyyyMM"),
    };

    /**
     * WEEK_CODES and WEEK_NAMES are parallel: the index found in the first picks the name in the
     * second, so both arrays must keep the same order and length.
     */
    private static final String[] WEEK_CODES = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private DateJodaUtils() {
    }

    /**
     * Reads date text such as "2017-09-05 10:20:00", "2017-09", "201709" or epoch milliseconds (13 digits).
     *
     * @throws IllegalArgumentException for text in none of these forms
     */
    public static DateTime getDateTime(String text) {
        if (text == null) {
            throw new IllegalArgumentException("no date");
        }
        String t = text.trim();
        // Exactly 13 digits are read as epoch milliseconds. A 14-digit value such as
        // "20170905102000" moves on to the patterns and is matched by "yyyyMMddHHmmss".
        if (t.matches("\\d{13}")) {
            return new DateTime(Long.parseLong(t));
        }
        for (DateTimeFormatter f : FORMATS) {
            try {
                // parseDateTime throws when the text does not fill the whole pattern, and the loop
                // moves on. For example, "2017-09" fails the first three patterns and "yyyy-MM"
                // reads it as 1 September 2017 at midnight in the default zone.
                return f.parseDateTime(t);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // The last resort is Joda's ISO parser, e.g. for "2017-09-05T10:20:00". Its
        // IllegalArgumentException is the one thrown for unreadable text.
        return DateTime.parse(t);
    }

    /**
     * Chinese weekday names of visiting cycle codes: "mon" → "周一"; several codes separated by
     * commas give "周一,周三". Unknown codes are kept as they are.
     */
    public static String getDay(String cycle) {
        // Null, empty or blank input gives an empty string instead of an exception.
        if (cycle == null || cycle.trim().length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : cycle.split(",")) {
            // toLowerCase lets "Mon" and "MON" match "mon"; it uses the default locale.
            String code = part.trim().toLowerCase();
            // Empty pieces, as in "mon,,wed", are skipped.
            if (code.length() == 0) {
                continue;
            }
            String name = code;
            for (int i = 0; i < WEEK_CODES.length; i++) {
                if (WEEK_CODES[i].equals(code)) {
                    name = WEEK_NAMES[i];
                    break;
                }
            }
            // A comma goes only between names, so no leading or trailing comma appears even when
            // pieces were skipped.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(name);
        }
        return sb.toString();
    }
}

package com.mitanix.g3.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers. Patterns are SimpleDateFormat patterns.
 */
public final class DateUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** JSON / ISO-8601 date forms the server may send. */
    private static final String[] JSON_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            DEFAULT_PATTERN,
            "yyyy-MM-dd"
    };

    private DateUtil() {
    }

    /**
     * Re-formats date text: ("2020-03-05 10:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") →
     * "2020-03-05". Text that does not match fromPattern is returned unchanged; null gives "".
     */
    public static String convertDateString(String date, String fromPattern, String toPattern) {
        if (date == null || date.length() == 0) {
            return "";
        }
        Date d = parseString(date, new SimpleDateFormat(fromPattern, Locale.getDefault()));
        return d == null ? date : formatDate(d, toPattern);
    }

    /**
     * Formats epoch milliseconds with pattern; null gives "".
     */
    public static String parseLongDate(Long millis, String pattern) {
        if (millis == null) {
            return "";
        }
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @return the date in text read with format, or null when the text is empty or does not
     * match
     */
    public static Date parseString(String text, SimpleDateFormat format) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The current time formatted with pattern.
     */
    public static String getCurrent(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * Shows a date as sent in JSON (epoch milliseconds, "/Date(ms)/" or ISO-8601 text) in the
     * form "yyyy-MM-dd HH:mm:ss". Text in no known form is returned as it is; null gives "".
     */
    public static String parseJson(String json) {
        if (json == null || json.length() == 0) {
            return "";
        }
        String text = json.trim();
        if (text.startsWith("/Date(") && text.endsWith(")/")) {
            text = text.substring(6, text.length() - 2);
            int sign = Math.max(text.indexOf('+', 1), text.indexOf('-', 1));
            if (sign > 0) {
                text = text.substring(0, sign);
            }
        }
        if (text.matches("-?\\d+")) {
            return parseLongDate(Long.valueOf(text), DEFAULT_PATTERN);
        }
        if (text.indexOf('T') > 0) {
            text = text.replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        }
        for (String pattern : JSON_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
            f.setLenient(false);
            Date d = parseString(text, f);
            if (d != null) {
                return formatDate(d, DEFAULT_PATTERN);
            }
        }
        return json;
    }
}

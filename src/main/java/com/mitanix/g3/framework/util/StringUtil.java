package com.mitanix.g3.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String helpers.
 */
public final class StringUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * @return s, or def when s is empty
     */
    public static String getString(String s, String def) {
        return isEmpty(s) ? def : s;
    }

    /**
     * Whole number in s ("12", " 12 ", "12.0"); 0 when s is empty or not a number.
     */
    public static int getInteger(String s) {
        if (isEmpty(s)) {
            return 0;
        }
        String t = s.trim();
        try {
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(t).intValue();
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * Number in s; 0 when s is empty or not a number.
     */
    public static float getFloat(String s) {
        if (isEmpty(s)) {
            return 0f;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * A price with two decimals: "12" → "12.00", "3.5" → "3.50". Empty or non-numeric text gives
     * "0.00".
     */
    public static String getPriceHasZore(String price) {
        if (isEmpty(price)) {
            return "0.00";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * An amount in fen as yuan with two decimals: "12345" → "123.45". Empty or non-numeric text
     * gives "0.00".
     */
    public static String getPriceOfFen(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /**
     * A number in Chinese numerals: 1 → "一", 10 → "十", 12 → "十二", 105 → "一百零五",
     * 20003 → "二万零三".
     */
    public static String cvt(Long number) {
        if (number == null) {
            return "";
        }
        long n = number;
        if (n < 0) {
            return "负" + cvt(-n);
        }
        if (n == 0) {
            return DIGITS[0];
        }
        String text = toChinese(n);
        // 一十 is spoken as 十 at the start.
        if (text.startsWith("一十")) {
            text = text.substring(1);
        }
        return text;
    }

    private static String toChinese(long n) {
        if (n < 10000) {
            return sectionToChinese((int) n);
        }
        long unit = n >= 100000000L ? 100000000L : 10000L;
        String unitName = unit == 10000L ? "万" : "亿";
        long high = n / unit;
        long low = n % unit;
        StringBuilder sb = new StringBuilder(toChinese(high)).append(unitName);
        if (low > 0) {
            if (low < unit / 10) {
                sb.append(DIGITS[0]);
            }
            sb.append(toChinese(low));
        }
        return sb.toString();
    }

    private static String sectionToChinese(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int unit = (int) Math.pow(10, i);
            int d = part / unit % 10;
            if (d == 0) {
                if (sb.length() > 0) {
                    zero = true;
                }
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Masks a person's name for anonymous display: "张三" → "张*", "张三丰" → "张*丰",
     * "欧阳小明" → "欧**明". Empty names give "匿名".
     */
    public static String replaceName(String name) {
        if (isEmpty(name)) {
            return "匿名";
        }
        String n = name.trim();
        int len = n.length();
        if (len <= 1) {
            return n;
        }
        if (len == 2) {
            return n.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(n.charAt(0));
        for (int i = 1; i < len - 1; i++) {
            sb.append('*');
        }
        sb.append(n.charAt(len - 1));
        return sb.toString();
    }
}

// Stand-in for NextInputs by yoojia (not served here): the ready-made checks.
package com.github.yoojia.inputs;

public final class StaticScheme {

    private StaticScheme() {
    }

    /** The text must not be empty (blank counts as empty). */
    public static Scheme required() {
        return new Scheme("此项为必填项", true) {
            @Override
            protected boolean test(String value) {
                return value != null && value.trim().length() > 0;
            }
        };
    }

    /** Same as {@link #required()} (older spelling). */
    public static Scheme Required() {
        return required();
    }

    /** The text must be a number (digits, optional sign and decimal point). */
    public static Scheme numeric() {
        return new Scheme("请输入数字", false) {
            @Override
            protected boolean test(String value) {
                return value.trim().matches("[-+]?\\d+(\\.\\d+)?");
            }
        };
    }
}

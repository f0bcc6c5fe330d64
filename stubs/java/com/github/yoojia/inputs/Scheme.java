// Stand-in for NextInputs by yoojia (not served here): one check on an input's text with the message shown when it
// fails.
package com.github.yoojia.inputs;

public abstract class Scheme {

    private String message;
    private final boolean required;

    protected Scheme(String defaultMessage, boolean required) {
        this.message = defaultMessage;
        this.required = required;
    }

    /** Whether the (trimmed) text passes. */
    protected abstract boolean test(String value);

    public Scheme msgOnFail(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    /** Only the "required" check looks at empty text; the other checks let empty text pass. */
    public boolean isRequired() {
        return required;
    }
}

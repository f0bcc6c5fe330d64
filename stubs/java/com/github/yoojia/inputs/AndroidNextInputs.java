// Stand-in for NextInputs (android) by yoojia (not served here): collects TextView/EditText inputs with their
// checks; test() runs them in the order added and stops at the first failure, handing its message to the display
// (default: the input's setError).
package com.github.yoojia.inputs;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidNextInputs {

    private static final class Field {
        final View input;
        final List<Scheme> schemes;

        Field(View input, List<Scheme> schemes) {
            this.input = input;
            this.schemes = schemes;
        }
    }

    private final List<Field> fields = new ArrayList<>();
    private MessageDisplay messageDisplay = new MessageDisplay() {
        @Override
        public void show(View input, String message) {
            if (input instanceof TextView) {
                TextView textView = (TextView) input;
                textView.setError(message);
                textView.requestFocus();
            }
        }
    };

    public AndroidNextInputs add(View input, Scheme... schemes) {
        fields.add(new Field(input, new ArrayList<>(Arrays.asList(schemes))));
        return this;
    }

    public AndroidNextInputs setMessageDisplay(MessageDisplay display) {
        this.messageDisplay = display;
        return this;
    }

    /** True when every check of every input passes. */
    public boolean test() {
        for (Field field : fields) {
            String value = "";
            if (field.input instanceof TextView) {
                CharSequence text = ((TextView) field.input).getText();
                value = text == null ? "" : text.toString();
            }
            for (Scheme scheme : field.schemes) {
                boolean empty = value.trim().length() == 0;
                boolean passed = (!scheme.isRequired() && empty) || scheme.test(value);
                if (!passed) {
                    if (messageDisplay != null) {
                        messageDisplay.show(field.input, scheme.getMessage());
                    }
                    return false;
                }
            }
        }
        return true;
    }
}

// Stand-in for NextInputs by yoojia (not served here): shows the message of the first failing check.
package com.github.yoojia.inputs;

import android.view.View;

public interface MessageDisplay {
    void show(View input, String message);
}

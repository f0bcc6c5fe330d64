/*
 * Single-field text editor screen. onCreate fills the title and text from the intent, and the
 * toolbar's 完成 button calls done(), which checks the text and returns it to the caller through
 * setResult before finishing.
 */
package com.mitanix.g3.yuanyires;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.toolbarmenu.DoneMenuImpl;

/**
 * Edits one line of text. The title comes from the "title" extra and the starting text from
 * "content"; "完成" returns the trimmed text under "result" with RESULT_OK. Empty text is refused.
 */
public class CommEditAty extends BaseToolBarActivity {
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String RESULT = "result";

    private EditText contentEt;

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter; all the logic lives in this activity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yr_comm_edit_aty);
        contentEt = findViewById(R.id.yr_comm_edit_et);
        setTitle(getIntent().getStringExtra(TITLE));
        String content = getIntent().getStringExtra(CONTENT);
        if (content != null) {
            contentEt.setText(content);
            // Puts the cursor after the prefilled text.
            contentEt.setSelection(content.length());
        }
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {
        return new DoneMenuImpl().setText("完成").setOnClickListener(v -> done());
    }

    void done() {
        // Trimming first means text made only of spaces is refused as empty too.
        String text = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showMessage("内容不能为空");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(RESULT, text));
        finish();
    }
}

/*
 * Keeps one newline-joined string per search_from value in the search_history prefs file and
 * mirrors it in the history list, which the ListView adapter shows directly. onCreate loads it.
 * search moves the keyword to the front, trims the list to the cap, writes it back, then posts the
 * event and finishes. The clear link empties both the list and the prefs. Subscribers can tell the
 * events apart only by searchFrom, which becomes the event type.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.SearchKeyWord;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keyword search with a history. The caller names the search with "search_from" (e.g. "doctor",
 * "MainMallFrag"); each name keeps its own history in prefs, newest first, at most MAX_HISTORY.
 * Searching (the keyboard action, the search button or a history row) posts a SearchKeyWord of
 * that type, sets RESULT_OK and closes.
 */
public class SearchHistoryAty extends BaseToolBarActivity {

    public static final String SEARCH_FROM_KEY = "search_from";
    private static final String PREFS = "search_history";
    private static final String SEPARATOR = "\n";
    private static final int MAX_HISTORY = 10;

    private String searchFrom;
    private EditText searchEt;
    private ArrayAdapter<String> historyAdapter;
    private final List<String> history = new ArrayList<>();

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which Android requires to
     * start an activity from there.
     */
    public static void start(Context context, String searchFrom) {
        Intent intent = new Intent(context, SearchHistoryAty.class);
        intent.putExtra(SEARCH_FROM_KEY, searchFrom);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat_search_history_aty);
        setTitle("搜索");
        searchFrom = getIntent().getStringExtra(SEARCH_FROM_KEY);
        // A missing extra becomes the empty string, which is then used both as the prefs key and
        // as the event type.
        if (searchFrom == null) {
            searchFrom = "";
        }
        searchEt = findViewById(R.id.pat_search_et);
        ListView historyLv = findViewById(R.id.pat_history_lv);
        TextView clearTv = findViewById(R.id.pat_clear_tv);

        history.addAll(loadHistory());
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, history);
        historyLv.setAdapter(historyAdapter);
        // The adapter is backed by this same history list, so position indexes the rows exactly as
        // shown.
        historyLv.setOnItemClickListener((parent, view, position, id) -> search(history.get(position)));

        findViewById(R.id.pat_search_btn).setOnClickListener(v -> search(searchEt.getText().toString()));
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEt.getText().toString());
                return true;
            }
            return false;
        });
        clearTv.setOnClickListener(v -> {
            history.clear();
            saveHistory();
            historyAdapter.notifyDataSetChanged();
        });
    }

    private void search(String keyword) {
        // Whitespace is trimmed before the check. A blank query is therefore not stored, but it is
        // still posted as an empty keyword and still closes the screen.
        String text = keyword == null ? "" : keyword.trim();
        if (!TextUtils.isEmpty(text)) {
            // Removing first keeps entries unique: searching "a" with history [b, a, c] gives [a,
            // b, c]. An eleventh distinct entry drops the last one, which is the oldest.
            history.remove(text);
            history.add(0, text);
            while (history.size() > MAX_HISTORY) {
                history.remove(history.size() - 1);
            }
            saveHistory();
            historyAdapter.notifyDataSetChanged();
        }
        SearchKeyWord searchKeyWord = new SearchKeyWord();
        searchKeyWord.type = searchFrom;
        searchKeyWord.setText(text);
        EventBus.getDefault().post(searchKeyWord);
        setResult(RESULT_OK);
        finish();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<String> loadHistory() {
        List<String> list = new ArrayList<>();
        String saved = prefs().getString(searchFrom, "");
        // Empty pieces are skipped, so an empty saved string gives an empty list rather than one
        // blank row.
        for (String item : saved.split(SEPARATOR)) {
            if (!TextUtils.isEmpty(item)) {
                list.add(item);
            }
        }
        return list;
    }

    private void saveHistory() {
        // The list is stored in its current order, newest first, and apply writes it in the
        // background without blocking.
        prefs().edit().putString(searchFrom, TextUtils.join(SEPARATOR, history)).apply();
    }
}

/*
 * Shows the bank card types passed in through the intent and returns the one the user taps to the
 * calling screen as an activity result. onCreate sets the layout and binds the views. register
 * builds the adapter from the parcelable list extra. It also wires the item click that reports the
 * choice, and turns off the list's pull actions.
 */
package com.mitanix.g3.yuanyires.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.yuanyires.R;

import java.util.List;

public class BankTypeListActivity extends BaseRecyclerActivity {

    private Unbinder unbinder;

    private BankTypeListAdapter mAdapter;

    private float value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_type_list);

        unbinder = ButterKnife.bind(this);
        setTitle("提现");

        value = getIntent().getFloatExtra("inconme_key", 0);
    }

    @Override
    public void register() {
        List cardArr = getIntent().getParcelableArrayListExtra("bank_type_arr_key");
        mAdapter = new BankTypeListAdapter(cardArr);
        // The clicked position indexes the same cardArr the adapter was built from, so the row and
        // the returned element always match.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent();
                    // Each element is cast back to Parcelable so it can be put as an extra, and
                    // the caller reads it under "bank_type_key". RESULT_OK plus finish closes the
                    // picker with that choice.
                    intent.putExtra("bank_type_key", (Parcelable) cardArr.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
        );
        // Refresh and load-more are both turned off because the whole list comes from the intent
        // and nothing is fetched.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}

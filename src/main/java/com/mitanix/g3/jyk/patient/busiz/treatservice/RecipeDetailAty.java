/*
 * Shows one recipe passed in by intent: its title and description, a pager of rich-text pages
 * built from its non-empty content fields, and a start button that hands the recipe id and the
 * accompanying service model to TreatServicePresenter. Everything is set up once in onCreate, and
 * the page counter is captured by the page listener and rewritten on every swipe.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.solution.RichTextFragment;
import com.mitanix.g3.widget.base.BaseViewPagerAdapter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.meta.resp.OneContentResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One content item of a service (from ChanhouContentAty, extras "recipe" and "model"): its
 * description, its pages (content1 to content5, empty ones left out) and "开始训练", which starts
 * the training of this recipe.
 */
public class RecipeDetailAty extends BaseToolBarActivity {

    private OneContentResp recipe;
    private TreatServiceModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat2_recipe_detail_aty);
        recipe = getIntent().getParcelableExtra("recipe");
        model = (TreatServiceModel) getIntent().getSerializableExtra("model");
        // Without a recipe there is nothing to show or start, so the screen closes at once. The
        // model is not checked here and is passed on as it came.
        if (recipe == null) {
            finish();
            return;
        }
        setTitle(recipe.recipeName);
        ((TextView) findViewById(R.id.pat2_describe_tv)).setText(recipe.describe);

        // Empty fields are skipped, so the pages stay contiguous: with only content1, content3 and
        // content5 set, three pages are built, tagged "0", "1" and "2".
        List<String> contents = new ArrayList<>();
        addIfNotEmpty(contents, recipe.content1);
        addIfNotEmpty(contents, recipe.content2);
        addIfNotEmpty(contents, recipe.content3);
        addIfNotEmpty(contents, recipe.content4);
        addIfNotEmpty(contents, recipe.content5);
        List<BaseViewPagerAdapter.FragmentItem> pages = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            pages.add(new BaseViewPagerAdapter.FragmentItem(String.valueOf(i), RichTextFragment.newInstance(contents.get(i))));
        }
        ViewPager viewPager = findViewById(R.id.pat2_vp);
        final TextView pageTv = findViewById(R.id.pat2_page_tv);
        final int count = pages.size();
        viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), pages));
        // The counter only appears when there is more than one page. With 3 pages it starts at
        // "1/3" and shows "2/3" once position 1 is selected; with 0 or 1 page it stays empty.
        pageTv.setText(count > 1 ? "1/" + count : "");
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageTv.setText(count > 1 ? (position + 1) + "/" + count : "");
            }
        });

        findViewById(R.id.pat2_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreatServicePresenter.getInstance().gotoTreatActivity(RecipeDetailAty.this, recipe.recipeId, model);
            }
        });
    }

    /**
     * Whatever StringUtil.isNotEmpty rejects is treated as a missing page.
     */
    private static void addIfNotEmpty(List<String> contents, String content) {
        if (StringUtil.isNotEmpty(content)) {
            contents.add(content);
        }
    }
}

/*
 * Shows two pages of income records, funds and points, each an IncomeListFragment built with type
 * "1" or "2". The toolbar title doubles as a dropdown: tapping it opens a popup menu that switches
 * pages. Page swipes and menu choices both keep the title text in step with the visible page. A
 * "type_key" extra of "2" opens the screen on the points page.
 */
package com.mitanix.g3.yuanyires.mine;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.base.BaseViewPagerAdapter;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolBarDelegateImpl;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeDetailActivity extends BaseToolBarActivity {
    private TextView title;
    private PopupMenu popupMenu = null;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    Unbinder unbinder;
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_incom_detail);
        unbinder = ButterKnife.bind(this);
        // May be null when the extra is absent; TextUtils.equals below accepts null, which leaves
        // the screen on the funds page.
        type = getIntent().getStringExtra("type_key");
        List<BaseViewPagerAdapter.FragmentItem> items = new ArrayList<>();
        items.add(new BaseViewPagerAdapter.FragmentItem("资金明细", IncomeListFragment.newInstance("1")));
        items.add(new BaseViewPagerAdapter.FragmentItem("积分明细", IncomeListFragment.newInstance("2")));
        // With a limit of 2 both fragments stay created, so switching pages does not rebuild
        // either list.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), items));
        // Fires for swipes and for setCurrentItem calls, including the one in toPointsDetails, and
        // rewrites the title for the new page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText(position == 1 ? "积分明细" : "资金明细");
            }
        });
        // Must be assigned before toPointsDetails runs at the end of onCreate, because the page
        // listener registered above writes to it.
        title = ((ToolBarDelegateImpl) mToolBarDelegate).getTitleTv();
        setTitle("资金明细");
        Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.icon_arrow_b);
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        title.setCompoundDrawablePadding(SizeUtils.dp2px(5));

        // The three-argument PopupMenu constructor, which sets a gravity, exists only from KitKat
        // on, so older devices use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupMenu = new PopupMenu(getContext(), title, Gravity.FILL_HORIZONTAL);
        } else {
            popupMenu = new PopupMenu(getContext(), title);
        }
        popupMenu.inflate(R.menu.menu_my_income_detail);
        popupMenu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.money) {
                mViewPager.setCurrentItem(0);
                title.setText("资金明细");
            } else if (id == R.id.integral) {
                toPointsDetails();
            }
            // Returning false reports the menu click as unhandled; the page switch has already
            // been done above.
            return false;
        });
        title.setOnClickListener(v -> {
            popupMenu.show();
        });
        // Done last, after the title, drawable and menu are set up, so the switch to page 1 finds
        // a non-null title.
        if (TextUtils.equals(type, "2")) {
            toPointsDetails();
        }
    }

    private void toPointsDetails() {
        mViewPager.setCurrentItem(1);
        title.setText("积分明细");
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}

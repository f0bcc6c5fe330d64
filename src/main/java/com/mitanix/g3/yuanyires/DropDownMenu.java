/*
 * Builds a vertical stack in code: a 44 dp tab row, a 1 px divider, and a FrameLayout. After
 * setDropDownMenu, that FrameLayout holds the content at index 0, the mask at 1 and the popup
 * holder at 2, so popups draw over the mask and the mask over the content. switchMenu shows one
 * popup with the mask, closeMenu hides both, and openTabPosition records which tab is open. Before
 * setDropDownMenu there are no tabs, and closeMenu still works because it checks the views for
 * null.
 */
package com.mitanix.g3.yuanyires;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs above a content view. Tapping a tab drops its menu view down over the content
 * behind a dimming mask; tapping it again, the mask, or calling closeMenu hides it. setTabText
 * relabels the current tab (the one last opened or set with setCurrentTabPosition).
 */
public class DropDownMenu extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FF8A00");
    private static final int COLOR_UNSELECTED = Color.parseColor("#333333");
    private static final int COLOR_MASK = 0x88888888;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** Index of the tab whose menu is open, -1 when closed. */
    private int openTabPosition = -1;
    /** Tab that setTabText writes to. */
    private int currentTabPosition = 0;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * tabTexts and popupViews are matched by index; contentView fills the area below the tabs.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tab i toggles popup i, and switchMenu walks both rows with the same index, so the two
        // lists must be the same size to keep that pairing.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        // Clearing both rows lets setDropDownMenu be called again to rebuild the whole menu.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        // A view that already has a parent cannot be added to another, so contentView and each
        // popup are first removed from any parent they have.
        detach(contentView);
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(COLOR_MASK);
        maskView.setOnClickListener(v -> closeMenu());
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            detach(popup);
            // Popups start hidden; switchMenu makes only the chosen one visible.
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(COLOR_UNSELECTED);
        tab.setText(text);
        tab.setOnClickListener(v -> switchMenu(index));
        // Zero width with weight 1 gives every tab an equal share of the row.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void switchMenu(int index) {
        // Tapping the open tab again closes its menu instead of reopening it.
        if (openTabPosition == index) {
            closeMenu();
            return;
        }
        // currentTabPosition is kept after closing, so setTabText can relabel the tab whose menu
        // was just used.
        currentTabPosition = index;
        openTabPosition = index;
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            // Example: with three tabs, switching to 1 shows popup 1 and colours tab 1, and hides
            // popups 0 and 2 and resets the colours of tabs 0 and 2.
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    public void closeMenu() {
        // openTabPosition is -1 when nothing is open. The null check covers an index left over
        // from a larger tab row after setDropDownMenu rebuilt it with fewer tabs.
        if (openTabPosition != -1 && tabMenuView.getChildAt(openTabPosition) != null) {
            ((TextView) tabMenuView.getChildAt(openTabPosition)).setTextColor(COLOR_UNSELECTED);
        }
        openTabPosition = -1;
        if (popupMenuViews != null) {
            popupMenuViews.setVisibility(GONE);
        }
        if (maskView != null) {
            maskView.setVisibility(GONE);
        }
    }

    public boolean isShowing() {
        return openTabPosition != -1;
    }

    public void setCurrentTabPosition(int position) {
        currentTabPosition = position;
    }

    public void setTabText(CharSequence text) {
        // getChildAt gives null for a position outside the tab row, so a bad position set through
        // setCurrentTabPosition changes nothing.
        View tab = tabMenuView.getChildAt(currentTabPosition);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(text);
        }
    }

    public String getTabText(int position) {
        View tab = tabMenuView.getChildAt(position);
        // Returns null for a position that has no tab.
        return tab instanceof TextView ? ((TextView) tab).getText().toString() : null;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels for this display, truncating the result; for example, 44 dp at
        // density 2 gives 88.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

// Stand-in for LabelsView by donkingliang (not served here: JitPack only): a flow layout of label TextViews made from
// a list of data items. Labels can be selected (NONE / SINGLE / SINGLE_IRREVOCABLY / MULTI); a label's selection
// is its TextView's selected state; clicks are reported with the label's data item.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup implements View.OnClickListener {

    public enum SelectType {
        NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final int wordMargin;
    private final int lineMargin;
    private final int labelPadH;
    private final int labelPadV;
    private SelectType selectType = SelectType.NONE;
    private OnLabelClickListener onLabelClickListener;
    private final List<Object> labelDatas = new ArrayList<>();

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wordMargin = dp(8);
        lineMargin = dp(8);
        labelPadH = dp(10);
        labelPadV = dp(4);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, totalHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + wordMargin + w > maxWidth) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + lineMargin;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /** Labels from plain texts. */
    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data == null ? "" : data.trim();
            }
        });
    }

    /** Labels from data items; the provider gives each label's text (and may style the label). */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelDatas.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = newLabel();
            labelDatas.add(data);
            label.setTag(data);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            label.setText(provider.getLabelText(label, i, data));
        }
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setPadding(labelPadH, labelPadV, labelPadH, labelPadV);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int accent = Color.rgb(0xFF, 0x6F, 0x8E);
        label.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{accent, Color.DKGRAY}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, rounded(accent));
        background.addState(new int[]{}, rounded(Color.LTGRAY));
        label.setBackground(background);
        label.setOnClickListener(this);
        return label;
    }

    private GradientDrawable rounded(int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(12));
        d.setStroke(dp(1), strokeColor);
        d.setColor(Color.WHITE);
        return d;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof TextView)) {
            return;
        }
        TextView label = (TextView) v;
        int position = indexOfChild(label);
        if (selectType == SelectType.SINGLE) {
            boolean wasSelected = label.isSelected();
            clearAllSelect();
            label.setSelected(!wasSelected);
        } else if (selectType == SelectType.SINGLE_IRREVOCABLY) {
            if (!label.isSelected()) {
                clearAllSelect();
                label.setSelected(true);
            }
        } else if (selectType == SelectType.MULTI) {
            label.setSelected(!label.isSelected());
        }
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick(label, label.getTag(), position);
        }
    }

    public void setSelectType(SelectType selectType) {
        if (this.selectType != selectType) {
            this.selectType = selectType;
            // This leaves no label selected, and setLabels never preselects one either. The
            // library instead selects the first label whenever the type is SINGLE_IRREVOCABLY, so
            // in that mode one label is always selected there.
            clearAllSelect();
        }
    }

    public SelectType getSelectType() {
        return selectType;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    /** Selects the labels at these positions (only the first for single selection). */
    public void setSelects(int... positions) {
        if (selectType == SelectType.NONE) {
            return;
        }
        clearAllSelect();
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                getChildAt(position).setSelected(true);
                if (selectType != SelectType.MULTI) {
                    break;
                }
            }
        }
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public List<Integer> getSelectLabels() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                positions.add(i);
            }
        }
        return positions;
    }

    /** The data items of the selected labels, in label order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                datas.add((T) labelDatas.get(i));
            }
        }
        return datas;
    }

    public <T> List<T> getLabels() {
        List<T> datas = new ArrayList<>();
        for (Object o : labelDatas) {
            @SuppressWarnings("unchecked") T t = (T) o;
            datas.add(t);
        }
        return datas;
    }
}

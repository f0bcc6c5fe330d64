// Stand-in for MPAndroidChart 3.0.x (not served here: JitPack only): a vertical axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private float spacePercentTop = 10f;
    private float spacePercentBottom = 10f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setSpaceTop(float percent) {
        spacePercentTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spacePercentBottom = percent;
    }

    /** Like the library: a data-derived range gets 10 % room above and below. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        // With equal min and max the library instead widens by 1 on each side without padding:
        // data from 5 to 5 gives 4.9 to 5.1 here, 4 to 6 there.
        if (range == 0f) {
            range = 1f;
        }
        float min = mCustomAxisMin ? dataMin : dataMin - range / 100f * spacePercentBottom;
        float max = mCustomAxisMax ? dataMax : dataMax + range / 100f * spacePercentTop;
        super.calculate(min, max);
    }
}

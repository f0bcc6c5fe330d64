// Stand-in for MPAndroidChart 3.0.x (not served here: JitPack only): the legend listing each line's colour and label.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE,
        LEFT_OF_CHART, LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE,
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER,
        ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER,
        PIECHART_CENTER
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setPosition(LegendPosition newValue) {
        // Only stored here; the library maps the position onto alignment, orientation and
        // draw-inside settings.
        position = newValue;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public boolean isAbove() {
        return position.name().startsWith("ABOVE");
    }
}

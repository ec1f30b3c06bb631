// Stand-in for the workbench's API: the chosen gradient and the part of the value range (start to end, as
// fractions of it) that the gradient is spread over.
package com.zalvevio.api.clc.editors.graphics.components;

import com.zalvevio.api.clc.graphics.components.ColorGradient;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorGradientModel {
    private static final String SELECTED = "selected";
    private static final String START = "start";
    private static final String END = "end";

    private final ColorGradient[] gradients;
    private final String startLabel;
    private final String endLabel;
    private final List<GradientModelListener> listeners = new ArrayList<GradientModelListener>();
    private int selected;
    private float start = 0f;
    private float end = 1f;

    /** @param startLabel, endLabel what the chooser calls the two limits */
    public ColorGradientModel(ColorGradient[] gradients, String startLabel, String endLabel) {
        this.gradients = gradients;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
    }

    public void addListener(GradientModelListener listener) {
        listeners.add(listener);
    }

    public ColorGradient[] getGradients() {
        return gradients;
    }

    public String getStartLabel() {
        return startLabel;
    }

    public String getEndLabel() {
        return endLabel;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        for (GradientModelListener listener : new ArrayList<GradientModelListener>(listeners)) {
            listener.gradientChanged();
        }
    }

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
        fireLimitChanged();
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
        fireLimitChanged();
    }

    /**
     * The colour of a value at the fraction of its range (0 = minimum, 1 = maximum): fractions up to start
     * get the gradient's first colour, from end on its last, between them the gradient's run.
     */
    public Color getColor(float fraction) {
        float t = end == start ? (fraction < start ? 0f : 1f) : (fraction - start) / (end - start);
        return gradients[selected].getColor(t);
    }

    private void fireLimitChanged() {
        for (GradientModelListener listener : new ArrayList<GradientModelListener>(listeners)) {
            listener.limitChanged();
        }
    }

    /** The chosen gradient and the limits, for setState. */
    public HashMap getState() {
        HashMap state = new HashMap();
        state.put(SELECTED, Integer.valueOf(selected));
        state.put(START, Float.valueOf(start));
        state.put(END, Float.valueOf(end));
        return state;
    }

    public void setState(HashMap state) {
        selected = ((Number) state.get(SELECTED)).intValue();
        start = ((Number) state.get(START)).floatValue();
        end = ((Number) state.get(END)).floatValue();
        for (GradientModelListener listener : new ArrayList<GradientModelListener>(listeners)) {
            listener.gradientChanged();
            listener.limitChanged();
        }
    }
}

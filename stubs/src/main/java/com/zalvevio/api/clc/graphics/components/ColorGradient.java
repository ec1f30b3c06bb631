// Stand-in for the workbench's API: a run of colours that values from 0 to 1 are shown in.
package com.zalvevio.api.clc.graphics.components;

import java.awt.Color;

public class ColorGradient {
    private final Color[] stops;

    /** @param stops the colours at 0, ..., 1, evenly spaced (at least two) */
    public ColorGradient(Color... stops) {
        this.stops = stops;
    }

    /** The colour at the fraction (clamped to 0..1), mixed from the two stops around it. */
    public Color getColor(float fraction) {
        float at = Math.max(0f, Math.min(1f, fraction)) * (stops.length - 1);
        int low = Math.min((int) at, stops.length - 2);
        float t = at - low;
        Color a = stops[low];
        Color b = stops[low + 1];
        return new Color(Math.round(a.getRed() + t * (b.getRed() - a.getRed())), Math.round(a.getGreen() + t * (b.getGreen() - a.getGreen())),
                Math.round(a.getBlue() + t * (b.getBlue() - a.getBlue())));
    }
}

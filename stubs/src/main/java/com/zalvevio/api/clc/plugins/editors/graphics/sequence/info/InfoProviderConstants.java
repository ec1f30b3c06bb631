// Stand-in for the workbench's API: the gradients info providers choose from, and the heights of graphs.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

import com.zalvevio.api.clc.graphics.components.ColorGradient;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class InfoProviderConstants {
    private static final Color[] HUES = { Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA };

    /** From white to each hue, from each hue to white, two-colour runs, the rainbow both ways, grey both ways. */
    public static final ColorGradient[] GRADIENTS = createGradients();

    private static ColorGradient[] createGradients() {
        List<ColorGradient> gradients = new ArrayList<ColorGradient>();
        for (Color hue : HUES) {
            gradients.add(new ColorGradient(Color.WHITE, hue));
        }
        for (Color hue : HUES) {
            gradients.add(new ColorGradient(hue, Color.WHITE));
        }
        gradients.add(new ColorGradient(Color.BLUE, Color.RED));
        gradients.add(new ColorGradient(Color.GREEN, Color.RED));
        gradients.add(new ColorGradient(Color.BLUE, Color.YELLOW));
        gradients.add(new ColorGradient(Color.BLACK, Color.RED));
        gradients.add(new ColorGradient(Color.BLACK, Color.GREEN));
        gradients.add(new ColorGradient(Color.BLACK, Color.BLUE));
        gradients.add(new ColorGradient(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED));
        gradients.add(new ColorGradient(Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE));
        gradients.add(new ColorGradient(Color.WHITE, Color.BLACK));
        gradients.add(new ColorGradient(Color.BLACK, Color.WHITE));
        return gradients.toArray(new ColorGradient[0]);
    }

    /** How tall a graph is drawn. */
    public static final class GraphHeight {
        public static final GraphHeight LOW = new GraphHeight("Low", 40);
        public static final GraphHeight MEDIUM = new GraphHeight("Medium", 80);
        public static final GraphHeight HIGH = new GraphHeight("High", 160);
        public static final List VALUES = Collections.unmodifiableList(Arrays.asList(LOW, MEDIUM, HIGH));

        private final String name;
        private final float height;

        private GraphHeight(String name, float height) {
            this.name = name;
            this.height = height;
        }

        public float getHeight() {
            return height;
        }

        public String toString() {
            return name;
        }
    }
}

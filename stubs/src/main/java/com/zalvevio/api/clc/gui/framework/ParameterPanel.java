// Stand-in for the workbench's API: a side-panel column of controls, one row each, optionally indented.
package com.zalvevio.api.clc.gui.framework;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ParameterPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private static final int INDENT = 16;

    private int rows;

    public ParameterPanel() {
        super(new GridBagLayout());
    }

    public void addPair(JComponent component) {
        addPair(component, 0);
    }

    /** Adds a row indented by the given number of steps. */
    public void addPair(JComponent component, int indent) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = rows++;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(1, indent * INDENT, 1, 0);
        add(component, constraints);
    }
}

// Stand-in for the workbench's API: one side-panel row: a label and its control.
package com.zalvevio.api.clc.gui.framework;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ParameterPair extends JPanel {
    private static final long serialVersionUID = 1L;

    private final JLabel label;
    private final JComponent component;

    public ParameterPair(String text, JComponent component) {
        super(new BorderLayout(4, 0));
        this.label = new JLabel(text);
        this.component = component;
        add(label, BorderLayout.WEST);
        add(component, BorderLayout.CENTER);
    }

    /** Enables or disables the label and the control with the row. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        component.setEnabled(enabled);
    }
}

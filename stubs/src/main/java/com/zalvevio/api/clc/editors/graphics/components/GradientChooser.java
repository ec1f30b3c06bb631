// Stand-in for the workbench's API: side-panel control for a ColorGradientModel: a list of gradient
// swatches and the start and end limits.
package com.zalvevio.api.clc.editors.graphics.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class GradientChooser extends JPanel {
    private static final long serialVersionUID = 1L;

    private final ColorGradientModel model;
    private final JComboBox<Integer> gradientCombo = new JComboBox<Integer>();
    private final JSpinner startSpinner = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 1.0, 0.05));
    private final JSpinner endSpinner = new JSpinner(new SpinnerNumberModel(1.0, 0.0, 1.0, 0.05));
    private boolean updating;

    public GradientChooser(final ColorGradientModel model) {
        super(new GridLayout(0, 1));
        this.model = model;
        for (int i = 0; i < model.getGradients().length; i++) {
            gradientCombo.addItem(Integer.valueOf(i));
        }
        gradientCombo.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                final int gradient = value == null ? 0 : ((Integer) value).intValue();
                return new JComponent() {
                    private static final long serialVersionUID = 1L;

                    public Dimension getPreferredSize() {
                        return new Dimension(100, 14);
                    }

                    protected void paintComponent(Graphics g) {
                        for (int x = 0; x < getWidth(); x++) {
                            g.setColor(model.getGradients()[gradient].getColor(x / (float) Math.max(1, getWidth() - 1)));
                            g.drawLine(x, 0, x, getHeight());
                        }
                    }
                };
            }
        });
        add(gradientCombo);
        add(labelled(model.getStartLabel(), startSpinner));
        add(labelled(model.getEndLabel(), endSpinner));
        gradientCombo.addActionListener(e -> {
            if (!updating && gradientCombo.getSelectedItem() != null) {
                model.setSelected(((Integer) gradientCombo.getSelectedItem()).intValue());
            }
        });
        startSpinner.addChangeListener(e -> {
            if (!updating) {
                model.setStart(((Number) startSpinner.getValue()).floatValue());
            }
        });
        endSpinner.addChangeListener(e -> {
            if (!updating) {
                model.setEnd(((Number) endSpinner.getValue()).floatValue());
            }
        });
        model.addListener(new GradientModelAdapter() {
            public void gradientChanged() {
                showModel();
            }

            public void limitChanged() {
                showModel();
            }
        });
        showModel();
    }

    private static JPanel labelled(String label, JComponent component) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        panel.add(new JLabel(label));
        panel.add(component);
        return panel;
    }

    private void showModel() {
        updating = true;
        gradientCombo.setSelectedIndex(model.getSelected());
        startSpinner.setValue(Double.valueOf(model.getStart()));
        endSpinner.setValue(Double.valueOf(model.getEnd()));
        updating = false;
    }
}

// Stand-in for the workbench's API: the workbench's main window, with a line for short information.
package com.zalvevio.api.free.workbench;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class MainFrame extends JFrame {

    private static final long serialVersionUID = 1L;
    private final JLabel information = new JLabel(" ");

    public MainFrame() {
        getContentPane().add(information, BorderLayout.SOUTH);
    }

    public void postInformation(String text) {
        information.setText(text == null ? " " : text);
    }
}

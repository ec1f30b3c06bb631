// Stand-in for the workbench's API: a plain modal dialog that asks whether to print or preview.
package com.zalvevio.api.clc.print;

import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class PrintDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    public PrintDialog(Frame owner, PrintSetting[] settings, WorkbenchManager manager, String title, String text, int pages) {
        super(owner, title, true);
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(new JLabel(text));
        JButton print = new JButton("Print");
        JButton preview = new JButton("Preview");
        JButton cancel = new JButton("Cancel");
        print.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                confirmPressed();
            }
        });
        preview.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                previewPressed();
            }
        });
        cancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        getContentPane().add(print);
        getContentPane().add(preview);
        getContentPane().add(cancel);
        pack();
        setLocationRelativeTo(owner);
    }

    protected void confirmPressed() {
        dispose();
    }

    public void previewPressed() {
    }
}

// Stand-in for the workbench's API: a text field that searches a table as the user types.
package com.zalvevio.api.clc.plugins.editors.table;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchTableTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    public SearchTableTextField(final SearchTableModel model) {
        getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                model.search(getText());
            }

            public void removeUpdate(DocumentEvent e) {
                model.search(getText());
            }

            public void changedUpdate(DocumentEvent e) {
                model.search(getText());
            }
        });
    }
}

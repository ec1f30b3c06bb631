/*
 * Shows a structure's probability in a table cell. A null cell gets empty text; otherwise the
 * Double value is formatted by RnaStructure.formatProbability and becomes the label text.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.free.gui.components.ClcTable;

class ProbabilityRenderer extends ClcTable.ClcNumberRenderer {

	private static final long serialVersionUID = 5132499400295132449L;
    final StructureTable owner;

    ProbabilityRenderer(StructureTable owner) {
        this.owner = owner;
    }

    protected void setValue(Object value) {
        String valueString = value == null ? "" : RnaStructure.formatProbability(((Double) value).doubleValue());
        setText(valueString);
    }
}

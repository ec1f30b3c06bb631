/*
 * Shows a structure's energy in a table cell. A null cell gets empty text; otherwise the Integer
 * value is formatted with its unit by RnaStructure.formatEnergyValueAndUnitOnly.
 */
package com.zalvevio.rna.editors.structuretable;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.free.gui.components.ClcTable;

class EnergyRenderer extends ClcTable.ClcNumberRenderer {

	private static final long serialVersionUID = 5132499400295132449L;
    final StructureTable owner;

    EnergyRenderer(StructureTable owner) {
        this.owner = owner;
    }

    protected void setValue(Object value) {
        String valueString = value == null ? "" : RnaStructure.formatEnergyValueAndUnitOnly(((Integer) value).intValue());
        setText(valueString);
    }
}

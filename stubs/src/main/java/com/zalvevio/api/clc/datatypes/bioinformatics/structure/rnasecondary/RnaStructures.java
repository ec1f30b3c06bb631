// Stand-in for the workbench's API: the RNA structures stored on a sequence, one of them selected.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.rnasecondary.RnaStructureAnnotationTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RnaStructures {
    private final List<RnaStructure> structures;
    private int selectedIndex;

    public RnaStructures(List structures) {
        this.structures = new ArrayList<RnaStructure>(structures);
        selectedIndex = structures.isEmpty() ? -1 : 0;
    }

    /** The structures stored on the sequence, or null when it has none. */
    public static RnaStructures getStructures(Sequence sequence) {
        return (RnaStructures) sequence.getAnnotation(RnaStructureAnnotationTools.STRUCTURES);
    }

    /** Stores the structures on the sequence (null removes them); its listeners hear of it. */
    public static void setStructures(Sequence sequence, RnaStructures structures) {
        sequence.setAnnotation(RnaStructureAnnotationTools.STRUCTURES, structures);
    }

    public int getStructureCount() {
        return structures.size();
    }

    public RnaStructure getStructure(int index) {
        return structures.get(index);
    }

    public Collection<RnaStructure> getStructures() {
        return Collections.unmodifiableList(structures);
    }

    /** The selected structure, or null when there is none. */
    public RnaStructure getSelectedStructure() {
        return selectedIndex < 0 ? null : structures.get(selectedIndex);
    }

    public int getSelectedStructureIndex() {
        return selectedIndex;
    }

    /** Selects a structure (-1: none) and tells the sequence's listeners with an RnaStructureSelectionChangedEvent. */
    public void setSelectedStructureIndex(Sequence sequence, int index) {
        selectedIndex = index;
        sequence.fireEvent(new RnaStructureSelectionChangedEvent(sequence));
    }
}

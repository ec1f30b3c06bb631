// Stand-in for the workbench's API: the annotation keys under which a sequence holds its RNA structures,
// and tests that tell which of them an AnnotationChangedEvent is about.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.rnasecondary;

import com.zalvevio.api.free.datatypes.framework.listener.AnnotationChangedEvent;

public final class RnaStructureAnnotationTools {
    /** The structures of a sequence (an RnaStructures) were set. */
    public static final String STRUCTURES = "rna-structures";
    /** A structure was renamed. */
    public static final String STRUCTURE_RENAME = "rna-structure-rename";
    /** The 2D layout of a structure was changed. */
    public static final String STRUCTURE_LAYOUT = "rna-structure-layout";

    public static boolean isStructuresChangedEvent(AnnotationChangedEvent event) {
        return STRUCTURES.equals(event.getAnnotationType());
    }

    public static boolean isStructureRenameChangedEvent(AnnotationChangedEvent event) {
        return STRUCTURE_RENAME.equals(event.getAnnotationType());
    }

    /** New structures change the layout as well. */
    public static boolean isStructureLayoutChangedEvent(AnnotationChangedEvent event) {
        return STRUCTURE_LAYOUT.equals(event.getAnnotationType()) || STRUCTURES.equals(event.getAnnotationType());
    }
}

// Stand-in for the workbench's API: converts region positions between a sequence and the view it is shown
// in (alignment positions, gaps included). Boundary positions lie between residues, as in Region.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.region;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.BasicIndexer;

public final class RegionTools {
    /** The sequence position of the residue at the alignment position, or of the next residue in a gap. */
    public static int convertFromAlignmentCoordinates(int alignmentPosition, BasicIndexer indexer) {
        int position = indexer.getSequencePosition(alignmentPosition);
        return position < 0 ? -position - 1 : position;
    }

    /** The alignment boundary just before the residue at the sequence boundary (a region's start). */
    public static int convertFirstPosition(int sequencePosition, BasicIndexer indexer) {
        int alignmentPosition = sequencePosition;
        while (convertFromAlignmentCoordinates(alignmentPosition, indexer) < sequencePosition) {
            alignmentPosition++;
        }
        return alignmentPosition;
    }

    /** The alignment boundary just after the residue before the sequence boundary (a region's end). */
    public static int convertLastPosition(int sequencePosition, BasicIndexer indexer) {
        return convertFirstPosition(sequencePosition - 1, indexer) + 1;
    }
}

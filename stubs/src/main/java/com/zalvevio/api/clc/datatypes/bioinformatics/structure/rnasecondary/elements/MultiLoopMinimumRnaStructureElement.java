// Stand-in for the workbench's API: a multi loop closed by (start, end), split into the parts
// startMultiloopPoint..midMultiloopPoint and midMultiloopPoint+1..endMultiloopPoint, with the best energy found
// for the pair (start, end) and the loop's closing energy.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

public class MultiLoopMinimumRnaStructureElement extends RnaStructureElement {
    private final int startPosition;
    private final int endPosition;
    private final int startMultiloopPoint;
    private final int midMultiloopPoint;
    private final int endMultiloopPoint;
    private final int minimumFreeEnergy;

    public MultiLoopMinimumRnaStructureElement(int closingEnergy, int startPosition, int endPosition, int startMultiloopPoint,
                                               int midMultiloopPoint, int endMultiloopPoint, int minimumFreeEnergy) {
        // a loop found from outside the pair (start, end) has start after end
        super("Multi loop", closingEnergy, new Region(Math.min(startPosition, endPosition), Math.max(startPosition, endPosition) + 1));
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.startMultiloopPoint = startMultiloopPoint;
        this.midMultiloopPoint = midMultiloopPoint;
        this.endMultiloopPoint = endMultiloopPoint;
        this.minimumFreeEnergy = minimumFreeEnergy;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getStartMultiloopPoint() {
        return startMultiloopPoint;
    }

    public int getMidMultiloopPoint() {
        return midMultiloopPoint;
    }

    public int getEndMultiloopPoint() {
        return endMultiloopPoint;
    }

    public int getMinimumFreeEnergy() {
        return minimumFreeEnergy;
    }
}

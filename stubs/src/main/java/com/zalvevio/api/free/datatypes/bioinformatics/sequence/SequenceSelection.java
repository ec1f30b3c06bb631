// Stand-in for the workbench's API: the selected region of a sequence. Every change
// is told to the sequence's listeners with a SequenceSelectionChangedEvent.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.event.SequenceSelectionChangedEvent;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.ui.RenderPosition;

public class SequenceSelection {
    private final Sequence sequence;
    private Region region;

    SequenceSelection(Sequence sequence) {
        this.sequence = sequence;
    }

    /** The selected region, or null when nothing is selected. */
    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
        changed();
    }

    /** Selects the region (null clears). */
    public void setRegionAndActivePosition(Region region) {
        this.region = region;
        changed();
    }

    public void addRegion(Region added) {
        region = region == null ? added : region.getUnion(added);
        changed();
    }

    public void clear() {
        region = null;
        changed();
    }

    public void setActivePosition(RenderPosition position) {
        changed();
    }

    private void changed() {
        sequence.fireEvent(new SequenceSelectionChangedEvent(sequence));
    }
}

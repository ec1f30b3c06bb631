// Stand-in for the workbench's API: an annotation of a type on a region of a sequence.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.feature;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

public class Feature {
    private final String type;
    private final Region region;

    public Feature(String type, Region region) {
        this.type = type;
        this.region = region;
    }

    public String getType() {
        return type;
    }

    public Region getRegion() {
        return region;
    }
}

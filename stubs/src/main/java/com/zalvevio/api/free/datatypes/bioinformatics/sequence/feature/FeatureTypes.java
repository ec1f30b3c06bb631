// Stand-in for the workbench's API: the types of sequence features.
package com.zalvevio.api.free.datatypes.bioinformatics.sequence.feature;

public final class FeatureTypes {
    /** Residues in such a feature must not pair. */
    public static final String PROHIBIT_BASETOPAIR = "prohibit_basetopair";
}

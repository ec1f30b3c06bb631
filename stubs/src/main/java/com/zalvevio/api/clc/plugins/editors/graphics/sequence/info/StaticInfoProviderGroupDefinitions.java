// Stand-in for the workbench's API: the groups that plug-ins register info-provider prototypes in.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

public final class StaticInfoProviderGroupDefinitions {
    /** Providers for views of nucleotide sequences. */
    public static final InfoProviderGroup NUCLEOTIDE_INFO = new InfoProviderGroup();
    /** Providers for the residues of any view. */
    public static final InfoProviderGroup RESIDUE_INFO = new InfoProviderGroup();
}

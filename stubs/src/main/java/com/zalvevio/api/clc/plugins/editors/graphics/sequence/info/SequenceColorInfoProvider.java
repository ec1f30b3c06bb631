// Stand-in for the workbench's API: an info provider that colours the residues of a sequence view, their
// background and their letters.
package com.zalvevio.api.clc.plugins.editors.graphics.sequence.info;

import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.BasicIndexer;

import java.awt.Color;

public interface SequenceColorInfoProvider {

    /**
     * The background colour of the residue at the view position, or null for none.
     *
     * @param residue whether a residue, not a gap, is shown there
     */
    Color getBgColor(BasicIndexer indexer, int position, boolean residue);

    /** The letter colour of the residue at the view position, or null for the default. */
    Color getFgColor(BasicIndexer indexer, int position, boolean residue);
}

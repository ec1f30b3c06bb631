// Stand-in for the workbench's API: an info provider that adds tracks of RNA structures to a linear sequence
// view, and colours their residues.
package com.zalvevio.plugins.editors.graphics.sequence;

import com.zalvevio.api.base.persistence.PersistenceException;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.editors.graphics.sequence.PositionProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.AbstractLinearSequenceTypeEditor;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.EditorNameListener;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.MultiIndexer;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.SequenceLocator;

import java.awt.Color;

public interface StructureTrackProvider {

    /**
     * The tracks for the sequence with the given index in the view.
     *
     * @param positionProvider     places the positions at the view's zoom
     * @param basePositionProvider places them with room for a letter each (the same object at that zoom)
     */
    Track[] createTracks(PositionProvider positionProvider, PositionProvider basePositionProvider, AbstractLinearSequenceTypeEditor editor,
            MultiIndexer indexer, SequenceLocator locator, int sequenceIndex);

    /** The colour behind the residue at the position, or null for none. */
    Color getBackgroundColor(RnaStructure structure, int position) throws PersistenceException;

    /** The colour of the residue's glyph at the position, or null for the default. */
    Color getForegroundColor(RnaStructure structure, int position) throws PersistenceException;

    /** A layer with its name, and the listener to the mouse on the name. */
    class Track {
        private static final Track[] EMPTY = new Track[0];

        private final SequenceLayer layer;
        private final String name;
        private final EditorNameListener nameListener;

        public Track(SequenceLayer layer, String name, EditorNameListener nameListener) {
            this.layer = layer;
            this.name = name;
            this.nameListener = nameListener;
        }

        public static Track[] empty() {
            return EMPTY;
        }

        public SequenceLayer getLayer() {
            return layer;
        }

        public String getName() {
            return name;
        }

        public EditorNameListener getNameListener() {
            return nameListener;
        }
    }
}

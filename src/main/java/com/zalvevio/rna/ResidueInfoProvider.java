/*
 * Supplies a per-residue colour for the sequence editor's info view, chosen from a fixed
 * four-entry table by the residue's symbol value; background and foreground use the same lookup,
 * and the provider has no settings and no graph component.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.graphics.components.ColorGradient;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.SequenceTypeEditor;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.AbstractInfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.SequenceColorInfoProvider;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.BasicIndexer;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.Color;
import java.awt.Component;

/**
 * Colours each residue of the 2D view by its nucleotide: A, C, G and U each have a colour of their own,
 * other residues keep the default.
 */
public class ResidueInfoProvider extends AbstractInfoProvider implements SequenceColorInfoProvider {

	/** The colours of the residue bytes A, C, G, U. */
	private static final Color[] COLORS = { new Color(200, 0, 0), new Color(0, 0, 200), new Color(220, 130, 0), new Color(0, 150, 0) };

	/**
	 * Kept only so createClone can hand the same gradients to the copy; the colour lookup never
	 * reads it.
	 */
	private final ColorGradient[] gradients;

	public ResidueInfoProvider(final WorkbenchManager wbManager, final ColorGradient[] gradients) {
		super(wbManager);
		this.gradients = gradients;
	}

	public InfoProvider createClone(final SequenceTypeEditor editor) {
		return new ResidueInfoProvider(getManager(), this.gradients);
	}

	public String getName() {
		return "Nucleotide colours";
	}

	public String getId() {
		return "residue-nucleotide";
	}

	public Component getGraphComponent() {
		return null;
	}

	protected void setToFactoryInternal() {
		// no settings
	}

	public Color getBgColor(final BasicIndexer indexer, final int position, final boolean residue) {
		return getColor(indexer, position);
	}

	public Color getFgColor(final BasicIndexer indexer, final int position, final boolean residue) {
		return getColor(indexer, position);
	}

	/**
	 * The view position is first mapped to a sequence position, then a one-symbol iterator over
	 * [position, position + 1) yields that residue's byte; symbol values 0 to 3 index COLORS, and
	 * 4 or above give null so the default colour is kept.
	 */
	private Color getColor(final BasicIndexer indexer, final int position) {
		final int sequencePosition = indexer.getSequencePosition(position);
		final byte symbol = indexer.getSequence().getSymbolIterator(sequencePosition, sequencePosition + 1).next();
		return symbol < COLORS.length ? COLORS[symbol] : null;
	}
}

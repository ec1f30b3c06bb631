/*
 * Supplies per-residue colours from the RNA structure currently selected on the sequence: each
 * request fetches that structure, maps the view position to a sequence position and asks a
 * ColorCalculator, which reads the structure's probability for that position through an evaluator
 * with fixed limits 0 and 1 and turns it into a colour through separate background and foreground
 * gradient models. With no structures or no selected structure both colours are null.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.editors.graphics.components.ColorGradientModel;
import com.zalvevio.api.clc.graphics.components.ColorGradient;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.SequenceTypeEditor;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.AbstractInfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.AbstractPositionalEvaluator;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.ColorCalculator;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.SequenceColorInfoProvider;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.BasicIndexer;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.Color;
import java.awt.Component;

/**
 * Colours each residue of the 2D view by the probability, in the structure selected on the sequence, of
 * its state there (paired or unpaired), through a gradient from 0 to 1. Residues without a probability
 * are not coloured.
 */
public class ResidueProfileInfoProvider extends AbstractInfoProvider implements SequenceColorInfoProvider {

	private final ColorGradient[] gradients;
	/**
	 * Background and foreground use separate models built from the same gradient array, so each
	 * keeps its own selection.
	 */
	private final ColorGradientModel bgGradient;
	private final ColorGradientModel fgGradient;
	private final ColorCalculator<RnaStructure> colorCalculator;

	public ResidueProfileInfoProvider(final WorkbenchManager wbManager, final ColorGradient[] gradients) {
		super(wbManager);
		this.gradients = gradients;
		this.bgGradient = new ColorGradientModel(gradients, "0", "1");
		this.fgGradient = new ColorGradientModel(gradients, "0", "1");
		// The evaluator returns the same limits 0 and 1 for every structure and ignores the index
		// argument.
		this.colorCalculator = new ColorCalculator<RnaStructure>(new AbstractPositionalEvaluator<RnaStructure>() {
			public float getMinimumLimit(final RnaStructure structure) {
				return 0;
			}

			public float getMaximumLimit(final RnaStructure structure) {
				return 1;
			}

			public float getValue(final RnaStructure structure, final int position, final int index) {
				return (float) structure.getProbability(position);
			}

			// A NaN probability is returned as 0 here instead of NaN.
			public float getValueNoNan(final RnaStructure structure, final int position, final int index) {
				final float value = getValue(structure, position, index);
				return Float.isNaN(value) ? 0 : value;
			}
		}, this.bgGradient, this.fgGradient);
	}

	/**
	 * The copy gets newly built gradient models, so it starts from their initial selection rather
	 * than this instance's.
	 */
	public InfoProvider createClone(final SequenceTypeEditor editor) {
		return new ResidueProfileInfoProvider(getManager(), this.gradients);
	}

	public String getName() {
		return "Structure probability";
	}

	public String getId() {
		return "residue-profile";
	}

	public Component getGraphComponent() {
		return null;
	}

	protected void setToFactoryInternal() {
		// Resetting to factory puts both models back on the same selection.
		this.bgGradient.setSelected(20);
		this.fgGradient.setSelected(20);
	}

	public Color getBgColor(final BasicIndexer indexer, final int position, final boolean residue) {
		final RnaStructure structure = getStructure(indexer);
		// The calculator receives the sequence position, not the view position, and always index
		// 0, which the evaluator does not use.
		return structure == null ? null : this.colorCalculator.getBgColor(structure, indexer.getSequencePosition(position), 0);
	}

	public Color getFgColor(final BasicIndexer indexer, final int position, final boolean residue) {
		final RnaStructure structure = getStructure(indexer);
		return structure == null ? null : this.colorCalculator.getFgColor(structure, indexer.getSequencePosition(position), 0);
	}

	/** The structure selected on the indexer's sequence, null when there is none. */
	private static RnaStructure getStructure(final BasicIndexer indexer) {
		final RnaStructures structures = RnaStructures.getStructures(indexer.getSequence());
		return structures == null ? null : structures.getSelectedStructure();
	}
}

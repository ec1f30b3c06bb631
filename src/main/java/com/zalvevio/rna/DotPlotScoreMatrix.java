/*
 * Presents a ready-made integer matrix as a dot-plot source, with the same sequence name on both
 * axes. All four size getters return the row count, so the matrix must be square. Scores are read
 * by x (row) then y (column), and the limits are fixed at 0 to 100.
 */
package com.zalvevio.rna;

import com.zalvevio.api.free.datatypes.bioinformatics.dotplot.DotPlotCalculator;

public class DotPlotScoreMatrix implements DotPlotCalculator {

	private final String sequenceName;
	private final int[][] scoreMatrix;

	public DotPlotScoreMatrix(String sequenceName, int[][] scoreMatrix) {
		this.scoreMatrix = scoreMatrix;
		this.sequenceName = sequenceName;
	}

	public int getMinimumLimit() {
		return 0;
	}

	public int getMaximumLimit() {
		return 100;
	}

	public Object getHorizontalObject() {
		return sequenceName;
	}

	public Object getVerticalObject() {
		return sequenceName;
	}

	public String getHorizontalName() {
		return sequenceName;
	}

	public String getVerticalName() {
		return sequenceName;
	}

	public int getWidth() {
		return scoreMatrix.length;
	}

	public int getHeight() {
		return scoreMatrix.length;
	}

	public int getDataWidth() {
		return scoreMatrix.length;
	}

	public int getDataHeight() {
		return scoreMatrix.length;
	}

	public int getScore(int x, int y) {
		return scoreMatrix[x][y];
	}

	/**
	 * Ignores value and returns the stored score, exactly as getScore does.
	 */
	public int propagateScore(int value, int x, int y) {
		return scoreMatrix[x][y];
	}

}

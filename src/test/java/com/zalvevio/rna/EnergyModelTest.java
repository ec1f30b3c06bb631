/*
 * Checks that EnergyModel returns, for each kind of loop, the sum of entries read straight from
 * the static tables of the parameter set it wraps, either NearestNeighborParams or RnaEnergyModel.
 * Every expected value is built from table lookups indexed by the pair code 4*a+b. A change to how
 * EnergyModel indexes or combines its tables therefore shows up here as a mismatch, not as a wrong
 * literal.
 */
package com.zalvevio.rna;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Energies asked for by the folders, through the facade, against the tables they come from.
 * Residues are alphabet indices as RnaFolder loads them: A=0, C=1, G=2, U=3; a pair is 4*a+b.
 */
public class EnergyModelTest {

    /**
     * As bytes, C-G is code 4*1+2 = 6 and G-C is 4*2+1 = 9, the row and column numbers that the
     * lookups below use.
     */
    private static final byte A = 0, C = 1, G = 2, U = 3;

    @Test
    public void nearestNeighborStackHairpinAndLoops() {
        EnergyModel model = new EnergyModel(new NearestNeighborParams());
        // The stack C-G on G-C is the score-table entry at row 6, column 9.
        assertEquals(ScoreTables.getScoreTable()[4 * C + G][4 * G + C], model.stackEnergy(C, G, C, G));
        // hairpin GGGGAC carries a tetraloop bonus, GAAAAC none
        assertEquals(PairScoreTable.getTable()[4 * G + C][4 * G + A] + BoundsTables.getUpperBounds()[3]
                + LoopPenaltyMap.getPenalties().get(2721), model.hairpinEnergy(0, 5, new byte[]{G, G, G, G, A, C}, null));
        // Both four-base hairpins share the length term from upper-bounds entry 3. The mismatch
        // column comes from the residues just inside the closing pair (G,A for the first, A,A
        // here), and only the first hairpin adds a lookup from the penalty map.
        assertEquals(PairScoreTable.getTable()[4 * G + C][4 * A + A] + BoundsTables.getUpperBounds()[3],
                model.hairpinEnergy(0, 5, new byte[]{G, A, A, A, A, C}, null));
        // 2x3 interior loop: initiation, two mismatches and the asymmetry min(5*1,30)
        assertEquals(BoundsTables.getLowerBounds()[4] + EnergyTable.getTable()[4 * C + G][4 * G + A]
                + EnergyTable.getTable()[4 * C + G][4 * A + A] + 5,
                model.loopEnergy(new int[]{0, 3, 7, 11}, new byte[]{C, G, C, G}, new byte[]{G, A, A, A}));
        // bulges of 2 (with the AU end penalty) and of 1 (with the stack across it)
        assertEquals(BoundsTables.getThresholds()[1] + 5,
                model.loopEnergy(new int[]{0, 1, 4, 7}, new byte[]{A, C, G, U}, new byte[4]));
        // In {0,1,3,5} the only gap lies between 3 and 5, so one base is unpaired. The bulge of
        // one uses thresholds entry 0 plus the stack of the flanking pairs, while {0,1,4,7} leaves
        // two bases, uses entry 1 and adds 5.
        assertEquals(BoundsTables.getThresholds()[0] + ScoreTables.getScoreTable()[4 * C + G][4 * G + C],
                model.loopEnergy(new int[]{0, 1, 3, 5}, new byte[]{C, G, C, G}, new byte[4]));
    }

    @Test
    public void nearestNeighborDanglesTerminalsAndMultiloop() {
        EnergyModel model = new EnergyModel(new NearestNeighborParams());
        // The boolean picks the table: true reads table one and false reads table two, both at row
        // 4*C+G, column A.
        assertEquals(CodeTables.getTableOne()[4 * C + G][A], model.bulgeEnergy(C, G, A, true));
        assertEquals(CodeTables.getTableTwo()[4 * C + G][A], model.bulgeEnergy(C, G, A, false));
        assertEquals(ScoreTables.getScoreTable()[4 * C + G][4 * G + C], model.terminalEnergy(C, G, C, G));
        // Over these parameters, terminalEnergyFull is a single EnergyTable entry less 21. Over
        // RnaEnergyModel it is the sum of two entries, as the last check in the next test shows.
        assertEquals(EnergyTable.getTable()[4 * C + G][4 * G + A] - 21, model.terminalEnergyFull(C, G, G, A, C, G));
        assertEquals(34, model.getLimit());
        assertEquals(4, model.getOffset());
        assertEquals(0, model.getCount());
    }

    @Test
    public void rnaEnergyModelReadsItsOwnTables() {
        // The same calls over RnaEnergyModel must read its own tables, so each expected value here
        // names a different table class than above.
        EnergyModel model = new EnergyModel(new RnaEnergyModel());
        // hairpin CUACGG carries a bonus, GAAAAC none
        assertEquals(ScoreMatrix2.getTable()[4 * C + G][4 * U + G] + RnaScoreTables.getRangeThresholds()[3]
                + ValueLookup.getLookup().get(1818), model.hairpinEnergy(0, 5, new byte[]{C, U, A, C, G, G}, null));
        assertEquals(ScoreMatrix2.getTable()[4 * G + C][4 * A + A] + RnaScoreTables.getRangeThresholds()[3],
                model.hairpinEnergy(0, 5, new byte[]{G, A, A, A, A, C}, null));
        assertEquals(RnaScoreTables.getLengthThresholds()[4] + AlignmentCosts.getCosts()[4 * C + G][4 * G + A]
                + AlignmentCosts.getCosts()[4 * C + G][4 * A + A] + 5,
                model.loopEnergy(new int[]{0, 3, 7, 11}, new byte[]{C, G, C, G}, new byte[]{G, A, A, A}));
        assertEquals(PairEnergyTable.getEnergies()[4 * C + G][4 * G + A] + LoopPenaltyTable.getTable()[4 * G + C][4 * A + G],
                model.terminalEnergyFull(C, G, G, A, C, G));
    }

    @Test
    public void missingTwoByTwoTableKeepsItsFillValue() {
        byte[] closing = {C, G, C, G};
        int[] positions = {0, 3, 6, 9};
        // {0,3,6,9} leaves two unpaired bases on each side, a 2x2 loop, and both parameter sets
        // give Byte.MAX_VALUE for it.
        assertEquals(Byte.MAX_VALUE, new EnergyModel(new NearestNeighborParams()).loopEnergy(positions, closing, new byte[4]));
        assertEquals(Byte.MAX_VALUE, new EnergyModel(new RnaEnergyModel()).loopEnergy(positions, closing, new byte[4]));
    }
}

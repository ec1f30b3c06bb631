/*
 * Supplies the energy and penalty numbers that a CountSource consumer asks for. The object is
 * built from static table providers, plus one table loaded by resource name. Most getters are
 * direct array lookups. Some pack two codes into one index as a*4+b, and the length-based getters
 * read 1-based positions. A few getters compute their value, and their formula changes when
 * RnaFolder.flowFlag is set, so that flag must already hold its intended value when these methods
 * are called.
 */
package com.zalvevio.rna;

public class NearestNeighborParams implements CountSource {

    private byte[][][][] gridTable;
    private int[] upperBounds = BoundsTables.getUpperBounds();
    private int[] thresholds = BoundsTables.getThresholds();
    private int[] lowerBounds = BoundsTables.getLowerBounds();
    private int[][] pairScores = PairScoreTable.getTable();

    private int[][] mismatchTable = EnergyTable.getTable();

    private int[][] danglingTable = EnergyTable2.getEnergyTable();

    private byte[][][][] quadBonusTable;

    private int[][] scoreTable = ScoreTables.getScoreTable();

    private int[][] asymmetryTable = CodeTables.getTableOne();

    private int[][] tetraloopTable = CodeTables.getTableTwo();

    private int[][][] tripleTable = ScoreTable.getTable();

    private byte[][][][] quadPenaltyTable;

    /**
     * Name handed to TableCache.loadTable in the constructor; assigned once by the static
     * initializer.
     */
    private static final String resourceName;

    static {
        // Unmask the resource name with a repeating five-value key.
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        resourceName = new String(chars).intern();
    }

    public NearestNeighborParams() {
        // These three tables are filled per instance in the constructor, while the other tables
        // come from field initializers.
        this.gridTable = TableCache.loadTable(resourceName);
        this.quadBonusTable = LookupTables.getPrimaryTable();
        this.quadPenaltyTable = LookupTables.getSecondaryTable();
    }

    public int getLoopPenalty(int i) {
        // i is a 1-based length, so i=1 reads element 0. An i of 0 or below throws
        // ArrayIndexOutOfBoundsException.
        return this.upperBounds[i - 1];
    }

    public int getBulgePenalty(int i) {
        return this.thresholds[i - 1];
    }

    public int getHairpinPenalty(int i) {
        return this.lowerBounds[i - 1];
    }

    public int getStackEnergy(byte first, byte second) {
        return this.pairScores[first][second];
    }

    public int getTerminalEnergy(byte first, byte second) {
        return this.scoreTable[first][second];
    }

    public int getStackedEnergy(byte first, byte second, byte third, byte fourth) {
        // Packs first with fourth and second with third. With codes in 0..3, first=2 and fourth=3
        // give row 11.
        return this.scoreTable[(first * 4) + fourth][(second * 4) + third];
    }

    public int getMismatchEnergy(byte first, byte second) {
        return this.mismatchTable[first][second];
    }

    public int getCompositeEnergy(byte first, byte second, byte third, byte fourth, byte fifth, byte sixth) {
        // Reads the mismatch table at packed indices and subtracts 21. The fifth and sixth
        // arguments do not take part in the result.
        return this.mismatchTable[(byte) ((first * 4) + second)][(byte) ((third * 4) + fourth)] - 21;
    }

    public int getDanglingEnergy(byte first, byte second) {
        return this.danglingTable[first][second];
    }

    public byte getPairType(byte first, byte second) {
        // With flowFlag set the first code is returned unchanged. Otherwise the result is 0 when
        // either code is 1 and 5 in every other case.
        if (RnaFolder.flowFlag) {
            return first;
        }
        if (first == 1 || second == 1) {
            return 0;
        }
        return 5;
    }

    public int getBulgeBonus(int i) {
        return 0;
    }

    public int getSpecialLoopBonus(int i) {
        // Looks up i in the shared penalty map. Without flowFlag a missing key yields 0.
        Integer num = (Integer) LoopPenaltyMap.getPenalties().get(new Integer(i));
        if (!RnaFolder.flowFlag) {
            if (num == null) {
                return 0;
            }
            num = (Integer) LoopPenaltyMap.getPenalties().get(new Integer(i));
        }
        return num.intValue();
    }

    public int getMaxEnergy() {
        return -22;
    }

    public int getTetraloopEnergy(byte first, byte second) {
        return this.tetraloopTable[first][second];
    }

    public int getMultiLoopPenalty(int i) {
        // With flowFlag clear, i=3 gives 14 and any other i gives 16+3i, so i=4 gives 28.
        return RnaFolder.flowFlag ? i + 3 : i == 3 ? 14 : 16 + (3 * i);
    }

    public int getAsymmetryEnergy(byte first, byte second) {
        return this.asymmetryTable[first][second];
    }

    public int getInternalLoopPenalty(int i) {
        if (RnaFolder.flowFlag) {
            return 5 * i * 30;
        }
        // Without flowFlag the result is 5i capped at 30: i=4 gives 20, and i=7 gives 35, which is
        // capped to 30.
        if (5 * i > 30) {
            return 30;
        }
        return 5 * i;
    }

    public int getQuadBonus(byte first, byte second, byte third, byte fourth) {
        return this.quadBonusTable[first][second][third][fourth];
    }

    public int getTripleEnergy(byte first, byte second, byte third) {
        return this.tripleTable[first][second][third];
    }

    public int getQuadPenalty(byte first, byte second, byte third, byte fourth) {
        return this.quadPenaltyTable[first][second][third][fourth];
    }

    public int getGridEnergy(byte first, byte second, byte third, byte fourth) {
        return this.gridTable[first][second][third][fourth];
    }

    public int getGridDepth() {
        return 4;
    }

    public int getGridSize() {
        return 34;
    }

    public int getMinEnergy() {
        return 0;
    }

    public int[][] getMismatchTable() {
        // Hands out the table array itself, so writes by a caller change what later lookups in
        // this object return.
        return this.mismatchTable;
    }
}

/*
 * Holds RNA folding energy tables and answers the parameter lookups of a folding computation. The
 * constructor fetches each table once from static providers and keeps the references. The table
 * getters then index those references by loop length or base codes without bounds checks, so
 * out-of-range input throws ArrayIndexOutOfBoundsException. The computed methods instead switch on
 * the shared static AlignmentSorter.mode, so the same call can return different values if that
 * mode changes.
 */
package com.zalvevio.rna;

public class RnaEnergyModel implements CountSource
{
    /**
     * Resolved once when the class loads and passed to LazyTableHolder to fetch the table read by
     * getGridEnergy.
     */
    private static final String LOADER_KEY = decode("");

    private int[] bulgeEnergies;
    private int[] interiorEnergies;
    private int[] multiloopEnergies;
    private int[][] stackEnergies;
    private int[][] terminalMismatchEnergies;
    private int[][] dangle3Energies;
    private int[][] dangle5Energies;
    private int[][] interiorMismatchEnergies;

    private int[][][] tripleEnergies;
    private byte[][][][] tetraLoopEnergies;
    private byte[][][][] triLoopEnergies;
    private byte[][][][] hexaLoopEnergies;
    private int[][] pairEnergies;
    private int[][] loopPenalties;
    private int[][] multiloopMismatchEnergies;

    public RnaEnergyModel()
    {
        this.bulgeEnergies = RnaScoreTables.getRangeThresholds();
        this.interiorEnergies = RnaScoreTables.getOffsetThresholds();
        this.multiloopEnergies = RnaScoreTables.getLengthThresholds();
        this.stackEnergies = ScoreMatrix2.getTable();
        this.terminalMismatchEnergies = AlignmentCosts.getCosts();
        this.dangle3Energies = ScoreTableCache.getTable();
        this.dangle5Energies = DinucleotideScoreTable.getScores();
        this.interiorMismatchEnergies = LoopPenaltyTables.getPrimaryTable();
        this.multiloopMismatchEnergies = LoopPenaltyTables.getReorderedTable();

        this.tripleEnergies = ScoreTable.getTable();
        this.hexaLoopEnergies = LazyTableHolder.loadTable(LOADER_KEY);
        this.tetraLoopEnergies = RnaScoreTables2.getPrimaryTable();
        this.triLoopEnergies = RnaScoreTables2.getSecondaryTable();
        this.pairEnergies = PairEnergyTable.getEnergies();
        this.loopPenalties = LoopPenaltyTable.getTable();

        // Filled from the same provider as dangle5Energies, but getStackedEnergy reads it with
        // flattened 16-slot indexes.
        this.dangleEnergies = DinucleotideScoreTable.getScores();
    }

    /**
     * Length arguments are 1-based: a length of 1 reads element 0, while zero or a length past the
     * table end throws.
     */
    public int getLoopPenalty(final int i){
        return this.bulgeEnergies[i - 1];
    }
    public int getBulgePenalty(final int i){
        return this.interiorEnergies[i - 1];
    }
    public int getHairpinPenalty(final int i){
        return this.multiloopEnergies[i - 1];
    }
    public int getStackEnergy(final byte x, final byte y){
        return this.stackEnergies[x][y];
    }
    public int getMismatchEnergy(final byte x, final byte y){
        return this.terminalMismatchEnergies[x][y];
    }

    public int getDanglingEnergy(final byte x, final byte y){
        return this.dangle3Energies[x][y];
    }

    public int getBulgeBonus(final int i){
        return 0;
    }
    /**
     * Looks the length up in the shared ValueLookup map. In mode 0 a missing entry yields 0; in
     * any other mode the stored value is unboxed directly.
     */
    public int getSpecialLoopBonus(final int i){
        final Object cachedEnergy = ValueLookup.getLookup().get(new Integer(i));
        if( AlignmentSorter.mode == 0 ){

            if( cachedEnergy != null ){

                final Object value = ValueLookup.getLookup().get(new Integer(i));
                return (Integer) value;
            }
            return 0;
        }
        return (Integer) cachedEnergy;
    }
    public int getMaxEnergy(){
        return -22;
    }
    /**
     * In mode 0 a length of 3 gives 14 and any other length gives 16 + 3i, so i = 4 gives 28. In
     * other modes the result is i + 3, so i = 4 gives 7.
     */
    public int getMultiLoopPenalty(final int i){
        final int length = i;
        final int threshold = 3;
        final int mode = AlignmentSorter.mode;
        int base = length;
        int increment = threshold;

        if( mode == 0 ){
            if( threshold == length )
                return 14;

            increment = 3 * i;
            base = 16;
        }
        return base + increment;
    }
    public int getTerminalEnergy(final byte x, final byte y){
        return this.dangle5Energies[x][y];
    }
    public int getAsymmetryEnergy(final byte x, final byte y){
        return this.interiorMismatchEnergies[x][y];
    }
    public int getTetraloopEnergy(final byte x, final byte y){
        return this.multiloopMismatchEnergies[x][y];
    }
    public int getTripleEnergy(final byte x, final byte y, final byte z){
        return this.tripleEnergies[x][y][z];
    }
    public int getQuadBonus(final byte b1, final byte b2, final byte b3, final byte b4){
        return this.tetraLoopEnergies[b1][b2][b3][b4];
    }
    public int getQuadPenalty(final byte b1, final byte b2, final byte b3, final byte b4){
        return this.triLoopEnergies[b1][b2][b3][b4];
    }
    public int getGridEnergy(final byte b1, final byte b2, final byte b3, final byte b4){
        return this.hexaLoopEnergies[b1][b2][b3][b4];
    }

    /**
     * In mode 0 the result is 5i capped at 30: i = 4 gives 20, and i = 7 gives 30 because 35
     * exceeds the cap. In other modes it is 5i times 30, so i = 4 gives 600.
     */
    public int getInternalLoopPenalty(final int i){
        final int mode = AlignmentSorter.mode;
        int factor = 5 * i;
        int limit = 30;
        if( mode == 0 ){
            if( factor > limit )
                return 30;
            factor = 5;
            limit = i;
        }
        return factor * limit;
    }

    public int getMinEnergy(){
        return 0;
    }
    public int getGridDepth(){
        return 4;
    }
    public int getGridSize(){
        return 34;
    }
    /**
     * In mode 0, a 1 in either argument gives 0 and anything else gives 5, with x checked first.
     * In other modes x is returned unchanged, so x = 2, y = 1 gives 0 in mode 0 and 2 otherwise.
     */
    public byte getPairType(final byte x, final byte y){
        byte pairType = x;
        final int mode = AlignmentSorter.mode;
        if( mode == 0 ){
            pairType = x;
            if( x != 1 ){
                pairType = y;
                if( mode == 0 ){
                    if( y != 1 )
                        pairType = 5;
                    else
                        pairType = 0;
                }
            }
            else
                pairType = 0;
        }
        return pairType;
    }

    // XOR-decodes a string constant with a repeating five-value key
    private static String decode(final String s)
    {
        final char[] charArray = s.toCharArray();
        for( int n = 0; n < charArray.length; n++ )
        {
            final int key;
            switch( n % 5 )
            {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 91;
                    break;
            }
            charArray[n] = (char)( charArray[n] ^ key );
        }
        return new String(charArray).intern();
    }
    
    /**
     * Each pair of base codes is flattened into a 16-slot index as first * 4 + second, assuming
     * codes 0 to 3, so x0 = 2 and y0 = 1 select row 9. The row pairs x0 with y0 and the column
     * pairs x1 with y1.
     */
    public int getStackedEnergy(final byte x0, final byte x1, final byte y1, final byte y0){
        return this.dangleEnergies[x0 * 4 + y0][x1 * 4 + y1];
    }
    
    /**
     * Sums two lookups using the same 4-way flattening as getStackedEnergy. The second term reads
     * its index pairs in reverse order, (x3,x2) and (u1,u0).
     */
    public int getCompositeEnergy(final byte x0, final byte x1, final byte u0, final byte u1, final byte x2, final byte x3){
        return this.pairEnergies[x0 * 4 + x1][u0 * 4 + u1] + this.loopPenalties[x3 * 4 + x2][u1 * 4 + u0];
    }
    
    private int[][] dangleEnergies;
    /**
     * Returns the stored array itself, so changes the caller makes alter what getMismatchEnergy
     * reads.
     */
    public int[][] getMismatchTable(){
        return this.terminalMismatchEnergies;
    }
}

/*
 * Fills Boltzmann-weighted tables for one sequence and turns them into base-pair probabilities and
 * a dot plot. The constructor turns calculator energies, given in tenths, into weights
 * gasFactor^(energy/10) and caches them for each code combination. clear then allocates zeroed
 * tables and seeds the prefix sums. Callers drive the fill cell by cell through many small
 * methods, each adding to one cell of inside, outside, extBig, extBigAlt, pairBig, rowFactors or
 * colFactors, so the call order must finish a cell before any method reads it. Sums are exact
 * BigDecimal at 34 digits, and several paths try a double first and move to BigDecimal only when
 * the double overflows.
 */
package com.zalvevio.rna;

import com.zalvevio.api.free.datatypes.bioinformatics.dotplot.DotPlotCalculator;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Arrays;

import static com.zalvevio.api.base.math.misc.NumericTools.pow10;
import static java.lang.Math.exp;
import static java.lang.Math.min;
import static java.lang.Math.pow;

/**
 * None of the fill methods computes a whole table; each adds one or two terms to one cell, so
 * whether a value read is final depends entirely on the caller's order of calls. Results leave
 * through getPairProbability, getUnpairedProbability, createDotPlot and the two factor getters.
 */
public class PartitionFunction implements DotPlotCanvas {

    /**
     * Main table in exact form. fillCellB shows nesting: cell (r,c) reads the finished cell
     * (r+1,c-1). The mark methods fill cells from colFactors past the row and rowFactors before
     * the column, and getPairProbability multiplies inside[i][j] by the mirrored inside[j][i].
     */
    private BigDecimal[][] inside;
    /**
     * Double copy of inside, written only by flushAccumulator, so a cell is current here only
     * after that cell has been flushed. A cell too large for a double reads as infinity, which
     * fillBlockA and the outside and exterior fast paths treat as the signal to use BigDecimal.
     */
    private double[][] insideDouble;

    /**
     * Combined table: propagateOutsideLeft carries the left neighbour in with one betaScale factor
     * and mergeOutside adds outsideBig; the drawSegment methods read it added to extBig.
     */
    private BigDecimal[][] outside;
    /**
     * Exact partner of outsideDouble; propagateOutside and the extendOutside methods are the only
     * writers, and each of them sets both tables on both its fast and slow path.
     */
    private BigDecimal[][] outsideBig;
    /**
     * Double view used for the fast path of propagateOutside, extendOutside and extendExterior.
     */
    private double[][] outsideDouble;

    /**
     * Sums of two adjacent closed segments built by the accumulatePair methods; read back by
     * mergePairIntoExtAlt and by extendExteriorW.
     */
    private BigDecimal[][] pairBig;

    /**
     * Read by fillCellC to F and the drawSegment methods; written only by propagateExtLeft and
     * mergeExtAlt.
     */
    private BigDecimal[][] extBig;
    /**
     * Working table for extBig: built by propagateExtAltDown, mergePairIntoExtAlt and the
     * extendExterior methods, then added into extBig by mergeExtAlt.
     */
    private BigDecimal[][] extBigAlt;
    /**
     * Double view of extBigAlt, not of extBig. It is written only by the extendExterior fast paths
     * and by syncExtDouble, so the slow paths and the other extBigAlt writers leave it stale until
     * syncExtDouble runs.
     */
    private double[][] extDouble;

    /**
     * Prefix sums: entry j is built from entries at lower indices by setRowFactorSeed, shadeCell
     * and shadeBlock, and entry length-1 is the denominator of every pair probability.
     */
    private BigDecimal[] rowFactors;
    /**
     * Suffix sums: entry i is built from entries at higher indices by setLevel, highlightCell and
     * highlightBlock, with 1 used wherever an index runs past the last position.
     */
    private BigDecimal[] colFactors;

    /**
     * SI value in joules per kelvin; it only enters through gasFactor.
     */
    private final double boltzmannConstant;

    /**
     * Base of every weight. With temperature 310 the exponent is -6.95e-21 / (1.3806503e-23 * 310)
     * ≈ -6.95e-21 / 4.28e-21 ≈ -1.624, so gasFactor ≈ exp(-1.624) ≈ 0.197. For any positive
     * temperature it lies below 1, so negative energies give weights above 1.
     */
    private double gasFactor;


    /**
     * gasFactor raised to the terminal penalty in tenths; it appears once in each term of
     * fillCellC to F and of the drawSegment methods.
     */
    private double alphaScale;

    /**
     * gasFactor raised to the multiloop penalty in tenths. Methods multiply it in once for each
     * unpaired neighbour they take, as D and E do once and F twice, and the propagate methods
     * apply it once per step along a row or column.
     */
    private double betaScale;


    /**
     * gasFactor raised to the asymmetry penalty in tenths. It appears once in fillCellC to F,
     * extendOutside and extendExterior, and squared in the drawSegment and accumulatePair terms.
     */
    private double gammaScale;

    /**
     * Supplies the length, alphabet and name; getPairProbability and createDotPlot ask it for the
     * length again.
     */
    private Sequence sequence;

    /**
     * Fixed at construction; every table allocated by clear is length by length.
     */
    private int length;
    /**
     * Per-call temporary kept as a field; each highlight method assigns it before reading it, so
     * no value carries over between calls.
     */
    private BigDecimal scratchRight;
    /**
     * Per-call temporary for the shade methods, assigned before each use just like scratchRight.
     */
    private BigDecimal scratchLeft;
    /**
     * Stacking weights indexed [outerLeft + alphabetSize*outerRight][innerLeft +
     * alphabetSize*innerRight]. Entries whose outer or inner codes do not sum to 3 or 5 stay 0.0,
     * so any term built from them adds nothing.
     */
    private double[][] pairWeightOuter;
    /**
     * Holds gasFactor^(interiorEnergy(x, y, k, true)/10) at [x + alphabetSize*y][k]; callers pass
     * the code of the neighbour after the segment's right end or before its left end as k.
     */
    private double[][] pairWeightLeft;
    /**
     * Holds gasFactor^(interiorEnergy(x, y, k, false)/10) at [x + alphabetSize*y][k]; every lookup
     * puts the second code's neighbour in k.
     */
    private double[][] pairWeightRight;
    /**
     * Weight of basePairType for codes 0 and 3. Methods multiply it in when their weight argument
     * is positive, and extendExterior uses it when canPair is false.
     */
    private BigDecimal pairScaleBig;
    /**
     * Double copy of pairScaleBig for the fast paths.
     */
    private double pairScale;

    /**
     * Number of codes; it sizes the weight tables and is the stride of their combined indices.
     */
    private byte alphabetSize;
    /**
     * Null until setSequenceCodes runs, and every method that looks up a pair weight reads it, so
     * that call must come first. Each code must lie in 0..alphabetSize-1 to stay inside the
     * tables.
     */
    private byte[] sequenceCodes;

    /**
     * When true, many reads of a closed segment inside[x][y] are rebuilt as the stacking weight of
     * (x,y) over (x+1,y-1) times inside[x+1][y-1].
     */
    private boolean useConstraints;
    /**
     * True where basePairType is 0, set for every code combination and not only for the sums 3 and
     * 5.
     */
    private boolean[][] canPair;
    /**
     * Optional. When null, the constrained rebuild applies wherever a method checks this matrix;
     * an entry of -1 keeps the plain inside value for that cell. fillBlockA, markBlock, highlight
     * and shadeCell never read it.
     */
    private int[][] constraintMatrix;

    /**
     * Lookups add 49 to the weight, so only weights -49..81 are valid; anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    private double[] boltzmannTable;
    /**
     * Running double sum of the current cell's fillBlockA terms, used while no term has
     * overflowed.
     */
    private double externalAccumulator;
    /**
     * Null while the double sum is enough; once set, every later term for the cell is added
     * exactly until resetAccumulator.
     */
    private BigDecimal exactAccumulator;
    /**
     * DECIMAL128 rounds to 34 significant digits, half-even, on every operation that receives it.
     */
    private MathContext mathContext;
    public static boolean alwaysFalse=false;

    /**
     * Only precomputes scale factors and weight tables. The result tables stay null until clear
     * runs, and sequenceCodes stays null until setSequenceCodes runs.
     */
    public PartitionFunction(double temperature,EnergyCalculator calculator, Sequence sequence) {
        boltzmannConstant =  1.3806503 * pow10(-23);

        mathContext=MathContext.DECIMAL128;

        // Intermediate exponent, folded into gasFactor by exp on the next step.
        gasFactor = -6.95*pow10(-21)/( boltzmannConstant* temperature);

        // From here on an energy e in tenths has weight gasFactor^(e/10). An energy of 10 gives
        // gasFactor itself, and -10 gives its reciprocal, about 5.07 at temperature 310.
        gasFactor=exp(gasFactor);

        // Calculator penalties are in tenths, hence the division by 10; a penalty of 34 would give
        // gasFactor^3.4.
        alphaScale =pow(gasFactor ,calculator.getTerminalPenalty()/10.0);

        betaScale=pow(gasFactor,calculator.getMultiloopPenalty()/10.0);

        gammaScale=pow(gasFactor,calculator.getAsymmetryPenalty()/10.0);

        this.sequence=sequence;
        length=sequence.getLength();

        // Built as the BigDecimal of the double power, so it carries that double's value exactly.
        pairScaleBig=new BigDecimal(pow(gasFactor,calculator.basePairType((byte)0,(byte)3)/10.0));
        // new BigDecimal(double) is exact, so doubleValue returns the same number and the two
        // views agree.
        pairScale=pairScaleBig.doubleValue();
        alphabetSize =sequence.getAlphabet().size();
        canPair=new boolean[alphabetSize][alphabetSize];
        // The row count alphabetSize*(alphabetSize+1) covers the combined index i + alphabetSize*j
        // up to alphabetSize^2 - 1; with 4 codes that is 20 rows, of which the highest used is 15.
        pairWeightRight =new double[alphabetSize*(alphabetSize+1)][alphabetSize];
        pairWeightLeft=new double[alphabetSize*(alphabetSize+1)][alphabetSize];
        pairWeightOuter=new double[alphabetSize*(alphabetSize+1)][alphabetSize*(alphabetSize+1)];


        // Visits every ordered code combination, so both (i,j) and (j,i) get entries.
        for(byte i=0; i<alphabetSize; i++) {

            for(byte j=0; j<alphabetSize; j++) {

                // Set before the sum check below skips a combination, so canPair covers all
                // combinations.
                canPair[i][j]=(calculator.basePairType(i,j)==0);

                // only code combinations summing to 3 or 5 get pair weights
                if(i+j!=3 && i+j!=5) continue;

                for(int k=0; k<alphabetSize; k++) {
                    // The index i + alphabetSize*j matches the argument order (i, j) of
                    // interiorEnergy.
                    pairWeightRight[i+alphabetSize*j][k]=
                            pow(gasFactor,calculator.interiorEnergy(i,j,(byte)k,false)/10.0);

                    // The swapped index j + alphabetSize*i matches the swapped arguments (j, i),
                    // so this table is read the same way as the right one: [x + alphabetSize*y][k]
                    // holds the weight for interiorEnergy(x, y, k, flag).
                    pairWeightLeft[j+alphabetSize*i][k]=pow(gasFactor,calculator.interiorEnergy(j,i,(byte)k,true)/10.0);

                    // Inner codes follow the same sum rule as the outer ones. stackEnergy is
                    // called as (outer left, inner left, inner right, outer right), which matches
                    // fillCellB's lookup with r, r+1, c-1 and c.
                    for(byte k2=0; k2<alphabetSize; k2++) {
                        if(k+k2==3 || k+k2==5) {
                            pairWeightOuter[i+alphabetSize*j][k+alphabetSize*k2]=pow(gasFactor,calculator.stackEnergy(i,(byte)k,k2,j)/10.0);
                        }
                    }

                }

            }
        }

        // Boltzmann factors for energies from -49 to 81 tenths
        boltzmannTable =new double[131];

        // Index 0 holds gasFactor^-4.9 and index 130 holds gasFactor^8.1.
        for(int i=0; i< boltzmannTable.length; i++) {

            boltzmannTable[i]=pow(gasFactor,(i-49)/10.0);
        }



    }

    /**
     * Must run before any fill method and again to start a new computation; it replaces all tables
     * rather than zeroing them in place.
     */
    public void clear() {

        inside =new BigDecimal[length][length];
        insideDouble =new double[length][length];

        outside =new BigDecimal[length][length];

        outsideBig =new BigDecimal[length][length];

        outsideDouble =new double[length][length];

        extBig =new BigDecimal[length][length];
        extBigAlt=new BigDecimal[length][length];

        extDouble =new double[length][length];

        pairBig =new BigDecimal[length][length];


        colFactors=new BigDecimal[length];
        rowFactors=new BigDecimal[length];

        // Arrays.fill shares one zero instance across the array. BigDecimal is immutable and every
        // update assigns a new result, so cells never affect one another.
        Arrays.fill(rowFactors,new BigDecimal(0));

        Arrays.fill(colFactors,new BigDecimal(0));

        // The double tables need no fill because Java starts them at 0.0.
        for(int j=0; j<length; j++) {

            Arrays.fill(extBigAlt[j],new BigDecimal(0));

            Arrays.fill(inside[j],new BigDecimal(0));

            Arrays.fill(outside[j],new BigDecimal(0));

            Arrays.fill(outsideBig[j],new BigDecimal(0));

            Arrays.fill(extBig[j],new BigDecimal(0));

            Arrays.fill(pairBig[j],new BigDecimal(0));

        }


        // Seeds rowFactors: entry 0 gets 0 + 1 and entries 1 and 2 get 0 plus the previous 1, so
        // all three are 1. The min keeps this in bounds for sequences of length 1 or 2.
        for(int i=0, limit=min(3,length); i<limit; i++)
            setRowFactorSeed(i);

    }


    /**
     * Adds the single weight gasFactor^(weight/10) straight into inside, leaving the accumulator
     * and insideDouble untouched.
     */
    public void fillCellA(final int r, final int c, final int weight) {

        inside[r][c]=inside[r][c].add(new BigDecimal(pow(gasFactor,weight/10.0)),mathContext);
    }



    /**
     * Adds the stacking term: the weight for pair (r,c) over (r+1,c-1) times the inner cell
     * inside[r+1][c-1], which must already be final.
     */
    public void fillCellB(final int r, final int c, final int weight) {

        // This weight is 0 when either code pair breaks the 3/5 sum rule, so the whole term
        // vanishes.
        BigDecimal pairFactor=new BigDecimal(pairWeightOuter[sequenceCodes[r]+alphabetSize*sequenceCodes[c]][sequenceCodes[r+1]+alphabetSize*sequenceCodes[c-1]]);


        inside[r][c]=inside[r][c].add(pairFactor.multiply(inside[r+1][c-1],mathContext),mathContext);
    }

    /**
     * Adds boltzmannTable[weightingFactor+49] times a segment value for cell (posRow,posCol). A
     * finite double term only goes to the accumulator, so flushAccumulator(posRow,posCol) must
     * follow the last call for that cell. A segment already past double range is written straight
     * into inside instead.
     */
    public void fillBlockA(final int posRow, final int posCol,
                           final int segRow, final int segCol,
                           final int weightingFactor) {


        // The double view of the segment comes first; infinity here means it already outgrew a
        // double, so the exact branch is taken.
        double val=insideDouble[segRow][segCol];
        if(Double.isInfinite(val) || Double.isNaN(val)) {

            BigDecimal valBig=inside[segRow][segCol];

            // Under constraints the segment is rebuilt from its inner cell in BigDecimal, with no
            // constraintMatrix check.
            if(useConstraints)
                valBig=new BigDecimal(pairWeightOuter[sequenceCodes[segRow]+alphabetSize*sequenceCodes[segCol]][sequenceCodes[segRow+1]+alphabetSize*sequenceCodes[segCol-1]])
                        .multiply(inside[segRow + 1][segCol - 1]);

            inside[posRow][posCol]=inside[posRow][posCol].add(new BigDecimal(boltzmannTable[weightingFactor + 49])
                    .multiply(valBig, mathContext),mathContext);
        }
        else {
            // The constrained double rebuild can itself overflow; the check below catches the
            // resulting infinity or NaN.
            if(useConstraints)
                val=pairWeightOuter[sequenceCodes[segRow]+alphabetSize*sequenceCodes[segCol]][sequenceCodes[segRow+1]+alphabetSize*sequenceCodes[segCol-1]]
                        *insideDouble[segRow+1][segCol-1];

            // weightingFactor must lie in -49..81 for this lookup.
            double expWeight=boltzmannTable[weightingFactor+49]*val;

            // Overflow moves this single term to exact arithmetic, and a zero stacking weight
            // times an infinite view gives NaN, which takes the same route. The constrained value
            // is then rebuilt from BigDecimal cells rather than from the double.
            if(Double.isInfinite(expWeight) || Double.isNaN(expWeight))
                addExact(new BigDecimal(boltzmannTable[weightingFactor + 49]).multiply(useConstraints?
                        new BigDecimal(pairWeightOuter[sequenceCodes[segRow]+alphabetSize*sequenceCodes[segCol]][sequenceCodes[segRow+1]+alphabetSize*sequenceCodes[segCol-1]])
                                .multiply(inside[segRow + 1][segCol - 1],mathContext)
                        : new BigDecimal(val),mathContext));
            else
                addApprox(expWeight);
        }

    }



    /**
     * The double running total becomes the exact starting value, so nothing summed before the
     * switch is lost.
     */
    private void addExact(BigDecimal val) {

        if(exactAccumulator==null)
            exactAccumulator=new BigDecimal(externalAccumulator);

        exactAccumulator=exactAccumulator.add(val, mathContext);


    }

    /**
     * Adds in double until a sum would overflow. For example 1.5e308 + 1e308 is infinite, so both
     * values move to BigDecimal and the cell stays exact from then on.
     */
    private void addApprox(final double val) {
        // Exact mode, once entered, is kept for the rest of the cell.
        if(exactAccumulator!=null)
            exactAccumulator=exactAccumulator.add(new BigDecimal(val),mathContext);
        else {

            if(Double.isInfinite(externalAccumulator+val)){

                exactAccumulator=new BigDecimal(externalAccumulator);

                exactAccumulator=exactAccumulator.add(new BigDecimal(val),mathContext);
            }
            else
                externalAccumulator+=val;
        }
    }

    /**
     * Ends one cell's run of fillBlockA calls. It adds the pending sum into inside[r][c], resets
     * the accumulator for the next cell, and refreshes insideDouble from the whole cell, including
     * terms added directly by the other fill methods.
     */
    public void flushAccumulator(final int r, final int c) {

        BigDecimal inBig=currentAccumulator();

        // A sum whose double view is 0 is not added, so an empty run leaves the cell unchanged.
        if(inBig.doubleValue()!=0)
            inside[r][c]=inside[r][c].add(inBig,mathContext);

        resetAccumulator();

        // The only write to insideDouble; a cell beyond double range becomes infinity here.
        insideDouble[r][c]=inside[r][c].doubleValue();
    }

    /**
     * Returns to double mode with a zero sum.
     */
    private void resetAccumulator() {
        externalAccumulator=0;

        exactAccumulator =null;

    }

    /**
     * Gives the exact sum when exact mode is active, otherwise the exact BigDecimal of the double
     * sum.
     */
    private BigDecimal currentAccumulator() {
        BigDecimal inBig= exactAccumulator;


        inBig=inBig!=null? exactAccumulator :new BigDecimal(externalAccumulator);

        return inBig;
    }

    /**
     * Adds extBig of the inner range r+1..c-1 times alphaScale*gammaScale, times pairScaleBig when
     * weight is positive; only the sign of weight matters.
     */
    public void fillCellC(final int r, final int c, final int weight) {
        this.inside[r][c]=inside[r][c].add(new BigDecimal(alphaScale*gammaScale)
                        .multiply(extBig[r+1][c-1],mathContext).multiply(weight>0? pairScaleBig:new BigDecimal(1)
                                          ,mathContext),mathContext);
    }



    /**
     * Like fillCellC but with position r+1 taken as an unpaired neighbour: its left weight for
     * pair (r,c) and one betaScale are added, and the range shrinks to r+2..c-1.
     */
    public void fillCellD(final int r, final int c, final int weight) {
        inside[r][c] = inside[r][c].add(
                new BigDecimal(pairWeightLeft[sequenceCodes[r] + alphabetSize * sequenceCodes[c]][sequenceCodes[r + 1]] * alphaScale * gammaScale  * betaScale)
                                        .multiply(extBig[r + 2][c - 1],mathContext)
                                        .multiply(weight>0? pairScaleBig:new BigDecimal(1),mathContext)
                ,mathContext);
    }

    /**
     * Position c-1 is the unpaired neighbour: the right weight is looked up with the pair written
     * as (c,r), and the range shrinks to r+1..c-2.
     */
    public void fillCellE(final int r, final int c, final int weight) {

        inside[r][c]=inside[r][c].add(
                new BigDecimal(pairWeightRight[sequenceCodes[c]+alphabetSize*sequenceCodes[r]][sequenceCodes[c-1]]*alphaScale*gammaScale*betaScale)
                        .multiply(extBig[r+1][c-2],mathContext).multiply(weight>0? pairScaleBig:new BigDecimal(1),mathContext),mathContext);
    }

    /**
     * Both neighbours r+1 and c-1 at once: the two weights are multiplied, betaScale is squared,
     * and the range is r+2..c-2.
     */
    public void fillCellF(final int r, final int c, final int weight) {

        this.inside[r][c]=this.inside[r][c].add(
                new BigDecimal(pairWeightRight[sequenceCodes[c]+alphabetSize*sequenceCodes[r]][sequenceCodes[c-1]]
                               *pairWeightLeft[sequenceCodes[r]+alphabetSize*sequenceCodes[c]][sequenceCodes[r+1]]
                               *alphaScale*gammaScale*betaScale*betaScale)
                                        .multiply(extBig[r+2][c-2],mathContext).multiply(weight>0? pairScaleBig:new BigDecimal(1),mathContext)
                ,mathContext);

    }

    /**
     * Adds segment (i+1,k) times the range k+1..j-1, whose weight is outside plus extBig of that
     * range. The factors are gasFactor^((weight1+weight2+weight3)/10) and alphaScale*gammaScale^2.
     */
    public void drawSegmentA(final int i, final int j, final int k,
                             final int weight1, final int weight2, final int weight3) {
        BigDecimal insVal=inside[i + 1][k];

        // The constrained rebuild applies unless the matrix marks (i+1,k) with -1; at the table
        // edge it gives 0 rather than reading past the arrays.
        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+1][k]!=-1)) {

            insVal=(i+1<length-1 && k>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-1]])
                    .multiply(inside[i+2][k-1],mathContext):new BigDecimal(0);

        }

        // The three weights are summed before one pow, so 5, -3 and 10 give gasFactor^1.2.
        final BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        // outside and extBig are added before multiplying, so both contributions of the range
        // share one product.
        final BigDecimal segMult=eFactor
                .multiply(insVal)
                .multiply(outside[k+1][j-1].add(extBig[k+1][j-1]),mathContext)
                .multiply(new BigDecimal(alphaScale *gammaScale*gammaScale),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);
    }

    /**
     * Mirror of drawSegmentA: segment (k,j-1) with the range i+1..k-1 to its left.
     */
    public void drawSegmentB(final int i, final int j, final int k,
                             final int weight1, final int weight2, final int weight3) {

        BigDecimal insVal=inside[k][j-1];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[k][j-1]!=-1)) {

            insVal=(k+1<length && j>1)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[k]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[j-2]])
                            .multiply(inside[k+1][j-2],mathContext):new BigDecimal(0);

        }

        final BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        final BigDecimal segMult=eFactor
                .multiply(insVal, mathContext)
                .multiply(outside[i+1][k-1].add(extBig[i+1][k-1]),mathContext)
                .multiply(new BigDecimal(alphaScale *gammaScale*gammaScale),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);
    }


    /**
     * Segment (i+2,k) with the range k+2..j-1 after it; this and the remaining segment methods add
     * betaScale squared.
     */
    public void drawSegmentC(final int i, final int j, final int k,
                             final int weight1, final int weight2, final int weight3) {

        BigDecimal insVal=inside[i+2][k];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+2][k]!=-1)) {

            insVal=(i+2+1<length && k>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i+2]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+3]+alphabetSize*sequenceCodes[k-1]])
                            .multiply(inside[i+3][k-1],mathContext):new BigDecimal(0);


        }

        final BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        final BigDecimal segMult=eFactor
                .multiply(insVal)
                .multiply(outside[k+2][j-1].add(extBig[k+2][j-1],mathContext),mathContext)
                .multiply(new BigDecimal(alphaScale*gammaScale*gammaScale*betaScale*betaScale),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);

    }
    /**
     * Segment (i+2,k) with the range k+1..j-2, leaving position j-1 out of both.
     */
    public void drawSegmentD(final int i, final int j, final int k,
                             final int weight1, final int weight2, final int weight3) {

        BigDecimal insVal=inside[i+2][k];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+2][k]!=-1)) {

            insVal=(i+2+1<length && k>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i+2]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+3]+alphabetSize*sequenceCodes[k-1]])
                            .multiply(inside[i+3][k-1],mathContext):new BigDecimal(0);
        }

        final BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        final BigDecimal segMult=eFactor
                .multiply(insVal, mathContext)
                .multiply(outside[k+1][j-2].add(extBig[k+1][j-2],mathContext),mathContext)
                .multiply(new BigDecimal(alphaScale*gammaScale*gammaScale*betaScale*betaScale),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);

    }
    /**
     * Segment (k,j-2) with the range i+1..k-2 before it.
     */
    public void drawSegmentE(final int i, final int j, final int k,
                             final int weight1, final int weight2, final int weight3) {

        BigDecimal insVal=inside[k][j-2];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[k][j-2]!=-1)) {

            insVal=(k+1<length && j>2)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[k]+alphabetSize*sequenceCodes[j-2]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[j-3]])
                            .multiply(inside[k+1][j-3],mathContext):new BigDecimal(0);


        }

        // Here the weight factor is rounded to 34 digits when built; the other segment methods
        // keep the double's exact expansion.
        final BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0),mathContext);
        final BigDecimal segMult=eFactor
                .multiply(insVal, mathContext)
                .multiply(outside[i+1][k-2].add(extBig[i+1][k-2],mathContext),mathContext)
                .multiply(new BigDecimal(alphaScale *gammaScale*gammaScale*betaScale*betaScale),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);

    }


    /**
     * Segment (k,j-2) with the range i+2..k-1 before it.
     */
    public void drawSegmentF(final int i, final int j, final int k,
                             final int weight1, final int weight2, final int weight3) {

        BigDecimal insVal=inside[k][j-2];
        if(useConstraints && (constraintMatrix==null || constraintMatrix[k][j-2]!=-1)) {

            insVal=(k+1<length && j>2)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[k]+alphabetSize*sequenceCodes[j-2]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[j-3]])
                            .multiply(inside[k+1][j-3],mathContext):new BigDecimal(0);
        }

        final BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        final BigDecimal segMult=eFactor
                .multiply(insVal,mathContext)
                .multiply(outside[i+2][k-1].add(extBig[i+2][k-1],mathContext),mathContext)
                .multiply(new BigDecimal(alphaScale *gammaScale*gammaScale*betaScale*betaScale),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);
    }

    /**
     * Adds (pairScaleBig or 1) times colFactors[r+1] times rowFactors[c-1], using 1 past either
     * end. Read as suffix and prefix sums, this weighs everything after r and before c. Both
     * factor arrays must already be final.
     */
    public void markCellG(final int r, final int c, final int weight) {
        inside[r][c]=inside[r][c]
                .add((weight>0? pairScaleBig:new BigDecimal(1))
                                     .multiply(((r < length -1)? colFactors[r+1]:new BigDecimal(1))
                                               .multiply(c > 0? rowFactors[c-1]:new BigDecimal(1)),mathContext)
                ,mathContext);
    }

    /**
     * As markCellG, with r+1 as an unpaired neighbour: its left weight for (r,c) is added and the
     * suffix starts at r+2.
     */
    public void markCellH(final int r, final int c, final int weight) {
        inside[r][c]=inside[r][c]
                .add(new BigDecimal(pairWeightLeft[sequenceCodes[r]+alphabetSize*sequenceCodes[c]][sequenceCodes[r+1]])
                        .multiply(weight>0? pairScaleBig:new BigDecimal(1))
                        .multiply(r < length -2? colFactors[r+2]:new BigDecimal(1),mathContext)
                        .multiply(c > 0? rowFactors[c-1]:new BigDecimal(1),mathContext)
                ,mathContext);
    }


    /**
     * As markCellG, with c-1 as an unpaired neighbour: its right weight for the pair written (c,r)
     * is added and the prefix ends at c-2.
     */
    public void markCellI(final int r, final int c, final int weight) {
        inside[r][c]=inside[r][c].add(new BigDecimal(pairWeightRight[sequenceCodes[c]+alphabetSize*sequenceCodes[r]][sequenceCodes[c-1]])
                              .multiply(weight>0? pairScaleBig:new BigDecimal(1),mathContext)
                              .multiply(r < length -1? colFactors[r+1]:new BigDecimal(1),mathContext)
                              .multiply(c > 1? rowFactors[c-2]:new BigDecimal(1),mathContext)
                ,mathContext);
    }


    /**
     * Both neighbours r+1 and c-1 at once, multiplying the two weights and narrowing both the
     * suffix and the prefix.
     */
    public void markCellJ(final int r, final int c, final int weight) {
        inside[r][c]=inside[r][c]
                .add(new BigDecimal(
                                pairWeightLeft[sequenceCodes[r]+alphabetSize*sequenceCodes[c]][sequenceCodes[r+1]]
                                        *pairWeightRight[sequenceCodes[c]+alphabetSize*sequenceCodes[r]][sequenceCodes[c-1]]
                        )
                        .multiply(weight>0? pairScaleBig:new BigDecimal(1),mathContext)
                        .multiply(r < length -2? colFactors[r+2]:new BigDecimal(1),mathContext)
                        .multiply(c > 1? rowFactors[c-2]:new BigDecimal(1),mathContext)

                ,mathContext);
    }

    /**
     * Adds gasFactor^(sum/10) times segment (i+1,k) times colFactors[k+1] times rowFactors[j-1].
     * Under constraints the rebuild has no -1 check and no edge guard, so k must be at least 1.
     */
    public void markBlockG(final int i, final int j, final int k, final int weight1,
                           final int weight2, final int weight3) {

        BigDecimal insVal=inside[i+1][k];

        if(useConstraints) insVal=new BigDecimal(pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-1]])
                                          .multiply(inside[i+2][k-1],mathContext);

        BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        BigDecimal segMult=eFactor
                .multiply(insVal,mathContext)
                       .multiply(k<length-1? colFactors[k+1]:new BigDecimal(1),mathContext)
                       .multiply(j>0? rowFactors[j-1]:new BigDecimal(1),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);
    }

    /**
     * Segment (k,j-1), with the suffix from i+1 and the prefix up to k-1.
     */
    public void markBlockH(final int i, final int j, final int k, final int weight1,
                           final int weight2, final int weight3) {

        BigDecimal insVal=inside[k][j-1];

        if(useConstraints) insVal=new BigDecimal(pairWeightOuter[sequenceCodes[k]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[j-2]])
                                          .multiply(inside[k+1][j-2],mathContext);

        BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        BigDecimal segMult=eFactor
                        .multiply(insVal,mathContext).multiply(i<length-1? colFactors[i+1]:new BigDecimal(1),mathContext)
                           .multiply(k>0? rowFactors[k-1]:new BigDecimal(1),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);
    }

    /**
     * Segment (k,j-2), with the suffix from i+1 and the prefix up to k-2.
     */
    public void markBlockI(final int i, final int j, final int k, final int weight1,
                           final int weight2, final int weight3) {

        BigDecimal insVal=inside[k][j-2];

        if(useConstraints) insVal=new BigDecimal(pairWeightOuter[sequenceCodes[k]+alphabetSize*sequenceCodes[j-2]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[j-3]])
                                           .multiply(inside[k+1][j-3],mathContext);

        BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        BigDecimal segMult=eFactor
                .multiply(insVal,mathContext)
                      .multiply(i<length-1? colFactors[i+1]:new BigDecimal(1),mathContext)
                      .multiply(k>1? rowFactors[k-2]:new BigDecimal(1),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);
    }

    /**
     * Segment (k,j-2), with the suffix from i+2 and the prefix up to k-1.
     */
    public void markBlockJ(final int i, final int j, final int k, final int weight1,
                           final int weight2, final int weight3) {
        BigDecimal insVal=inside[k][j-2];

        if(useConstraints) insVal=new BigDecimal(pairWeightOuter[sequenceCodes[k]+alphabetSize*sequenceCodes[j-2]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[j-3]])
                                          .multiply(inside[k+1][j-3],mathContext);

        BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        BigDecimal segMult=eFactor
                        .multiply(insVal,mathContext)
                           .multiply(i<length-2? colFactors[i+2]:new BigDecimal(1),mathContext)
                           .multiply(k>0? rowFactors[k-1]:new BigDecimal(1),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);

    }

    /**
     * Segment (i+2,k), with the suffix from k+2 and the prefix up to j-1.
     */
    public void markBlockK(final int i, final int j, final int k, final int weight1,
                           final int weight2, final int weight3) {
        BigDecimal insVal=inside[i+2][k];

        if(useConstraints) insVal=new BigDecimal(pairWeightOuter[sequenceCodes[i+2]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+3]+alphabetSize*sequenceCodes[k-1]])
                                          .multiply(inside[i+3][k-1],mathContext);

        BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        BigDecimal segMult=eFactor
                        .multiply(insVal,mathContext)
                        .multiply(k<length-2? colFactors[k+2]:new BigDecimal(1),mathContext)
                        .multiply(j>0? rowFactors[j-1]:new BigDecimal(1));

        inside[i][j]=inside[i][j].add(segMult,mathContext);



    }

    /**
     * Segment (i+2,k), with the suffix from k+1 and the prefix up to j-2.
     */
    public void markBlockL(final int i, final int j, final int k, final int weight1,
                           final int weight2, final int weight3) {
        BigDecimal insVal=inside[i+2][k];

        if(useConstraints) insVal=new BigDecimal(pairWeightOuter[sequenceCodes[i+2]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+3]+alphabetSize*sequenceCodes[k-1]])
                                          .multiply(inside[i+3][k-1],mathContext);

        BigDecimal eFactor=new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0));
        BigDecimal segMult=eFactor
                        .multiply(insVal,mathContext)
                        .multiply(k<length-1? colFactors[k+1]:new BigDecimal(1),mathContext)
                        .multiply(j>1? rowFactors[j-2]:new BigDecimal(1),mathContext);

        inside[i][j]=inside[i][j].add(segMult,mathContext);

    }

    /**
     * Adds the case where position i simply precedes colFactors[i+1], or 1 at the last index.
     * colFactors[i+1] must be final first, so calls run from high i down; at the last index a zero
     * entry becomes 1.
     */
    public void setLevel(final int i) {

        colFactors[i]=colFactors[i]
                .add((i >= length -1)? new BigDecimal(1) : colFactors[i+1],mathContext);
    }

    /**
     * Adds segment (i,j) followed by the suffix colFactors[j+1], times pairScaleBig when weight is
     * positive.
     */
    public void highlightCellK(final int i, final int j, final int weight) {

        // 1 past the end, so a segment ending at the last position contributes its own weight
        // alone.
        scratchRight = (j < length -1)? colFactors[j+1] : new BigDecimal(1);


        BigDecimal insVal=inside[i][j];

        // The rebuild reads inside[i+1][j-1], guarded only on i+1; it skips the constraintMatrix
        // check.
        if(useConstraints) insVal=(i+1<length)?
                new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                        .multiply(inside[i+1][j-1],mathContext):new BigDecimal(0);



        colFactors[i]=colFactors[i].add((weight>0? pairScaleBig:new BigDecimal(1)).multiply(scratchRight,mathContext).multiply(insVal,mathContext),mathContext);
    }

    /**
     * Position i is unpaired before segment (i+1,j): the right weight is taken for pair (i+1,j)
     * with code i.
     */
    public void highlightCellL(final int i, final int j, final int weight) {
        scratchRight = (j < length -1)? colFactors[j+1] : new BigDecimal(1);

        BigDecimal insVal=inside[i+1][j];

        if(useConstraints) insVal=new BigDecimal(pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-1]])
                                          .multiply(inside[i+2][j-1],mathContext);

        colFactors[i]=colFactors[i]
                .add((weight>0? pairScaleBig:new BigDecimal(1))
                                     .multiply(new BigDecimal(pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i]]))
                                     .multiply(scratchRight,mathContext)
                                     .multiply(insVal,mathContext)
                ,mathContext);
    }

    /**
     * Position j+1 follows segment (i,j): the left weight for the pair written (j,i) uses code
     * j+1, so j+1 must lie inside the sequence, and the suffix starts at j+2.
     */
    public void highlightCellM(final int i, final int j, final int weight) {

        scratchRight = (j < length -2)? colFactors[j+2] : new BigDecimal(1);


        BigDecimal insVal=inside[i][j];

        if(useConstraints) insVal=(i+1 < length)?
                new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                .multiply(inside[i+1][j-1],mathContext):new BigDecimal(0);


        colFactors[i]=colFactors[i]
                .add((weight>0? pairScaleBig:new BigDecimal(1)).multiply(new BigDecimal(pairWeightLeft[sequenceCodes[j]+alphabetSize*sequenceCodes[i]][sequenceCodes[j+1]]))
                        .multiply(scratchRight, mathContext).multiply(insVal,mathContext)
                ,mathContext);
    }

    /**
     * Both neighbours at once: i before segment (i+1,j) and j+1 after it, with the suffix from
     * j+2.
     */
    public void highlightCellN(final int i, final int j, final int weight) {
        scratchRight = (j < length -2)? colFactors[j+2] : new BigDecimal(1);

        BigDecimal insVal=inside[i+1][j];

        if(useConstraints) insVal=new BigDecimal(pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-1]])
                                          .multiply(inside[i+2][j-1],mathContext);

        colFactors[i]=colFactors[i]
                .add((weight>0? pairScaleBig:new BigDecimal(1))
                                     .multiply(new BigDecimal(pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i]]
                 * pairWeightLeft[sequenceCodes[j]+alphabetSize*sequenceCodes[i+1]][sequenceCodes[j+1]])
                                               .multiply(scratchRight, mathContext)
                                               .multiply(insVal,mathContext)
                ,mathContext),mathContext);
    }

    /**
     * Adds two adjacent segments, (k,i-1) then (i,j), followed by colFactors[j+1], into
     * colFactors[k]; both segments must be final.
     */
    public void highlightBlockM(final int i, final int j, final int k, final int weight1,
                                final int weight2, final int weight3) {
        scratchRight = (j < length -1)? colFactors[j+1] : new BigDecimal(1);


        BigDecimal insValBase=inside[i][j];
        BigDecimal insValBlock=inside[k][i-1];

        if(useConstraints) {
            insValBase=new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                        .multiply(inside[i+1][j-1],mathContext);
            insValBlock=new BigDecimal(pairWeightOuter[sequenceCodes[k]+alphabetSize*sequenceCodes[i-1]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[i-2]])
                        .multiply(inside[k+1][i-2],mathContext);
        }
        colFactors[k]=colFactors[k]
                .add(new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0))
                                     .multiply(scratchRight,mathContext)
                                     .multiply(insValBase,mathContext)
                                     .multiply(insValBlock, mathContext)
                ,mathContext);
    }

    /**
     * Segments (k+1,i-2) and (i,j), leaving positions k and i-1 between them unpaired.
     */
    public void highlightBlockN(final int i, final int j, final int k, final int weight1,
                                final int weight2, final int weight3) {
        scratchRight = (j < length -1)? colFactors[j+1] : new BigDecimal(1);


        BigDecimal insValBase=inside[i][j];
        BigDecimal insValBlock=inside[k+1][i-2];

        if(useConstraints) {
            insValBase=new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                        .multiply(inside[i+1][j-1],mathContext);
            insValBlock=new BigDecimal(pairWeightOuter[sequenceCodes[k+1]+alphabetSize*sequenceCodes[i-2]][sequenceCodes[k+2]+alphabetSize*sequenceCodes[i-3]])
                        .multiply(inside[k+2][i-3],mathContext);
        }


        colFactors[k]=colFactors[k]
                .add(new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0))
                                     .multiply(scratchRight,mathContext)
                                     .multiply(insValBase,mathContext)
                                     .multiply(insValBlock)
                ,mathContext);
    }

    /**
     * Segments (k,i-2) and (i,j-1), followed by the suffix from j+1.
     */
    public void highlightBlockO(final int i, final int j, final int k, final int weight1,
                                final int weight2, final int weight3) {
        scratchRight = (j < length -1)? colFactors[j+1] : new BigDecimal(1);


        BigDecimal insValBase=inside[i][j-1];
        BigDecimal insValBlock=inside[k][i-2];

        if(useConstraints) {
            insValBase=new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-2]])
                        .multiply(inside[i+1][j-2]);
            insValBlock=new BigDecimal(pairWeightOuter[sequenceCodes[k]+alphabetSize*sequenceCodes[i-2]][sequenceCodes[k+1]+alphabetSize*sequenceCodes[i-3]])
                        .multiply(inside[k+1][i-3],mathContext);
        }

        colFactors[k]=colFactors[k]
                .add(new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0))
                                     .multiply(scratchRight,mathContext)
                                     .multiply(insValBase,mathContext)
                                     .multiply(insValBlock,mathContext)
                ,mathContext);
    }

    /**
     * Prefix counterpart of setLevel: rowFactors[j] gains rowFactors[j-1], or 1 at j=0, so calls
     * run from low j upward.
     */
    public void setRowFactorSeed(final int j) {

        rowFactors[j]=rowFactors[j].add(j > 0? rowFactors[j-1]:new BigDecimal(1),mathContext);
    }

    /**
     * Adds segment (i,j) after the prefix rowFactors[i-1] into rowFactors[j], using 1 when i is 0.
     */
    public void shadeCellO(final int i, final int j, final int weight) {
        scratchLeft = (i > 0)? rowFactors[i-1] : new BigDecimal(1);


        BigDecimal insVal=inside[i][j];

        if(useConstraints) insVal=(i+1<length)?
                new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                .multiply(inside[i+1][j-1],mathContext):new BigDecimal(0);



        rowFactors[j]=rowFactors[j]
                .add((weight>0? pairScaleBig:new BigDecimal(1)).multiply(scratchLeft,mathContext).multiply(insVal,mathContext),mathContext);
    }

    /**
     * Segment (i,j-1) with position j unpaired after it, using the left weight for the pair
     * written (j-1,i) with code j.
     */
    public void shadeCellP(final int i, final int j, final int weight) {
        scratchLeft = (i > 0)? rowFactors[i-1] : new BigDecimal(1);

        BigDecimal insVal=inside[i][j-1];

        if(useConstraints) insVal=(i+1<length)?
                new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-2]])
                .multiply(inside[i+1][j-2],mathContext):new BigDecimal(0);


        rowFactors[j]=rowFactors[j]
                .add((weight>0? pairScaleBig:new BigDecimal(1))
                                     .multiply(new BigDecimal(pairWeightLeft[sequenceCodes[j-1]+alphabetSize*sequenceCodes[i]][sequenceCodes[j]])
                                               .multiply(scratchLeft, mathContext).multiply(insVal,mathContext)
                ,mathContext),mathContext);
    }

    /**
     * Segment (i,j) with position i-1 unpaired before it; it reads sequenceCodes[i-1], so i must
     * be at least 1, and the prefix ends at i-2.
     */
    public void shadeCellQ(final int i, final int j, final int weight) {
        scratchLeft = (i > 1)? rowFactors[i-2] : new BigDecimal(1);

        BigDecimal insVal=inside[i][j];

        if(useConstraints) insVal=(i+1<length)?
                new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                .multiply(inside[i+1][j-1],mathContext):new BigDecimal(0);

        rowFactors[j]=rowFactors[j]
                .add((weight>0? pairScaleBig:new BigDecimal(1))
                                     .multiply(new BigDecimal(pairWeightRight[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i-1]])
                                               .multiply(scratchLeft,mathContext).multiply(insVal,mathContext)

                                ,mathContext),mathContext);
    }


    /**
     * Segment (i,j-1) with i-1 before and j after it, multiplying both neighbour weights.
     */
    public void shadeCellR(final int i, final int j, final int weight) {
        scratchLeft = (i > 1)? rowFactors[i-2] : new BigDecimal(1);

        BigDecimal insVal=inside[i][j-1];

        if(useConstraints) insVal=(i+1<length)?
                new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-2]])
                .multiply(inside[i+1][j-2],mathContext):new BigDecimal(0);

        rowFactors[j]=rowFactors[j]
                .add((weight>0? pairScaleBig:new BigDecimal(1))
                                     .multiply(new BigDecimal(pairWeightRight[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i-1]] *
                                                                      pairWeightLeft[sequenceCodes[j - 1] + alphabetSize * sequenceCodes[i]][sequenceCodes[j]])
                                               .multiply(scratchLeft,mathContext).multiply(insVal,mathContext)

                                ,mathContext),mathContext);
    }

    /**
     * Adds two adjacent segments (i,j) and (j+1,k) after the prefix up to i-1 into rowFactors[k].
     */
    public void shadeBlockP(final int i, final int j, final int k, final int weight1,
                            final int weight2, final int weight3) {
        scratchLeft = (i > 0)? rowFactors[i-1] : new BigDecimal(1);

        BigDecimal insValBasePair=inside[i][j];
        BigDecimal insValBlockPair=inside[j+1][k];

        // Both cells must be free of -1 marks for either to be rebuilt; a single mark keeps both
        // plain values.
        if(useConstraints && (constraintMatrix==null
                || (constraintMatrix[i][j]!=-1 && constraintMatrix[j+1][k]!=-1))) {
            insValBasePair=(i+1<length)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                    .multiply(inside[i+1][j-1],mathContext):new BigDecimal(0);

            insValBlockPair=(i+2<length)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[j+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[j+2]+alphabetSize*sequenceCodes[k-1]])
                    .multiply(inside[j+2][k-1],mathContext):new BigDecimal(0);
        }

        rowFactors[k]=rowFactors[k]
                .add(new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0))
                                     .multiply(scratchLeft,mathContext)
                                     .multiply(insValBasePair,mathContext).multiply(insValBlockPair,mathContext)

                ,mathContext);
    }

    /**
     * Segments (i,j) and (j+2,k-1), leaving j+1 and k unpaired.
     */
    public void shadeBlockQ(final int i, final int j, final int k, final int weight1,
                            final int weight2, final int weight3) {
        scratchLeft = (i > 0)? rowFactors[i-1] : new BigDecimal(1);

        BigDecimal insValBasePair=inside[i][j];
        BigDecimal insValBlockPair=inside[j+2][k-1];

        if(useConstraints && (constraintMatrix==null
                || (constraintMatrix[i][j]!=-1 && constraintMatrix[j+2][k-1]!=-1))) {
            insValBasePair=(i+1<length)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                    .multiply(inside[i+1][j-1],mathContext):new BigDecimal(0);

            insValBlockPair=(j+3<length)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[j+2]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[j+3]+alphabetSize*sequenceCodes[k-2]])
                    .multiply(inside[j+3][k-2],mathContext):new BigDecimal(0);
        }

        rowFactors[k]=rowFactors[k]
                .add(new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0))
                                     .multiply(scratchLeft,mathContext)
                                     .multiply(insValBasePair,mathContext).multiply(insValBlockPair,mathContext)
                ,mathContext);
    }

    /**
     * Segments (i,j) and (j+2,k) after the prefix up to i-2.
     */
    public void shadeBlockR(final int i, final int j, final int k, final int weight1,
                            final int weight2, final int weight3) {
        scratchLeft = (i > 1)? rowFactors[i-2] : new BigDecimal(1);

        BigDecimal insValBasePair=inside[i][j];
        BigDecimal insValBlockPair=inside[j+2][k];

        if(useConstraints && (constraintMatrix==null
                || (constraintMatrix[i][j]!=-1 && constraintMatrix[j+2][k]!=-1))) {
            insValBasePair=(i+1<length)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                    .multiply(inside[i+1][j-1],mathContext):new BigDecimal(0);

            insValBlockPair=(j+3<length)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[j+2]+alphabetSize*sequenceCodes[k]][sequenceCodes[j+3]+alphabetSize*sequenceCodes[k-1]])
                    .multiply(inside[j+3][k-1],mathContext):new BigDecimal(0);
        }

        rowFactors[k]=rowFactors[k]
                .add(new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0))
                                     .multiply(scratchLeft,mathContext)
                                     .multiply(insValBasePair,mathContext).multiply(insValBlockPair,mathContext)
                ,mathContext);
    }

    /**
     * pairBig[i][j] gains segments (i,k) and (k+1,j) times gammaScale^2 and the summed weight
     * factor.
     */
    public void accumulatePairS(final int i, final int j, final int k, final int weight1,
                                final int weight2, final int weight3) {
        BigDecimal left=inside[i][k];
        BigDecimal right=inside[k+1][j];

        // The same rule applies as in the shade blocks: one -1 mark on either cell keeps both
        // plain values.
        if(useConstraints && (constraintMatrix==null
                || (constraintMatrix[i][k]!=-1 && constraintMatrix[k+1][j]!=-1))) {
            left=(i<length-1 && k>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]])
                    .multiply(inside[i+1][k-1],mathContext):new BigDecimal(0);

            right=(k+1<length-1 && j>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[k+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[k+2]+alphabetSize*sequenceCodes[j-1]])
                    .multiply(inside[k+2][j-1],mathContext):new BigDecimal(0);
        }

        pairBig[i][j]=pairBig[i][j]
                .add(new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0))
                                     .multiply(left,mathContext).multiply(right,mathContext)
                                     .multiply(new BigDecimal(gammaScale*gammaScale),mathContext)
                ,mathContext);
    }

    /**
     * Segments (i+1,k) and (k+2,j), leaving i and k+1 unpaired, with betaScale squared.
     */
    public void accumulatePairT(final int i, final int j, final int k, final int weight1,
                                final int weight2, final int weight3) {
        BigDecimal left=inside[i+1][k];
        BigDecimal right=inside[k+2][j];

        if(useConstraints && (constraintMatrix==null
                || (constraintMatrix[i+1][k]!=-1 && constraintMatrix[k+2][j]!=-1))) {
            left=(i+1<length-1 && k>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-1]])
                    .multiply(inside[i+2][k-1],mathContext):new BigDecimal(0);

            right=(k+2<length-1 && j>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[k+2]+alphabetSize*sequenceCodes[j]][sequenceCodes[k+3]+alphabetSize*sequenceCodes[j-1]])
                    .multiply(inside[k+3][j-1],mathContext):new BigDecimal(0);
        }

        pairBig[i][j]=pairBig[i][j]
                .add(new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0))
                                     .multiply(left,mathContext).multiply(right,mathContext)
                                     .multiply(new BigDecimal(gammaScale*gammaScale*betaScale*betaScale),mathContext)
                ,mathContext);
    }

    /**
     * Segments (i,k) and (k+2,j-1), leaving k+1 and j unpaired, with betaScale squared.
     */
    public void accumulatePairU(final int i, final int j, final int k, final int weight1,
                                final int weight2, final int weight3) {
        BigDecimal left=inside[i][k];
        BigDecimal right=inside[k+2][j-1];

        if(useConstraints && (constraintMatrix==null
                || (constraintMatrix[i][k]!=-1 && constraintMatrix[k+2][j-1]!=-1))) {
            left=(i<length-1 && k>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]])
                    .multiply(inside[i+1][k-1]):new BigDecimal(0);

            right=(k+2<length-1 && j>1)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[k+2]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[k+3]+alphabetSize*sequenceCodes[j-2]])
                    .multiply(inside[k+3][j-2]):new BigDecimal(0);
        }

        pairBig[i][j]=pairBig[i][j]
                .add(new BigDecimal(pow(gasFactor,(weight1+weight2+weight3)/10.0))
                                     .multiply(left,mathContext).multiply(right,mathContext)
                                     .multiply(new BigDecimal(gammaScale*gammaScale*betaScale*betaScale),mathContext)
                ,mathContext);
    }

    /**
     * Folds in row i+1 with one betaScale, so the cell below must be final and rows run from the
     * highest i up.
     */
    public void propagateOutside(final int i, final int j) {
        double total=outsideDouble[i][j]+(i<length-1? outsideDouble[i+1][j]*betaScale:0.0);

        // Fast path: a finite double sum is stored in both forms, replacing outsideBig outright
        // with the exact value of the double.
        if(!Double.isInfinite(total) && !Double.isNaN(total)) {
            outsideBig[i][j]=new BigDecimal(total);
            outsideDouble[i][j]=total;
            return;
        }

        // The slow path adds onto outsideBig, which still holds the cell's earlier value in exact
        // form.
        outsideBig[i][j]=outsideBig[i][j]
                .add(i<length-1? outsideBig[i+1][j].multiply(new BigDecimal(betaScale),mathContext):new BigDecimal(0),mathContext);
        outsideDouble[i][j]=outsideBig[i][j].doubleValue();
    }

    /**
     * Adds (pairScale or 1) times gammaScale times segment (i,j) to outside cell (i,j), double
     * first.
     */
    public void extendOutsideS(final int i, final int j, final int weight) {
        // insideDouble must be flushed for this cell; an infinite view makes the total infinite
        // and sends the work to the BigDecimal path.
        double val=insideDouble[i][j];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i][j]!=-1))
            val=(i<length-1 && j>0)?
                    pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]]*insideDouble[i+1][j-1]:0.0;

        // The existing outsideDouble is part of the total, so the fast path is a plain running
        // sum.
        double total=outsideDouble[i][j]+(weight>0? pairScale:1.0)*val*gammaScale;

        if(!Double.isInfinite(total) && !Double.isNaN(total)) {
            outsideBig[i][j]=new BigDecimal(total);
            outsideDouble[i][j]=total;
            return;
        }

        BigDecimal insVal=inside[i][j];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i][j]!=-1))
            insVal=(i<length-1 && j>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]])
                    .multiply(inside[i+1][j-1],mathContext):new BigDecimal(0);

        outsideBig[i][j]=outsideBig[i][j]
                .add((weight>0? pairScaleBig:new BigDecimal(1)).multiply(insVal,mathContext).multiply(new BigDecimal(gammaScale)),mathContext);
        outsideDouble[i][j]=outsideBig[i][j].doubleValue();
    }

    /**
     * Segment (i,j-1) with j unpaired after it, using the left weight for the pair written (j-1,i)
     * and one betaScale.
     */
    public void extendOutsideT(final int i, final int j, final int weight) {
        double val=insideDouble[i][j-1];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i][j-1]!=-1))
            val=(i<length-1 && j>1)?
                    pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-2]]*insideDouble[i+1][j-2]:0.0;

        double total=outsideDouble[i][j]+pairWeightLeft[sequenceCodes[j-1]+alphabetSize*sequenceCodes[i]][sequenceCodes[j]]
                *(weight>0? pairScale:1.0)*val*gammaScale*betaScale;

        if(!Double.isInfinite(total) && !Double.isNaN(total)) {
            outsideBig[i][j]=new BigDecimal(total);
            outsideDouble[i][j]=total;
            return;
        }

        BigDecimal insVal=inside[i][j-1];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i][j-1]!=-1))
            insVal=(i<length-1 && j>1)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-2]])
                    .multiply(inside[i+1][j-2],mathContext):new BigDecimal(0);

        outsideBig[i][j]=outsideBig[i][j]
                .add(new BigDecimal(pairWeightLeft[sequenceCodes[j-1]+alphabetSize*sequenceCodes[i]][sequenceCodes[j]])
                        .multiply(weight>0? pairScaleBig:new BigDecimal(1),mathContext)
                        .multiply(insVal,mathContext).multiply(new BigDecimal(gammaScale*betaScale),mathContext),mathContext);
        outsideDouble[i][j]=outsideBig[i][j].doubleValue();
    }

    /**
     * Segment (i+1,j) with i unpaired before it, using the right weight for (i+1,j) with code i
     * and one betaScale.
     */
    public void extendOutsideU(final int i, final int j, final int weight) {
        double val=insideDouble[i+1][j];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+1][j]!=-1))
            val=(i<length-2 && j>0)?
                    pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-1]]*insideDouble[i+2][j-1]:0.0;

        double total=outsideDouble[i][j]+pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i]]
                *(weight>0? pairScale:1.0)*val*gammaScale*betaScale;

        if(!Double.isInfinite(total) && !Double.isNaN(total)) {
            outsideBig[i][j]=new BigDecimal(total);
            outsideDouble[i][j]=total;
            return;
        }

        BigDecimal insVal=inside[i+1][j];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+1][j]!=-1))
            insVal=(i<length-2 && j>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-1]])
                    .multiply(inside[i+2][j-1],mathContext):new BigDecimal(0);

        outsideBig[i][j]=outsideBig[i][j]
                .add(new BigDecimal(pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j]][sequenceCodes[i]])
                        .multiply(weight>0? pairScaleBig:new BigDecimal(1),mathContext)
                        .multiply(insVal,mathContext).multiply(new BigDecimal(gammaScale*betaScale),mathContext),mathContext);
        outsideDouble[i][j]=outsideBig[i][j].doubleValue();
    }

    /**
     * Segment (i+1,j-1) with both neighbours, multiplying both weights and squaring betaScale.
     */
    public void extendOutsideV(final int i, final int j, final int weight) {
        double val=insideDouble[i+1][j-1];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+1][j-1]!=-1))
            val=(i<length-2 && j>1)?
                    pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-2]]*insideDouble[i+2][j-2]:0.0;

        double total=outsideDouble[i][j]
                +pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i]]
                *pairWeightLeft[sequenceCodes[j-1]+alphabetSize*sequenceCodes[i+1]][sequenceCodes[j]]
                *(weight>0? pairScale:1.0)*val*gammaScale*betaScale*betaScale;

        if(!Double.isInfinite(total) && !Double.isNaN(total)) {
            outsideBig[i][j]=new BigDecimal(total);
            outsideDouble[i][j]=total;
            return;
        }

        BigDecimal insVal=inside[i+1][j-1];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+1][j-1]!=-1))
            insVal=(i<length-2 && j>1)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[j-2]])
                    .multiply(inside[i+2][j-2],mathContext):new BigDecimal(0);

        outsideBig[i][j]=outsideBig[i][j]
                .add(new BigDecimal(pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[j-1]][sequenceCodes[i]]
                                *pairWeightLeft[sequenceCodes[j-1]+alphabetSize*sequenceCodes[i+1]][sequenceCodes[j]])
                        .multiply(weight>0? pairScaleBig:new BigDecimal(1),mathContext).multiply(insVal)
                        .multiply(new BigDecimal(gammaScale*betaScale*betaScale),mathContext),mathContext);
        outsideDouble[i][j]=outsideBig[i][j].doubleValue();
    }

    /**
     * Row-direction partner of propagateOutside, working on outside only; cell (i,j-1) must be
     * final, so j runs upward.
     */
    public void propagateOutsideLeft(final int i, final int j) {
        outside[i][j]=outside[i][j].add(j>0? outside[i][j-1].multiply(new BigDecimal(betaScale),mathContext):new BigDecimal(0),mathContext);
    }

    /**
     * Adds the finished outsideBig cell; it must run after every propagateOutside and
     * extendOutside call for (i,j).
     */
    public void mergeOutside(final int i, final int j) {
        outside[i][j]=outside[i][j].add(outsideBig[i][j],mathContext);
    }

    /**
     * The last row has nothing below it; otherwise row i+1 must be final.
     */
    public void propagateExtAltDown(final int i, final int j) {
        if(i>=length-1) return;

        extBigAlt[i][j]=extBigAlt[i][j].add(extBigAlt[i+1][j].multiply(new BigDecimal(betaScale),mathContext),mathContext);
    }

    /**
     * Adds the finished pair sums for (i,j), which must run after the accumulatePair calls for
     * that cell.
     */
    public void mergePairIntoExtAlt(final int i, final int j) {
        extBigAlt[i][j]=extBigAlt[i][j].add(pairBig[i][j],mathContext);
    }

    /**
     * Extends extBigAlt[i][j] by a closed part starting at i and ending at k, followed by the
     * range k+1..j, weighted by extBigAlt plus outsideBig there. pairBig[i][k] and segment (i,k)
     * both contribute.
     */
    public void extendExteriorW(final int i, final int j, final int k) {
        double val=insideDouble[i][k];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i][k]!=-1))
            val=(i<length-1 && k>0)?
                    pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]]*insideDouble[i+1][k-1]:0.0;

        // The double views of cells (k+1,j) must be current, so extDouble and outsideDouble for
        // that cell are synced first.
        double sum=extDouble[i][j]+pairBig[i][k].doubleValue()*(extDouble[k+1][j]+outsideDouble[k+1][j]);
        // Uses 1 for combinations canPair accepts and pairScale otherwise.
        double pairFactor=canPair[sequenceCodes[i]][sequenceCodes[k]]? 1.0:pairScale;
        double total=sum+pairFactor*val*(extDouble[k+1][j]+outsideDouble[k+1][j])*gammaScale;

        if(!Double.isInfinite(total) && !Double.isNaN(total)) {
            // The fast path rebuilds the cell from extDouble, so earlier extBigAlt changes made
            // elsewhere must be synced into extDouble or they are lost. valueOf takes the double's
            // shortest decimal string, which can differ in the last digits from new
            // BigDecimal(total).
            extBigAlt[i][j]=BigDecimal.valueOf(total);
            extDouble[i][j]=total;
            return;
        }

        BigDecimal insVal=inside[i][k];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i][k]!=-1))
            insVal=(i<length-1 && k>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]])
                    .multiply(inside[i+1][k-1],mathContext):new BigDecimal(0);

        // The slow path leaves extDouble unchanged; syncExtDouble refreshes it afterwards.
        BigDecimal pairFactorBig=canPair[sequenceCodes[i]][sequenceCodes[k]]? new BigDecimal(1):pairScaleBig;

        extBigAlt[i][j]=extBigAlt[i][j]
                .add(pairBig[i][k].multiply(extBigAlt[k+1][j].add(outsideBig[k+1][j],mathContext),mathContext)
                        .add(pairFactorBig.multiply(insVal,mathContext)
                                .multiply(extBigAlt[k+1][j].add(outsideBig[k+1][j],mathContext),mathContext)
                                .multiply(new BigDecimal(gammaScale),mathContext),mathContext),mathContext);
    }

    /**
     * Closed part (i+1,k) with position i unpaired before it, using the right weight with code i
     * and one betaScale; pairBig is not used here.
     */
    public void extendExteriorX(final int i, final int j, final int k) {
        double val=insideDouble[i+1][k];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+1][k]!=-1))
            val=(i<length-2 && k>0)?
                    pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-1]]*insideDouble[i+2][k-1]:0.0;

        double pairFactor=canPair[sequenceCodes[i+1]][sequenceCodes[k]]? 1.0:pairScale;
        double total=extDouble[i][j]+pairFactor*gammaScale*betaScale
                *pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i]]*val
                *(extDouble[k+1][j]+outsideDouble[k+1][j]);

        if(!Double.isInfinite(total) && !Double.isNaN(total)) {
            extBigAlt[i][j]=BigDecimal.valueOf(total);
            extDouble[i][j]=total;
            return;
        }

        BigDecimal insVal=inside[i+1][k];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+1][k]!=-1))
            insVal=(i<length-2 && k>0)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-1]])
                    .multiply(inside[i+2][k-1],mathContext):new BigDecimal(0);

        BigDecimal pairFactorBig=canPair[sequenceCodes[i+1]][sequenceCodes[k]]? new BigDecimal(1):pairScaleBig;

        extBigAlt[i][j]=extBigAlt[i][j]
                .add(pairFactorBig.multiply(new BigDecimal(gammaScale*betaScale
                                *pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k]][sequenceCodes[i]]),mathContext)
                        .multiply(insVal,mathContext)
                        .multiply(extBigAlt[k+1][j].add(outsideBig[k+1][j],mathContext),mathContext),mathContext);
    }

    /**
     * Closed part (i,k-1) with position k unpaired after it, using the left weight for the pair
     * written (k-1,i) with code k.
     */
    public void extendExteriorY(final int i, final int j, final int k) {
        double val=insideDouble[i][k-1];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i][k-1]!=-1))
            val=(i<length-1 && k>1)?
                    pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-2]]*insideDouble[i+1][k-2]:0.0;

        double pairFactor=canPair[sequenceCodes[i]][sequenceCodes[k-1]]? 1.0:pairScale;
        double total=extDouble[i][j]+pairFactor*gammaScale*betaScale
                *pairWeightLeft[sequenceCodes[k-1]+alphabetSize*sequenceCodes[i]][sequenceCodes[k]]*val
                *(extDouble[k+1][j]+outsideDouble[k+1][j]);

        if(!Double.isInfinite(total) && !Double.isNaN(total)) {
            extBigAlt[i][j]=BigDecimal.valueOf(total);
            extDouble[i][j]=total;
            return;
        }

        BigDecimal insVal=inside[i][k-1];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i][k-1]!=-1))
            insVal=(i<length-1 && k>1)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-2]])
                    .multiply(inside[i+1][k-2],mathContext):new BigDecimal(0);

        BigDecimal pairFactorBig=canPair[sequenceCodes[i]][sequenceCodes[k-1]]? new BigDecimal(1):pairScaleBig;

        extBigAlt[i][j]=extBigAlt[i][j]
                .add(pairFactorBig.multiply(new BigDecimal(gammaScale*betaScale
                                *pairWeightLeft[sequenceCodes[k-1]+alphabetSize*sequenceCodes[i]][sequenceCodes[k]])
                        .multiply(insVal,mathContext)
                        .multiply(extBigAlt[k+1][j].add(outsideBig[k+1][j]),mathContext),mathContext),mathContext);
    }

    /**
     * Closed part (i+1,k-1) with both neighbours, multiplying both weights with a single
     * betaScale.
     */
    public void extendExteriorZ(final int i, final int j, final int k) {
        double val=insideDouble[i+1][k-1];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+1][k-1]!=-1))
            val=(i<length-2 && k>1)?
                    pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-2]]*insideDouble[i+2][k-2]:0.0;

        double pairFactor=canPair[sequenceCodes[i+1]][sequenceCodes[k-1]]? 1.0:pairScale;
        double total=extDouble[i][j]+pairFactor*gammaScale*betaScale
                *pairWeightLeft[sequenceCodes[k-1]+alphabetSize*sequenceCodes[i+1]][sequenceCodes[k]]
                *pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[i]]*val
                *(extDouble[k+1][j]+outsideDouble[k+1][j]);

        if(!Double.isInfinite(total) && !Double.isNaN(total)) {
            extBigAlt[i][j]=BigDecimal.valueOf(total);
            extDouble[i][j]=total;
            return;
        }

        BigDecimal insVal=inside[i+1][k-1];

        if(useConstraints && (constraintMatrix==null || constraintMatrix[i+1][k-1]!=-1))
            insVal=(i<length-2 && k>1)?
                    new BigDecimal(pairWeightOuter[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[i+2]+alphabetSize*sequenceCodes[k-2]])
                    .multiply(inside[i+2][k-2],mathContext):new BigDecimal(0);

        BigDecimal pairFactorBig=canPair[sequenceCodes[i+1]][sequenceCodes[k-1]]? new BigDecimal(1):pairScaleBig;

        extBigAlt[i][j]=extBigAlt[i][j]
                .add(pairFactorBig.multiply(new BigDecimal(gammaScale*betaScale
                                *pairWeightLeft[sequenceCodes[k-1]+alphabetSize*sequenceCodes[i+1]][sequenceCodes[k]]
                                *pairWeightRight[sequenceCodes[i+1]+alphabetSize*sequenceCodes[k-1]][sequenceCodes[i]])
                        .multiply(insVal)
                        .multiply(extBigAlt[k+1][j].add(outsideBig[k+1][j],mathContext),mathContext),mathContext),mathContext);
    }

    /**
     * extBig counterpart of propagateOutsideLeft: cell (i,j-1) must be final, and column 0 adds
     * zero.
     */
    public void propagateExtLeft(final int i, final int j) {
        extBig[i][j]=extBig[i][j].add(j>0? extBig[i][j-1].multiply(new BigDecimal(betaScale)):new BigDecimal(0),mathContext);
    }

    /**
     * Adds the finished extBigAlt cell into extBig, after all extendExterior work for (i,j).
     */
    public void mergeExtAlt(final int i, final int j) {
        extBig[i][j]=extBig[i][j].add(extBigAlt[i][j],mathContext);
    }

    /**
     * Result is inside[i][j] * inside[j][i] divided by rowFactors[last], so both triangles of
     * inside must be complete and rowFactors[last] must be nonzero. On the constrained paths the
     * two-argument divide keeps the scale of the dividend; the unconstrained path divides to
     * mathContext. Both paths give the same value whichever
     * argument is larger.
     */
    public double getPairProbability(final int i, final int j) {
        // The constrained path never reads inside[lo][hi] directly for the inner value; it
        // rebuilds it from inside[lo+1][hi-1].
        if(useConstraints) {
            // Ordering the ends lets callers pass the pair either way round.
            int lo=i<j? i:j;
            int hi=i<j? j:i;

            // The exact multiply keeps every digit; rounding happens only at the final divide.
            BigDecimal innerPair=new BigDecimal(pairWeightOuter[sequenceCodes[lo]+alphabetSize*sequenceCodes[hi]][sequenceCodes[lo+1]+alphabetSize*sequenceCodes[hi-1]])
                    .multiply(inside[lo+1][hi-1]);

            // rounding mode 4 is half-up
            if(hi>=length-1)
                return innerPair.multiply(inside[hi][lo]).divide(rowFactors[sequence.getLength()-1],4).doubleValue();

            // Away from both ends, the value is innerPair*inside[hi][lo] plus
            // outerPair*inside[lo][hi] minus innerPair*outerPair.
            if(lo>0) {
                // Uses the pair written (hi,lo) with neighbours hi+1 and lo-1, which the two
                // earlier checks keep in range.
                BigDecimal outerPair=new BigDecimal(pairWeightOuter[sequenceCodes[hi]+alphabetSize*sequenceCodes[lo]][sequenceCodes[hi+1]+alphabetSize*sequenceCodes[lo-1]])
                        .multiply(inside[hi+1][lo-1]);
                return innerPair.multiply(inside[hi][lo]).add(outerPair.multiply(inside[lo][hi]))
                        .subtract(innerPair.multiply(outerPair)).divide(rowFactors[sequence.getLength()-1],4).doubleValue();
            }

            // With lo at 0 no position lies before lo, so only the inner product remains.
            return innerPair.multiply(inside[hi][lo]).divide(rowFactors[sequence.getLength()-1],4).doubleValue();
        }

        // Unconstrained path: the plain product of the two mirrored cells, rounded to 34 digits.
        return inside[i][j].multiply(inside[j][i],mathContext).divide(rowFactors[sequence.getLength()-1],mathContext).doubleValue();
    }

    /**
     * Returns 1 minus the sum over every j whose code plus code[i] is 3 or 5; for code 1 that
     * counts partners with codes 2 and 4. j=i never qualifies because twice a code is even, and
     * neighbours close to i are included.
     */
    public double getUnpairedProbability(final int i) {
        double sum=0.0;
        byte code=sequenceCodes[i];

        for(int j=0; j<length; j++) {
            int codeSum=sequenceCodes[j]+code;
            if(codeSum==3 || codeSum==5)
                sum+=getPairProbability(i,j);
        }

        return 1.0-sum;
    }

    /**
     * Fills only the upper triangle from j=i+3 onward, truncating toward zero, so 0.996 becomes
     * 99; all other cells stay 0.
     */
    public DotPlotCalculator createDotPlot() {
        int[][] percentages=new int[sequence.getLength()][sequence.getLength()];

        for(int i=0; i<percentages.length; i++)
            for(int j=i+3; j<percentages.length; j++)
                percentages[i][j]=(int)(100.0*getPairProbability(i,j));

        return new MatrixDotPlotCalculator(sequence.getName(), percentages);
    }

    /**
     * Returns a shallow copy; BigDecimal is immutable, so callers cannot change the stored sums.
     */
    public BigDecimal[] getRowFactors() {
        return rowFactors.clone();
    }

    /**
     * Shallow copy, as with getRowFactors.
     */
    public BigDecimal[] getColFactors() {
        return colFactors.clone();
    }

    /**
     * Copies the array, so later changes by the caller do not reach this object.
     */
    public void setSequenceCodes(byte[] codes) {
        sequenceCodes=codes.clone();
    }

    /**
     * Takes effect on the next fill or probability call; cells already filled keep their values.
     */
    public void setUseConstraints(boolean useConstraints) {
        this.useConstraints=useConstraints;
    }

    /**
     * Stores the caller's array itself, so the caller's later edits are seen by later calls.
     */
    public void setConstraintMatrix(int[][] constraintMatrix) {
        this.constraintMatrix=constraintMatrix;
    }

    /**
     * Copies an extBigAlt cell into extDouble after updates that bypass the extendExterior fast
     * path, such as its slow path, propagateExtAltDown or mergePairIntoExtAlt.
     */
    public void syncExtDouble(final int i, final int j) {
        extDouble[i][j]=extBigAlt[i][j].doubleValue();
    }


}

/*
 * Computes minimum-free-energy RNA secondary structures from integer energy tables, then traces
 * them back into a pair array and a list of structure elements. Energies are stored in tenths, and
 * 32767 marks a region or pair with no finite energy. fold and foldNoTrace run the set-up in a
 * fixed order: they load residue indices, tabulate pair types, allocate the tables and prepare
 * constraints. Along the way they call hook methods, which do nothing here and which subclasses
 * override to fill the tables. getStructure traces backward from the 3' end through
 * traceStructure, tracePair and traceMultiloop; getSuboptimalStructures traces whole structures
 * around single pairs through foldPair and the exterior tracers. Every tracer appends to the
 * shared elements list and writes partners both ways into the caller's pairs array.
 */
package com.zalvevio.rna;

import com.zalvevio.api.base.math.misc.NumericTools;
import com.zalvevio.api.base.process.AbstractProgressMeasurable;
import com.zalvevio.api.base.util.iterator.MovableByteIterator;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.UnpairedNucleotideProvider;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.AbstractUnpairedNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.HairpinLoopRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.NonstructuralNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.StackingRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.alphabet.Alphabet;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.alphabet.AlphabetTools;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.feature.Feature;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.feature.FeatureTypes;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.interval.Interval;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The basic engine of RNA folding.
 */
public class RnaFolder extends AbstractProgressMeasurable {
    /**
     * Boltzmann constant in joules per kelvin, written as a mantissa times
     * NumericTools.pow10(-23). It is used only when getStructure and getSuboptimalStructures
     * compute boltzmannFactor.
     */
    private static final double BOLTZMANN = 1.3806503 * NumericTools.pow10(-23);

    /**
     * Recomputed before each probability as exp of a fixed constant divided by BOLTZMANN * 310.15,
     * then raised to the structure energy divided by ten.
     */
    private double boltzmannFactor;
    /**
     * Best energy of a pair region. With first below last it covers the inside of the pair; the
     * reversed index order (last, first) holds the part outside the pair that wraps past the
     * sequence end, as getPairEnergy adds the two.
     */
    protected SplitTable pairEnergies;
    /**
     * Multiloop region energies. Callers read shortRows or intRows directly, and one of them is
     * null depending on how the SplitTable stores its values.
     */
    protected SplitTable multiLoopEnergies;
    protected int positionStates[][][];
    protected Sequence sequence;
    /**
     * One alphabet index per position, filled by loadResidues or replaced by setResidues.
     * canFormPair and every energy lookup read it.
     */
    protected byte residues[];
    /**
     * Built by initConstraints: a partner position, -1, or -32768 where the pairing matrix gave no
     * entry or a prohibiting feature covers the position.
     */
    protected int constraintPairs[];
    protected EnergyModel energyModel;
    /**
     * Indexed by position; traceStructure reads the start and end of the pair chosen at that
     * position when the prefix energy changes.
     */
    protected TraceStep traceSteps[];
    /**
     * Scratch field written by the split scans when they improve their minimum. It is read right
     * after the loop, and only when a finite minimum was found.
     */
    protected int splitPoint;
    /**
     * Flattened as first * length + last; tracePair and traceExteriorPair use an entry only when
     * its stored energy equals the pair energy.
     */
    protected InteriorLoopOrBulgeMinimumRnaStructureElement interiorLoopTraces[];
    protected MultiLoopMinimumRnaStructureElement multiLoopTraces[];
    /**
     * Same flattened index as the trace arrays; each entry is an int[2] of energy and split point,
     * and stays null until cacheSplit stores one.
     */
    protected int splitCache[][];
    /**
     * Output list shared by all tracers; getStructure and foldPair clear it before a trace, and
     * callers copy it afterwards.
     */
    protected List elements;
    /**
     * Set from the sequence in the constructor or from the array in setResidues; it sizes every
     * table and bounds every index check.
     */
    protected int length;
    /**
     * Per position, true when isFreeFrom finds no forced pair involving it; filled only when a
     * pairing matrix is set.
     */
    protected boolean freePositions[];
    /**
     * When true, the split scans skip an impossible right half instead of stopping, getPairEnergy
     * and foldPair add a stacking test, and setAllowIsolatedPairs forwards the value to the
     * partition model.
     */
    protected boolean isolatedPairs = false;
    /**
     * Integer.MAX_VALUE means no limit; fold turns energyLimited on for any smaller value.
     */
    protected int maxEnergy = Integer.MAX_VALUE;
    protected boolean energyLimited;
    /**
     * Best energy of the prefix ending at each position. The four variants below hold the same
     * energy under each dangle choice, and traceStructure picks the case whose variant equals this
     * value.
     */
    protected int foldEnergies[];
    protected int foldEnergiesNoDangle[];
    protected int foldEnergiesFivePrimeDangle[];
    protected int foldEnergiesThreePrimeDangle[];
    protected int foldEnergiesBothDangles[];
    /**
     * Passed negated to both SplitTable constructors in allocateTables.
     */
    protected boolean tableOption = false;
    /**
     * Pairing constraints, or null for none. An entry of 1 forces the pair of its row and column,
     * and an entry of 0 marks both positions as -1 in constraintPairs.
     */
    protected int[][] pairMatrix = null;
    /**
     * Set once traceStructure or traceExteriorPair has traced a pair. After that, traceStructure
     * treats a positive energy change as an unpaired position unless a constraint applies.
     */
    protected boolean pairFound;
    /**
     * Indexed by position; traceExterior reads the pair chosen where the exterior energy changes
     * while walking toward the 3' end.
     */
    protected TraceStep exteriorTraceSteps[];
    /**
     * Energy of the exterior part from each position onward. traceExterior compares neighbours,
     * and matches the variants below to choose a dangle case.
     */
    protected int exteriorEnergies[];
    protected int exteriorEnergiesNoDangle[];
    protected int exteriorEnergiesThreePrimeDangle[];
    protected int exteriorEnergiesFivePrimeDangle[];
    protected int exteriorEnergiesBothDangles[];
    protected int loopStates[][][];
    /**
     * Total energy of the pair traced by foldPair, set before traceExteriorPair runs so that it
     * can label the base pair with the inside part only.
     */
    protected int closedPairEnergy;
    protected RnaFolder.LoopSplit loopSplits[];
    /**
     * Optional. When set, fold passes it the residues and constraints, and the structure getters
     * attach pair, unpaired and whole-structure probabilities from it.
     */
    protected PartitionModel partitionModel;
    /**
     * Filled by fillPairTypes with energyModel.pairValue for every pair of residue indices in the
     * alphabet.
     */
    protected byte[][] pairTypes;
    private Alphabet alphabet;
    /**
     * Static and shared by every instance. The normal paths run when it is false; when it is true,
     * several methods take shortcuts, such as skipping table allocation in fold or stopping
     * backtrack after one position.
     */
    public static boolean flowFlag;

    /**
     * Creates a folder for the given energy model and sequence.
     *
     * @param energyModel the EnergyModel to use
     * @param sequence    the Sequence to fold
     */
    public RnaFolder(final EnergyModel energyModel, final Sequence sequence) {
        this.energyModel = energyModel;
        this.sequence = sequence;
        this.alphabet = sequence.getAlphabet();
        // Length is taken once here; loadResidues sizes the residue array by this field, not by
        // the sequence passed to it.
        length = sequence.getLength();
    }

    /**
     * Tabulates the pair types in an easy to reach space.
     */
    private void fillPairTypes() {
        boolean flag = flowFlag;
        // Square table over the alphabet, so any two residue indices can be looked up; an alphabet
        // of 4 gives 16 entries. The byte loop counters limit this to alphabets of at most 127
        // letters.
        pairTypes = new byte[alphabet.size()][alphabet.size()];
        for (byte first = 0; first < pairTypes.length; first++) {
            for (byte second = 0; second < pairTypes.length; second++) {
                pairTypes[first][second] = energyModel.pairValue(first, second);
                if (flag) {
                    break;
                }
            }

            if (flag) {
                break;
            }
        }

    }

    /**
     * Converts each residue to the index of the distribution entry that is exactly 1.0. For a
     * distribution of {0, 0, 1, 0} the position gets 2, and a residue with no entry equal to 1.0
     * keeps the default 0.
     */
    protected void loadResidues(final Sequence sequence) {
        residues = new byte[length];
        int position = 0;
        for (MovableByteIterator residueIterator = sequence.getResidueIterator(); residueIterator.hasNext();) {
            final double distribution[] = AlphabetTools.getDistribution(alphabet, residueIterator.next());
            for (int index = 0; index < distribution.length; index++) {
                if (distribution[index] == 1.0) {
                    residues[position] = (byte) index;
                    break;
                }
            }
            // Advanced for every residue, whether or not an index was found, so array positions
            // stay aligned with sequence positions.
            position++;
        }
    }

    /**
     * Also resets length. fold and foldNoTrace call loadResidues again, which rebuilds residues
     * from the sequence at this length.
     */
    public void setResidues(final byte[] residues) {
        this.residues = residues;
        length = residues.length;
    }

    /**
     * The fold method. Calls the init methods, the fold initialization,
     * and the backtrack.
     *
     * @throws InterruptedException
     */
    public final void fold() throws InterruptedException {
        boolean flag = flowFlag;
        // Residues must be loaded before the partition model receives them and before tables sized
        // by length are allocated.
        loadResidues(sequence);
        fillPairTypes();
        RnaFolder folder = this;
        if (!flag) {
            // With a partition model, its residues and any constraints are set before the tables
            // are allocated, so onFolded runs after both.
            if (partitionModel != null) {
                partitionModel.setSequenceBytes(residues);
                if (!flag) {
                    if (pairMatrix != null) {
                        partitionModel.setConstraints(pairMatrix);
                    }
                    // onFolded always follows allocateTables, so a subclass hook can rely on every
                    // table existing.
                    allocateTables();
                    onFolded();
                    folder = this;
                }
            } else {
                allocateTables();
                onFolded();
                folder = this;
            }
        }
        int limit = maxEnergy;
        if (!flag) {
            // Reduces maxEnergy to a single bit: 0 for no limit, 1 otherwise. For example,
            // setMaxEnergy(-50) yields 1 and energyLimited becomes true.
            limit = limit >= Integer.MAX_VALUE ? 0 : 1;
        }
        folder.energyLimited = (limit & 1) != 0;
        // Constraints are prepared before backtrack, so the onPosition hooks see constraintPairs
        // and freePositions when a matrix is set.
        initConstraints();
        backtrack();
    }

    /**
     * Backtrack method.
     *
     * @throws InterruptedException
     */
    public void backtrack() throws InterruptedException {
        boolean flag = flowFlag;
        // Visits positions from the 3' end down to 0, one onPosition call each, and calls
        // onTraceback only after the last one.
        for (int position = length - 1; position >= 0; position--) {
            onPosition(position);
            if (flag) {
                return;
            }
        }

        onTraceback();
    }

    /**
     * Init constraints method. This pre-computes information to speed up the
     * initialization of the fold.
     *
     * @throws InterruptedException
     */
    public void initConstraints() throws InterruptedException {
        // Without a pairing matrix nothing is built, and only the onBacktrackStep hook runs.
        if (pairMatrix != null) {
            constraintPairs = new int[length];
            freePositions = new boolean[length];
            // Every position starts at -32768, so a position with no 0 or 1 entry in its row or
            // column keeps that marker.
            Arrays.fill(constraintPairs, -32768);
            // Reads only the upper triangle. Later columns overwrite earlier ones, so
            // pairMatrix[2][9] = 1 followed by pairMatrix[2][11] = 0 leaves constraintPairs[2] at
            // -1, while position 9 keeps 2 unless a later entry changes it.
            for (int first = 0; first < length; first++) {
                freePositions[first] = isFreeFrom(first);
                for (int second = first + 1; second < length; second++) {
                    if (pairMatrix[first][second] == 1) {
                        constraintPairs[first] = second;
                        constraintPairs[second] = first;
                    } else if (pairMatrix[first][second] == 0) {
                        constraintPairs[second] = -1;
                        constraintPairs[first] = -1;
                    }
                }
            }
            // Positions covered by prohibiting features are reset to -32768 after the matrix pass,
            // overriding any partner recorded there.
            Iterator featureIterator = sequence.getFeatureIterator(FeatureTypes.PROHIBIT_BASETOPAIR);
            while (featureIterator.hasNext()) {
                Region region = ((Feature) featureIterator.next()).getRegion();
                for (Iterator intervalIterator = region.getIntervalIterator(); intervalIterator.hasNext(); ) {
                    Interval interval = (Interval) intervalIterator.next();
                    // Runs from the minimum of the first position up to, but not including, the
                    // minimum of the last position: an interval from 5 to 8 resets 5, 6 and 7.
                    for (int position = interval.getFirstPos().getMin(); position < interval.getLastPos().getMin(); position++) {
                        constraintPairs[position] = -32768;
                    }
                }
            }
            // onConstraints runs only with a matrix, and the return keeps onBacktrackStep for the
            // unconstrained case alone.
            onConstraints();
            return;
        }
        onBacktrackStep();
    }

    /**
     * Same set-up as fold, but it stops after initConstraints, so neither onPosition nor
     * onTraceback is called.
     */
    public void foldNoTrace() throws InterruptedException {
        boolean flag = flowFlag;
        loadResidues(sequence);
        fillPairTypes();
        RnaFolder folder = this;
        if (!flag) {
            if (partitionModel != null) {
                partitionModel.setSequenceBytes(residues);
                if (!flag) {
                    if (pairMatrix != null) {
                        partitionModel.setConstraints(pairMatrix);
                    }
                    allocateTables();
                    onFolded();
                    folder = this;
                }
            } else {
                allocateTables();
                onFolded();
                folder = this;
            }
        }
        int limit = maxEnergy;
        if (!flag) {
            limit = limit >= Integer.MAX_VALUE ? 0 : 1;
        }
        folder.energyLimited = (limit & 1) != 0;
        initConstraints();
    }

    /**
     * Called once the tables have been allocated.
     */
    protected void onFolded() {
    }

    /**
     * Called by initConstraints when no pairing matrix is set.
     */
    protected void onBacktrackStep() throws InterruptedException {
    }

    /**
     * Called by initConstraints once the pairing constraints are set up.
     */
    protected void onConstraints() throws InterruptedException {
    }

    /**
     * Called when the backtrack is done
     */
    protected void onTraceback() throws InterruptedException {
    }

    /**
     * Called for each position during the backtrack.
     */
    protected void onPosition(int position) {
    }

    /**
     * Allocates the big tables.
     */
    protected void allocateTables() {
        // Both energy tables are sized by length, and the flag decides their storage inside
        // SplitTable.
        pairEnergies = new SplitTable(length, !tableOption);
        multiLoopEnergies = new SplitTable(length, !tableOption);
        positionStates = new int[length][3][2];
        foldEnergies = new int[length];
        foldEnergiesNoDangle = new int[length];
        foldEnergiesFivePrimeDangle = new int[length];
        foldEnergiesThreePrimeDangle = new int[length];
        foldEnergiesBothDangles = new int[length];
        traceSteps = new TraceStep[length];
        elements = new ArrayList();
        // Size length * length + length covers every index first * length + last for positions
        // below length; for length 10 the largest index is 99 in an array of 110.
        interiorLoopTraces = new InteriorLoopOrBulgeMinimumRnaStructureElement[length * length + length];
        multiLoopTraces = new MultiLoopMinimumRnaStructureElement[length * length + length];
        splitCache = new int[length * length + length][];
    }

    /**
     * Checks if the pair (first, last) is optimally stacked on the inner pair.
     *
     * @return a boolean
     */
    protected final boolean isClosingPair(int first, int last) {
        // True when the best energy of (first, last) equals the inner pair's energy plus the
        // stacking energy, meaning the optimum stacks on (first + 1, last - 1). The guard checks
        // only the outer bounds.
        if (first >= 0 && last <= length - 1) {
            return pairEnergies.get(first, last) == pairEnergies.get(first + 1, last - 1)
                    + energyModel.stackEnergy(residues[first], residues[first + 1], residues[last - 1], residues[last]);
        }
        return false;
    }

    /**
     * Checks if the pair (first, last) is optimally stacked on the inner pair,
     * with the bounds checked from the other end.
     *
     * @return a boolean
     */
    protected final boolean isLeftEnd(int first, int last) {
        // Same stacking test, guarded from the inner side so that first + 1 and last - 1 stay in
        // range. getPairEnergy calls it with reversed arguments to test the part outside a pair.
        if (last >= 1 && first <= length - 2) {
            return pairEnergies.get(first, last) == energyModel.stackEnergy(residues[first], residues[first + 1],
                    residues[last - 1], residues[last]) + pairEnergies.get(first + 1, last - 1);
        }
        return false;
    }

    /**
     * Sets the trace of the internal loop region [start, end].
     *
     * @param element the interior loop or bulge element
     */
    protected final void setInteriorLoopTrace(InteriorLoopOrBulgeMinimumRnaStructureElement element) {
        // Keyed by the element's own start and end, so at most one trace is kept per region and a
        // later one replaces it.
        interiorLoopTraces[element.getStartPosition() * length + element.getEndPosition()] = element;
    }

    /**
     * Returns the trace of the internal loop region [first, last].
     *
     * @return the interior loop element (or null) for this region
     */
    protected final InteriorLoopOrBulgeMinimumRnaStructureElement getInteriorLoopTrace(int first, int last) {
        // Null when no interior loop trace was stored for this region.
        return interiorLoopTraces[first * length + last];
    }

    /**
     * Sets the trace of the multi loop region [start, end].
     *
     * @param element the multi loop element
     */
    protected final void setMultiLoopTrace(MultiLoopMinimumRnaStructureElement element) {
        multiLoopTraces[element.getStartPosition() * length + element.getEndPosition()] = element;
    }

    /**
     * Returns the trace of the multi loop region [first, last].
     *
     * @return the multi loop element (or null) for this region
     */
    protected final MultiLoopMinimumRnaStructureElement getMultiLoopTrace(int first, int last) {
        return multiLoopTraces[first * length + last];
    }

    /**
     * Checks if the two indices can form a pair (without requiring a "good" one).
     *
     * @return a boolean
     */
    protected final boolean canFormPair(int first, int last) {
        // Out-of-range indices give false instead of an exception.
        if (first < 0) {
            return false;
        }
        if (last > length - 1) {
            return false;
        }
        // Only index sums of 3 or 5 can pair: residue indices 1 and 2 give 3 and are accepted,
        // while 2 and 2 give 4 and are rejected.
        int sum = residues[first] + residues[last];
        return sum == 3 || sum == 5;
    }

    /**
     * Searches for the minimum multi loop split.
     *
     * @return the energy and split point, or null
     */
    protected final int[] computeBestSplit(int first, int last, int threshold) {
        // Returns {energy, split}, where the region splits into [first, split] and [split + 1,
        // last], or null when no split has finite energy. Results below threshold are cached.
        short shortValues[][] = multiLoopEnergies.shortRows;
        int intValues[][] = multiLoopEnergies.intRows;
        boolean shortTable = false;
        int rowLength;
        // Exactly one of the two row arrays is used; the non-null one decides the element type,
        // and its last row reveals the layout.
        if (shortValues == null) {
            rowLength = intValues[length - 1].length;
        } else {
            rowLength = shortValues[length - 1].length;
            shortTable = true;
        }
        // a last row of length one means the table is indexed by offset from the diagonal
        if (rowLength == 1) {
            return scanSplitShifted(first, last, threshold, shortTable);
        }
        return scanSplit(first, last, threshold, shortTable);
    }

    /**
     * Tries split points from first + 4 to last - 4. For first 0 and last 20 these are 4 through
     * 16, each adding the left half's energy to the right half's.
     */
    private final int[] scanSplit(int first, int last, int threshold, boolean shortTable) {
        int best = 32767;
        short shortValues[][] = multiLoopEnergies.shortRows;
        int intValues[][] = multiLoopEnergies.intRows;
        for (int split = first + 4; split < last - 3; split++) {
            int left = shortValues == null ? intValues[first][split] : shortValues[first][split];
            int right = shortValues == null ? intValues[split + 1][last] : shortValues[split + 1][last];
            // An impossible left half skips only this split point.
            if (left == 32767) {
                continue;
            }
            // An impossible right half ends the whole scan unless isolated pairs are allowed, in
            // which case only this split point is skipped.
            if (right == 32767) {
                if (!isolatedPairs) {
                    break;
                }
                continue;
            }
            // Strict comparison keeps the earliest split among equal energies.
            if (left + right < best) {
                best = left + right;
                splitPoint = split;
            }
        }
        if (best >= 32767) {
            return null;
        }
        int result[] = new int[2];
        result[0] = best;
        result[1] = splitPoint;
        // Only minima below the threshold are cached; a threshold of 32767 caches every finite
        // result.
        if (best < threshold) {
            cacheSplit(first, last, result);
        }
        return result;
    }

    /**
     * Same scan for rows stored as offsets from the diagonal. For first 3, split 8 and last 15,
     * the left value is column 5 of row 3 and the right value is column 6 of row 9.
     */
    private final int[] scanSplitShifted(int first, int last, int threshold, boolean shortTable) {
        int best = 32767;
        short shortValues[][] = multiLoopEnergies.shortRows;
        int intValues[][] = multiLoopEnergies.intRows;
        for (int split = first + 4; split < last - 3; split++) {
            int left = shortValues == null ? intValues[first][split - first] : shortValues[first][split - first];
            int right = shortValues == null ? intValues[split + 1][last - (split + 1)]
                    : shortValues[split + 1][last - (split + 1)];
            if (left == 32767) {
                continue;
            }
            if (right == 32767) {
                if (!isolatedPairs) {
                    break;
                }
                continue;
            }
            if (left + right < best) {
                best = left + right;
                splitPoint = split;
            }
        }
        if (best >= 32767) {
            return null;
        }
        int result[] = new int[2];
        result[0] = best;
        result[1] = splitPoint;
        if (best < threshold) {
            cacheSplit(first, last, result);
        }
        return result;
    }

    /**
     * Searches for a minimum multi loop split of a region that wraps around the
     * end of the sequence. Returns the cached split when first is below last.
     *
     * @return the energy and split point, or null
     */
    protected final int[] computeMultiSplit(int first, int last, int threshold) {
        // A region with first below last does not wrap and must already be cached; otherwise it
        // wraps past the sequence end and is scanned here, with the result kept in a local instead
        // of splitPoint.
        if (first < last) {
            return getCachedSplit(first, last);
        }
        int bestSplit = -1;
        int best = 32767;
        short shortValues[][] = multiLoopEnergies.shortRows;
        int intValues[][] = multiLoopEnergies.intRows;
        // splits between the start and the end of the sequence
        for (int split = first + 4; split < length - 1; split++) {
            int left = shortValues == null ? intValues[first][split] : shortValues[first][split];
            int right = shortValues == null ? intValues[split + 1][last] : shortValues[split + 1][last];
            if (left == 32767) {
                continue;
            }
            if (right == 32767) {
                if (!isolatedPairs) {
                    break;
                }
                continue;
            }
            if (left + right < best) {
                best = left + right;
                bestSplit = split;
            }
        }
        // splits from the start of the sequence up to the end position
        for (int split = 0; split < last - 4; split++) {
            int left = shortValues == null ? intValues[first][split] : shortValues[first][split];
            int right = shortValues == null ? intValues[split + 1][last] : shortValues[split + 1][last];
            if (left == 32767) {
                continue;
            }
            if (right == 32767) {
                if (!isolatedPairs) {
                    break;
                }
                continue;
            }
            if (left + right < best) {
                best = left + right;
                bestSplit = split;
            }
        }
        if (best >= 32767) {
            return null;
        }
        int result[] = new int[2];
        result[0] = best;
        result[1] = bestSplit;
        if (best < threshold) {
            cacheSplit(first, last, result);
        }
        return result;
    }

    /**
     * Returns the cached multi split.
     *
     * @return the energy and split point
     */
    protected final int[] getCachedSplit(int first, int last) {
        // Returns a copy, so callers can't change the cache. An entry must have been stored by
        // cacheSplit, because the method reads it without a null check.
        return (new int[]{
                splitCache[first * length + last][0], splitCache[first * length + last][1]
        });
    }

    /**
     * Caches a found multi split.
     *
     * @param split the energy and split point
     */
    protected final void cacheSplit(int first, int last, int split[]) {
        // Stores a fresh pair of values, so the caller's array can be reused without changing the
        // cache.
        splitCache[first * length + last] = new int[2];
        splitCache[first * length + last][0] = split[0];
        splitCache[first * length + last][1] = split[1];
    }

    /**
     * Searches for the minimum split, ignoring regions with no finite energy.
     *
     * @return the energy and split point, or null
     */
    protected final int[] computeSplitCandidate(int first, int last, int threshold) {
        // Like computeBestSplit, but the split range ends at last - 5, and an impossible right
        // half never ends the scan.
        short shortValues[][] = multiLoopEnergies.shortRows;
        int intValues[][] = multiLoopEnergies.intRows;
        boolean shortTable = false;
        int rowLength;
        if (shortValues == null) {
            rowLength = intValues[length - 1].length;
        } else {
            rowLength = shortValues[length - 1].length;
            shortTable = true;
        }
        if (rowLength == 1) {
            return scanSplitShiftedDiag(first, last, threshold, shortTable);
        }
        return scanSplitDiag(first, last, threshold, shortTable);
    }

    private final int[] scanSplitDiag(int first, int last, int threshold, boolean shortTable) {
        int best = 32767;
        short shortValues[][] = multiLoopEnergies.shortRows;
        int intValues[][] = multiLoopEnergies.intRows;
        // Stops one split earlier than scanSplit: split < last - 4, so for first 0 and last 20 the
        // splits are 4 through 15.
        for (int split = first + 4; split < last - 4; split++) {
            int left = shortValues == null ? intValues[first][split] : shortValues[first][split];
            int right = shortValues == null ? intValues[split + 1][last] : shortValues[split + 1][last];
            if (left == 32767) {
                continue;
            }
            // Skips the split instead of stopping, whatever isolatedPairs holds.
            if (right >= 32767) {
                continue;
            }
            if (left + right < best) {
                best = left + right;
                splitPoint = split;
            }
        }
        if (best >= 32767) {
            return null;
        }
        int result[] = new int[2];
        result[0] = best;
        result[1] = splitPoint;
        if (best < threshold) {
            cacheSplit(first, last, result);
        }
        return result;
    }

    private final int[] scanSplitShiftedDiag(int first, int last, int threshold, boolean shortTable) {
        int best = 32767;
        short shortValues[][] = multiLoopEnergies.shortRows;
        int intValues[][] = multiLoopEnergies.intRows;
        // Diagonal-offset version of scanSplitDiag, with columns split - first and last - (split +
        // 1).
        for (int split = first + 4; split < last - 4; split++) {
            int left = shortValues == null ? intValues[first][split - first] : shortValues[first][split - first];
            int right = shortValues == null ? intValues[split + 1][last - (split + 1)]
                    : shortValues[split + 1][last - (split + 1)];
            if (left == 32767) {
                continue;
            }
            if (right >= 32767) {
                continue;
            }
            if (left + right < best) {
                best = left + right;
                splitPoint = split;
            }
        }
        if (best >= 32767) {
            return null;
        }
        int result[] = new int[2];
        result[0] = best;
        result[1] = splitPoint;
        if (best < threshold) {
            cacheSplit(first, last, result);
        }
        return result;
    }

    /**
     * Checks if the position is free of forced pairs in the pairing matrix.
     *
     * @param position the position in question
     * @return a boolean
     */
    protected final boolean isFreeFrom(int position) {
        // Checks partners at least four positions away in both directions, reading the upper
        // triangle only. For position 10 it scans columns 14 onward in row 10, then rows 6 down to
        // 0 in column 10. Requires pairMatrix to be set.
        for (int other = position + 4; other < pairMatrix.length; other++) {
            if (pairMatrix[position][other] == 1) {
                return false;
            }
        }
        for (int other = position - 4; other >= 0; other--) {
            if (pairMatrix[other][position] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the sequence.
     *
     * @param sequence the sequence
     */
    public final void setSequence(Sequence sequence) {
        // Reloads residues at the length and with the alphabet taken in the constructor.
        this.sequence = sequence;
        loadResidues(sequence);
    }

    /**
     * Returns the minimum free energy of the whole sequence.
     *
     * @return the minimum energy
     */
    public final double getMinimumEnergy() {
        // The whole-sequence energy is the prefix energy at the last position, in tenths: -123
        // gives -12.3, and 32767 (no structure) gives 0.0.
        int energy = foldEnergies[length - 1];
        if (!flowFlag) {
            if (energy == 32767)
                return 0.0D;
            energy = foldEnergies[length - 1];
        }
        return (double) energy / 10D;
    }

    /**
     * The backtrack.
     *
     * @param position the position
     * @param pairs    the structure
     * @return the structure
     */
    public int[] traceStructure(int position, int pairs[]) {
        // Recurses from position toward the 5' end. Position 0 adds one unpaired element and
        // negative positions add nothing, which lets dangle cases step past the start safely.
        if (position <= 0) {
            if (position == 0) {
                elements.add(new NonstructuralNucleotideRnaStructureElement(position));
            }
            return pairs;
        }
        // True when any earlier position has a forced partner in the pairing matrix.
        boolean constrained = false;
        if (pairMatrix != null) {
            for (int index = 0; index < position; index++) {
                if (!isFreeFrom(index)) {
                    constrained = true;
                    break;
                }
            }
        }
        // An unchanged prefix energy means the position is unpaired; that element is added below
        // and the trace moves one position left.
        if (foldEnergies[position] != foldEnergies[position - 1]) {
            // Even when the energy changes, the position is taken as unpaired if the energy is
            // positive, a pair was already traced and no constraint applies.
            boolean unpaired = foldEnergies[position] > 0 && pairFound && !constrained;
            if (!unpaired) {
                TraceStep step = traceSteps[position];
                // A missing step ends the trace at this point, leaving the rest of pairs as they
                // were.
                if (step == null) {
                    return pairs;
                }
                pairFound = true;
                int start = step.getStart();
                int end = traceSteps[position].getEnd();
                // Partners are recorded both ways before tracing inside, so the pairs array stays
                // symmetric.
                pairs[start] = end;
                pairs[end] = start;
                byte startResidue = residues[start];
                byte endResidue = residues[end];
                // A positive pairValue adds a penalty element for the closing pair.
                if (energyModel.pairValue(startResidue, endResidue) > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.pairValue(startResidue, endResidue), start, end));
                }
                tracePair(start, end, pairs);
                // Dangle cases are tried in a fixed order (none, 5', 3', both); the first variant
                // equal to the prefix energy wins, and each case resumes left of whatever it
                // consumed.
                if (foldEnergies[position] == foldEnergiesNoDangle[position]) {
                    traceStructure(start - 1, pairs);
                    return pairs;
                }
                if (foldEnergies[position] == foldEnergiesFivePrimeDangle[position]) {
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(startResidue, endResidue, residues[start - 1], false), start - 1, start));
                    // The 5' dangle uses position start - 1, so tracing resumes at start - 2.
                    traceStructure(start - 2, pairs);
                    return pairs;
                }
                if (foldEnergies[position] == foldEnergiesThreePrimeDangle[position]) {
                    // The 3' dangle sits at position itself, so tracing resumes at start - 1.
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(endResidue, startResidue, residues[position], true), position, end));
                    traceStructure(start - 1, pairs);
                    return pairs;
                }
                if (foldEnergies[position] == foldEnergiesBothDangles[position]) {
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(endResidue, startResidue, residues[position], true), position, end));
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(startResidue, endResidue, residues[start - 1], false), start - 1, start));
                    traceStructure(start - 2, pairs);
                    return pairs;
                }
                // If no dangle variant matches, nothing left of the pair is traced.
                return pairs;
            }
        }
        elements.add(new NonstructuralNucleotideRnaStructureElement(position));
        traceStructure(position - 1, pairs);
        return pairs;
    }

    /**
     * Traces a multi loop closure.
     *
     * @param first the start of the region
     * @param last  the end of the region
     * @param pairs the structure
     */
    protected void traceMultiloop(int first, int last, int pairs[]) {
        // Tries each way the region can end in order: pair (first, last - 1) with last dangling,
        // pair (first + 1, last) with first dangling, pair (first, last) with no dangle, pair
        // (first + 1, last - 1) with both dangling, one unpaired end, then a cached split. The
        // first equal energy wins.
        int energy = multiLoopEnergies.get(first, last);
        // Each pair case adds the model's offset and the pair's pairValue penalty to the pair
        // energy and the dangle terms, which is the sum stored in the multiloop table.
        if (energy == pairEnergies.get(first, last - 1)
                + energyModel.bulgeEnergy(residues[last - 1], residues[first], residues[last], true)
                + energyModel.getOffset() + energyModel.pairValue(residues[first], residues[last - 1])) {
            pairs[first] = last - 1;
            pairs[last - 1] = first;
            tracePair(first, last - 1, pairs);
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first, last - 1));
            byte penalty = energyModel.pairValue(residues[first], residues[last - 1]);
            if (penalty > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(residues[first], residues[last - 1]), first, last - 1));
            }
            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.bulgeEnergy(residues[last - 1], residues[first], residues[last], true), last, last - 1));
            return;
        }
        if (energy == pairEnergies.get(first + 1, last)
                + energyModel.bulgeEnergy(residues[first + 1], residues[last], residues[first], false)
                + energyModel.getOffset() + energyModel.pairValue(residues[first + 1], residues[last])) {
            pairs[first + 1] = last;
            pairs[last] = first + 1;
            tracePair(first + 1, last, pairs);
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first + 1, last));
            byte penalty = energyModel.pairValue(residues[first + 1], residues[last]);
            if (penalty > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(residues[first + 1], residues[last]), first + 1, last));
            }
            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.bulgeEnergy(residues[first + 1], residues[last], residues[first], false), first, first + 1));
            return;
        }
        if (energy == pairEnergies.get(first, last) + energyModel.getOffset()
                + energyModel.pairValue(residues[first], residues[last])) {
            pairs[first] = last;
            pairs[last] = first;
            tracePair(first, last, pairs);
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first, last));
            byte penalty = energyModel.pairValue(residues[first], residues[last]);
            if (penalty > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(residues[first], residues[last]), first, last));
            }
            return;
        }
        if (energy == pairEnergies.get(first + 1, last - 1)
                + energyModel.bulgeEnergy(residues[last - 1], residues[first + 1], residues[last], true)
                + energyModel.bulgeEnergy(residues[first + 1], residues[last - 1], residues[first], false)
                + energyModel.getOffset() + energyModel.pairValue(residues[first + 1], residues[last - 1])) {
            pairs[first + 1] = last - 1;
            pairs[last - 1] = first + 1;
            tracePair(first + 1, last - 1, pairs);
            byte penalty = energyModel.pairValue(residues[first + 1], residues[last - 1]);
            if (penalty > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(residues[first + 1], residues[last - 1]), first + 1, last - 1));
            }
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first + 1, last - 1));
            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.bulgeEnergy(residues[first + 1], residues[last - 1], residues[first], false), first, first + 1));
            elements.add(new DanglingNucleotideRnaStructureElement(
                    energyModel.bulgeEnergy(residues[last - 1], residues[first + 1], residues[last], true), last, last - 1));
            return;
        }
        // Unpaired ends recurse on the shorter region and then add the unpaired nucleotide, so the
        // inner elements come first in the list.
        if (energy == multiLoopEnergies.get(first, last - 1)) {
            traceMultiloop(first, last - 1, pairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), last));
            return;
        }
        if (energy == multiLoopEnergies.get(first + 1, last)) {
            traceMultiloop(first + 1, last, pairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), first));
            return;
        }
        // The split must be cached for this region, as getCachedSplit reads it without a null
        // check; both halves are then traced in turn.
        int split[] = getCachedSplit(first, last);
        if (split != null && energy == split[0]) {
            traceMultiloop(first, split[1], pairs);
            traceMultiloop(split[1] + 1, last, pairs);
        }
    }

    /**
     * Traces the structure closed by the pair (first, last).
     *
     * @param first the 5' position of the pair
     * @param last  the 3' position of the pair
     * @param pairs the structure
     */
    protected void tracePair(int first, int last, int pairs[]) {
        // Adds the base pair first, then looks for what the pair closes: a stack, a stored
        // interior loop, a stored multiloop, or else a hairpin.
        int energy = pairEnergies.get(first, last);
        byte firstResidue = residues[first];
        byte lastResidue = residues[last];
        elements.add(new BasePairRnaStructureElement(energy, first, last));
        byte innerFirst = residues[first + 1];
        byte innerLast = residues[last - 1];
        // Both terms must be finite before their sum is compared, so a sentinel energy is never
        // matched as a stack.
        if (pairEnergies.get(first + 1, last - 1) < 32767
                && energyModel.stackEnergy(residues[first], residues[first + 1], residues[last - 1], residues[last]) < 32767) {
            if (energy == pairEnergies.get(first + 1, last - 1)
                    + energyModel.stackEnergy(residues[first], residues[first + 1], residues[last - 1], residues[last])) {
                pairs[first + 1] = last - 1;
                pairs[last - 1] = first + 1;
                tracePair(first + 1, last - 1, pairs);
                elements.add(new StackingRnaStructureElement(
                        energyModel.stackEnergy(firstResidue, innerFirst, innerLast, lastResidue), first, last, first + 1, last - 1));
                return;
            }
        }
        // The stored interior loop is used only if its energy matches. Its inner pair is traced
        // with getThreePrimeLoopOrBulgeEnd as first position and getFivePrimeLoopOrBulgeEnd as
        // last position.
        InteriorLoopOrBulgeMinimumRnaStructureElement interiorLoop = interiorLoopTraces[first * length + last];
        if (interiorLoop != null && energy == interiorLoop.getMinimumFreeEnergy()) {
            elements.add(interiorLoop);
            int threePrimeEnd = interiorLoop.getThreePrimeLoopOrBulgeEnd();
            int fivePrimeEnd = interiorLoop.getFivePrimeLoopOrBulgeEnd();
            pairs[threePrimeEnd] = fivePrimeEnd;
            pairs[fivePrimeEnd] = threePrimeEnd;
            tracePair(threePrimeEnd, fivePrimeEnd, pairs);
            return;
        }
        // A stored multiloop splits the inside into [start, mid] and [mid + 1, end], each traced
        // as a multiloop region.
        MultiLoopMinimumRnaStructureElement multiLoop = multiLoopTraces[first * length + last];
        if (multiLoop != null && energy == multiLoop.getMinimumFreeEnergy()) {
            int start = multiLoop.getStartMultiloopPoint();
            int mid = multiLoop.getMidMultiloopPoint();
            int end = multiLoop.getEndMultiloopPoint();
            traceMultiloop(start, mid, pairs);
            traceMultiloop(mid + 1, end, pairs);
            elements.add(multiLoop);
            if (energyModel.pairValue(firstResidue, lastResidue) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(firstResidue, lastResidue), first, last));
            }
            // start equal to first + 2 leaves first + 1 unpaired next to the closing pair,
            // recorded as a dangle; end equal to last - 2 does the same for last - 1.
            if (start == first + 2) {
                int danglingEnergy = energyModel.bulgeEnergy(residues[first], residues[last], residues[first + 1], true);
                elements.add(new DanglingNucleotideRnaStructureElement(danglingEnergy, first + 1, first));
            }
            if (end == last - 2) {
                int danglingEnergy = energyModel.bulgeEnergy(residues[last], residues[first], residues[last - 1], false);
                elements.add(new DanglingNucleotideRnaStructureElement(danglingEnergy, last - 1, last));
            }
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first, last));
            return;
        }
        // Reached when no inner structure matches, so the pair closes a hairpin of the whole
        // stretch between its ends.
        elements.add(new HairpinLoopRnaStructureElement(energy, first, last));
    }

    /**
     * Returns the energy of the best structure containing the pair (first, last).
     *
     * @return the energy, or 32767 if the pair is not possible
     */
    public final int getPairEnergy(int first, int last) {
        // Adds the inside energy (first, last) to the outside energy stored at (last, first); an
        // inside of -80 and an outside of -45 give -125. A pair that is impossible on either side
        // gives 32767.
        if (!canFormPair(first, last)) {
            return 32767;
        }
        if (pairEnergies.get(first, last) == 32767) {
            return 32767;
        }
        if (pairEnergies.get(last, first) == 32767) {
            return 32767;
        }
        if (isolatedPairs) {
            // With isolatedPairs set, rejects the pair when its inside optimum stacks inward and
            // its outside optimum stacks on (first - 1, last + 1).
            if (isClosingPair(first, last) && isLeftEnd(last, first)) {
                return 32767;
            }
        }
        return pairEnergies.get(first, last) + pairEnergies.get(last, first);
    }

    /**
     * Traces the best structure containing the pair (first, last).
     *
     * @param pairs the structure
     * @return the structure
     */
    public final int[] foldPair(int first, int last, int pairs[]) {
        // Applies the same rejection tests as getPairEnergy, returning an all -1 array instead of
        // a structure.
        if (isolatedPairs) {
            if (pairEnergies.get(first, last) == 32767) {
                Arrays.fill(pairs, -1);
                return pairs;
            }
            if (pairEnergies.get(last, first) == 32767) {
                Arrays.fill(pairs, -1);
                return pairs;
            }
            if (isClosingPair(first, last) && isLeftEnd(last, first)) {
                Arrays.fill(pairs, -1);
                return pairs;
            }
        }
        // Clears earlier elements, then records and traces the inside of the pair before the
        // outside.
        elements.clear();
        pairs[first] = last;
        pairs[last] = first;
        tracePair(first, last, pairs);
        // A pair spanning the whole sequence has no outside part, so only its terminal penalty
        // element is added.
        if (last == length - 1) {
            if (first != 0) {
                // Must be set before traceExteriorPair, which subtracts the outside energy from it
                // to label the closing pair.
                closedPairEnergy = getPairEnergy(first, last);
                traceExteriorPair(last, first, pairs);
                return pairs;
            }
            if (energyModel.pairValue(residues[first], residues[last]) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(residues[first], residues[last]), first, last));
            }
            return pairs;
        }
        closedPairEnergy = getPairEnergy(first, last);
        traceExteriorPair(last, first, pairs);
        return pairs;
    }

    /**
     * Traces the part of the structure outside the pair, from first
     * around the end of the sequence to last.
     *
     * @param pairs the structure
     */
    protected void traceExteriorPair(int first, int last, int pairs[]) {
        // Traces the part outside a pair, with first after last: the region runs from first to the
        // sequence end and wraps from position 0 to last.
        int energy = pairEnergies.get(first, last);
        pairs[first] = last;
        pairs[last] = first;
        byte firstResidue = residues[first];
        byte lastResidue = residues[last];
        // Labels the pair with the closed energy minus this outside energy; -125 closed and -45
        // outside give -80.
        elements.add(new BasePairRnaStructureElement(closedPairEnergy - pairEnergies.get(first, last), last, first));
        // Stacking outward needs first + 1 and last - 1 inside the sequence; the recursion then
        // moves one pair further out.
        if (last > 0 && first < length - 1) {
            if (pairEnergies.get(first + 1, last - 1) < 32767
                    && energyModel.stackEnergy(firstResidue, residues[first + 1], residues[last - 1], lastResidue) < 32767) {
                if (energy == pairEnergies.get(first + 1, last - 1)
                        + energyModel.stackEnergy(firstResidue, residues[first + 1], residues[last - 1], lastResidue)) {
                    traceExteriorPair(first + 1, last - 1, pairs);
                    elements.add(new StackingRnaStructureElement(
                            energyModel.stackEnergy(firstResidue, residues[first + 1], residues[last - 1], lastResidue),
                            last - 1, first + 1, last, first));
                    return;
                }
            }
        }
        // Same matching rule as tracePair: a stored trace is used only when its energy equals this
        // region's energy.
        InteriorLoopOrBulgeMinimumRnaStructureElement interiorLoop = interiorLoopTraces[first * length + last];
        if (interiorLoop != null && energy == interiorLoop.getMinimumFreeEnergy()) {
            elements.add(interiorLoop);
            traceExteriorPair(interiorLoop.getThreePrimeLoopOrBulgeEnd(), interiorLoop.getFivePrimeLoopOrBulgeEnd(), pairs);
            return;
        }
        MultiLoopMinimumRnaStructureElement multiLoop = multiLoopTraces[first * length + last];
        if (multiLoop != null && energy == multiLoop.getMinimumFreeEnergy()) {
            int start = multiLoop.getStartMultiloopPoint();
            int mid = multiLoop.getMidMultiloopPoint();
            int end = multiLoop.getEndMultiloopPoint();
            traceExteriorMultiloop(start, mid, pairs);
            traceExteriorMultiloop(mid + 1, end, pairs);
            elements.add(multiLoop);
            if (energyModel.pairValue(firstResidue, lastResidue) > 0) {
                elements.add(new TerminalNonGCBasePairRnaStructureElement(
                        energyModel.pairValue(firstResidue, lastResidue), first, last));
            }
            if (start == first + 2) {
                int danglingEnergy = energyModel.bulgeEnergy(firstResidue, lastResidue, residues[first + 1], true);
                elements.add(new DanglingNucleotideRnaStructureElement(danglingEnergy, first + 1, first));
            }
            if (end == last - 2) {
                int danglingEnergy = energyModel.bulgeEnergy(lastResidue, firstResidue, residues[last - 1], false);
                elements.add(new DanglingNucleotideRnaStructureElement(danglingEnergy, last - 1, last));
            }
            elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first, last));
            return;
        }
        // The exterior split comes from findLoopSplit, which a subclass supplies; the base version
        // returns null. A split whose energy doesn't match ends the trace.
        RnaFolder.LoopSplit split = findLoopSplit(first, last, 32767);
        if (energy != split.getEnergy()) {
            return;
        }
        // start is where the forward exterior trace resumes after first, and end is where the
        // backward trace resumes before last.
        int start = split.getFirstPosition();
        int end = split.getSecondPosition();
        // A gap of two on a side means the position between is a dangle: start equal to first + 2
        // makes first + 1 dangle, and end equal to last - 2 makes last - 1 dangle.
        if (last > 1 && first < length - 2) {
            if (start == first + 2) {
                if (end == last - 2) {
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(residues[first], residues[last], residues[first + 1], true), first + 1, first));
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(residues[last], residues[first], residues[last - 1], false), last - 1, last));
                }
            }
            if (start == first + 1) {
                if (end == last - 2) {
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(residues[last], residues[first], residues[last - 1], false), last - 1, last));
                }
            }
            if (start == first + 2) {
                if (end == last - 1) {
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(residues[first], residues[last], residues[first + 1], true), first + 1, first));
                }
            }
        }
        // Near the sequence end, first equal to length - 2 makes the last position a dangle on the
        // pair.
        if (first >= length - 2 && last > 1) {
            if (first == length - 2) {
                elements.add(new DanglingNucleotideRnaStructureElement(
                        energyModel.bulgeEnergy(residues[first], residues[last], residues[first + 1], true), first + 1, first));
            }
            if (end == last - 2) {
                elements.add(new DanglingNucleotideRnaStructureElement(
                        energyModel.bulgeEnergy(residues[last], residues[first], residues[last - 1], false), last - 1, last));
            }
        }
        // With last equal to 1, position 0 becomes a dangle and end becomes -1, so the backward
        // trace adds nothing for it again.
        if (last <= 1) {
            if (last == 1) {
                elements.add(new DanglingNucleotideRnaStructureElement(
                        energyModel.bulgeEnergy(residues[last], residues[first], residues[last - 1], false), last - 1, last));
                end = last - 2;
            }
            if (start == first + 2) {
                elements.add(new DanglingNucleotideRnaStructureElement(
                        energyModel.bulgeEnergy(residues[first], residues[last], residues[first + 1], true), first + 1, first));
            }
        }
        // The forward trace runs first; pairFound is then set so traceStructure treats positive
        // energy changes before last as unpaired positions.
        traceExterior(start, pairs);
        pairFound = true;
        traceStructure(end, pairs);
        if (energyModel.pairValue(firstResidue, lastResidue) > 0) {
            elements.add(new TerminalNonGCBasePairRnaStructureElement(
                    energyModel.pairValue(firstResidue, lastResidue), first, last));
        }
    }

    /**
     * Finds the exterior loop split for the region; overridden by subclasses.
     *
     * @return the split, or null
     */
    protected RnaFolder.LoopSplit findLoopSplit(int first, int last, int threshold) {
        return null;
    }

    /**
     * Traces the exterior part of the structure forward from the position.
     *
     * @param position the position
     * @param pairs    the structure
     */
    private final void traceExterior(int position, int pairs[]) {
        // Walks toward the 3' end. A position where the exterior energy drops to a non-positive
        // value starts a pair from exteriorTraceSteps; any other position is unpaired.
        if (position >= 0 && position < length - 1) {
            if (exteriorEnergies[position] != exteriorEnergies[position + 1] && exteriorEnergies[position] <= 0) {
                TraceStep step = exteriorTraceSteps[position];
                if (step == null) {
                    return;
                }
                int start = step.getStart();
                int end = step.getEnd();
                pairs[start] = end;
                pairs[end] = start;
                tracePair(start, end, pairs);
                byte startResidue = residues[start];
                byte endResidue = residues[end];
                if (energyModel.pairValue(startResidue, endResidue) > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.pairValue(startResidue, endResidue), start, end));
                }
                // Dangle cases are tried in the order none, 3', 5', both, and each resumes after
                // the positions it consumed.
                if (exteriorEnergies[position] == exteriorEnergiesNoDangle[position]) {
                    traceExterior(end + 1, pairs);
                    return;
                }
                if (exteriorEnergies[position] == exteriorEnergiesThreePrimeDangle[position]) {
                    // No dangle element is added at the sequence end, but tracing still resumes
                    // past the dangle position.
                    if (end + 1 < length) {
                        elements.add(new DanglingNucleotideRnaStructureElement(
                                energyModel.bulgeEnergy(endResidue, startResidue, residues[end + 1], true), end + 1, end));
                    }
                    traceExterior(end + 2, pairs);
                    return;
                }
                if (exteriorEnergies[position] == exteriorEnergiesFivePrimeDangle[position]) {
                    if (start > 0) {
                        elements.add(new DanglingNucleotideRnaStructureElement(
                                energyModel.bulgeEnergy(startResidue, endResidue, residues[start - 1], false), start - 1, start));
                    }
                    traceExterior(end + 1, pairs);
                    return;
                }
                // If no variant matches, the walk stops here.
                if (exteriorEnergies[position] != exteriorEnergiesBothDangles[position]) {
                    return;
                }
                // In the both-dangles case, the 5' dangle is added only when its position lies
                // after the current position.
                if (start > position) {
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(startResidue, endResidue, residues[start - 1], false), start - 1, start));
                }
                if (end + 1 < length) {
                    elements.add(new DanglingNucleotideRnaStructureElement(
                            energyModel.bulgeEnergy(endResidue, startResidue, residues[end + 1], true), end + 1, end));
                }
                traceExterior(end + 2, pairs);
                return;
            }
            elements.add(new NonstructuralNucleotideRnaStructureElement(position));
            traceExterior(position + 1, pairs);
            return;
        }
        // The final position is reached only as unpaired, because the pair branch requires a
        // position below length - 1.
        if (position == length - 1) {
            elements.add(new NonstructuralNucleotideRnaStructureElement(position));
        }
    }

    /**
     * Traces a multi loop region of the exterior part of the structure.
     *
     * @param pairs the structure
     */
    public void traceExteriorMultiloop(int first, int last, int pairs[]) {
        // Non-wrapping regions are ordinary multiloop regions; only wrapping ones are handled
        // below.
        if (first < last) {
            traceMultiloop(first, last, pairs);
            return;
        }
        int energy = multiLoopEnergies.get(first, last);
        // Same cases as traceMultiloop, but the plain pair comes first and each case checks
        // indices and finite energies before comparing, because wrapping ends can sit at either
        // end of the sequence.
        if (pairEnergies.get(first, last) < 32767) {
            if (energy == pairEnergies.get(first, last) + energyModel.getOffset()
                    + energyModel.pairValue(residues[first], residues[last])) {
                traceExteriorPair(first, last, pairs);
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first, last));
                byte penalty = energyModel.pairValue(residues[first], residues[last]);
                if (penalty > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.pairValue(residues[first], residues[last]), first, last));
                }
                return;
            }
        }
        if (last > 0 && pairEnergies.get(first, last - 1) < 32767
                && energyModel.bulgeEnergy(residues[last - 1], residues[first], residues[last], true) < 32767) {
            if (energy == pairEnergies.get(first, last - 1)
                    + energyModel.bulgeEnergy(residues[last - 1], residues[first], residues[last], true)
                    + energyModel.getOffset() + energyModel.pairValue(residues[first], residues[last - 1])) {
                traceExteriorPair(first, last - 1, pairs);
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first, last - 1));
                byte penalty = energyModel.pairValue(residues[first], residues[last - 1]);
                if (penalty > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.pairValue(residues[first], residues[last - 1]), first, last - 1));
                }
                elements.add(new DanglingNucleotideRnaStructureElement(
                        energyModel.bulgeEnergy(residues[last - 1], residues[first], residues[last], true), last, last - 1));
                return;
            }
        }
        if (first < length - 1 && pairEnergies.get(first + 1, last) < 32767
                && energyModel.bulgeEnergy(residues[first + 1], residues[last], residues[first], false) < 32767) {
            if (energy == pairEnergies.get(first + 1, last)
                    + energyModel.bulgeEnergy(residues[first + 1], residues[last], residues[first], false)
                    + energyModel.getOffset() + energyModel.pairValue(residues[first + 1], residues[last])) {
                traceExteriorPair(first + 1, last, pairs);
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first + 1, last));
                byte penalty = energyModel.pairValue(residues[first + 1], residues[last]);
                if (penalty > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.pairValue(residues[first + 1], residues[last]), first + 1, last));
                }
                elements.add(new DanglingNucleotideRnaStructureElement(
                        energyModel.bulgeEnergy(residues[first + 1], residues[last], residues[first], false), first, first + 1));
                return;
            }
        }
        if (last > 0 && first < length - 1 && pairEnergies.get(first + 1, last - 1) < 32767) {
            if (energy == pairEnergies.get(first + 1, last - 1)
                    + energyModel.bulgeEnergy(residues[last - 1], residues[first + 1], residues[last], true)
                    + energyModel.bulgeEnergy(residues[first + 1], residues[last - 1], residues[first], false)
                    + energyModel.getOffset() + energyModel.pairValue(residues[first + 1], residues[last - 1])) {
                traceExteriorPair(first + 1, last - 1, pairs);
                byte penalty = energyModel.pairValue(residues[first + 1], residues[last - 1]);
                if (penalty > 0) {
                    elements.add(new TerminalNonGCBasePairRnaStructureElement(
                            energyModel.pairValue(residues[first + 1], residues[last - 1]), first + 1, last - 1));
                }
                elements.add(new MultiLoopBasePairRnaStructureElement(energyModel.getOffset(), first + 1, last - 1));
                elements.add(new DanglingNucleotideRnaStructureElement(
                        energyModel.bulgeEnergy(residues[first + 1], residues[last - 1], residues[first], false), first, first + 1));
                elements.add(new DanglingNucleotideRnaStructureElement(
                        energyModel.bulgeEnergy(residues[last - 1], residues[first + 1], residues[last], true), last, last - 1));
                return;
            }
        }
        if (energy == multiLoopEnergies.get(first, last - 1)) {
            traceExteriorMultiloop(first, last - 1, pairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), last));
            return;
        }
        if (energy == multiLoopEnergies.get(first + 1, last)) {
            traceExteriorMultiloop(first + 1, last, pairs);
            elements.add(new MultiLoopNucleotideRnaStructureElement(energyModel.getCount(), first));
            return;
        }
        // Searches wrapping splits afresh with threshold 32767, so any finite result is also
        // cached.
        int split[] = computeMultiSplit(first, last, 32767);
        if (split != null && energy == split[0]) {
            traceExteriorMultiloop(first, split[1], pairs);
            traceExteriorMultiloop(split[1] + 1, last, pairs);
        }
    }

    /**
     * Returns the minimum free energy structure.
     *
     * @return the structure
     */
    public RnaStructure getStructure() {
        // Every position starts unpaired at -1; pairFound is reset because traceStructure reads
        // it.
        int pairs[] = new int[length];
        Arrays.fill(pairs, -1);
        elements.clear();
        pairFound = false;
        int traced[] = traceStructure(length - 1, pairs);
        // Copies the elements so the structure keeps them when a later trace clears the shared
        // list.
        List structureElements = new ArrayList(elements);
        if (partitionModel != null) {
            // Unpaired elements come from the elements that provide them, and only then are
            // probabilities assigned to the whole list.
            structureElements.addAll(collectUnpairedElements(elements));
            assignProbabilities(structureElements);
        }
        RnaStructure structure = new RnaStructure(RnaStructure.formatEnergy(getMinimumEnergy()), traced,
                structureElements, new Date(), 0);
        if (partitionModel == null) {
            return structure;
        }
        // The structure probability is boltzmannFactor raised to the energy divided by ten,
        // divided by the partition model's left factor at the last position.
        boltzmannFactor = Math.exp(-6.95 * NumericTools.pow10(-21) / (BOLTZMANN * 310.15));
        if (partitionModel instanceof PartitionFunction2) {
            structure.setProbability(Math.pow(boltzmannFactor, structure.getEnergy() / 10.0)
                    / ((PartitionFunction2) partitionModel).getLeftFactors()[length - 1]);
            return structure;
        }
        if (partitionModel instanceof PartitionFunction) {
            // The quotient is rounded to DECIMAL128 precision. new BigDecimal(double) holds the
            // exact binary value.
            structure.setProbability(new BigDecimal(Math.pow(boltzmannFactor, structure.getEnergy() / 10.0))
                    .divide(((PartitionFunction) partitionModel).getLeftFactors()[length - 1], MathContext.DECIMAL128).doubleValue());
        }
        return structure;
    }

    /**
     * Returns the best structures, one for each of the best distinct closing pairs.
     *
     * @param delta the number of further structures to trace after the first
     * @return the structures
     */
    public final RnaStructures getSuboptimalStructures(int delta) {
        // Collects every pair at least four positions apart with a finite pair energy; for length
        // 10, position 0 is tried with 4 through 9.
        List candidates = new ArrayList();
        int pairs[] = new int[length];
        for (int first = 0; first < length; first++) {
            for (int last = first + 4; last < length; last++) {
                if (getPairEnergy(first, last) < 32767) {
                    candidates.add(new int[]{
                            getPairEnergy(first, last), first, last
                    });
                }
            }
        }
        // No possible pair gives an empty result.
        if (candidates.size() == 0) {
            return new RnaStructures(Collections.EMPTY_LIST);
        }
        // Sorts by energy, then by first position. Subtraction can't overflow for table energies.
        Collections.sort(candidates, new Comparator() {

            public int compare(Object first, Object second) {
                int difference = ((int[]) first)[0] - ((int[]) second)[0];
                int result = difference;
                if (!RnaFolder.flowFlag) {
                    if (result != 0)
                        return difference;
                    result = ((int[]) first)[1] - ((int[]) second)[1];
                }
                return result;
            }

        });
        List tracedEntries = new ArrayList();
        List structures = new ArrayList();
        int index = 0;
        Date date = new Date();
        // Returns at most delta + 1 structures, each traced through foldPair around the current
        // candidate pair.
        for (int count = 0; count <= delta; count++) {
            // The same array is refilled for each candidate, which is why a clone is kept.
            Arrays.fill(pairs, -1);
            int candidate[] = (int[]) candidates.get(index);
            pairs = foldPair(candidate[1], candidate[2], pairs);
            List structureElements = new ArrayList(elements);
            if (partitionModel != null) {
                structureElements.addAll(collectUnpairedElements(elements));
                assignProbabilities(structureElements);
            }
            List entry = new ArrayList(3);
            entry.add(new Integer(candidate[0]));
            entry.add(pairs.clone());
            entry.add(structureElements);
            tracedEntries.add(entry);
            // The energy label comes from the candidate's pair energy in tenths, not from
            // getMinimumEnergy.
            RnaStructure structure = new RnaStructure(RnaStructure.formatEnergy(candidate[0] / 10D), (int[]) entry.get(1),
                    (List) entry.get(2), date, count);
            if (partitionModel != null) {
                boltzmannFactor = Math.exp(-6.95 * NumericTools.pow10(-21) / (BOLTZMANN * 310.15));
                if (partitionModel instanceof PartitionFunction2) {
                    structure.setProbability(Math.pow(boltzmannFactor, structure.getEnergy() / 10.0)
                            / ((PartitionFunction2) partitionModel).getLeftFactors()[length - 1]);
                } else if (partitionModel instanceof PartitionFunction) {
                    structure.setProbability(new BigDecimal(Math.pow(boltzmannFactor, structure.getEnergy() / 10.0))
                            .divide(((PartitionFunction) partitionModel).getLeftFactors()[length - 1], MathContext.DECIMAL128).doubleValue());
                }
            }
            structures.add(structure);
            index++;
            // Moves to the next candidate whose pair doesn't occur in any structure traced so far;
            // -1 ends the list early.
            index = findNewStructure(candidates, pairs, index, tracedEntries);
            if (index == -1) {
                return new RnaStructures(structures);
            }
        }
        return new RnaStructures(structures);
    }

    /**
     * Builds a new list of generated unpaired elements and leaves the input list unchanged.
     */
    private final List collectUnpairedElements(List list) {
        List unpaired = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            RnaStructureElement element = (RnaStructureElement) iterator.next();
            if (element instanceof UnpairedNucleotideProvider) {
                unpaired.addAll(((UnpairedNucleotideProvider) element).createUnpairedNucleotideElements());
            }
        }
        return unpaired;
    }

    /**
     * Base pairs get the model's pair probability for their two ends, and unpaired elements get
     * the unpaired probability of their position.
     */
    private final void assignProbabilities(List list) {
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            RnaStructureElement element = (RnaStructureElement) iterator.next();
            if (element instanceof BasePairRnaStructureElement) {
                BasePairRnaStructureElement basePair = (BasePairRnaStructureElement) element;
                basePair.setProbability(partitionModel.pairProbability(basePair.getStartPosition(), basePair.getEndPosition()));
            }
            if (element instanceof AbstractUnpairedNucleotideRnaStructureElement) {
                AbstractUnpairedNucleotideRnaStructureElement unpaired = (AbstractUnpairedNucleotideRnaStructureElement) element;
                unpaired.setProbability(partitionModel.unpairedProbability(unpaired.getPosition()));
            }
        }
    }

    /**
     * Returns the index of the next candidate pair that is not contained in an
     * already traced structure, or -1 if there is none.
     */
    private final int findNewStructure(List candidates, int pairs[], int index, List tracedEntries) {
        // A candidate is already covered if some traced structure pairs its first position with
        // its last. For {-90, 3, 20}, a traced array with index 3 holding 20 skips it, and the
        // recursion tries the next index.
        if (index < candidates.size()) {
            int candidate[] = (int[]) candidates.get(index);
            boolean found = false;
            for (int entryIndex = 0; entryIndex < tracedEntries.size(); entryIndex++) {
                int tracedPairs[] = (int[]) ((List) tracedEntries.get(entryIndex)).get(1);
                if (tracedPairs[candidate[1]] == candidate[2]) {
                    found = true;
                }
            }
            if (found) {
                return findNewStructure(candidates, pairs, index + 1, tracedEntries);
            }
            return index;
        }
        return -1;
    }

    /**
     * Returns the pair energy matrix.
     *
     * @return a short[][]
     */
    public short[][] getPairEnergyMatrix() {
        // Returns the live rows, which are null when the table stores int rows.
        return pairEnergies.shortRows;
    }

    /**
     * Returns the multi loop energy matrix.
     *
     * @return a short[][]
     */
    public short[][] getMultiLoopEnergyMatrix() {
        return multiLoopEnergies.shortRows;
    }

    /**
     * Returns the traced structure elements.
     *
     * @return a List
     */
    public List getElements() {
        // The live list, which is cleared and refilled by every trace.
        return elements;
    }

    /**
     * Returns the fold energies.
     *
     * @return a int[]
     */
    public int[] getFoldEnergies() {
        return foldEnergies;
    }

    /**
     * Returns the pairing matrix.
     *
     * @return a int[][]
     */
    public int[][] getPairMatrix() {
        return pairMatrix;
    }

    /**
     * Sets the pairing matrix.
     *
     * @param matrix a int[][]
     */
    public void setPairMatrix(int matrix[][]) {
        // Must be set before fold for initConstraints and the partition model to see it.
        pairMatrix = matrix;
    }

    /**
     * Passes the flag on to the energy model.
     *
     * @param flag the flag
     */
    public void setModelFlag(boolean flag) {
        energyModel.setFlag(flag);
    }

    /**
     * Sets the allowIsolatedPairs attribute.
     *
     * @param flag The new allowIsolatedPairs value
     */
    public void setAllowIsolatedPairs(boolean flag) {
        // Also passes the value to the partition model when one is set.
        isolatedPairs = flag;
        PartitionModel model = partitionModel;
        if (!flowFlag) {
            if (model == null)
                return;
            model = partitionModel;
        }
        model.setConstrained(flag);
    }

    /**
     * Sets the max energy allowed.
     *
     * @param energy the energy
     */
    public void setMaxEnergy(int energy) {
        // Read only in fold and foldNoTrace, where any value below Integer.MAX_VALUE turns
        // energyLimited on.
        maxEnergy = energy;
    }

    /**
     * Returns the exterior energies.
     *
     * @return a int[]
     */
    public int[] getExteriorEnergies() {
        // Not assigned in this class; a subclass fills it for traceExterior.
        return exteriorEnergies;
    }

    /**
     * Returns the original sequence object.
     *
     * @return a Sequence
     */
    public Sequence getSequence() {
        return sequence;
    }

    /**
     * A loop split: its two positions and its energy.
     */
    public class LoopSplit {

        /**
         * In traceExteriorPair, firstPosition is where the forward exterior trace starts and
         * secondPosition is where the backward trace starts.
         */
        private int firstPosition;
        private int secondPosition;
        private int energy;

        public LoopSplit(int firstPosition, int secondPosition, int energy) {
            this.energy = energy;
            this.secondPosition = secondPosition;
            this.firstPosition = firstPosition;
        }

        public int getEnergy() {
            return energy;
        }

        public int getSecondPosition() {
            return secondPosition;
        }

        public int getFirstPosition() {
            return firstPosition;
        }
    }

}

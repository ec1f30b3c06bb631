// Stand-in for the workbench's API: one secondary structure of an RNA sequence: which residue pairs with
// which, the elements the structure is made of, its free energy (in tenths of kcal/mol) and probability.
package com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.AbstractUnpairedNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.StemBasePairsRnaStructureElement;
import com.zalvevio.api.clc.util.model.ImmutableTreeNode;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.interval.Interval;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

public class RnaStructure {
    public static final String ENERGY_MEASURE = "Energy (kcal/mol)";

    private final int energy;
    private final int[] pairs;
    private final List<RnaStructureElement> elements;
    private final Date timeStamp;
    private final int serialNumber;
    private double probability = Double.NaN;
    private String name;
    private List<StemBasePairsRnaStructureElement> stems;
    private Sequence treeSequence;
    private ImmutableTreeNode tree;

    /**
     * @param energy       the free energy in tenths of kcal/mol (see formatEnergy)
     * @param pairs        for each position the position it pairs with, or -1
     * @param elements     the RnaStructureElements
     * @param serialNumber the number of the structure among those predicted together, from 0
     */
    public RnaStructure(int energy, int[] pairs, List elements, Date timeStamp, int serialNumber) {
        this.energy = energy;
        this.pairs = pairs;
        this.elements = new ArrayList<RnaStructureElement>(elements);
        this.timeStamp = timeStamp;
        this.serialNumber = serialNumber;
    }

    /** The energy in tenths of kcal/mol, as the structure stores it, of an energy in kcal/mol. */
    public static int formatEnergy(double kcalPerMol) {
        return (int) Math.round(kcalPerMol * 10);
    }

    /** An energy in tenths of kcal/mol as text, e.g. "-12.3 kcal/mol". */
    public static String formatEnergyValueAndUnitOnly(int energy) {
        return String.format(Locale.ROOT, "%.1f kcal/mol", energy / 10.0);
    }

    public static String formatProbability(double probability) {
        return Double.isNaN(probability) ? "" : String.format(Locale.ROOT, "%.4f", probability);
    }

    public String getName() {
        return name != null ? name : "Structure " + (serialNumber + 1);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return getName() + ", " + formatEnergyValueAndUnitOnly(energy);
    }

    public int getEnergy() {
        return energy;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public int getLength() {
        return pairs.length;
    }

    /** The probability of the whole structure, NaN when unknown. */
    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    /**
     * The probability of the residue's state in this structure: of its pair if it is paired, of being
     * unpaired if not. NaN when no element of the structure carries it.
     */
    public double getProbability(int position) {
        for (RnaStructureElement element : elements) {
            if (element instanceof BasePairRnaStructureElement) {
                BasePairRnaStructureElement pair = (BasePairRnaStructureElement) element;
                if (pair.getStartPosition() == position || pair.getEndPosition() == position) {
                    return pair.getProbability();
                }
            } else if (element instanceof AbstractUnpairedNucleotideRnaStructureElement
                    && ((AbstractUnpairedNucleotideRnaStructureElement) element).getPosition() == position) {
                return ((AbstractUnpairedNucleotideRnaStructureElement) element).getProbability();
            }
        }
        return Double.NaN;
    }

    /** The position the residue pairs with, or -1. */
    public int getMatch(int position) {
        return pairs[position];
    }

    public boolean isPaired(int position) {
        return position >= 0 && position < pairs.length && pairs[position] >= 0;
    }

    /** Whether the residue pairs with one further on. */
    public boolean isOpeningMatch(int position) {
        return isPaired(position) && pairs[position] > position;
    }

    /** Whether the residue pairs with one before it. */
    public boolean isClosingMatch(int position) {
        return isPaired(position) && pairs[position] < position;
    }

    /**
     * The stems: runs of stacked pairs (i, j), (i+1, j-1), ... The outermost stems have nesting depth 1,
     * a stem inside another one more.
     */
    public List getStems() {
        if (stems == null) {
            stems = new ArrayList<StemBasePairsRnaStructureElement>();
            Deque<Integer> enclosingEnds = new ArrayDeque<Integer>();
            for (int first = 0; first < pairs.length; first++) {
                int last = pairs[first];
                if (last <= first || (first > 0 && pairs[first - 1] == last + 1)) {
                    continue;
                }
                int size = 1;
                while (first + size < last - size && pairs[first + size] == last - size) {
                    size++;
                }
                while (!enclosingEnds.isEmpty() && enclosingEnds.peek() < first) {
                    enclosingEnds.pop();
                }
                stems.add(new StemBasePairsRnaStructureElement(new Region(first, first + size),
                        new Region(last - size + 1, last + 1), enclosingEnds.size() + 1));
                enclosingEnds.push(last);
            }
        }
        return stems;
    }

    public int getMaxNestingDepth() {
        int depth = 0;
        for (Object stem : getStems()) {
            depth = Math.max(depth, ((StemBasePairsRnaStructureElement) stem).getNestingDepth());
        }
        return depth;
    }

    /**
     * The smallest element covering the residue at the position, or, between residues, covering the
     * residues on both sides; null when there is none.
     */
    public RnaStructureElement getPrimeStructureElement(int position, boolean betweenResidues) {
        RnaStructureElement prime = null;
        for (RnaStructureElement element : elements) {
            if (covers(element.getRegion(), position) && (!betweenResidues || covers(element.getRegion(), position - 1))
                    && (prime == null || span(element.getRegion()) < span(prime.getRegion()))) {
                prime = element;
            }
        }
        return prime;
    }

    /** The first element whose region is the given one, or null. */
    public RnaStructureElement getPrimeStructureElement(Region region) {
        for (RnaStructureElement element : elements) {
            if (element.getRegion().toUserString().equals(region.toUserString())) {
                return element;
            }
        }
        return null;
    }

    private static boolean covers(Region region, int position) {
        for (Interval interval : region) {
            if (interval.getFirstPos().getMin() <= position && position < interval.getLastPos().getMax()) {
                return true;
            }
        }
        return false;
    }

    private static int span(Region region) {
        return region.getLastPos().getMax() - region.getFirstPos().getMin();
    }

    /** The sequence whose residues the tree's texts show. */
    public void setSequenceContextForTreeUi(Sequence sequence) {
        if (sequence != treeSequence) {
            treeSequence = sequence;
            tree = null;
        }
    }

    /**
     * The elements as a tree under a root holding this structure: an element lies under the smallest
     * element before it whose span holds its span.
     */
    public ImmutableTreeNode getTree() {
        if (tree == null) {
            tree = new ImmutableTreeNode(null, this, getName(), null);
            List<RnaStructureElement> sorted = new ArrayList<RnaStructureElement>(elements);
            sorted.sort((a, b) -> a.getRegion().getFirstPos().getMin() != b.getRegion().getFirstPos().getMin()
                    ? a.getRegion().getFirstPos().getMin() - b.getRegion().getFirstPos().getMin()
                    : span(b.getRegion()) - span(a.getRegion()));
            Deque<ImmutableTreeNode> open = new ArrayDeque<ImmutableTreeNode>();
            for (RnaStructureElement element : sorted) {
                Region region = element.getRegion();
                while (!open.isEmpty() && ((RnaStructureElement) open.peek().getValue()).getRegion().getLastPos().getMax()
                        < region.getLastPos().getMax()) {
                    open.pop();
                }
                String text = treeSequence == null ? element.getDescription() : element.getEnergyContributionDescription(treeSequence);
                open.push(new ImmutableTreeNode(open.isEmpty() ? tree : open.peek(), element, text, null));
            }
        }
        return tree;
    }
}

/*
 * Computes minimum free energy tables for an RNA sequence. allocateTables must run before
 * onFolded, which resets the per-position tables to 32767, the value the comparisons here treat as
 * no energy. backtrack first builds exterior energies for each start from the highest down with
 * onPosition, then onTraceback walks spans from the widest down, filling pairEnergies and
 * multiLoopEnergies from a stacking term, the split from findLoopSplit, computeInteriorLoop2 and
 * computeMultiLoop2. loopStates keeps only three rows, so computeMultiLoop2 depends on
 * onTraceback's falling l. The three search methods cache a result only when it beats the bound
 * passed in, and return a cached result unchanged on later calls.
 */
package com.zalvevio.rna;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.InteriorLoopOrBulgeMinimumRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;

public class MinimumFreeEnergyFolder extends MinimumFreeEnergyFolding {

	public MinimumFreeEnergyFolder(EnergyModel energyModel, Sequence sequence) {
		super(energyModel, sequence);
		// Set after the superclass constructor returns, so that constructor runs with the
		// inherited value.
		tableOption = true;
	}

    @Override
    public void backtrack() throws InterruptedException {
        // Positions are visited from high to low because onPosition reads exteriorEnergies[p + 1] and
        // exteriorEnergies[j] for j > p. Positions above length - 5 are not visited.
        for(int i = length-5; i >= 0; --i) {
        	onPosition(i);
        }
        // Runs after every onPosition call, so the exteriorEnergies values findLoopSplit reads
        // during onTraceback are already complete.
        onTraceback();
    }
	
    @Override
    protected void allocateTables() {
    	super.allocateTables();
        exteriorEnergies = new int[length];
        exteriorEnergiesNoDangle = new int[length];
        exteriorEnergiesThreePrimeDangle = new int[length];
        exteriorEnergiesFivePrimeDangle = new int[length];
        exteriorEnergiesBothDangles = new int[length];
        exteriorTraceSteps = new TraceStep[length];
        // Three rows of two ints per position, holding a split energy and a split position; row l
        // % 3 serves outer index l, and three rows suffice because computeMultiLoop2 reads only
        // rows left + 1 and left + 2.
        loopStates = new int[3][length][2];
        // Indexed by left * length + right with both below length, so the largest index used is
        // length * length - 1; for length 10, cell (9, 9) is slot 99.
        loopSplits = new RnaFolder.LoopSplit[length*length + length];
    }
    
    /**
     * Needs allocateTables to have run, since it writes exteriorEnergies and loopStates; after it,
     * every checked slot reads 32767 and so counts as empty.
     */
    @Override
    public void onFolded() {
        int i = 0;
        while(i < length) {
            foldEnergies[i] = 32767;
            foldEnergiesNoDangle[i] = 32767;
            foldEnergiesFivePrimeDangle[i] = 32767;
            foldEnergiesThreePrimeDangle[i] = 32767;
            foldEnergiesBothDangles[i] = 32767;
            exteriorEnergies[i] = 32767;
            exteriorEnergiesNoDangle[i] = 32767;
            exteriorEnergiesThreePrimeDangle[i] = 32767;
            exteriorEnergiesFivePrimeDangle[i] = 32767;
            exteriorEnergiesBothDangles[i] = 32767;
            positionStates[i][0][0] = positionStates[i][1][0] = positionStates[i][2][0] = 32767;
            positionStates[i][0][1] = positionStates[i][1][1] = positionStates[i][2][1] = 32767;
            loopStates[0][i][0] = loopStates[1][i][0] = loopStates[2][i][0] = 32767;
            loopStates[0][i][1] = loopStates[1][i][1] = loopStates[2][i][1] = 32767;
            i++;
        }
    }
    
    @Override
    public void onTraceback()
        throws InterruptedException
    {
        byte bases[] = new byte[4];
        // Closed form of the sum of l * (l + 1) for l from 3 to length - 1, so progress reaches
        // 1.0 at the last row; for length 5 it gives 7 + 25 = 32, matching 20 + 12, and after the
        // first row progress is 20 / 32 = 0.625.
        double progressTotal = ((double)(length - 1) * length - 6.0) / 2.0 + ((double)(length - 1) * length * (2 * length - 1) - 30.0) / 6.0;
        double progressCount = 0.0D;
        for(int l = length - 1; l >= 3; l--)
        {
            progressCount += l * (l + 1);
            if (progressMeasurer != null)
                progressMeasurer.setProgress(progressCount / progressTotal);
            // Keeps l - p at least 4, so a pair always spans at least three unpaired bases.
            for(int p = 0; p < l - 3; p++){
                checkStop();
                int bE = 32767;
                int bf = 32767;
                boolean canPair = canFormPair(p, l);
                if (canPair) {
                	// With isolatedPairs set, (p, l) is filled only if a neighbouring pair on
                	// one side or the other could also form.
                	boolean pairOk = !isolatedPairs || canFormPair(p + 1, l - 1) || canFormPair(p - 1, l + 1);
                	if(pairOk && (!energyLimited || l - p <= maxEnergy)){
                		// stacking on the pair enclosing (l, p)
                		if (p > 0 && l < length - 1 && pairEnergies.get(l + 1, p - 1) < 32767){
                            bases[0] = residues[l];
                            bases[1] = residues[l + 1];
                            bases[2] = residues[p - 1];
                            bases[3] = residues[p];
                            int type = energyModel.stackEnergy(bases[0], bases[1], bases[2], bases[3]);
                            if(type < 32767)
                            	bE = type + pairEnergies.get(l + 1, p - 1);
                        }
                        // findLoopSplit caches only if it beats the stack energy bE;
                        // computeInteriorLoop2 gets bf, still 32767 here, so any interior loop it
                        // finds is cached; computeMultiLoop2 caches only if it beats the best so
                        // far.
                        int h = Math.min(findLoopSplit(l, p, bE).getEnergy(), bE);
                        h = Math.min(computeInteriorLoop2(l, p, bf), h);
                        h = Math.min(computeMultiLoop2(l, p, h), h);
                        pairEnergies.set(l, p, h);
                    }
                }
                // bf collects the best entry for (l, p): the pair itself, or a neighbouring pair
                // with base p, base l or both dangling, or a multiLoopEnergies value for (l, p -
                // 1) set on the previous p step or for (l + 1, p) set on the previous outer step.
                if(pairEnergies.get(l, p) < 32767 && (!isolatedPairs || isLeftEnd(l, p)))
                    bf = Math.min(bf, pairEnergies.get(l, p) + energyModel.getOffset() + energyModel.pairValue(residues[l], residues[p]));
                if(p > 0){
                    if(multiLoopEnergies.get(l, p - 1) < 32767)
                        bf = Math.min(bf, multiLoopEnergies.get(l, p - 1));
                    // Pair (l, p - 1) with base p dangling on it.
                    if(pairEnergies.get(l, p - 1) < 32767 && (!isolatedPairs || isLeftEnd(l, p - 1)))
                        bf = Math.min(bf, pairEnergies.get(l, p - 1) + energyModel.pairValue(residues[p - 1], residues[l]) + energyModel.bulgeEnergy(residues[p - 1], residues[l], residues[p], true) + energyModel.getOffset());
                }
                if(l < length - 1){
                    // Pair (l + 1, p) with base l dangling on it.
                    if(pairEnergies.get(l + 1, p) < 32767 && (!isolatedPairs || isLeftEnd(l + 1, p)))
                        bf = Math.min(bf, pairEnergies.get(l + 1, p) + energyModel.getOffset() + energyModel.pairValue(residues[p], residues[l + 1]) + energyModel.bulgeEnergy(residues[l + 1], residues[p], residues[l], false));
                    if(multiLoopEnergies.get(l + 1, p) < 32767)
                        bf = Math.min(multiLoopEnergies.get(l + 1, p), bf);
                }
                if(p > 0 && l < length - 1){
                    // Pair (l + 1, p - 1) with both p and l dangling.
                    if(pairEnergies.get(l + 1, p - 1) < 32767 && (!isolatedPairs || isLeftEnd(l + 1, p - 1)))
                        bf = Math.min(bf, pairEnergies.get(l + 1, p - 1) + energyModel.pairValue(residues[l + 1], residues[p - 1]) + energyModel.bulgeEnergy(residues[p - 1], residues[l + 1], residues[p], true) + energyModel.bulgeEnergy(residues[l + 1], residues[p - 1], residues[l], false) + energyModel.getOffset());
                }
                // loopStates keeps only the last three rows, indexed by l % 3
                int splitValues[] = computeMultiSplit(l, p, bf);
                // When computeMultiSplit returns null, the slot keeps whatever it held before,
                // either 32767 from onFolded or the value written for row l + 3.
                if(splitValues != null){
                    loopStates[l % 3][p][0] = splitValues[0];
                    loopStates[l % 3][p][1] = splitValues[1];
                }
                // A loopStates value of 32767 means no split was found.
                int h = Math.min(bf, loopStates[l % 3][p][0]);
                multiLoopEnergies.set(l, p, h);
            }
        }
    }
    
    /**
     * onTraceback passes the larger index as left. A cached split is returned at once; otherwise
     * the pair value is combined with the best choice of dangling bases and clamped energies of
     * the region after left and the region before right, lp and rp record where those regions
     * start, and the result is cached only when its energy is below maxValue, so an uncached
     * result is computed again on the next call.
     */
    @Override
    protected RnaFolder.LoopSplit findLoopSplit(int left, int right, int maxValue){
        RnaFolder.LoopSplit sp = getCell(left, right);
        if(sp == null){
            int lp = -1;
            int rp = -1;
            int loopEnergy = energyModel.pairValue(residues[left], residues[right]);
            int bE = loopEnergy;
            // A pair joining the first and last base leaves nothing outside it, so the plain pair
            // value is returned without caching.
            if(left == length - 1 && right == 0)
                return new RnaFolder.LoopSplit(-1, -1, bE);
            if(right > 1 && left < length - 2){
                // The four candidates choose whether base left + 1 and base right - 1 dangle on
                // the pair, and lp and rp record where the neighbouring regions start. exteriorEnergies
                // and foldEnergies are clamped at 0, so a region with positive energy counts as
                // empty. This line sums in double and casts once, where the others cast each term.
                int final1 = (int)(bE + (energyModel.bulgeEnergy(residues[left], residues[right], residues[left + 1], true) + energyModel.bulgeEnergy(residues[right], residues[left], residues[right - 1], false) + Math.min(exteriorEnergies[left + 2], 0.0) + Math.min(foldEnergies[right - 2], 0.0)));
                lp = left + 2;
                rp = right - 2;
                int final2 = loopEnergy + energyModel.bulgeEnergy(residues[right], residues[left], residues[right - 1], false) + (int)Math.min(exteriorEnergies[left + 1], 0.0) + (int)Math.min(foldEnergies[right - 2], 0.0);
                // Ties keep the earlier candidate because of the strict <; for example final1 -50
                // and final2 -60 switch lp and rp to left + 1 and right - 2.
                if(final2 < final1){
                    final1 = final2;
                    lp = left + 1;
                    rp = right - 2;
                }
                final2 = loopEnergy + energyModel.bulgeEnergy(residues[left], residues[right], residues[left + 1], true) + (int)Math.min(exteriorEnergies[left + 2], 0.0) + (int)Math.min(foldEnergies[right - 1], 0.0);
                if(final2 < final1){
                    final1 = final2;
                    lp = left + 2;
                    rp = right - 1;
                }
                final2 = loopEnergy + (int)Math.min(exteriorEnergies[left + 1], 0.0) + (int)Math.min(foldEnergies[right - 1], 0.0);
                if(final2 < final1){
                    final1 = final2;
                    lp = left + 1;
                    rp = right - 1;
                }
                sp = new RnaFolder.LoopSplit(lp, rp, final1);
                if(final1 < maxValue)
                    setCell(left, right, sp);
                return sp;
            }
            // Reached when left is one of the last two positions: with left at length - 1 nothing
            // follows and lp stays -2, with left at length - 2 the last base dangles and lp
            // becomes length.
            if(left >= length - 2){
                int dangled = loopEnergy;
                lp = -2;
                if(left == length - 2){
                    lp = length;
                    dangled += energyModel.bulgeEnergy(residues[left], residues[right], residues[left + 1], true);
                    bE += energyModel.bulgeEnergy(residues[left], residues[right], residues[left + 1], true);
                }
                // With right at 0 there is no region before the pair, and rp stays -1.
                if(right > 0){
                    bE += (int)Math.min(foldEnergies[right - 1], 0.0);
                    rp = right - 1;
                    int final2;
                    // With right at 1 base 0 can dangle but no region remains before it.
                    if(right > 1)
                        final2 = dangled + energyModel.bulgeEnergy(residues[right], residues[left], residues[right - 1], false) + (int)Math.min(foldEnergies[right - 2], 0.0);
                    else
                        final2 = dangled + energyModel.bulgeEnergy(residues[right], residues[left], residues[right - 1], false);
                    if(final2 < bE){
                        bE = final2;
                        rp = right - 2;
                    }
                }
                sp = new RnaFolder.LoopSplit(lp, rp, bE);
                if(bE < maxValue)
                    setCell(left, right, sp);
                return sp;
            }
            // Reached with left below length - 2 and right at most 1, since both branches above
            // return otherwise.
            if(right <= 1){
                int dangled = loopEnergy;
                lp = -1;
                rp = -1;
                // With right at 1, base 0 dangles on the pair; with right at 0 nothing precedes
                // it.
                if(right == 1){
                    dangled += energyModel.bulgeEnergy(residues[right], residues[left], residues[right - 1], false);
                    bE += energyModel.bulgeEnergy(residues[right], residues[left], residues[right - 1], false);
                }
                if(left < length - 2){
                    int s2 = bE + (int)Math.min(exteriorEnergies[left + 1], 0.0);
                    lp = left + 1;
                    // Alternative where base left + 1 dangles and the region starts one base
                    // later.
                    int final2 = dangled + energyModel.bulgeEnergy(residues[left], residues[right], residues[left + 1], true) + (int)Math.min(exteriorEnergies[left + 2], 0.0);
                    if(final2 < s2){
                        s2 = final2;
                        lp = left + 2;
                    }
                    sp = new RnaFolder.LoopSplit(lp, rp, s2);
                    if(s2 < maxValue)
                        setCell(left, right, sp);
                    return sp;
                }
            }
            sp = new RnaFolder.LoopSplit(lp, rp, bE);
            if(bE < maxValue)
                setCell(left, right, sp);
            return sp;
        }
        return sp;
    }

    /**
     * Flat row-major cell; for length 10, left 7 and right 2 map to slot 72.
     */
    protected void setCell(int left, int right, RnaFolder.LoopSplit loop) {
    	loopSplits[left * length + right] = loop;
	}

	protected RnaFolder.LoopSplit getCell(int left, int right) {
		return loopSplits[left * length + right];
	}

	/**
	 * Builds the best exterior energy of the suffix starting at p: first from pairs ending at the
	 * last or second-to-last base, with the dangles that fit, then from pairs ending before j
	 * followed by the already final suffix from j, and keeps the trace step of the winning pair in
	 * exteriorTraceSteps[p].
	 */
	@Override
	protected void onPosition(int p)
    {
        // Here pairEnergies is read with the smaller index first.
        exteriorEnergiesNoDangle[p] = pairEnergies.get(p, length - 1);
        if(exteriorEnergiesNoDangle[p] < 32767){
        	if(!isolatedPairs || isClosingPair(p, length - 1)){
        		exteriorEnergiesNoDangle[p] += energyModel.pairValue(residues[p], residues[length - 1]);
        		exteriorTraceSteps[p] = new TraceStep(p, length - 1);
        	} else {
        		// With isolatedPairs set, a pair that is not a closing pair is discarded entirely.
        		exteriorEnergiesNoDangle[p] = 32767;
        	}
        }
        exteriorEnergies[p] = exteriorEnergiesNoDangle[p];
        if(pairEnergies.get(p, length - 2) < 32767){
        	if(!isolatedPairs || isClosingPair(p, length - 2)){
        		// The dangle tables are written only when their pair exists, so otherwise they
        		// keep their earlier value, 32767 after onFolded.
        		exteriorEnergiesThreePrimeDangle[p] = energyModel.bulgeEnergy(residues[length - 2], residues[p], residues[length - 1], true) + pairEnergies.get(p, length - 2) + energyModel.pairValue(residues[p], residues[length - 2]);
        		if(exteriorEnergiesThreePrimeDangle[p] < exteriorEnergies[p]){
        			exteriorEnergies[p] = exteriorEnergiesThreePrimeDangle[p];
        			exteriorTraceSteps[p] = new TraceStep(p, length - 2);
        		}
        	}
        }
        // Keeps p + 1 below length - 2, so pairs starting at p + 1 still have room to span.
        if(p < length - 3){
        	if(pairEnergies.get(p + 1, length - 1) < 32767){
        		if(!isolatedPairs || isClosingPair(p + 1, length - 1)) {
        			exteriorEnergiesFivePrimeDangle[p] = energyModel.bulgeEnergy(residues[p + 1], residues[length - 1], residues[p], false) + pairEnergies.get(p + 1, length - 1) + energyModel.pairValue(residues[p + 1], residues[length - 1]);
        			if(exteriorEnergiesFivePrimeDangle[p] < exteriorEnergies[p]){
        				exteriorEnergies[p] = exteriorEnergiesFivePrimeDangle[p];
        				exteriorTraceSteps[p] = new TraceStep(p + 1, length - 1);
        			}
        		}
        	}
        	if(pairEnergies.get(p + 1, length - 2) < 32767){
        		if(!isolatedPairs || isClosingPair(p + 1, length - 2)) {
        			exteriorEnergiesBothDangles[p] = energyModel.bulgeEnergy(residues[p + 1], residues[length - 2], residues[p], false) + energyModel.bulgeEnergy(residues[length - 2], residues[p + 1], residues[length - 1], true) + pairEnergies.get(p + 1, length - 2) + energyModel.pairValue(residues[p + 1], residues[length - 2]);
        			if(exteriorEnergiesBothDangles[p] < exteriorEnergies[p]){
        				exteriorEnergies[p] = exteriorEnergiesBothDangles[p];
        				exteriorTraceSteps[p] = new TraceStep(p + 1, length - 2);
        			}
        		}
        	}
        }
        // candidates keep their last computed value between iterations
        int pairEnergy = 32767;
        int energyRight_i = 32767;
        int energyInner_i = 32767;
        int energyOuter_i = 32767;
        // For p 0 the first step, j 5, tries pairs (0, 4), (0, 3), (1, 4) and (1, 3), each
        // followed by the suffix from 5.
        for(int j = p + 5; j < length; ++j){
        	// A suffix with positive energy counts as 0, which treats it as left unfolded.
        	final int partE = (int)Math.min(0.0, exteriorEnergies[j]);
        	if(pairEnergies.get(p, j - 1) < 32767){
        		if(!isolatedPairs || isClosingPair(p, j - 1))
        		    pairEnergy = partE + pairEnergies.get(p, j - 1) + energyModel.pairValue(residues[p], residues[j - 1]);
        	}
        	// A candidate must beat both its own dangle table and the overall best, so the dangle
        	// tables only record values that won overall.
        	if(pairEnergy < exteriorEnergiesNoDangle[p] && pairEnergy < exteriorEnergies[p]){
        		exteriorEnergiesNoDangle[p] = pairEnergy;
        		exteriorEnergies[p] = exteriorEnergiesNoDangle[p];
        		exteriorTraceSteps[p] = new TraceStep(p, j - 1);
        	}
        	if(pairEnergies.get(p, j - 2) < 32767){
        		if(!isolatedPairs || isClosingPair(p, j - 2))
        			energyRight_i = partE + energyModel.bulgeEnergy(residues[j - 2], residues[p], residues[j - 1], true) + pairEnergies.get(p, j - 2) + energyModel.pairValue(residues[p], residues[j - 2]);
        	}
        	if(energyRight_i < exteriorEnergiesThreePrimeDangle[p] && energyRight_i < exteriorEnergies[p]){
        		exteriorEnergiesThreePrimeDangle[p] = energyRight_i;
        		exteriorEnergies[p] = exteriorEnergiesThreePrimeDangle[p];
        		exteriorTraceSteps[p] = new TraceStep(p, j - 2);
        	}
        	if(pairEnergies.get(p + 1, j - 1) < 32767){
        		if(!isolatedPairs || isClosingPair(p + 1, j - 1))
        			energyInner_i = partE + energyModel.bulgeEnergy(residues[p + 1], residues[j - 1], residues[p], false) + pairEnergies.get(p + 1, j - 1) + energyModel.pairValue(residues[p + 1], residues[j - 1]);
        	}
        	if(energyInner_i < exteriorEnergiesFivePrimeDangle[p] && energyInner_i < exteriorEnergies[p]){
        		exteriorEnergiesFivePrimeDangle[p] = energyInner_i;
        		exteriorEnergies[p] = exteriorEnergiesFivePrimeDangle[p];
        		exteriorTraceSteps[p] = new TraceStep(p + 1, j - 1);
        	}
        	if(pairEnergies.get(p + 1, j - 2) < 32767){
        		if(!isolatedPairs || isClosingPair(p + 1, j - 2))
        			energyOuter_i = partE + energyModel.bulgeEnergy(residues[j - 2], residues[p + 1], residues[j - 1], true) + energyModel.bulgeEnergy(residues[p + 1], residues[j - 2], residues[p], false) + pairEnergies.get(p + 1, j - 2) + energyModel.pairValue(residues[p + 1], residues[j - 2]);
        	}
        	if(energyOuter_i < exteriorEnergiesBothDangles[p] && energyOuter_i < exteriorEnergies[p]) {
        		exteriorEnergiesBothDangles[p] = energyOuter_i;
        		exteriorEnergies[p] = exteriorEnergiesBothDangles[p];
        		exteriorTraceSteps[p] = new TraceStep(p + 1, j - 2);
        	}
        }
        // This carries the result of p + 1 down, so exteriorEnergies[p] becomes the minimum over all
        // starts at or after p. Because of <=, a tie goes to the later start, but only if that
        // start has a trace step.
        if(p < length - 1 && exteriorEnergies[p + 1] <= exteriorEnergies[p]){
        	if(exteriorTraceSteps[p + 1] != null){
        		exteriorEnergies[p] = exteriorEnergies[p + 1];
        		exteriorTraceSteps[p] = exteriorTraceSteps[p + 1];
            }
        }
    }
    
    /**
     * onTraceback passes the larger index as left. Looks for the best pair (p, q) with p above
     * left and q below right, so the two pairs bound an interior loop or bulge, scores loopEnergy
     * plus pairEnergies(p, q), caches only below maxValue, and returns 32767 when no pair
     * qualifies.
     */
    protected int computeInteriorLoop2(int left, int right, int maxValue)
    {
        int bl = -1;
        int br = -1;
        InteriorLoopOrBulgeMinimumRnaStructureElement loop = getInteriorLoopTrace(left, right);

        if(loop == null){
            int bE = 32767;
            int bestLeft = 0;
            byte bases[] = new byte[4];
            bases[0] = residues[left];
            bases[3] = residues[right];
            // loops are limited to 30 unpaired bases
            for(int p = left + 1; p <= Math.min(left + 30 + 1, length - 1); p++){
                // bases inside the loop next to the closing and the inner pair
                byte neighbours[] = new byte[4];
                neighbours[0] = residues[left + 1];
                neighbours[1] = residues[p - 1];
                bases[1] = residues[p];
                // headtail grows as q falls, so the break ends the scan of q once the unpaired
                // count passes 30.
                for(int q = right - 1; q >= 0; q--){
                    // Counts the unpaired bases between the two pairs; left 10, right 4, p 12, q 1
                    // give 2 + 3 - 2 = 3, namely bases 11, 2 and 3.
                    int headtail = p - left + right - q - 2;
                    if(headtail > 30)
                        break;
                    neighbours[3] = residues[right - 1];
                    final int e = pairEnergies.get(p, q);
                    // Excludes p = left + 1 with q = right - 1, the direct stack, which
                    // onTraceback scores separately.
                    if(p - left + right - q > 2){
                    	if(e == 32767)
                    		continue;
                    	// With isolatedPairs set, (p, q) is used only if its energy is
                    	// exactly a stack on (p + 1, q - 1). Pairs at either sequence end cannot
                    	// have that neighbour.
                    	if(isolatedPairs){
                    		if(p == length - 1)
                    			continue;
                    		if(q == 0)
                    			continue;
                    		if(p < length - 1 && q > 0 && e != pairEnergies.get(p + 1, q - 1) + energyModel.stackEnergy(residues[p], residues[p + 1], residues[q - 1], residues[q]))
                    			continue;
                    	}
                    	bases[2] = residues[q];
                    	neighbours[2] = residues[q + 1];
                    	int bE1 = energyModel.loopEnergy(new int[] {left, p, q, right}, bases, neighbours);
                    	if(bE1 < 32767){
                    		int bE2 = bE1 + e;
                    		if(bE2 < bE){
                    			bl = p;
                    			br = q;
                    			bE = bE2;
                    			// bestLeft keeps the loop term alone, without the inner pair's
                    			// energy.
                    			bestLeft = bE1;
                    		}
                    	}
                    }
                }
            }  
            if(bE < maxValue){
            	// The element receives br before bl, in that order.
            	loop = new InteriorLoopOrBulgeMinimumRnaStructureElement((short)left, (short)right, br, bl, bE, bestLeft);
                setInteriorLoopTrace(loop);
            }
            return bE;
        }
        return loop.getMinimumFreeEnergy();
    }
    
    /**
     * onTraceback passes the larger index as left. Combines row left + 1 or left + 2 and column
     * right - 1 or right - 2 of loopStates with the matching dangles, keeps the cheapest, then
     * adds the loop penalty terms; it returns 32767 when left is the last base or right the first.
     */
    protected int computeMultiLoop2(int left, int right, int maxValue){
        if(left == length - 1 || right == 0)
            return 32767;
        MultiLoopMinimumRnaStructureElement stored = getMultiLoopTrace(left, right);

        if(stored == null){
            int cl = -1;
            int cb = -1;
            int cr = -1;
            int bE = 32767;
        	byte leftBase = residues[left];
        	byte rightBase = residues[right];
        	// loopStates keeps one row per l % 3. Because l counts down in onTraceback, rows left
        	// + 1 and left + 2 were filled on the two previous outer iterations. Row left is
        	// written only after this call returns, so its slot still holds row left + 3.
        	int cand = loopStates[(left + 1) % 3][right - 1][0];
            if(cand < 32767){
            	bE = cand;
    			cl = left+1;
    			cb = loopStates[(left + 1) % 3][right - 1][1];
    			cr = right - 1;
            }
            // Row left + 2 exists only while left is below length - 2.
            if(left < length - 2){
            	cand = loopStates[(left + 2) % 3][right - 1][0];
            	if(cand < 32767) {
            		cand = loopStates[(left + 2) % 3][right - 1][0] + energyModel.bulgeEnergy(leftBase, rightBase, residues[left + 1], true);
                	if(cand < bE){
                        bE = cand;
                		cl = left+2;
                		cb = loopStates[(left + 2) % 3][right - 1][1];
                		cr = right - 1;
                	}
            	}
            }
            // Column right - 2 exists only while right is above 1.
            if(right > 1){
            	cand = loopStates[(left + 1) % 3][right - 2][0];
            	if(cand < 32767){
                	cand = energyModel.bulgeEnergy(rightBase, leftBase, residues[right - 1], false) + loopStates[(left + 1) % 3][right - 2][0];
                	if(cand < bE){
                        bE = cand;
                		cl = left+1;
                		cb = loopStates[(left + 1) % 3][right - 2][1];
                		cr = right - 2;
                	}
            	}
            }
            if(right > 1 && left < length - 2){
            	cand = loopStates[(left + 2) % 3][right - 2][0];
            	if(cand < 32767){
            		cand = energyModel.bulgeEnergy(leftBase, rightBase, residues[left + 1], true) + energyModel.bulgeEnergy(rightBase, leftBase, residues[right - 1], false) + loopStates[(left + 2) % 3][right - 2][0];
            		if(cand < bE){
            			bE = cand;
            			cl = left+2;
            			cb = loopStates[(left + 2) % 3][right - 2][1];
            			cr = right - 2;
            		}
            	}
            }
            // The penalty is added after the choice, so with no candidate the sum starts from
            // 32767; caching still needs the total below maxValue.
            bE += energyModel.getLimit() + energyModel.getOffset() + energyModel.pairValue(leftBase, rightBase);
            if(bE < maxValue)
                setMultiLoopTrace(new MultiLoopMinimumRnaStructureElement(energyModel.getLimit(), left, right, cl, cb, cr, bE));
            return bE;
        }
        return stored.getMinimumFreeEnergy();
    }
}

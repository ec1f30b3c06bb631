package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.CoaxialInteractionRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.DanglingNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopBasePairRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.NonstructuralNucleotideRnaStructureElement;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.TerminalNonGCBasePairRnaStructureElement;

public class FoldingSolver extends LoopAwareRnaFolder { 
	/**
	 * Per end position, the coaxial stack chosen there. It is null when the best structure ending
	 * at that position is a plain pair.
	 */
	private CoaxialStack[] traceback;
	
	/**
	 * Walks positions 0..k right to left. It fills pairs in both directions, appends structure
	 * elements, and returns the same array.
	 */
	@Override
	public int[] traceStructure(int k, int[] pairs) {
		// Negative k ends the recursion silently. Only position 0 is recorded as an unpaired
		// nucleotide.
		if (k <= 0) {
			if (k == 0) {
				elements.add(new NonstructuralNucleotideRnaStructureElement(k) );
			}
			return pairs;
		}

		// Check whether every position before k is free
		boolean noStructure = true;
		
		// Without pairMatrix, noStructure stays true.
		if (pairMatrix != null) {
			for (int i = 0; i < k; i++) { 
				if (!isFreeFrom(i)) {
					noStructure = false;
					break;
				}
			}
		}
		
		// The prefix's best energy is unchanged from k-1, so position k stays unpaired. Otherwise
		// k is also left unpaired when the energy is positive, a structure has already been traced
		// and every earlier position is free. The non-short-circuit & evaluates all three terms,
		// but the result is the same as with &&.
		if ((bestEnergy[k] == bestEnergy[k-1])
				|| // No new structure
				((bestEnergy[k] > 0)
				& tracedFlag
				& noStructure)) {
			elements.add(new NonstructuralNucleotideRnaStructureElement(k));
			return traceStructure(k-1, pairs);
		}
 
		if(traceback[k] != null){
			tracedFlag = true;
			
			CoaxialStack stack = traceback[k];
			int start1 	= stack.getFirstStart();
			int stop2 	= stack.getFirstEnd();
			int stop1 	= stack.getSecondStart();
			int start2 	= stack.getSecondEnd();
			int j_start = stack.getLeftmostPosition();
			int j_stop  = stack.getEnergy();
			int j2start = stack.getSecondaryLoopStart(); // Secondary loop
			int j2stop  = stack.getSecondaryLoopEnd(); // Secondary loop
			
			if(j2start!=-1) {
				elements.add(new CoaxialInteractionRnaStructureElement(
					j_stop, start1, stop2, stop1, start2,
					stack.getSecondaryLoopStart(), stack.getSecondaryLoopEnd()
				));
			} else {
				elements.add(new CoaxialInteractionRnaStructureElement(
					j_stop, start1, stop2, stop1, start2
				));			
			}

			// Both directions are written so that pairs stays symmetric.
			pairs[stop2] 	= start1;
			pairs[start1] 	= stop2;
			pairs[start2]	= stop1;
			pairs[stop1]	= start2;
			
			byte b1 = residues[start1];			
			byte b2 = residues[stop2];
			byte b3 = residues[stop1];
			byte b4 = residues[start2];
			

			if(energyModel.pairEnergy(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairEnergy(b1, b2),
						start1, stop2
					)
				);
			
			if(energyModel.pairEnergy(b3, b4) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairEnergy(b3, b4),
						stop1, start2
					)
				);
			
			// Trace the two pairs
			tracePair(start1, stop2, pairs);
			tracePair(stop1, start2, pairs);
			
			// Continue before the leftmost position of the stack
			if(j_start > -1) {
				traceStructure(j_start-1, pairs);
				return pairs;
			}

			traceStructure(start1-1, pairs);
			return pairs;
						
		} else {
			
			// Normal structure. Possible energies
			
			if(pairCandidates[k] == null)
				return pairs;
			
			tracedFlag = true;
			
			// stop2 is the left partner of the pair, because tracing continues to its left.
			int stop2 = pairCandidates[k].getStart();
			int start1 = pairCandidates[k].getEnd();
			pairs[stop2] = start1;
			pairs[start1] = stop2;
			
			byte b1 = residues[stop2];
			byte b2 = residues[start1];
							
			// Only a closing pair pays the terminal pair energy.
			int preE = isClosingPair(stop2, start1) ? energyModel.pairEnergy(b1, b2) : 0;
			
			// Penalty for a terminal non-GC pair stop2-start1
			if(preE>0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairEnergy(b1, b2),
						stop2, start1
					)
				);
			
			tracePair(stop2, start1, pairs);
 	
			// No Dangling end
			if(bestEnergy[k] == energyLeft[k]){
				traceStructure(stop2-1, pairs);
				return pairs;
			}
			// Dangling left
			if(bestEnergy[k] == energyRight[k]){				
				
				// A left dangle needs a nucleotide at stop2-1. Recursion resumes at stop2-2 to
				// skip that dangling base. When stop2 is 0 or 1 the index goes negative and the
				// recursion ends.
				if(stop2>0)
					elements.add(
						new DanglingNucleotideRnaStructureElement(
							energyModel.danglingEnergy(b1, b2, residues[stop2-1], false),
							stop2-1, stop2
						)
					);

				traceStructure(stop2-2, pairs);
				return pairs;
			}
			// Dangling Right
			if(bestEnergy[k] == energyOuter[k]){				
				
				// The right dangling base must lie inside the traced prefix 0..k.
				if(start1+1<= k)
					elements.add(
						new DanglingNucleotideRnaStructureElement(
							energyModel.danglingEnergy(b2, b1, residues[start1+1], true),
							start1+1, start1
						)
					);

				traceStructure(stop2-1, pairs);
				return pairs;
			}
			// Dangling Both
			if(bestEnergy[k] == energyInner[k]){	

				if(start1+1<= k)
					elements.add(
						new DanglingNucleotideRnaStructureElement(
							energyModel.danglingEnergy(b2, b1, residues[start1+1], true),
							start1+1, start1
						)
					);
				
				if(stop2>0)
					elements.add(
						new DanglingNucleotideRnaStructureElement(
							energyModel.danglingEnergy(b1, b2, residues[stop2-1], false),
							stop2-1, stop2
						)
					);
				
				traceStructure(stop2-2, pairs);
				return pairs;
			}
		}

		return pairs;
	}

	
	
	/**
	 * Tries, in order: hairpin, hairpin with a right, left or double dangle, unpaired left or
	 * right end, then a coaxial or split range.
	 */
	@Override
	public void traceMultiloop(int k, int l, int[] pairs) {
		
		// Check for single hairpin
		int 
			left 	= k,
			right 	= l;		
		
		// Each candidate decomposition is recomputed and compared with the stored best for
		// [left,right]. The first match decides the trace.
		int 
		 	eLeft  = MinimumFreeEnergyFolder.getBestEnergy(left,right),
		 	eRight = MinimumFreeEnergyFolding.getBestEnergy(left,right) 
		 				+ energyModel.multiloopClosingPenalty()
		 				+ energyModel.pairEnergy(residues[left], residues[right]);
		
		if(eLeft == eRight){ 
			// Single hairpin
			pairs[left] 	= right;
			pairs[right] 	= left;
			tracePair(left, right, pairs);
			
			elements.add(
				new MultiLoopBasePairRnaStructureElement(
					energyModel.multiloopClosingPenalty(), left, right
				)
			);
			
			byte b1 = residues[left];
			byte b2 = residues[right];
 
			if(energyModel.pairEnergy(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairEnergy(b1, b2),
						left, right
					)
				);
			
			return;
		}

		// Hair Pin + Dangling right
					
		eRight = MinimumFreeEnergyFolding.getBestEnergy(left,right-1) 
				 + energyModel.danglingEnergy(
					residues[right-1], residues[left], residues[right],
					true
				 ) 
 				+ energyModel.multiloopClosingPenalty()
 				+ energyModel.pairEnergy(residues[left], residues[right-1]);
		
		// Check it
		if(eLeft==eRight){ 
			// Single hairpin w dangling right
			pairs[left] 		= right-1;
			pairs[right-1] 	= left;
			tracePair(left, right-1, pairs);
 
			elements.add(
				new MultiLoopBasePairRnaStructureElement(
					energyModel.multiloopClosingPenalty(), left, right-1
				)
			);

			byte b1 = residues[left];
			byte b2 = residues[right-1];

			if(energyModel.pairEnergy(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairEnergy(b1, b2),
						left, right-1
					)
				);
			
			elements.add(
				new DanglingNucleotideRnaStructureElement(
					energyModel.danglingEnergy(b2, b1, residues[right], true),
					right, right-1
				)
			);

			return;
		}
 
		// Dangling left
		
		eRight =  MinimumFreeEnergyFolding.getBestEnergy(left+1,right) 
			    + energyModel.danglingEnergy(
					residues[left+1], residues[right], residues[left], false
				) 
				+ energyModel.multiloopClosingPenalty()
				+ energyModel.pairEnergy(residues[left+1], residues[right]);
		
		if(eLeft==eRight){ 
			// Single hairpin w dangling left
			pairs[left+1] 		= right;
			pairs[right] 		= left+1;
			tracePair(left+1, right, pairs);
 
			elements.add(
				new MultiLoopBasePairRnaStructureElement(
					energyModel.multiloopClosingPenalty(), left+1, right
				)
			);			
			
			byte b1 = residues[left+1];
			byte b2 = residues[right];

			if(energyModel.pairEnergy(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairEnergy(b1, b2),
						left+1, right
					)
				);
			
			elements.add(
				new DanglingNucleotideRnaStructureElement(
					energyModel.danglingEnergy(b1, b2, residues[left], false),
					left, left+1
				)
			);
			
			return;
		}
		
		// Dangling Both

		eRight =  MinimumFreeEnergyFolding.getBestEnergy(left+1,right-1) 
					+ energyModel.danglingEnergy(
						residues[right-1], residues[left+1], residues[right],
						true
					) 
					+ energyModel.danglingEnergy(
						residues[left+1], residues[right-1], residues[left],
						false
					) 
					+ energyModel.multiloopClosingPenalty()
					+ energyModel.pairEnergy(residues[left+1], residues[right-1]);
		
		if(eLeft==eRight){ 
			//  Single hairpin w dangling both
			
			pairs[left+1] 		= right-1;
			pairs[right-1] 		= left+1;
			tracePair(left+1, right-1, pairs);
			
			byte b1 = residues[left+1];
			byte b2 = residues[right-1];

			if(energyModel.pairEnergy(b1, b2) > 0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						energyModel.pairEnergy(b1, b2),
						left+1, right-1
					)
				);

			elements.add(
				new MultiLoopBasePairRnaStructureElement(
					energyModel.multiloopClosingPenalty(), left+1, right-1
				)
			);			
 
			elements.add(
				new DanglingNucleotideRnaStructureElement(
					energyModel.danglingEnergy(b1, b2, residues[left], false),
					left, left+1
				)
			);
			
			elements.add(
				new DanglingNucleotideRnaStructureElement(
					energyModel.danglingEnergy(b2, b1, residues[right], true),
					right, right-1
				)
			);

			return;
		}
		
		//  Leftmost nucleotide unpaired
		eRight = MinimumFreeEnergyFolder.getBestEnergy(left+1,right);

		if(eLeft==eRight){
			// The inner range is traced before position left's element is appended, so element
			// order follows the recursion.
			traceMultiloop(left+1, right, pairs);
			elements.add(
				new MultiLoopNucleotideRnaStructureElement(
					energyModel.unpairedPenalty(), left
				)
			);
			return;
		}
		
		//  Rightmost nucleotide unpaired
		eRight = MinimumFreeEnergyFolder.getBestEnergy(left,right-1);
		
		if(eLeft==eRight){
			traceMultiloop(left, right-1, pairs);

			elements.add(
				new MultiLoopNucleotideRnaStructureElement(
					energyModel.unpairedPenalty(), right
				)
			);

			return;
		}

		// Coax interaction
		traceRange(left,right,pairs);
	}
	
	/**
	 * Traces structure inside a multiloop range
	 */
	private void traceRange(int i, int j, int[] pairs) {
		// Guards the i+1 and j-1 lookups into traceTable below.
		if(i==sequenceLength) return;
		if(j<0) return;
 
		int[] rangeTraceback = getGapTrace(i, j);
		// The coaxial stack is used only when its stored energy equals the range's best.
		if(rangeTraceback!=null && traceTable[i][j][0]==rangeTraceback[0]){
			// Stack coaxial
			
			int i1 = rangeTraceback[1],
				i2 = rangeTraceback[2],
				j1 = rangeTraceback[3],
				j2 = rangeTraceback[4],
				
				E  = rangeTraceback[5],
				B  = rangeTraceback[6], // Bulge or secondary loop
				s1 = rangeTraceback[7];
	 
			tracePair(i1, i2, pairs);
			tracePair(j1, j2, pairs);
					
			// Add RnaStructure Element
			if(B != -1)
				elements.add(
					new CoaxialInteractionRnaStructureElement(
						E, i1, i2, j1, j2,
						B, s1
					) 
				);
			else
				elements.add(
					new CoaxialInteractionRnaStructureElement(
						E, i1, i2, j1, j2
					) 
				);

	 
			// Marks every position from i up to, but not including, j as unpaired, skipping both
			// stacked helices and B and s1. Example: i=0, j=10, i1=1, i2=4, j1=6, j2=9, B=s1=-1
			// marks only 0 and 5.
			int pos = i;
			while(pos<j){
				if(pos==i1){
					pos = i2+1;
					continue;
				}
				if(pos==B){
					pos++;
					continue;
				}
				if(pos==s1){
					pos++;
					continue;
				}
				if(pos==j1){
					pos = j2+1;
					continue;
				}
				
				elements.add(
 
					new MultiLoopNucleotideRnaStructureElement(
						energyModel.unpairedPenalty(), pos
					)
				);
				pos++;
			}
			
			
			// Add MultiLoop end
			elements.add(
					new MultiLoopBasePairRnaStructureElement(
							energyModel.multiloopClosingPenalty(), i1, i2
						)
					);
			
			elements.add(
					new MultiLoopBasePairRnaStructureElement(
							energyModel.multiloopClosingPenalty(), j1, j2
						)
					);

			
			
			
			byte s1_1 = residues[i1];
			byte s1_2 = residues[i2];
			byte s2_1 = residues[j1];
			byte s2_2 = residues[j2];
			
			int ee = energyModel.pairEnergy(s1_1, s1_2);
			
			if(ee>0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						ee, i1, i2
					)
				);
			
			ee = energyModel.pairEnergy(s2_1, s2_2);
			
			if(ee>0)
				elements.add(
					new TerminalNonGCBasePairRnaStructureElement(
						ee, j1, j2
					)
				);	

			return;
		}
 
		
		// Rightmost nucleotide unpaired
		if(traceTable[i][j][0]==traceTable[i][j-1][0]){		
			
			elements.add(
				new MultiLoopNucleotideRnaStructureElement(
					energyModel.unpairedPenalty(), j
				)
			);
			
			traceRange(i, j-1, pairs);			
			return;
		} 
		
		// Leftmost nucleotide unpaired
		if(traceTable[i][j][0]==traceTable[i+1][j][0]){

			elements.add(
				new MultiLoopNucleotideRnaStructureElement(
					energyModel.unpairedPenalty(), i
				)
			);
			
			traceRange(i+1, j, pairs);
			return;
		}		

		// Continue at the best split
		int idx[] = pairMatrix == null 
			? computeSplitCandidate(i, j, 32767)
			: computeBestSplit(i, j, 32767);
			
		if(idx == null)
			return;
		
		// The split is followed only when its energy reproduces the stored best. Otherwise nothing
		// more is traced.
		if(traceTable[i][j][0]!=idx[0])
			return;

		// We have energy for splitting
		traceMultiloop(i, idx[1], pairs);
		// The split point belongs to the left half: [i, idx[1]] and [idx[1]+1, j].
		traceMultiloop(idx[1]+1, j, pairs);
				
	}

}

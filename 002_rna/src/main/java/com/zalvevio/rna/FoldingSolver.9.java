package com.zalvevio.rna;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.MultiLoopMinimumRnaStructureElement;

/**
 * An RnaFolder that will scan along the sequence, and consider each
 * position as the position where the next branch of a multiloop is located.
 */
public class FoldingSolver extends LoopAwareRnaFolder {

    /**
     * Computes the minimum energy of a multiloop closed by the pair at
     * {@code left} and {@code right}. The cases without a branch (zero or
     * one dangling base at each end) are taken from the trace table; the
     * cases with a branch are found by scanning every split position
     * between the ends, with or without dangling bases next to the branch.
     *
     * @param left The left index
     * @param right The right index
     * @param MLsMin Not used by this implementation.
     * @return This method will return the energy of the bounded multiloop.
     */
    @Override
    public int computeBoundedMultiLoop( int left, int right, int MLsMin )
    {
        int ilx = -1;
        int ilbl = -1;
        int ily = -1;
        int bestIL = 32767;

        byte lefts = residues[ left ];
        byte rights = residues[ right ];
        byte pair = pairTypes[ lefts ][ rights ];
        
        matrixUpdater.recordPair( left, right, pair );

        // 32767 marks an unreachable entry. Each candidate is kept only when its table or matrix
        // parts are below it and its total is strictly lower than the best so far. On a tie the
        // earlier case wins, so reordering the cases can change the traced structure.
        if ( traceTable[ left + 1 ][ right - 1 ][ 0 ] < 32767 )
        {
            bestIL = traceTable[ left + 1 ][ right - 1 ][ 0 ];
            ilx = left + 1;
            ilbl = traceTable[ left + 1 ][ right - 1 ][ 1 ];
            ily = right - 1;
        }
        
        // unpairedFlags decides whether a neighbour of the closing pair may dangle. The cases that
        // follow need these positions and left + 2 / right - 2 to be valid indices.
        boolean unl = unpairedFlags[ left + 1 ];
        boolean unr = unpairedFlags[ right - 1 ];

        byte ld = residues[ left + 1 ];
        
        if ( unl )
        {
            int mwb = 
                traceTable[ left + 2 ][ right - 1 ][ 0 ] + 
                    energyModel.danglingEnergy( lefts, rights, ld, true );

            // The matrix updater is told about every case whose flag or branch energy allows it,
            // whether or not that case becomes the best.
            matrixUpdater.recordPairLeftDangle( left, right, pair );

            // The sentinel test is on the table entry rather than on mwb, because a negative
            // dangling energy could pull an unreachable sum below 32767.
            if ( traceTable[ left + 2 ][ right - 1 ][ 0 ] < 32767 && mwb < bestIL )
            {
                bestIL = mwb;
                ilx = left + 2;
                ilbl = traceTable[ left + 2 ][ right - 1 ][ 1 ];
                ily = right - 1;
            }
        }

        byte rd = residues[ right - 1 ];
        
        if ( unr )
        {
            int mwb = 
                traceTable[ left + 1 ][ right - 2 ][ 0 ] + 
                    energyModel.danglingEnergy( rights, lefts, rd, false );

            matrixUpdater.recordPairRightDangle( left, right, pair );

            if ( traceTable[ left + 1 ][ right - 2 ][ 0 ] < 32767 && mwb < bestIL )
            {
                bestIL = mwb;
                ilx = left + 1;
                ilbl = traceTable[ left + 1 ][ right - 2 ][ 1 ];
                ily = right - 2;
            }
        }

        if ( unl && unr )
        {
            int mwb = 
                traceTable[ left + 2 ][ right - 2 ][ 0 ] + 
                    energyModel.danglingEnergy( lefts, rights, ld, true ) +
                    energyModel.danglingEnergy( rights, lefts, rd, false );
            
            matrixUpdater.recordPairBothDangles( left, right, pair );

            if ( traceTable[ left + 2 ][ right - 2 ][ 0 ] < 32767 && mwb < bestIL )
            {
                bestIL = mwb;
                ilx = left + 2;
                ilbl = traceTable[ left + 2 ][ right - 2 ][ 1 ];
                ily = right - 2;
            }
        }

        // Bounds of the best branch found so far; they are noted in the
        // trace when a branch turns out to be best.
        int lMl = -1, rMl = -1;
        // ruX and rdX are the unpaired positions flanking the chosen branch, or -1 when the branch
        // has no dangling bases.
        int ruX = -1;
        int rdX = -1;
        int bestBM = 32767;
        
        // The multiloop closing is precomputed and needed down in the loop
        int mlc = energyModel.multiLoopClosingEnergy();
        
        // Split positions run from left + 2 to right - 3, so i - 2 and i + 2 stay within
        // left..right. For left = 10, right = 30, i covers 12..27. With i = 20, the left branch
        // pairs 11 with 20 and leaves 21..29 to the rest of the multiloop. If right - left is
        // below 5, no branch case is tried.
        for ( int i = left + 2; i < right - 2; i++ )
        {
            byte d = residues[ i ];
            
            // Branch starting right after the left end of the closing pair
            int bM = energyModel.branchEnergy( lefts, ld, d, rights );
            
            if ( bM < 32767 )
            {
                matrixUpdater.recordBranchAtLeft( left, right, i, bM, pairTypes[ ld ][ d ], pair );

                if ( energies.energyAt( left + 1, i ) < 32767 && 
                        multiloopEnergies.energyAt( i + 1, right - 1 ) < 32767 )
                {
                    // The total is the branch, the rest of the multiloop,
                    // the closing contribution and the stacking energy.
                    int mwb = energies.energyAt( left + 1, i ) + pairTypes[ ld ][ d ] + 
                            multiloopEnergies.energyAt( i + 1, right - 1 ) + mlc + bM;
                    
                    if ( mwb < bestIL )
                    {
                        // A candidate that passes the energy test is still dropped when the
                        // isolated-pair rule rejects its inner pair. The best-so-far values are
                        // then left unchanged.
                        if ( !allowIsolatedPairs || isClosingPair( left + 1, i ) )
                        {
                            bestIL = mwb;
                            bestBM = bM;
                            lMl = left + 1;
                            rMl = i;
                            ilx = i + 1;
                            ily = right - 1;
                            ruX = -1;
                            rdX = -1;
                        }
                    }
                }
            }
            
            // Branch ending right before the right end of the closing pair
            bM = energyModel.branchEnergy( lefts, d, rd, rights );

            if ( bM < 32767 )
            {
                matrixUpdater.recordBranchAtRight( left, right, i, bM, pairTypes[ d ][ rd ], pair );

                if ( multiloopEnergies.energyAt( left + 1, i - 1 ) < 32767 && 
                        energies.energyAt( i, right - 1 ) < 32767 )
                {
                    int mwb = energies.energyAt( i, right - 1 ) + 
                            pairTypes[ d ][ rd ] + 
                            multiloopEnergies.energyAt( left + 1, i - 1 ) + mlc + bM;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !allowIsolatedPairs || isClosingPair( i, right - 1 ) )
                        {
                            bestIL = mwb;
                            bestBM = bM;
                            lMl = i;
                            rMl = right - 1;
                            ilx = left + 1;
                            ily = i - 1;
                            ruX = -1;
                            rdX = -1;
                        }
                    }
                }
            }

            byte ld2 = residues[ left + 2 ];
            bM = energyModel.mismatchBranchEnergy( d, ld2, residues[ i + 1 ], ld, rights, lefts );

            // Left branch with unpaired bases on both of its sides
            if ( unpairedFlags[ left + 1 ] && unpairedFlags[ i + 1 ] && bM < 32767 )
            {
                matrixUpdater.recordBranchAtLeftDangled( left, right, i, bM, pairTypes[ ld2 ][ d ], pair );

                if ( energies.energyAt( left + 2, i ) < 32767 && 
                        multiloopEnergies.energyAt( i + 2, right - 1 ) < 32767 )
                {
                    int mwb = energies.energyAt( left + 2, i ) + 
                            pairTypes[ ld2 ][ d ] + 
                            multiloopEnergies.energyAt( i + 2, right - 1 ) + mlc + bM;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !allowIsolatedPairs || isClosingPair( left + 2, i ) )
                        {
                            bestIL = mwb;
                            bestBM = bM;
                            lMl = left + 2;
                            rMl = i;
                            ilx = i + 2;
                            ily = right - 1;
                            ruX = left + 1;
                            rdX = i + 1;
                        }
                    }
                }
            }

            byte rd2 = residues[ right - 2 ];
            byte ud = residues[ i - 1 ];
            
            int bM2 = energyModel.mismatchBranchEnergy( rd2, d, rd, ud, rights, lefts );

            // Right branch with unpaired bases on both of its sides
            if ( unpairedFlags[ right - 1 ] && unpairedFlags[ i - 1 ] && bM2 < 32767 )
            {
                matrixUpdater.recordBranchAtRightDangled( left, right, i, bM2, pairTypes[ d ][ rd2 ], pair );

                if ( multiloopEnergies.energyAt( left + 1, i - 2 ) < 32767 && 
                        energies.energyAt( i, right - 2 ) < 32767 )
                {
                    int mwb = energies.energyAt( i, right - 2 ) + 
                            pairTypes[ d ][ rd2 ] + 
                            multiloopEnergies.energyAt( left + 1, i - 2 ) + mlc + bM2;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !allowIsolatedPairs || isClosingPair( i, right - 2 ) )
                        {
                            bestIL = mwb;
                            bestBM = bM2;
                            lMl = i;
                            rMl = right - 2;
                            ilx = left + 1;
                            ily = i - 2;
                            ruX = i - 1;
                            rdX = right - 1;
                        }
                    }
                }
            }

            bM2 = energyModel.mismatchBranchEnergy( lefts, rights, ld, rd, ld2, d );

            // Left branch with the closing pair's unpaired bases on both ends
            if ( unpairedFlags[ left + 1 ] && unpairedFlags[ right - 1 ] && bM2 < 32767 )
            {
                matrixUpdater.recordBranchAtLeftOuterDangled( left, right, i, bM2, pairTypes[ ld2 ][ d ], pair );

                if ( energies.energyAt( left + 2, i ) < 32767 && 
                        multiloopEnergies.energyAt( i + 1, right - 2 ) < 32767 )
                {
                    int mwb = energies.energyAt( left + 2, i ) + 
                            pairTypes[ ld2 ][ d ] + 
                            multiloopEnergies.energyAt( i + 1, right - 2 ) + mlc + bM2;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !allowIsolatedPairs || isClosingPair( left + 2, i ) )
                        {
                            bestIL = mwb;
                            bestBM = bM2;
                            lMl = left + 2;
                            rMl = i;
                            ilx = i + 1;
                            ily = right - 2;
                            // Since left < right, these always give left + 1 and right - 1.
                            ruX = Math.min( left + 1, right - 1 );
                            rdX = Math.max( left + 1, right - 1 );
                        }
                    }
                }
            }

            bM2 = energyModel.mismatchBranchEnergy( lefts, rights, ld, rd, d, rd2 );

            // Right branch with the closing pair's unpaired bases on both ends
            if ( unpairedFlags[ left + 1 ] && unpairedFlags[ right - 1 ] && bM2 < 32767 )
            {
                matrixUpdater.recordBranchAtRightOuterDangled( left, right, i, bM2, pairTypes[ d ][ rd2 ], pair );

                if ( multiloopEnergies.energyAt( left + 2, i - 1 ) < 32767 && 
                        energies.energyAt( i, right - 2 ) < 32767 )
                {
                    int mwb = energies.energyAt( i, right - 2 ) + 
                            pairTypes[ d ][ rd2 ] + 
                            multiloopEnergies.energyAt( left + 2, i - 1 ) + 
                            energyModel.multiLoopClosingEnergy() + bM2;
                    
                    if ( mwb < bestIL )
                    {
                        if ( !allowIsolatedPairs || isClosingPair( i, right - 2 ) )
                        {
                            bestIL = mwb;
                            bestBM = bM2;
                            lMl = i;
                            rMl = right - 2;
                            ilx = left + 2;
                            ily = i - 1;
                            ruX = left + 1;
                            rdX = right - 1;
                        }
                    }
                }
            }
        }
        
        // Base, closing and pair-type terms are added to whichever candidate won, the branchless
        // table cases included.
        bestIL += energyModel.multiLoopBaseEnergy() + mlc + pair;
        
        // Should the best structure involve a branch, the way in which the
        // inner loop will be cleaved will be noted in the trace.
        if ( lMl != -1 )
        {
            setPairTrace( left, right, new int [] { bestIL, left, right, lMl, rMl, bestBM, ruX, rdX } );
        }

        // The multiloop element is always recorded, whichever case won.
        setMultiLoop( new MultiLoopMinimumRnaStructureElement( energyModel.multiLoopBaseEnergy(), left, right, ilx, ilbl, ily, bestIL ) );

        return bestIL;
    }

}

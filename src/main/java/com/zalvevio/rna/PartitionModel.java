package com.zalvevio.rna;

import com.zalvevio.api.free.datatypes.bioinformatics.dotplot.DotPlotCalculator;

/**
 * Drawing surface for a dot plot. Every coordinate and paint value passed in is an int, and only
 * pairProbability and unpairedProbability return double. Most segment and block methods take (v1, v2, value, v3, v4,
 * last), but addPairedTerm puts all four coordinates before its value. Argument lists therefore
 * cannot be copied from one of these methods to another without checking the order.
 */
public interface PartitionModel {

//basic methods
    public void initTables();
//this method fills a cell indacating the same nucleotide in the upper left corner
    public void addSingleTerm(int v1,int v2,int value);
//this method fills a cell indicating the same nucleotide in the lower left corner
    public void addLeftTerm(int v1,int v2,int value);
//this method repaints top left and bottom right corner from upper left corner(v1,v2)
    public void addPairedTerm(int v1,int v2, int v3,int v4,int value);
//this method fills a cell with complementary similarity between nucleotides at the bottom right corner
    public void addClosingTerm(int v1,int v2,int value);
//this method fills a cell with a solid color if cell complementarity > threshold
    public void addClosingTermLeftShift(int v1,int v2,int value);
//this method fills a cell with a solid color if mutation score > threshold in the upper left corner
    public void addClosingTermRightShift(int v1,int v2,int value);
//this method changes the color of the lower right of a cell with solid color if mutation score > mutation threshold
    public void addClosingTermBothShifts(int v1,int v2,int value);
//this method draws a segment indacating the same nucleotide in the upper left corner
    public void addInteriorLeft(int v1,int v2,int value,int v3,int v4,int color);
//this method draws a segment indacating the same nucleotide in the low left corner
    public void addInteriorRight(int v1,int v2,int value,int v3,int v4,int color);
//this method draws a segment with complementary similarity between nucleotides at the bottom right corner
    public void addInteriorShift(int v1,int v2,int value,int v3,int v4,int color);
    /**
     * Takes the same six ints in the same order as the other drawSegment methods. Its last
     * argument is named color, whereas the mark and block methods call theirs value1 or i5.
     */
    public void addInteriorShiftB(int v1,int v2,int value,int v3,int v4,int color);
//this method fills a cell with a solid color if mutation score > mutation threshold
    public void addInteriorPairA(int v1,int v2,int value,int v3,int v4,int color);
//this method changes the color of the down right of a cell with solid color if mutation score > mutation threshold
    public void addInteriorPairB(int v1,int v2,int value,int v3,int v4,int color);
//this method marks nucleotides at the upper left corner
    public void addExteriorHead(int v1,int v2,int value);
//this method marks nucleotides at the bottom left corner
    public void addExteriorStem(int v1,int v2,int value);
//this method marks nucleotides at the bottom right corner
    public void addExteriorStemB(int v1,int v2,int value);
//this method marks with solid color nucleotides at the upper left corner
    public void addExteriorBothStems(int v1,int v2,int value);
//this method repaints top left and bottom right corner from upper left corner(v1,v2)
    public void addFlankLeft(int v1,int v2,int value,int v3,int v4,int value1); 
//marks nucleotides repainting top left and bottom right corner from upper left corner(v1,v2)
    public void addFlankRight(int v1,int v2,int value,int v3,int v4,int value1);
//marks with solid color nucleotides repainting top left and bottom right corner from upper left corner(v1,v2)
    public void addFlankRightShift(int v1,int v2,int value,int v3,int v4,int value1);
//comlementary
    public void addFlankRightShift2(int v1,int v2,int value,int v3,int v4,int value1);
//fill cells with solid color from upper left corner
    public void addFlankLeftShift(int v1,int v2,int value,int v3,int v4,int value1);
//fill cells with solid color from bottom right corner
    public void addFlankLeftShift2(int v1,int v2,int value,int v3,int v4,int value1);
//this method gets number of seqs to be aligned
    public void accumulateRightFactor(int n);
//highlights an upper triangular matrix
    public void accumulateRightOuter(int v1,int v2,int value);
//highlights a lower triangular matrix 
    public void accumulateRightPairOuter(int v1,int v2,int value);
//highlights the same nucleotide in the upper left corner
    public void accumulateRightPairB(int v1,int v2,int i);
//highlights the same nucleotide in the lower left corner
    public void accumulateRightPairC(int v1,int v2,int i);
//highlights repainting an upper triangular matrix 
    public void accumulateRightDouble(int v1,int v2,int i0,int v3,int v4,int i5);
//highlights repainting an lower triangular matrix 
    public void accumulateRightDoubleB(int v1,int v2,int i0,int v3,int v4,int i5);
//highlights repainting
    public void accumulateRightDoubleC(int v1,int v2,int i0,int v3,int v4,int i5);
//this method set threshold differently
    public void accumulateLeftFactor(int thres);
//this method paints a cell with black in the lower left corner
    public void accumulateLeftOuter(int v1,int v2,int i);
//this method paints a cell with black in the upper right corner
    public void accumulateLeftPairOuter(int v1,int v2,int i);
//this method paints a cell with black f it  is complementary,appearing a solid color and de color opposite corner:black
    public void accumulateLeftPairB(int v1,int v2,int i);
//this method highlights a cell with black if mutation matrix is over mutation threshold
    public void accumulateLeftPairC(int v1,int v2,int i);
//this method paints a cell completely in black in the upper left corner
    public void accumulateLeftDouble(int v1,int v2,int i0,int v3,int v4,int i5);
//this method paints a cell completely in black  in the lower left corner
    public void accumulateLeftDoubleB(int v1,int v2,int i0,int v3,int v4,int i5);
//this method paints a cell completely in black if it is complementary and paints a solid color
    public void accumulateLeftDoubleC(int v1,int v2,int i0,int v3,int v4,int i5);
//this method paints completely a cell with a solid color if mutation score is under mutation threshold
    public void accumulateFPair(int v1,int v2,int i0,int v3,int v4,int i5);
//this method paints completely a cell with a solid color if mutation score is over mutation threshold
    public void accumulateFPairB(int v1,int v2,int i0,int v3,int v4,int i5);
//this method changes color of cells like connecting points of a mass spectrum
    public void accumulateFPairC(int v1,int v2,int i0,int ixPieksId,int ixQueryId,int filled);

//to draw line A
    public void updateE(int v1,int v2);
//to draw row S
    public void updateDRight(int i,int v1,int v2);
//to draw row T
    public void updateDLeft(int i,int v1,int v2);
//to draw row U
    public void updateDDown(int i,int v1,int v2);
//to draw row V
    public void updateDDiag(int i,int v1,int v2);
//to draw line B
    public void accumulateC(int v1,int v2);
//to draw line C
    public void addC(int v1,int v2);
//to draw line D
    public void accumulateH(int v1,int v2);
//to draw line E
    public void addH(int v1,int v2);
//to draw column W
    public void updateIOne(int v1,int v2,int i);
//to draw column X
    public void updateIDown(int v1,int v2,int i);
//to draw column Y
    public void updateILeft(int v1,int v2,int i);
//to draw column Z
    public void updateIDiag(int v1,int v2,int i);
//to draw line F
    public void accumulateG(int v1,int v2);
//to draw line G
    public void addG(int v1,int v2);
    /**
     * Takes two int indices and returns a double, whereas unpairedProbability takes one index. Any score
     * passed back into the int-valued fill, mark or shade methods has to be converted by the
     * caller, and the caller picks the rounding.
     */
    public double pairProbability(int v1, int v2);
//this method returns value in the matrix
    public double unpairedProbability(int v1);
    public DotPlotCalculator computeDotPlot();


    /**
     * sets the current state of the plot.
     * @param data data to set
     */
    public void setSequenceBytes(byte[] data);

    public void setConstrained(boolean bool);
    /**
     * Takes a two-dimensional int array. The class in com.zalvevio.rna that produces score data,
     * ScoreTable, returns a three-dimensional one, so its result does not match this parameter
     * type directly.
     */
    public void setConstraints(int[][] matrix);
}

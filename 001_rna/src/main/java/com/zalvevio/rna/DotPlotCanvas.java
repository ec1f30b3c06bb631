package com.zalvevio.rna;

import com.zalvevio.api.free.datatypes.bioinformatics.dotplot.DotPlotCalculator;

/**
 * Drawing surface for a dot plot. Every coordinate and paint value passed in is an int, and only
 * getScore and getValue return double. Most segment and block methods take (v1, v2, value, v3, v4,
 * last), but fillBlockA puts all four coordinates before its value. Argument lists therefore
 * cannot be copied from one of these methods to another without checking the order.
 */
public interface DotPlotCanvas {

//basic methods
    public void clear();
//this method fills a cell indacating the same nucleotide in the upper left corner
    public void fillCellA(int v1,int v2,int value);
//this method fills a cell indicating the same nucleotide in the lower left corner
    public void fillCellB(int v1,int v2,int value);
//this method repaints top left and bottom right corner from upper left corner(v1,v2)
    public void fillBlockA(int v1,int v2, int v3,int v4,int value);
//this method fills a cell with complementary similarity between nucleotides at the bottom right corner
    public void fillCellC(int v1,int v2,int value);
//this method fills a cell with a solid color if cell complementarity > threshold
    public void fillCellD(int v1,int v2,int value);
//this method fills a cell with a solid color if mutation score > threshold in the upper left corner
    public void fillCellE(int v1,int v2,int value);
//this method changes the color of the lower right of a cell with solid color if mutation score > mutation threshold
    public void fillCellF(int v1,int v2,int value);
//this method draws a segment indacating the same nucleotide in the upper left corner
    public void drawSegmentA(int v1,int v2,int value,int v3,int v4,int color);
//this method draws a segment indacating the same nucleotide in the low left corner
    public void drawSegmentB(int v1,int v2,int value,int v3,int v4,int color);
//this method draws a segment with complementary similarity between nucleotides at the bottom right corner
    public void drawSegmentC(int v1,int v2,int value,int v3,int v4,int color);
    /**
     * Takes the same six ints in the same order as the other drawSegment methods. Its last
     * argument is named color, whereas the mark and block methods call theirs value1 or i5.
     */
    public void drawSegmentD(int v1,int v2,int value,int v3,int v4,int color);
//this method fills a cell with a solid color if mutation score > mutation threshold
    public void drawSegmentE(int v1,int v2,int value,int v3,int v4,int color);
//this method changes the color of the down right of a cell with solid color if mutation score > mutation threshold
    public void drawSegmentF(int v1,int v2,int value,int v3,int v4,int color);
//this method marks nucleotides at the upper left corner
    public void markCellG(int v1,int v2,int value);
//this method marks nucleotides at the bottom left corner
    public void markCellH(int v1,int v2,int value);
//this method marks nucleotides at the bottom right corner
    public void markCellI(int v1,int v2,int value);
//this method marks with solid color nucleotides at the upper left corner
    public void markCellJ(int v1,int v2,int value);
//this method repaints top left and bottom right corner from upper left corner(v1,v2)
    public void markBlockG(int v1,int v2,int value,int v3,int v4,int value1); 
//marks nucleotides repainting top left and bottom right corner from upper left corner(v1,v2)
    public void markBlockH(int v1,int v2,int value,int v3,int v4,int value1);
//marks with solid color nucleotides repainting top left and bottom right corner from upper left corner(v1,v2)
    public void markBlockI(int v1,int v2,int value,int v3,int v4,int value1);
//comlementary
    public void markBlockJ(int v1,int v2,int value,int v3,int v4,int value1);
//fill cells with solid color from upper left corner
    public void markBlockK(int v1,int v2,int value,int v3,int v4,int value1);
//fill cells with solid color from bottom right corner
    public void markBlockL(int v1,int v2,int value,int v3,int v4,int value1);
//this method gets number of seqs to be aligned
    public void setLevel(int n);
//highlights an upper triangular matrix
    public void highlightCellK(int v1,int v2,int value);
//highlights a lower triangular matrix 
    public void highlightCellL(int v1,int v2,int value);
//highlights the same nucleotide in the upper left corner
    public void highlightCellM(int v1,int v2,int i);
//highlights the same nucleotide in the lower left corner
    public void highlightCellN(int v1,int v2,int i);
//highlights repainting an upper triangular matrix 
    public void highlightBlockM(int v1,int v2,int i0,int v3,int v4,int i5);
//highlights repainting an lower triangular matrix 
    public void highlightBlockN(int v1,int v2,int i0,int v3,int v4,int i5);
//highlights repainting
    public void highlightBlockO(int v1,int v2,int i0,int v3,int v4,int i5);
//this method set threshold differently
    public void setThreshold(int thres);
//this method paints a cell with black in the lower left corner
    public void shadeCellO(int v1,int v2,int i);
//this method paints a cell with black in the upper right corner
    public void shadeCellP(int v1,int v2,int i);
//this method paints a cell with black f it  is complementary,appearing a solid color and de color opposite corner:black
    public void shadeCellQ(int v1,int v2,int i);
//this method highlights a cell with black if mutation matrix is over mutation threshold
    public void shadeCellR(int v1,int v2,int i);
//this method paints a cell completely in black in the upper left corner
    public void shadeBlockP(int v1,int v2,int i0,int v3,int v4,int i5);
//this method paints a cell completely in black  in the lower left corner
    public void shadeBlockQ(int v1,int v2,int i0,int v3,int v4,int i5);
//this method paints a cell completely in black if it is complementary and paints a solid color
    public void shadeBlockR(int v1,int v2,int i0,int v3,int v4,int i5);
//this method paints completely a cell with a solid color if mutation score is under mutation threshold
    public void shadeBlockS(int v1,int v2,int i0,int v3,int v4,int i5);
//this method paints completely a cell with a solid color if mutation score is over mutation threshold
    public void shadeBlockT(int v1,int v2,int i0,int v3,int v4,int i5);
//this method changes color of cells like connecting points of a mass spectrum
    public void shadeBlockU(int v1,int v2,int i0,int ixPieksId,int ixQueryId,int filled);

//to draw line A
    public void drawLineA(int v1,int v2);
//to draw row S
    public void drawRowS(int i,int v1,int v2);
//to draw row T
    public void drawRowT(int i,int v1,int v2);
//to draw row U
    public void drawRowU(int i,int v1,int v2);
//to draw row V
    public void drawRowV(int i,int v1,int v2);
//to draw line B
    public void drawLineB(int v1,int v2);
//to draw line C
    public void drawLineC(int v1,int v2);
//to draw line D
    public void drawLineD(int v1,int v2);
//to draw line E
    public void drawLineE(int v1,int v2);
//to draw column W
    public void drawColumnW(int v1,int v2,int i);
//to draw column X
    public void drawColumnX(int v1,int v2,int i);
//to draw column Y
    public void drawColumnY(int v1,int v2,int i);
//to draw column Z
    public void drawColumnZ(int v1,int v2,int i);
//to draw line F
    public void drawLineF(int v1,int v2);
//to draw line G
    public void drawLineG(int v1,int v2);
    /**
     * Takes two int indices and returns a double, whereas getValue takes one index. Any score
     * passed back into the int-valued fill, mark or shade methods has to be converted by the
     * caller, and the caller picks the rounding.
     */
    public double getScore(int v1, int v2);
//this method returns value in the matrix
    public double getValue(int v1);
    public DotPlotCalculator getCalculator();


    /**
     * sets the current state of the plot.
     * @param data data to set
     */
    public void setData(byte[] data);

    public void setVisible(boolean bool);
    /**
     * Takes a two-dimensional int array. The class in com.zalvevio.rna that produces score data,
     * ScoreTable, returns a three-dimensional one, so its result does not match this parameter
     * type directly.
     */
    public void setMatrix(int[][] matrix);
}

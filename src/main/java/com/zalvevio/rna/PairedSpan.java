/*
 * Extends IntPair with an outer span, an alternative start and end, paired start and end, and
 * depth and level values. All of these are plain fields, set through the constructor or setters.
 * The inherited pair holds the start and end given to the constructor.
 */
package com.zalvevio.rna;

public class PairedSpan extends IntPair{
    
    private int spanStart;
    private int spanEnd;
    private int altStart;
    private int altEnd;
    /**
     * Both paired values stay -1 until setPairedStart or setPairedEnd is called; depth and level
     * start at 0.
     */
    private int pairedStart = -1;
    private int pairedEnd = -1;
    private int depth;
    private int level;
    
    public PairedSpan(int spanStart,int spanEnd,int start,int end,int altStart,int altEnd) {
        // start and end become the inherited first and second, which are read through getFirst and
        // getSecond.
        super(start,end);
        this.spanStart=spanStart;
        this.spanEnd=spanEnd;
        this.altStart=altStart;
        this.altEnd=altEnd;
    }
    
    public int getSpanStart() {
        return spanStart;
    }
    
    public int getSpanEnd() {
        return spanEnd;
    }
    
    public int getDepth() {
        return depth;
    }
    
    public void setDepth(int d) {
        depth=d;
    }
    
    public void setLevel(int d) {
        level=d;
    }
    
    public int getLevel() {
        return level;
    }
    
    public int getAltStart() {
        return altStart;
    }
    
    public int getAltEnd() {
        return altEnd;
    }

    public int getPairedStart() {
        return pairedStart;
    }

    public void setPairedStart(int pairedStart) {
        this.pairedStart = pairedStart;
    }

    public int getPairedEnd() {
        return pairedEnd;
    }

    public void setPairedEnd(int pairedEnd) {
        this.pairedEnd = pairedEnd;
    }
}

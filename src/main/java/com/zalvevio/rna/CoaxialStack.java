/*
 * Holds a trace step that spans a start and end index with a size and count, plus mapped and
 * paired indices that callers assign later through setters and that read -1 until then.
 */
package com.zalvevio.rna;

public class CoaxialStack extends TraceStep {

    private int startIndex;
    private int endIndex;
    private int size;
    private int count;
    /**
     * -1 marks that no mapped index has been assigned yet, and getMappedIndex returns it until
     * setMappedIndex is called.
     */
    private int mappedIndex = -1;
    private int pairedIndex = -1;
    private int offset;
    private int quality;


    public CoaxialStack(final int start, final int end, final int offset, final int quality, final int size, final int count) {
        // Offset and quality are handed to TraceStep; the same-named fields here change only
        // through setOffset and setQuality.
        super(offset, quality);
        this.startIndex = start;
        this.endIndex = end;
        this.size = size;
        this.count = count;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(final int offset) {
        this.offset = offset;
    }

    public void setQuality(final int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public int getMappedIndex() {
        return mappedIndex;
    }

    public void setMappedIndex(final int mappedIndex) {
        this.mappedIndex = mappedIndex;
    }

    public int getPairedIndex() {
        return pairedIndex;
    }

    public void setPairedIndex(final int pairedIndex) {
        this.pairedIndex = pairedIndex;
    }

}

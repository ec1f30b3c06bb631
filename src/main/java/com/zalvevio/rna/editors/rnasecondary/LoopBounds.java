package com.zalvevio.rna.editors.rnasecondary;

/**
 * A run of residues of the sequence, from its start up to, not including, its end: an unpaired
 * segment of a loop, or one strand of a helix (whose partner is the other strand).
 */
public final class LoopBounds
{
    private final int start;
    private final int end;
    private LoopBounds partner;

    public LoopBounds(int start, int end)
    {
        this.start = start;
        this.end = end;
    }

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return end;
    }

    public int getLength()
    {
        return end - start;
    }

    /** The other strand of the helix, null for a loop segment. */
    public LoopBounds getPartner()
    {
        return partner;
    }

    void setPartner(LoopBounds partner)
    {
        this.partner = partner;
    }
}

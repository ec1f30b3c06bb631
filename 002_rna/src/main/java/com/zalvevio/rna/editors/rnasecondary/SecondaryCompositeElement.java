package com.zalvevio.rna.editors.rnasecondary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Composite element made of two helix segments that enclose one strand.
 */
public final class SecondaryCompositeElement extends LayoutCounters
{
    private final List<HelixSegment> children;

    private final RnaStrand leaf;
    private final int size;

    private static final String[] strings = { decode(""), decode(""), decode("") };

    /**
     * Reads the two segments and the enclosed strand from the given source.
     */
    public SecondaryCompositeElement( BuildFlags flags)
    {

        List<HelixSegment> list = new ArrayList<HelixSegment>(2);

        list.add(flags.current());
        int size = flags.current().getLength();
        flags.advance();
        this.leaf=new RnaStrand(this,flags);
        list.add( flags.current());
        size+=flags.current().getLength();
        flags.advance();

        children = Collections.unmodifiableList(list);
        this.size = size;

    }

    public int getSize()
    {
        return size;
    }

    public List<HelixSegment> getChildren()
    {
        return children;
    }

    public HelixSegment getFirstChild()
    {
        return children.get(0);
    }

    public HelixSegment getSecondChild()
    {
        return children.get(1);
    }

    public RnaStrand getLeaf()
    {
        return leaf;
    }

    public StructureNode getParent()
    {
        return null;
    }

    public List<StructureNode> getElements()
    {
        return Collections.singletonList((StructureNode)leaf);
    }


    public void accept( ElementVisitor visitor )
    {
        visitor.visit(this);
        leaf.accept(visitor);

    }


    public void acceptIndexed( IndexedElementVisitor visitor )
    {
        visitor.visit(this,0,getFirstChild());
        leaf.acceptIndexed(visitor);
        visitor.visit(this,1,getSecondChild());
    }


    public List<StructureNode> getOtherChildren( StructureNode child )
    {
        if(RnaStrand.guard==0 && child==null) return Collections.singletonList((StructureNode)leaf);
        if(child==leaf) return Collections.emptyList();

        throw new IllegalArgumentException(strings[2]+child);
    }


    @Override
    public String toString()
    {
        return strings[0]+getSize()+strings[1]+leaf+"";
    }

    private static String decode( String s )
    {
        char[] chars = s.toCharArray();
        int index = 0;
        do {
            char key;
            switch (index % 5) {
                case 0: key = 79; break;
                case 1: key = 96; break;
                case 2: key = 94; break;
                case 3: key = 27; break;
                default: key = 71; break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}

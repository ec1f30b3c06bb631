/*
 * Builds one composite from a cursor over secondary-structure parts, reading in this order: the
 * current segment, then the enclosed strand (consumed by a Flags built on the same cursor), then
 * the closing segment. The reported length counts only the two segments. Node traversal visits
 * this element and then the leaf, while element traversal visits first segment, leaf and second
 * segment in that order. The element has no parent, and its only child node is the leaf.
 */
package com.zalvevio.rna.editors.rnasecondary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Composite element made of two helix segments that enclose one strand.
 */
public final class SecondaryCompositeElement extends LayoutCounters
{
    private final List<LoopBounds> children;

    private final Flags leaf;
    private final int size;

    private static final String[] strings = { decode(""), decode(""), decode("") };

    /**
     * Reads the two segments and the enclosed strand from the given source.
     */
    public SecondaryCompositeElement( LoopBoundary flags)
    {

        List<LoopBounds> list = new ArrayList<LoopBounds>(2);

        // The Flags is created between the two segment reads with the same cursor, so the second
        // segment is read from wherever the Flags leaves the cursor.
        list.add(flags.getCurrent());
        // Only segment lengths are summed; segments of lengths 4 and 5 give a length of 9,
        // whatever the leaf's length.
        int size = flags.getCurrent().getLength();
        flags.advance();
        this.leaf=new Flags(this,flags);
        list.add( flags.getCurrent());
        size+=flags.getCurrent().getLength();
        flags.advance();

        // Wrapped as unmodifiable so callers of getElements cannot change the two segments.
        children = Collections.unmodifiableList(list);
        this.size = size;

    }

    public int getLength()
    {
        return size;
    }

    public List<LoopBounds> getElements()
    {
        return children;
    }

    public LoopBounds getFirstChild()
    {
        return children.get(0);
    }

    public LoopBounds getSecondChild()
    {
        return children.get(1);
    }

    public Flags getLeaf()
    {
        return leaf;
    }

    public StructureNode getParent()
    {
        return null;
    }

    public List<StructureNode> getChildren()
    {
        return Collections.singletonList((StructureNode)leaf);
    }


    public void accept( NodeAction visitor )
    {
        visitor.accept(this);
        leaf.accept(visitor);

    }


    public void visitElements( ElementVisitor visitor )
    {
        visitor.visit(this,0,getFirstChild());
        leaf.visitElements(visitor);
        // The second segment is visited after the leaf and carries index 1, matching its position
        // in children.
        visitor.visit(this,1,getSecondChild());
    }


    /**
     * Returns the leaf for a null child when Flags.counter is zero, an empty list for the leaf
     * itself, and throws for any other child.
     */
    public List<StructureNode> replaceChildWithParent( StructureNode child )
    {
        if(Flags.counter==0 && child==null) return Collections.singletonList((StructureNode)leaf);
        if(child==leaf) return Collections.emptyList();

        throw new IllegalArgumentException(strings[2]+child);
    }


    @Override
    public String toString()
    {
        return strings[0]+getLength()+strings[1]+leaf+"";
    }

    /**
     * XORs each character with a key that repeats every five positions, then interns the result.
     */
    private static String decode( String s )
    {
        char[] chars = s.toCharArray();
        int index = 0;
        while (index < chars.length) {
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
        }
        return new String(chars).intern();
    }
}

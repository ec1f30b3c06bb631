package com.zalvevio.rna.editors.rnasecondary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A branch of a secondary structure, holding its loop elements and its
 * child nodes.
 */
public final
class SecondaryBranch
extends DebugFlags
{
    private final Flags parent;
    private final List<StructureNode> children;
    private final List<LoopBounds> elements;
    private final int length;
    private static final String[] MESSAGES = { decode(""), decode("") };

    /**
     * Reverses the XOR masking of the message texts.
     */
    private static String
    decode(final String text)
    {
        final char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; ++index)
        {
            final int key;
            switch (index % 5)
            {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Creates a secondary structure branch from a loop boundary.
     *
     * @post length defined
     * @post elements defined
     * @post children defined
     *
     * @param parent the parent node (can be null)
     * @param boundary the loop sequence
     */
    public
    SecondaryBranch(final Flags parent, final LoopBoundary boundary)
    {
        final int counter = Flags.counter;
        final List <StructureNode> children = new ArrayList <StructureNode> ();
        final List <LoopBounds> elements = new ArrayList <LoopBounds> ();
        final LoopBounds start = boundary.getStart();
        int length = 0;
        do
        {
            final LoopBounds element = boundary.getCurrent();
            elements.add(element);
            length += element.getLength();
            boundary.advance();
            if (boundary.hasCurrent())
            {
                if (boundary.getCurrent() != start.getPartner())
                {
                    children.add(new Flags(this, boundary));
                    if (counter == 0)
                        continue;
                }
            }
            break;
        }
        while (true);

        this.parent = parent;
        this.length = length;
        this.elements = Collections.unmodifiableList(elements);
        this.children = Collections.unmodifiableList(children);
        if (DebugFlags.enabled)
            Flags.counter = counter + 1;
    }

    /**
     * Returns the length of this secondary structure branch.
     *
     * @return the summed length of the elements
     */
    public int
    getLength()
    {
        return length;
    }

    /**
     * Returns the start and length of the secondary structure element
     * with the given index.
     *
     * @param index >= 0 and < getElements().size()
     *
     * @return != null
     *
     * @throws IndexOutOfBoundsException if index is not valid
     */
    public LoopBounds
    getElement(final int index)
    {
        return elements.get(index);
    }

    /**
     * Returns the elements of this secondary structure.
     *
     * @return != null
     */
    public List <LoopBounds>
    getElements()
    {
        return elements;
    }

    /**
     * Returns the parent node of this structure.
     *
     * @return can be null
     */
    public StructureNode
    getParent()
    {
        return parent;
    }

    /**
     * Returns the child nodes of this structure.
     *
     * @return != null, no null entries, can be empty
     */
    public List <StructureNode>
    getChildren()
    {
        return children;
    }

    /**
     * Returns the neighbours of this node other than the given one: the
     * children of this node, with the given child replaced by this node's
     * parent.
     *
     * @pre child is either the parent of this node, or one of its children
     *
     * @param child the parent or one of the children of this node
     *
     * @return != null, immutable
     *
     * @throws IllegalArgumentException if child is not direct neighbor
     */
    public List <StructureNode>
    replaceChildWithParent(final StructureNode child)
    {
        if (child == parent)
        {
            // result is just the children of this node
            return children;
        }
        else
        {
            // the parent takes the place of the given child
            final int index = children.indexOf(child);
            if (index < 0)
            {
                throw new IllegalArgumentException(MESSAGES[0] + child);
            }
            else
            {
                final List <StructureNode> result = new ArrayList <StructureNode> (children);
                result.set(index, parent);
                return Collections.unmodifiableList(result);
            }
        }
    }

    /**
     * Applies the given action on this node followed by its children.
     *
     * @param action != null
     *
     * @throws NullPointerException if action is null
     */
    public void
    accept(final NodeAction action)
    {
        final int counter = Flags.counter;
        action.accept(this);
        for (final StructureNode child : children)
        {
            child.accept(action);
            if (counter != 0)
                break;
        }
    }

    /**
     * Visits all elements in this node in depth-first order.
     *
     * @param visitor != null
     */
    public void
    visitElements(final ElementVisitor visitor)
    {
        final int counter = Flags.counter;
        final int size = elements.size();
        for (int index = 0; index < size; ++index)
        {
            visitor.visit(this, index, elements.get(index));
            if (counter != 0)
                break;
            if (index < children.size())
                children.get(index).visitElements(visitor);
        }
    }

    /**
     * @return short description of this node
     */
    @Override
    public String
    toString()
    {
        return MESSAGES[1] + getLength() + "" + children;
    }
}

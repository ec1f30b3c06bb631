package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.rnasecondary.RnaStructureAnnotationTools;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model of one structure of a sequence for the 2D view. The structure is read as a tree: the
 * 5' and 3' tails around the root helix, each helix closing a loop that holds further helices. When
 * the outermost pairs do not form one helix (or there are none), the root helix has no pairs.
 * Layout transforms are saved in an annotation of the sequence, per structure.
 */
public final class DefaultRnaEditorModel
  implements RnaEditorModel
{
    private final Sequence sequence;
    private final RnaStructure structure;
    private final LoopBoundary root;
    private final StructureTreeIndex index;

    public DefaultRnaEditorModel(Sequence sequence, RnaStructure structure)
    {
        this.sequence = sequence;
        this.structure = structure;
        final List<LoopBounds> segments = new ArrayList<LoopBounds>();
        final int length = getLength();
        int first = 0;
        while (first < length && !structure.isPaired(first))
            ++first;
        int last = length - 1;
        while (last > first && !structure.isPaired(last))
            --last;
        if (first == length)
            first = 0;
        segments.add(new LoopBounds(0, first));
        if (structure.isPaired(first) && structure.getMatch(first) == last)
            addHelix(segments, first);
        else
            addStrands(segments, first, first, last + 1);
        segments.add(new LoopBounds(last + 1, length));
        root = new SegmentCursor(segments);
        index = new StructureTreeIndex(this);
    }

    /** Adds the strands of the helix that starts with the pair of the residue, and its inner loop. */
    private void addHelix(List<LoopBounds> segments, int start)
    {
        final int end = structure.getMatch(start);
        int pairs = 1;
        while (start + pairs < end - pairs && structure.getMatch(start + pairs) == end - pairs)
            ++pairs;
        addStrands(segments, start, start + pairs, end - pairs + 1);
    }

    /**
     * Adds the strand from the start to the loop start, the loop up to the loop end, and the strand of
     * the same length from there.
     */
    private void addStrands(List<LoopBounds> segments, int start, int loopStart, int loopEnd)
    {
        final LoopBounds first = new LoopBounds(start, loopStart);
        segments.add(first);
        int segmentStart = loopStart;
        for (int position = loopStart; position < loopEnd; ++position)
        {
            if (structure.getMatch(position) > position)
            {
                segments.add(new LoopBounds(segmentStart, position));
                addHelix(segments, position);
                position = structure.getMatch(position);
                segmentStart = position + 1;
            }
        }
        segments.add(new LoopBounds(segmentStart, loopEnd));
        final LoopBounds second = new LoopBounds(loopEnd, loopEnd + first.getLength());
        segments.add(second);
        first.setPartner(second);
        second.setPartner(first);
    }

    public Sequence getSequence()
    {
        return sequence;
    }

    public RnaStructure getRnaStructure()
    {
        return structure;
    }

    /** Applies the action to every node of the tree. */
    public void setDisplayOptions(NodeAction a_nodeActions)
    {
        getLayout().accept(a_nodeActions);
    }

    /** Visits every segment of the tree in sequence order. */
    public void setLayoutOptions(ElementVisitor a_elementVisitor)
    {
        getLayout().visitElements(a_elementVisitor);
    }

    public void putTransforms(String a_planeId, AffineTransform[] a_transforms)
    {
        final Map layouts = (Map) sequence.getAnnotation(RnaStructureAnnotationTools.STRUCTURE_LAYOUT);
        final Map copy = layouts == null ? new HashMap() : new HashMap(layouts);
        final Map planes = copy.get(structure) == null ? new HashMap() : new HashMap((Map) copy.get(structure));
        planes.put(a_planeId, a_transforms.clone());
        copy.put(structure, planes);
        sequence.setAnnotation(RnaStructureAnnotationTools.STRUCTURE_LAYOUT, copy);
    }

    public AffineTransform[] getTransforms(String a_planeId)
    {
        final Map layouts = (Map) sequence.getAnnotation(RnaStructureAnnotationTools.STRUCTURE_LAYOUT);
        final Map planes = layouts == null ? null : (Map) layouts.get(structure);
        return planes == null ? null : (AffineTransform[]) planes.get(a_planeId);
    }

    public int getLength()
    {
        return structure.getLength();
    }

    /** The segments of the structure in sequence order, read by the tree. */
    public LoopBoundary getRoot()
    {
        return root;
    }

    /** No boundary is ever selected in this model. */
    public LoopBoundary getSelected()
    {
        return null;
    }

    public SecondaryCompositeElement getLayout()
    {
        return index.getTree();
    }

    /** The helices. */
    public List getPairs()
    {
        return index.getNodes();
    }

    public List getLoops()
    {
        return index.getLoops();
    }

    /** A cursor over the segments. */
    private static final class SegmentCursor
      implements LoopBoundary
    {
        private final List<LoopBounds> segments;
        private int position;
        private LoopBounds startSegment;
        private LoopBounds endSegment;

        SegmentCursor(List<LoopBounds> segments)
        {
            this.segments = segments;
        }

        public boolean isStart()
        {
            return position == 0;
        }

        public boolean isEnd()
        {
            return !hasCurrent();
        }

        public LoopBounds getStartSegment()
        {
            return startSegment;
        }

        public LoopBounds getEndSegment()
        {
            return endSegment;
        }

        public void clear()
        {
            startSegment = null;
            endSegment = null;
        }

        /** Goes back to the first segment. */
        public void refresh()
        {
            position = 0;
        }

        public void setStartSegment(LoopBounds segment)
        {
            startSegment = segment;
        }

        public void setEndSegment(LoopBounds segment)
        {
            endSegment = segment;
        }

        /** A cursor one segment further on. */
        public LoopBoundary getNext()
        {
            final SegmentCursor next = new SegmentCursor(segments);
            next.position = position + 1;
            return next;
        }

        public LoopBounds getStart()
        {
            return segments.get(position - 1);
        }

        public LoopBounds getCurrent()
        {
            return segments.get(position);
        }

        public void advance()
        {
            ++position;
        }

        public boolean hasCurrent()
        {
            return position < segments.size();
        }
    }
}

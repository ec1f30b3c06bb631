/*
 * Maps every residue to the layout of the node whose segment covers it, so that one position
 * provider can place the whole sequence by handing each residue to that node's provider for the
 * segment. Node transforms are saved and restored as one array in member order: stems, then
 * helices, then loops, as given to the constructor. resetLayout reads the saved array by index, so
 * the members must be in the same order when it runs as when applyLayout saved them.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The layout of a structure made by {@link SecondaryLayoutBuilder}: the stem, helix and loop layouts.
 * The transforms of the layouts are saved in the model under a key.
 */
public final class LayoutGroup
  implements LayoutTarget
{
    private final RnaEditorModel model;
    private final String key;
    private final List members;
    private final List secondary;
    private final List rings;
    private final LayoutElement[] owners;
    private final int[] segmentIndexes;

    public LayoutGroup(RnaEditorModel model, String key, List planes, List edges, List rings)
    {
        this.model = model;
        this.key = key;
        // This concatenation fixes the member order, which is also the index into the saved
        // transform array.
        final List all = new ArrayList(planes);
        all.addAll(edges);
        all.addAll(rings);
        this.members = Collections.unmodifiableList(all);
        // Only the helix layouts, copied from the edges list.
        this.secondary = Collections.unmodifiableList(new ArrayList(edges));
        this.rings = Collections.unmodifiableList(new ArrayList(rings));
        // the layout and the segment index of each residue
        owners = new LayoutElement[model.getLength()];
        segmentIndexes = new int[owners.length];
        for (final Object member : members)
        {
            final LayoutElement element = (LayoutElement) member;
            final List segments = element.getNode().getElements();
            for (int i = 0; i < segments.size(); ++i)
            {
                final LoopBounds segment = (LoopBounds) segments.get(i);
                // Segments are half-open, so a segment from 3 to 6 claims residues 3, 4 and 5 for
                // this layout, at segment index i; a residue covered twice belongs to the later
                // member.
                for (int position = segment.getStart(); position < segment.getEnd(); ++position)
                {
                    owners[position] = element;
                    segmentIndexes[position] = i;
                }
            }
        }
    }

    public PlanePositionProvider getPositionProvider()
    {
        return new PlanePositionProvider()
        {
            public Point2D getResidueCoordinates(int position, Point2D out)
            {
                // Positions outside 0 to length - 1 give null rather than an exception.
                return position < 0 || position >= owners.length ? null
                  : owners[position].getProvider(segmentIndexes[position]).getResidueCoordinates(position, out);
            }

            public int getFirstResidue()
            {
                return 0;
            }

            public int getLastPosition()
            {
                return owners.length - 1;
            }
        };
    }

    public void resetLayout()
    {
        final AffineTransform[] saved = model.getTransforms(key);
        for (int i = 0; i < members.size(); ++i)
            ((LayoutElement) members.get(i)).setTransform(saved == null ? null : saved[i]);
        // the loops fit their arcs to the helices again
        for (final Object ring : rings)
            ((LayoutElement) ring).onInit();
    }

    public void applyLayout()
    {
        final AffineTransform[] transforms = new AffineTransform[members.size()];
        for (int i = 0; i < transforms.length; ++i)
            transforms[i] = ((LayoutElement) members.get(i)).getTransform();
        model.putTransforms(key, transforms);
    }

    public List getMembers()
    {
        return members;
    }

    public List getSecondary()
    {
        return secondary;
    }
}

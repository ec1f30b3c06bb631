/*
 * Checks the secondary-structure layout by building a pair table from a dot-bracket string,
 * wrapping it in a DefaultRnaEditorModel and reading every residue's point from the built layout's
 * position provider. The first test requires distinct points, paired residues exactly 2 apart and
 * neighbouring loop residues 1 apart. The second test drags a helix about each of its two loops
 * through a PivotRotation. It then checks that the moved nodes turned rigidly, that only the two
 * loop arcs beside the helix changed, and that pairs stayed 2 apart. The fields are shared state
 * that layOut sets, so it must run before points or any assertion helper.
 */
package com.zalvevio.rna.editors.rnasecondary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.elements.BasePairRnaStructureElement;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SecondaryLayoutBuilderTest {
    /** An outer helix closing a multiloop; one branch ends in a hairpin, the other has an interior loop first. */
    private static final String STRUCTURE = "..((((..((((....))))..((..((((...))))..))...))))..";
    /** Long tails: the stem is laid out first and the helix is placed from it. */
    private static final String LONG_TAILS = "..........((((....))))............";

    /**
     * Partner index per residue, -1 when unpaired; layOut fills it and every later check reads it.
     */
    private int[] pairs;
    private DefaultRnaEditorModel model;
    private LayoutTarget layout;

    /**
     * Matches brackets with a stack, so each ')' closes the latest open '(', e.g. "((..))" gives
     * 5, 4, -1, -1, 1, 0. An unmatched ')' makes pop throw on the empty deque, and an unclosed '('
     * stays -1. The sequence is cut from 52 repeated letters, so strings longer than 52 make
     * substring throw; STRUCTURE has 50 and LONG_TAILS 34.
     */
    private void layOut(String dotBracket) {
        pairs = new int[dotBracket.length()];
        final List<Object> elements = new ArrayList<Object>();
        final Deque<Integer> open = new ArrayDeque<Integer>();
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = -1;
            if (dotBracket.charAt(i) == '(') {
                open.push(i);
            } else if (dotBracket.charAt(i) == ')') {
                // Both ends are written, so the table is symmetric, and one base-pair element per
                // pair is added with its opening and closing index.
                pairs[i] = open.pop();
                pairs[pairs[i]] = i;
                elements.add(new BasePairRnaStructureElement(-20, pairs[i], i));
            }
        }
        final RnaStructure structure = new RnaStructure(-150, pairs, elements, new Date(), 0);
        model = new DefaultRnaEditorModel(new NucleotideSequence("s", "GCAU".repeat(13).substring(0, pairs.length)), structure);
        layout = new SecondaryLayoutBuilder(model).getLayout();
    }

    private Point2D[] points() {
        final PlanePositionProvider positions = layout.getPositionProvider();
        final Point2D[] points = new Point2D[pairs.length];
        for (int i = 0; i < points.length; i++) {
            points[i] = positions.getResidueCoordinates(i, null);
            assertNotNull(points[i], "residue " + i);
        }
        return points;
    }

    /**
     * Tests each pair once, from its lower index; unpaired residues (-1) and closing ends fail the
     * pairs[i] > i test.
     */
    private void assertPairsTwoApart(Point2D[] p) {
        for (int i = 0; i < p.length; i++) {
            if (pairs[i] > i) {
                assertEquals(2, p[i].distance(p[pairs[i]]), 1e-9, "pair " + i);
            }
        }
    }

    @Test
    void everyResidueGetsItsOwnPointOnLaddersAndCircles() {
        layOut(STRUCTURE);
        assertEquals(4, model.getLoops().size(), "two hairpins, an interior loop and a multiloop");
        assertLaidOut();
        layOut(LONG_TAILS);
        assertLaidOut();
    }

    private void assertLaidOut() {
        final Point2D[] p = points();
        for (int i = 0; i < p.length; i++) {
            for (int j = i + 1; j < p.length; j++) {
                // Compares all pairs of residues, 1225 for STRUCTURE; 0.5 lies well below both the
                // pair distance 2 and the loop step 1.
                assertTrue(p[i].distance(p[j]) > 0.5, i + " and " + j + " overlap");
            }
        }
        assertPairsTwoApart(p);
        // along a loop, from the pair before each segment to the pair after it (1 apart along the arc)
        for (Object loop : model.getLoops()) {
            for (LoopBounds segment : ((SecondaryBranch) loop).getElements()) {
                // A segment's residues run from getStart() up to but not including getEnd(), so i
                // + 1 reaches the paired residue at getEnd(); a segment from 6 to 8 checks the
                // steps 5 to 6, 6 to 7 and 7 to 8.
                for (int i = segment.getStart() - 1; i < segment.getEnd(); i++) {
                    assertEquals(1, p[i].distance(p[i + 1]), 0.05, "loop step " + i);
                }
            }
        }
    }

    /** Drags a helix about one of its loops as the 2D view does; returns the rotation. */
    private PivotRotation turn(Flags helix, StructureNode loop, List<StructureNode> moved, double angle) {
        // Every moved node holds the same PivotRotation before the angle is set; the commits come
        // only after setAngle, and onDetach ends the drag on the ring.
        final AngularNode ring = (AngularNode) loop.getRenderer();
        final PivotRotation rotation = new PivotRotation(ring.getSegmentAt(slot(helix, loop)), ring.getCenter(false));
        for (StructureNode node : moved) {
            node.getRenderer().setPendingTransform(rotation);
        }
        ring.onUpdate(rotation, helix);
        rotation.setAngle(angle);
        for (StructureNode node : moved) {
            node.getRenderer().commitPendingTransform();
        }
        ring.onDetach();
        return rotation;
    }

    /**
     * Segment 0 of a loop lies on its parent's side, so the slot is 0 when the helix is that
     * parent, else the helix's child index plus one; a helix at child index 1 gets slot 2.
     */
    private static int slot(Flags helix, StructureNode loop) {
        return helix == loop.getParent() ? 0 : TreeUtils.indexInParent(helix) + 1;
    }

    /** The moved part turns rigidly; of the rest only the loop's arcs beside the helix change. */
    private void assertTurned(Flags helix, StructureNode loop, List<StructureNode> moved, PivotRotation rotation,
            Point2D[] before, Point2D[] after) {
        assertNotEquals(0, rotation.getAngle());
        final AffineTransform turn = rotation.getTransform();
        final Set<Integer> changed = new HashSet<Integer>();
        for (StructureNode node : moved) {
            for (LoopBounds segment : node.getElements()) {
                for (int i = segment.getStart(); i < segment.getEnd(); i++) {
                    changed.add(i);
                    assertEquals(0, turn.transform(before[i], null).distance(after[i]), 1e-9, "turned " + i);
                }
            }
        }
        final int slot = slot(helix, loop);
        final int segments = loop.getElements().size();
        // The arcs on either side of the helix are the segment at slot and the one before it,
        // wrapping: with 3 segments and slot 0 these are segments 0 and 2.
        for (LoopBounds refit : List.of(loop.getElements().get(slot), loop.getElements().get((slot + segments - 1) % segments))) {
            for (int i = refit.getStart(); i < refit.getEnd(); i++) {
                changed.add(i);
            }
        }
        // Every residue outside the turned nodes and the two refitted arcs must stay exactly in
        // place.
        for (int i = 0; i < before.length; i++) {
            if (!changed.contains(i)) {
                assertEquals(0, before[i].distance(after[i]), 1e-9, "kept " + i);
            }
        }
        assertPairsTwoApart(after);
    }

    @Test
    void turningAHelixAboutEitherLoopMovesOnlyThePartBeyondIt() {
        layOut(STRUCTURE);
        // the helix of the branch that starts with the interior loop
        final Flags helix = (Flags) model.getPairs().stream()
                .filter(h -> ((Flags) h).getInnerLoop().getElements().size() == 2).findFirst().get();

        final SecondaryBranch outer = (SecondaryBranch) helix.getParent();
        List<StructureNode> moved = TreeUtils.pathNodes(helix, outer);
        assertEquals(4, moved.size(), "the helix, the interior loop, the next helix and its hairpin");
        Point2D[] before = points();
        PivotRotation rotation = turn(helix, outer, moved, 0.3);
        assertTurned(helix, outer, moved, rotation, before, points());

        final SecondaryBranch inner = helix.getInnerLoop();
        moved = TreeUtils.descendants(helix);
        // With the inner loop as pivot the moved side is the helix and everything toward the outer
        // loop, while the inner loop stays.
        assertTrue(moved.contains(helix) && moved.contains(outer) && !moved.contains(inner));
        before = points();
        rotation = turn(helix, inner, moved, -0.2);
        assertTurned(helix, inner, moved, rotation, before, points());
    }
}

/*
 * Drives the 2D secondary-structure editor end to end. A sequence is folded with
 * MinimumFreeEnergyFolder and its structure attached, then the editor is opened through
 * OpenRnaStructureIn2DViewerAction and captured by an overriding WorkbenchManager. The tests paint
 * the canvas into an image and map layout coordinates to canvas pixels at 15 per unit from the
 * canvas origin. They send synthetic mouse events to check residue colours, element selection by
 * double click, range selection by dragging, and helix rotation by dragging a handle. The rotation
 * must then show both in a freshly built layout and in a reopened editor.
 */
package com.zalvevio.rna.editors.rnasecondary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructure;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;
import com.zalvevio.api.clc.graphics.modes.MouseMode;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.SequenceColorInfoProvider;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.NucleotideSequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.SequenceIndexer;
import com.zalvevio.api.free.editors.framework.AbstractEditor;
import com.zalvevio.api.free.workbench.WorkbenchManager;
import com.zalvevio.rna.EnergyModel;
import com.zalvevio.rna.MinimumFreeEnergyFolder;
import com.zalvevio.rna.NearestNeighborParams;
import com.zalvevio.rna.RnaPluginInitializer;
import com.zalvevio.rna.actions.rnasecondary.OpenRnaStructureIn2DViewerAction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RnaSecondaryStructureEditorTest {
    /** Folds into an outer helix around a multiloop with two hairpins, at 7..18 and 21..32. */
    private static final String SEQUENCE = "GGGCGAAGCGCGAAAGCGCAACCGCUUCGGCGGAACGCCCA";

    private AbstractEditor opened;
    /**
     * The action's actionPerformed returns nothing, so the overridden openEditor keeps the editor
     * it opens in opened for the test to use.
     */
    private final WorkbenchManager manager = new WorkbenchManager(null) {
        @Override
        public AbstractEditor openEditor(String editorClassName, ClcObject[] objects) {
            opened = super.openEditor(editorClassName, objects);
            return opened;
        }
    };
    private NucleotideSequence sequence;
    private RnaStructure structure;

    @BeforeAll
    static void startPlugin() {
        // registers the residue colourings of the 2D view
        new RnaPluginInitializer().init(new WorkbenchManager(null));
    }

    @BeforeEach
    void fold() throws InterruptedException {
        // A new fold runs before each test. Its structure becomes the sequence's only one, and
        // both the action and the layout builder read it from there.
        sequence = new NucleotideSequence("s", SEQUENCE);
        MinimumFreeEnergyFolder folder = new MinimumFreeEnergyFolder(new EnergyModel(new NearestNeighborParams()), sequence);
        folder.fold();
        structure = folder.getStructure();
        RnaStructures.setStructures(sequence, new RnaStructures(Collections.singletonList(structure)));
    }

    /** Opens the 2D view as the table's popup does and paints it once. */
    private RnaSecondaryStructureEditor open() {
        OpenRnaStructureIn2DViewerAction action = new OpenRnaStructureIn2DViewerAction();
        action.setWorkbenchManager(manager);
        // The target's first argument is null; once the action runs, opened holds the editor,
        // which is painted once before it is returned.
        action.setTarget(null, sequence, structure);
        action.actionPerformed(null);
        RnaSecondaryStructureEditor editor = (RnaSecondaryStructureEditor) opened;
        editor.getModelView();
        paint(canvas(editor));
        return editor;
    }

    private static RnaSecondaryStructureEditor.Canvas canvas(RnaSecondaryStructureEditor editor) {
        // The canvas is the view inside the editor's scroll-pane viewport.
        return (RnaSecondaryStructureEditor.Canvas) editor.getScrollPane().getViewport().getView();
    }

    private static BufferedImage paint(RnaSecondaryStructureEditor.Canvas canvas) {
        // The canvas is sized to its preferred size first, and the image is made at that size so
        // it covers the whole drawing.
        canvas.setSize(canvas.getPreferredSize());
        BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        canvas.paint(g);
        g.dispose();
        return image;
    }

    /** The layout as saved for the structure, one unit per residue. */
    private LayoutTarget layout() {
        // Builds a fresh layout from a new model over the same sequence and structure, then calls
        // resetLayout. The rotation test relies on this returning the positions the editor saved.
        LayoutTarget layout = new SecondaryLayoutBuilder(new DefaultRnaEditorModel(sequence, structure)).getLayout();
        layout.resetLayout();
        return layout;
    }

    /** The canvas point of a layout point: 15 pixels per unit at zoom 1. */
    private static Point toCanvas(RnaSecondaryStructureEditor.Canvas canvas, Point2D point) {
        // For example, layout point (2, -1) maps to (originX + 30, originY - 15), rounded to whole
        // pixels.
        return new Point((int) Math.round(canvas.originX + 15 * point.getX()), (int) Math.round(canvas.originY + 15 * point.getY()));
    }

    private static void send(RnaSecondaryStructureEditor.Canvas canvas, int id, Point at, int clickCount, int modifiers) {
        // Press and release carry BUTTON1. Moves and drags carry NOBUTTON, so a drag states its
        // held button through BUTTON1_DOWN_MASK in the modifiers.
        int button = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON;
        canvas.dispatchEvent(new MouseEvent(canvas, id, 0, modifiers, at.x, at.y, clickCount, false, button));
    }

    /** Whether some pixel within 4 of the point has (nearly) the colour. */
    private static boolean drawnAt(BufferedImage image, Point at, Color color) {
        // Scans the 9-by-9 square around the point. A pixel matches when the summed absolute RGB
        // differences are under 40: (255,0,0) against (240,10,5) differs by 30 and matches.
        for (int x = at.x - 4; x <= at.x + 4; x++) {
            for (int y = at.y - 4; y <= at.y + 4; y++) {
                Color pixel = new Color(image.getRGB(x, y));
                if (Math.abs(pixel.getRed() - color.getRed()) + Math.abs(pixel.getGreen() - color.getGreen())
                        + Math.abs(pixel.getBlue() - color.getBlue()) < 40) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Each residue is drawn at its point in the colour the side panel's letter colouring gives it. */
    private void assertDrawnAtLayout(RnaSecondaryStructureEditor editor, PlanePositionProvider positions) {
        BufferedImage image = paint(canvas(editor));
        // The expected colour comes from the editor's own foreground colour provider, so the test
        // follows whatever colouring the side panel has selected.
        SequenceColorInfoProvider colouring = (SequenceColorInfoProvider) editor.getSequenceInfoModel().getFgColorProvider();
        for (int position = 0; position < SEQUENCE.length(); position++) {
            Color color = colouring.getFgColor(new SequenceIndexer(sequence), position, true);
            assertTrue(drawnAt(image, toCanvas(canvas(editor), positions.getResidueCoordinates(position, null)), color), "residue " + position);
        }
    }

    @Test
    void drawsEveryResidueAtItsLayoutPointInItsColour() {
        assertDrawnAtLayout(open(), layout().getPositionProvider());
    }

    @Test
    void doubleClickSelectsTheElementAndControlAddsTheNext() {
        RnaSecondaryStructureEditor.Canvas canvas = canvas(open());
        PlanePositionProvider positions = layout().getPositionProvider();
        // Residue 8 lies in the first hairpin (7..18). The pointer is moved there first, and a
        // press with click count 2 then selects that element's region.
        Point first = toCanvas(canvas, positions.getResidueCoordinates(8, null));
        send(canvas, MouseEvent.MOUSE_MOVED, first, 0, 0);
        send(canvas, MouseEvent.MOUSE_PRESSED, first, 2, 0);
        assertEquals(structure.getPrimeStructureElement(8, false).getRegion().toUserString(), sequence.getSelection().getRegion().toUserString());

        Point second = toCanvas(canvas, positions.getResidueCoordinates(23, null));
        send(canvas, MouseEvent.MOUSE_MOVED, second, 0, 0);
        // A control-held double click on residue 23, in the second hairpin (21..32), adds its
        // element, making the selection the union of both regions.
        send(canvas, MouseEvent.MOUSE_PRESSED, second, 2, InputEvent.CTRL_DOWN_MASK);
        assertEquals(structure.getPrimeStructureElement(8, false).getRegion().getUnion(structure.getPrimeStructureElement(23, false).getRegion())
                .toUserString(), sequence.getSelection().getRegion().toUserString());
    }

    @Test
    void pressAndDragSelectsTheResiduesBetweenInEitherDirection() {
        RnaSecondaryStructureEditor.Canvas canvas = canvas(open());
        PlanePositionProvider positions = layout().getPositionProvider();
        Point third = toCanvas(canvas, positions.getResidueCoordinates(3, null));
        Point seventh = toCanvas(canvas, positions.getResidueCoordinates(7, null));
        // Pressing at residue 3 and dragging to residue 7 selects the zero-based range 3..7, which
        // prints as the one-based "4..8".
        send(canvas, MouseEvent.MOUSE_PRESSED, third, 1, 0);
        send(canvas, MouseEvent.MOUSE_DRAGGED, seventh, 0, InputEvent.BUTTON1_DOWN_MASK);
        send(canvas, MouseEvent.MOUSE_RELEASED, seventh, 1, 0);
        assertEquals("4..8", sequence.getSelection().getRegion().toUserString());

        // Dragging from 7 back to 3 gives the same range, and this check runs before any release.
        send(canvas, MouseEvent.MOUSE_PRESSED, seventh, 1, 0);
        send(canvas, MouseEvent.MOUSE_DRAGGED, third, 0, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("4..8", sequence.getSelection().getRegion().toUserString());
    }

    @Test
    void draggingAHelixHandleRotatesTheHelixAndAReopenedViewKeepsIt() {
        RnaSecondaryStructureEditor editor = open();
        RnaSecondaryStructureEditor.Canvas canvas = canvas(editor);
        editor.setMouseMode(MouseMode.PAN_MODE);
        LayoutTarget before = layout();
        LoopElement helix = null;
        // Picks the layout element whose node starts at residue 7, the first hairpin's helix; a
        // later match would replace an earlier one.
        for (Object element : before.getSecondary()) {
            if (((LoopElement) element).getNode().getStartResidue() == 7) {
                helix = (LoopElement) element;
            }
        }
        // the handle at the helix's start turns it about the centre of the multiloop
        Point2D pivot = helix.getOuterCenter(false);
        Point press = toCanvas(canvas, helix.getStartPoint(true));
        // The drag target is the handle point turned 0.3 radians about the pivot, then rounded to
        // whole pixels like the press point.
        Point to = toCanvas(canvas, AffineTransform.getRotateInstance(0.3, pivot.getX(), pivot.getY()).transform(helix.getStartPoint(true), null));
        send(canvas, MouseEvent.MOUSE_MOVED, press, 0, 0);
        send(canvas, MouseEvent.MOUSE_PRESSED, press, 1, 0);
        send(canvas, MouseEvent.MOUSE_DRAGGED, to, 0, InputEvent.BUTTON1_DOWN_MASK);
        send(canvas, MouseEvent.MOUSE_RELEASED, to, 1, 0);

        // Rounding both points to pixels shifts the angle slightly. The expected rotation is
        // therefore measured from the pixel points about the pivot's canvas position, not taken as
        // 0.3.
        Point2D center = new Point2D.Double(canvas.originX + 15 * pivot.getX(), canvas.originY + 15 * pivot.getY());
        double angle = Math.atan2(to.y - center.getY(), to.x - center.getX()) - Math.atan2(press.y - center.getY(), press.x - center.getX());
        AffineTransform rotation = AffineTransform.getRotateInstance(angle, pivot.getX(), pivot.getY());
        PlanePositionProvider old = before.getPositionProvider();
        PlanePositionProvider saved = layout().getPositionProvider();
        // the helix and its hairpin turn, the rest stays but for the multiloop's own residues (5, 6, 19, 20, 33, 34)
        for (int position : new int[] { 0, 4, 7, 12, 18, 21, 27, 32, 35, 40 }) {
            // Residues 7 to 18 must equal their old points rotated by that angle. The other
            // sampled residues must stay where they were, within 1e-9.
            Point2D expected = position >= 7 && position <= 18 ? rotation.transform(old.getResidueCoordinates(position, null), null)
                    : old.getResidueCoordinates(position, null);
            assertEquals(0, expected.distance(saved.getResidueCoordinates(position, null)), 1e-9, "residue " + position);
        }
        // A newly opened editor must draw every residue at the saved, rotated points.
        assertDrawnAtLayout(open(), saved);
    }
}

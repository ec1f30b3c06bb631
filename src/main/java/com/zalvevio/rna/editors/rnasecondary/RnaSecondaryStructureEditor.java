/*
 * Shows a sequence's selected RNA structure on a scrollable canvas, next to a side panel for the
 * mouse mode and the residue colourings. initEditorInstance must run first, because it builds the
 * model and the residue info providers that createModelView and createSidePanel read.
 * createModelView then makes the drawer and the Canvas. The Canvas moves paint and mouse
 * coordinates between its pixels and the drawer's space. The mouse mode, the highlight and the
 * tooltip are each held together with the object that set them, so that one holder can take each
 * of them and release it without clearing another's.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.base.tools.Platform;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructures;
import com.zalvevio.api.clc.graphics.framework.ClcMouseEvent;
import com.zalvevio.api.clc.graphics.modes.MouseMode;
import com.zalvevio.api.clc.plugins.editors.graphics.AlphabetGlyphInfo;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.SequenceTypeEditor;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.InfoProviderListener;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.StaticInfoProviderGroupDefinitions;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.sidepanel.SequenceInfoModel;
import com.zalvevio.api.free.datatypes.ClcObject;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.alphabet.Alphabet;
import com.zalvevio.api.free.editors.framework.AbstractEditor;
import com.zalvevio.api.free.editors.framework.sidepanel.SidePanelModel;
import com.zalvevio.api.free.editors.framework.sidepanel.TextLayoutModel;
import com.zalvevio.api.free.framework.workspace.Workspace;
import com.zalvevio.api.free.workbench.WorkbenchManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * The 2D view of one nucleotide sequence: the selected one of its structures drawn by a
 * {@link RnaStructureDrawer} over the structure's layout, with the sequence's residue colourings in a
 * side panel. Control/Command with the mouse wheel zooms out and in again.
 */
public class RnaSecondaryStructureEditor extends AbstractEditor implements SequenceTypeEditor {
    private static final long serialVersionUID = 1L;
    /** Room around the residues for the numbering labels, in pixels. */
    private static final int MARGIN = 60;

    private Sequence sequence;
    private RnaEditorModel model;
    private final TextLayoutModel textLayoutModel = new TextLayoutModel(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    private final LayoutModel layoutModel = new LayoutModel();
    private final StructureLayoutModel structureLayoutModel = new StructureLayoutModel();
    private SequenceInfoModel sequenceInfoModel;
    private RnaStructureDrawer drawer;
    private JScrollPane scrollPane;
    /**
     * The mode picked with the side-panel radio buttons; a mode taken through setMouseMode(Object,
     * MouseMode) overrides it while mouseModeSource is non-null.
     */
    private MouseMode mouseMode = MouseMode.SELECT_MODE;
    private Object mouseModeSource;
    private MouseMode sourceMouseMode;
    /**
     * The highlight and the tooltip each remember their setter, so isHighlightSource and
     * removeToolTip can tell one holder from another by identity.
     */
    private Object highlightSource;
    private Object highlightedObject;
    private Object toolTipSource;
    private String toolTipText;
    private Point toolTipLocation;

    /** Opens on the sequence (the first object) and the structure selected on it. */
    public void initEditorInstance(WorkbenchManager manager, ClcObject[] objects, Workspace workspace) {
        super.initEditorInstance(manager, objects, workspace);
        // The first object must be a Sequence, or this cast throws ClassCastException.
        sequence = (Sequence) objects[0];
        model = new DefaultRnaEditorModel(sequence, RnaStructures.getStructures(sequence).getSelectedStructure());
        // One listener is shared by every provider, and both kinds of change simply repaint the
        // editor.
        InfoProviderListener listener = new InfoProviderListener() {
            public void graphChanged(InfoProvider provider) {
                repaint();
            }

            public void colorChanged(InfoProvider provider) {
                repaint();
            }
        };
        List<InfoProvider> providers = new ArrayList<InfoProvider>();
        for (InfoProvider prototype : StaticInfoProviderGroupDefinitions.RESIDUE_INFO.getInfoProviderPrototypes(getClass())) {
            // Each prototype is cloned for this editor and reset to its factory settings, so the
            // editor gets its own providers.
            InfoProvider provider = prototype.createClone(this);
            provider.setToFactory();
            provider.addInfoProviderListener(listener);
            providers.add(provider);
        }
        // The order of this list defines the provider indices: index i is the i-th provider, and
        // -1 means none.
        sequenceInfoModel = new SequenceInfoModel(providers);
        // the letters show the first residue colouring
        sequenceInfoModel.setFgColorProvider(providers.isEmpty() ? -1 : 0);
    }

    /** The drawing in a scroll pane, with the side panel on the right. */
    protected JComponent createModelView() {
        // The drawer must exist before the Canvas, because the Canvas constructor calls
        // updateOrigin, which reads the drawer's residue bounds and scale.
        drawer = new RnaStructureDrawer(this, model);
        scrollPane = new JScrollPane(new Canvas());
        JPanel view = new JPanel(new BorderLayout());
        view.add(scrollPane, BorderLayout.CENTER);
        view.add(createSidePanel(), BorderLayout.EAST);
        return view;
    }

    /** The mouse mode and the residue colourings of the letters and their background. */
    private JComponent createSidePanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        ButtonGroup modes = new ButtonGroup();
        JRadioButton select = new JRadioButton("Select", true);
        // This only changes mouseMode, so while another object holds the mode the radio buttons
        // have no visible effect.
        select.addActionListener(e -> setMouseMode(MouseMode.SELECT_MODE));
        JRadioButton pan = new JRadioButton("Pan and rotate helices");
        pan.addActionListener(e -> setMouseMode(MouseMode.PAN_MODE));
        modes.add(select);
        modes.add(pan);
        panel.add(select);
        panel.add(pan);
        // "None" comes first so that combo item k stands for provider k-1; for example, item 0
        // gives -1 (no colouring) and item 1 gives provider 0.
        List<String> names = new ArrayList<String>();
        names.add("None");
        for (Object provider : sequenceInfoModel.getInfoProviders()) {
            names.add(((InfoProvider) provider).getName());
        }
        final JComboBox<String> fg = new JComboBox<String>(names.toArray(new String[0]));
        // When the foreground provider is none of the listed ones, indexOf gives -1 and the box
        // shows item 0, "None"; provider 0 shows as item 1.
        fg.setSelectedIndex(sequenceInfoModel.getInfoProviders().indexOf(sequenceInfoModel.getFgColorProvider()) + 1);
        fg.addActionListener(e -> sequenceInfoModel.setFgColorProvider(fg.getSelectedIndex() - 1));
        // No initial selection is set here, so the box starts on its first item, "None".
        final JComboBox<String> bg = new JComboBox<String>(names.toArray(new String[0]));
        bg.addActionListener(e -> sequenceInfoModel.setBgColorProvider(bg.getSelectedIndex() - 1));
        panel.add(new JLabel("Residue letters"));
        panel.add(fg);
        panel.add(new JLabel("Residue background"));
        panel.add(bg);
        for (Object provider : sequenceInfoModel.getInfoProviders()) {
            // Only providers that have a graph component add one below the combo boxes.
            if (((InfoProvider) provider).getGraphComponent() != null) {
                panel.add(((InfoProvider) provider).getGraphComponent());
            }
        }
        JPanel side = new JPanel(new BorderLayout());
        // Placing the box at NORTH keeps the controls at their preferred height at the top,
        // instead of stretching them over the panel.
        side.add(panel, BorderLayout.NORTH);
        return side;
    }

    public void cleanup() {
        // drawer is still null if createModelView never ran.
        if (drawer != null) {
            drawer.cleanup();
        }
        super.cleanup();
    }

    public Alphabet getAlphabet() {
        return sequence.getAlphabet();
    }

    /** The glyphs of the alphabet's letters in the text font; a residue that is none of them shows as N. */
    public AlphabetGlyphInfo getCharGlyphInfo(Alphabet alphabet) {
        // The render context uses the identity transform and turns on both antialiasing and
        // fractional metrics.
        return new AlphabetGlyphInfo(textLayoutModel.getFont(), new FontRenderContext(null, true, true), alphabet.getSymbols() + "N");
    }

    public StructureLayoutModel getStructureLayoutModel() {
        return structureLayoutModel;
    }

    /** The numbering of the residues. */
    public LayoutModel getLayoutModel() {
        return layoutModel;
    }

    public SequenceInfoModel getSequenceInfoModel() {
        return sequenceInfoModel;
    }

    public TextLayoutModel getTextLayoutModel() {
        return textLayoutModel;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /** The mode a source took (see setMouseMode(Object, MouseMode)), else the mode chosen in the side panel. */
    public MouseMode getMouseMode() {
        return mouseModeSource != null ? sourceMouseMode : mouseMode;
    }

    public void setMouseMode(MouseMode mouseMode) {
        this.mouseMode = mouseMode;
    }

    /** Lets the source take the mouse mode; null gives it back. */
    public void setMouseMode(Object source, MouseMode mode) {
        // A non-null mode always takes over, and it replaces any earlier holder without telling
        // it.
        if (mode != null) {
            mouseModeSource = source;
            sourceMouseMode = mode;
        } else if (mouseModeSource == source) {
            mouseModeSource = null;
            sourceMouseMode = null;
        }
    }

    public boolean isMouseModeSource(Object source) {
        return mouseModeSource == source;
    }

    public void highlightObject(Object source, Object object) {
        // This replaces the previous highlight whoever set it, then repaints so the drawer can
        // show the new one.
        highlightSource = source;
        highlightedObject = object;
        repaint();
    }

    public Object getHighlightedObject() {
        return highlightedObject;
    }

    public boolean isHighlightSource(Object source) {
        return highlightSource == source;
    }

    public void setToolTip(Object source, int x, int y, String text) {
        // The Canvas reports this text and location to Swing the next time it asks for a tooltip;
        // it does not repaint.
        toolTipSource = source;
        toolTipText = text;
        toolTipLocation = new Point(x, y);
    }

    public void removeToolTip(Object source) {
        if (toolTipSource == source) {
            toolTipSource = null;
            toolTipText = null;
            toolTipLocation = null;
        }
    }

    /** Which layout the structures are drawn with. */
    public static final class StructureLayoutModel extends SidePanelModel {
        /**
         * The builder's constructor serves as the provider: each getLayout(model) call builds a
         * new SecondaryLayoutBuilder for that model.
         */
        private final LayoutProvider layoutProvider = SecondaryLayoutBuilder::new;

        public LayoutProvider getLayoutProvider() {
            return layoutProvider;
        }
    }

    /** Makes the layout of a structure model. */
    public interface LayoutProvider {
        LayoutSource getLayout(RnaEditorModel model);
    }

    /** The numbering of the residues: shown, counted from position 1. */
    public static final class LayoutModel extends SidePanelModel {
        public boolean isTicked() {
            return true;
        }

        /** The position numbered 1. */
        public int getTickStart() {
            return 0;
        }
    }

    /**
     * Draws the drawer with the residues' bounds moved into the margin, and passes the mouse to it in the
     * drawer's coordinates. The bounds are taken again on each paint except while a button is down, so a
     * drag keeps its coordinates.
     */
    final class Canvas extends JComponent {
        private static final long serialVersionUID = 1L;
        /**
         * The canvas pixel where the drawer's origin lands; subtracting it turns a mouse point
         * into drawer coordinates.
         */
        double originX;
        double originY;
        /**
         * This stays true from press to release, which freezes the origin during a drag.
         */
        private boolean pressed;
        /**
         * Drag offsets are measured from this press point.
         */
        private Point panStart;

        Canvas() {
            setBackground(Color.WHITE);
            // A non-null tooltip text registers the component with Swing's tooltip manager, so
            // getToolTipText(MouseEvent) below is consulted.
            setToolTipText("");
            updateOrigin();
            MouseInputAdapter mouse = new MouseInputAdapter() {
                public void mousePressed(MouseEvent e) {
                    // The flag is set before the event is forwarded, so a repaint caused by the
                    // press already keeps the origin fixed.
                    pressed = true;
                    panStart = e.getPoint();
                    forward(e);
                }

                public void mouseReleased(MouseEvent e) {
                    pressed = false;
                    forward(e);
                }

                public void mouseDragged(MouseEvent e) {
                    if (getMouseMode() == MouseMode.PAN_MODE) {
                        Rectangle visible = getVisibleRect();
                        // The view rectangle moves by the press point minus the current point, so
                        // the drawing follows the mouse; pressing at (100,100) and dragging to
                        // (130,100) shifts the view 30 pixels left.
                        visible.translate(panStart.x - e.getX(), panStart.y - e.getY());
                        scrollRectToVisible(visible);
                    }
                    forward(e);
                }

                public void mouseMoved(MouseEvent e) {
                    forward(e);
                }

                public void mouseExited(MouseEvent e) {
                    forward(e);
                }

                public void mouseWheelMoved(MouseWheelEvent e) {
                    if (Platform.isControlOrCommandDown(e)) {
                        // A forward wheel turn halves the scale and a backward turn doubles it,
                        // kept within 1/16 to 1; for example, 1 goes to 0.5, 1/16 stays at 1/16
                        // and 1 never grows past 1.
                        drawer.setScaleX(Math.max(1.0 / 16, Math.min(1, drawer.getScaleX() * (e.getWheelRotation() > 0 ? 0.5 : 2))));
                        repaint();
                    } else {
                        // Swing sends wheel events to this listener rather than to the scroll
                        // pane, so plain scrolling has to be passed on, with the point converted
                        // to the scroll pane's coordinates.
                        scrollPane.dispatchEvent(SwingUtilities.convertMouseEvent(Canvas.this, e, scrollPane));
                    }
                }
            };
            addMouseListener(mouse);
            addMouseMotionListener(mouse);
            addMouseWheelListener(mouse);
        }

        private void forward(MouseEvent e) {
            // Every mouse event reaches the drawer shifted by the origin, so the drawer sees
            // positions in its own unpadded space.
            drawer.processMouseEvent(new ClcMouseEvent(e, e.getX() - originX, e.getY() - originY));
        }

        private void updateOrigin() {
            Rectangle2D bounds = drawer.getResidueBounds();
            double scale = drawer.getScaleX();
            // This puts the scaled top-left of the residue bounds at (MARGIN, MARGIN); with minX
            // -20 and scale 0.5, originX is 60 + 10 = 70.
            originX = MARGIN - bounds.getMinX() * scale;
            originY = MARGIN - bounds.getMinY() * scale;
            // The size is the scaled bounds, rounded up, plus a margin on each side; a width of
            // 300 at scale 0.5 gives 150 + 120 = 270.
            Dimension size = new Dimension((int) Math.ceil(bounds.getWidth() * scale) + 2 * MARGIN, (int) Math.ceil(bounds.getHeight() * scale) + 2 * MARGIN);
            // revalidate runs only when the size actually changes, so an ordinary repaint does not
            // start a new layout.
            if (!size.equals(getPreferredSize())) {
                setPreferredSize(size);
                revalidate();
            }
        }

        protected void paintComponent(Graphics graphics) {
            // Working on a copy keeps the translation and the antialiasing hint off the caller's
            // Graphics; the copy is disposed at the end.
            Graphics2D g = (Graphics2D) graphics.create();
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Skipping this while a button is down keeps coordinates stable during a drag, even if
            // the bounds change.
            if (!pressed) {
                updateOrigin();
            }
            g.translate(originX, originY);
            // The clip is passed in drawer coordinates: its top-left is the canvas corner moved
            // back by the origin, and its size is the whole component.
            drawer.internalDraw(g, false, null, -originX, -originY, getWidth(), getHeight());
            g.dispose();
        }

        public String getToolTipText(MouseEvent event) {
            // The mouse position is ignored; the text is whatever setToolTip stored last, and null
            // shows no tooltip.
            return toolTipText;
        }

        public Point getToolTipLocation(MouseEvent event) {
            return toolTipLocation;
        }
    }
}

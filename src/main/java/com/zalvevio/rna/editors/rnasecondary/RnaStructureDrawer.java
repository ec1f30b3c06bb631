/*
 * Draws an RNA secondary structure in a plane layout and handles mouse interaction with it.
 * Residues are drawn as coloured glyphs at scale 1 and as segment outlines otherwise, followed by
 * base-pair lines, the selection outline and the current highlight. The constructor registers
 * listeners on the sequence and on several side panel models; they reset the layout, reload the
 * font or only repaint, and cleanup removes them again. Hovering picks residues, loops or drag
 * handles, and dragging either builds a sequence selection or rotates part of the layout through a
 * DragHandle. The DragHandle commits its rotation on release and sets updatingLayout while
 * applyLayout runs, so the sequence listener does not reset that layout.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.base.tools.Platform;
import com.zalvevio.api.base.util.iterator.MovableByteIterator;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlaneLayoutTools;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;
import com.zalvevio.api.clc.graphics.components.HighlightTools;
import com.zalvevio.api.clc.graphics.components.SelectionTools;
import com.zalvevio.api.clc.graphics.framework.ChildDrawingNode;
import com.zalvevio.api.clc.graphics.framework.ClcMouseEvent;
import com.zalvevio.api.clc.graphics.framework.DrawingLayer;
import com.zalvevio.api.clc.graphics.framework.DrawingResult;
import com.zalvevio.api.clc.graphics.modes.MouseMode;
import com.zalvevio.api.clc.plugins.editors.graphics.AlphabetGlyphInfo;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.info.SequenceColorInfoProvider;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.sidepanel.SequenceInfoAdapter;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.sidepanel.SequenceInfoListener;
import com.zalvevio.api.clc.plugins.editors.graphics.sequence.sidepanel.SequenceInfoModel;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.Sequence;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.event.SequenceSelectionChangedEvent;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.BasicIndexer;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.index.SequenceIndexer;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.interval.Interval;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.region.Region;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.rnasecondary.RnaStructureAnnotationTools;
import com.zalvevio.api.free.datatypes.bioinformatics.sequence.ui.RenderPosition;
import com.zalvevio.api.free.datatypes.framework.listener.AnnotationChangedEvent;
import com.zalvevio.api.free.datatypes.framework.listener.ObjectEvent;
import com.zalvevio.api.free.datatypes.framework.listener.ObjectListener;
import com.zalvevio.api.free.editors.framework.sidepanel.SidePanelListener;
import com.zalvevio.api.free.editors.framework.sidepanel.SidePanelModel;
import com.zalvevio.api.free.editors.framework.sidepanel.event.SidePanelEvent;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.event.MouseInputAdapter;

public class RnaStructureDrawer extends ChildDrawingNode {
    /**
     * Supplies the models, mouse mode, highlight and tooltip state, and receives every revalidate
     * and repaint request.
     */
    private final RnaSecondaryStructureEditor editor;
    private final RnaEditorModel structure;
    /**
     * Passed to the colour providers so they can look up colours by sequence position.
     */
    private final BasicIndexer indexer;
    /**
     * The colour providers are read again from the sequence info model at the start of each draw.
     * A null background provider means no background box is drawn, and a null foreground provider
     * means black glyphs.
     */
    private SequenceColorInfoProvider bgColorProvider = null;
    private SequenceColorInfoProvider fgColorProvider = null;
    /**
     * The listeners are kept in fields so that cleanup can remove the same instances that the
     * constructor registered.
     */
    private final ObjectListener structureListener;
    private final SidePanelListener layoutListener;
    private final SidePanelListener panelListener;
    private final SequenceInfoListener sequenceInfoListener;
    private final SidePanelListener textLayoutListener;
    /**
     * symbolRenderSettings is used for segment outlines at non-unit scale, and arcRenderSettings
     * for selection and highlight outlines. Both are sized to the sequence length.
     */
    private final PlanePositionProvider.ShapeRenderSettings symbolRenderSettings;
    private final PlanePositionProvider.ShapeRenderSettings arcRenderSettings;
    private final NumberingLabels elementCache;
    /**
     * Replaced, together with planePositions, whenever the structure layout model changes, so the
     * two must always be updated as a pair.
     */
    private LayoutTarget planeLayout;
    private PlanePositionProvider planePositions;
    private AlphabetGlyphInfo glyphInfo;
    private Font font;
    /**
     * Shared scale for the layout members. internalDraw sets it to 15 times scaleX and
     * getResidueBounds sets it to 15. findHandleAt and DragHandle divide mouse coordinates by its
     * scale to get back to layout units.
     */
    private AffineTransform transform = new AffineTransform();
    /**
     * True only while DragHandle.release applies the layout. It lets structureListener skip the
     * layout reset for the annotation events caused by that apply.
     */
    private boolean updatingLayout = false;

    // Methods
    public RnaStructureDrawer(final RnaSecondaryStructureEditor editor, final RnaEditorModel structure) {
        this.editor = editor;
        this.glyphInfo = editor.getCharGlyphInfo(editor.getAlphabet());
        this.structure = structure;
        this.indexer = new SequenceIndexer(structure.getSequence());
        final Sequence sequence = structure.getSequence();

        // The layout comes from the structure layout model's provider for this structure, and the
        // position provider used for hit testing and outlines is taken from it.
        this.planeLayout = editor.getStructureLayoutModel().getLayoutProvider().getLayout(structure).getLayout();
        this.planePositions = planeLayout.getPositionProvider();
        this.symbolRenderSettings = new PlanePositionProvider.ShapeRenderSettings(0.0, 0.5, sequence.getLength(), false);
        this.arcRenderSettings = new PlanePositionProvider.ShapeRenderSettings(0.1, 0.5, sequence.getLength(), true);
        // The layout is reset once here, before any listener or draw can use it.
        this.planeLayout.resetLayout();

        this.elementCache = new NumberingLabels();

        // An annotation change that marks a structure layout change resets the layout and
        // revalidates, unless updatingLayout shows that this drawer caused it. Every branch then
        // repaints only when the event is a SequenceSelectionChangedEvent.
        this.structureListener = new ObjectListener() {
            public void eventOccurred(final ObjectEvent objectEvent) {
                boolean repaint = objectEvent instanceof AnnotationChangedEvent;
                if (repaint) {
                    final AnnotationChangedEvent annotationChanged = (AnnotationChangedEvent) objectEvent;
                    repaint = updatingLayout;
                    if (!repaint) {
                        repaint = RnaStructureAnnotationTools.isStructureLayoutChangedEvent(annotationChanged);
                        if (repaint) {
                            planeLayout.resetLayout();
                            editor.revalidate();
                            editor.repaint();
                        }
                        repaint = objectEvent instanceof SequenceSelectionChangedEvent;
                    } else {
                        repaint = objectEvent instanceof SequenceSelectionChangedEvent;
                    }
                } else {
                    repaint = objectEvent instanceof SequenceSelectionChangedEvent;
                }
                if (repaint) {
                    editor.repaint();
                }
            }
        };

        sequence.addListener(structureListener);

        // The structure layout model may now supply a different layout, so both planeLayout and
        // planePositions are fetched again and the new layout is reset before the revalidate.
        this.panelListener = new SidePanelListener() {
            public void modelChanged(final SidePanelModel source, final SidePanelEvent e) {
                planeLayout = editor.getStructureLayoutModel().getLayoutProvider().getLayout(structure).getLayout();
                planePositions = planeLayout.getPositionProvider();
                planeLayout.resetLayout();
                editor.revalidate();
                editor.repaint();
            }
        };

        editor.getStructureLayoutModel().addSidePanelListener(panelListener, true);

        // Changes to the general layout model, such as tick settings, need only a revalidate and a
        // repaint.
        this.layoutListener = new SidePanelListener() {
            public void modelChanged(final SidePanelModel source, final SidePanelEvent e) {
                editor.revalidate();
                editor.repaint();
            }
        };

        editor.getLayoutModel().addSidePanelListener(layoutListener, true);

        // Colour and graph changes need only a repaint, because internalDraw reads the current
        // colour providers again each time.
        this.sequenceInfoListener = new SequenceInfoAdapter() {
            public void bgColorProviderChanged(final int bgIndex, final int numGraphs) {
                editor.repaint();
            }

            public void fgColorProviderChanged(final int fgIndex, final int numGraphs) {
                editor.repaint();
            }

            public void lineColorProviderChanged(final int lineIndex, final int numGraphs) {
                editor.repaint();
            }

            public void showGraphChanged(final int index, final boolean show) {
                editor.repaint();
            }

            public void graphChanged() {
                editor.repaint();
            }
        };

        editor.getSequenceInfoModel().addListener(sequenceInfoListener);

        // A text layout change reloads the glyphs and font. No repaint is requested here.
        this.textLayoutListener = new SidePanelListener() {
            public void modelChanged(final SidePanelModel source, final SidePanelEvent e) {
                refreshFont();
            }
        };

        editor.getTextLayoutModel().addSidePanelListener(textLayoutListener, true);
        // Called once here so that font and glyphInfo are set before the first draw.
        refreshFont();

        // startInfo holds the plane position where a selection press began, and is null when the
        // press missed the sequence. dragHandle is the handle under the pointer, found while
        // moving.
        addMouseInputListener(new MouseInputAdapter() {
            private PlanePositionProvider.PositionInfo startInfo;
            private DragHandle dragHandle;

            // In select mode, hovering highlights the structure element at a residue or gap. When
            // the pointer is on no position, it highlights the element for the region of the loop
            // node under it. In other modes, handles are looked up only when this drawer owns the
            // mouse mode or the mode is pan.
            public void mouseMoved(final MouseEvent e) {
                if (editor.getMouseMode() == MouseMode.SELECT_MODE) {
                    RnaStructureElement highlight = null;
                    final PlanePositionProvider.PositionInfo pos = getPlanePosition(e);
                    if (pos != null) {
                        highlight = structure.getRnaStructure().getPrimeStructureElement(pos.getSequencePosition(), pos.isBetweenResidues());
                    } else {
                        final LayoutElement node = findNodeAt(e);
                        if (node != null) {
                            final StructureNode loop = node.getNode();
                            highlight = structure.getRnaStructure().getPrimeStructureElement(loop.getRegion());
                        }
                    }

                    updateHover(e, highlight);
                    return;
                }
                // Another source owns a mode that is not pan, so this drawer leaves the highlight
                // and mode untouched.
                if (!editor.isMouseModeSource(this) && (editor.getMouseMode() != MouseMode.PAN_MODE)) {
                    return;
                }
                // Finding a handle switches to drag mode with this adapter as the source. Finding
                // none gives the mode back by setting it to null.
                dragHandle = findHandleAt(e);
                editor.highlightObject(RnaStructureDrawer.this, dragHandle);
                if (dragHandle != null) {
                    editor.setMouseMode(this, MouseMode.DRAG_MODE);
                } else {
                    editor.setMouseMode(this, null);
                }

            }

            // The tooltip is placed 15 pixels right of and below the pointer, and shows the
            // element's energy contribution description for this sequence.
            private void updateHover(final MouseEvent e, final RnaStructureElement highlight) {
                editor.highlightObject(RnaStructureDrawer.this, highlight);
                if (highlight != null) {
                    editor.setToolTip(RnaStructureDrawer.this, e.getX() + 15, e.getY() + 15, highlight.getEnergyContributionDescription(sequence));
                } else {
                    editor.removeToolTip(RnaStructureDrawer.this);
                }
            }

            // A press on no residue or gap clears the selection. Otherwise the press position is
            // kept as the anchor for mouseDragged.
            public void mousePressed(final MouseEvent e) {
                if (editor.getMouseMode() == MouseMode.SELECT_MODE) {
                    // A left double-click selects the highlighted structure element
                    if ((e.getButton() == 1) && (e.getClickCount() == 2)) {
                        final Object el = editor.getHighlightedObject();
                        if (editor.isHighlightSource(RnaStructureDrawer.this) && (el instanceof RnaStructureElement)) {
                            if (Platform.isControlOrCommandDown(e)) {
                                // Control or Command adds the element's region to the selection.
                                // Without it, the element's region replaces the selection and sets
                                // the active position.
                                sequence.getSelection().addRegion(((RnaStructureElement) el).getRegion());
                            } else {
                                sequence.getSelection().setRegionAndActivePosition(((RnaStructureElement) el).getRegion());
                            }
                        }
                    } else {
                        startInfo = getPlanePosition(e);
                        if (startInfo == null) {
                            sequence.getSelection().clear();
                        }
                    }
                }
            }

            // In drag mode the pointer position goes to the handle, which rotates the layout. In
            // select mode the hover is cleared and the selection is rebuilt from the anchor to the
            // current position.
            public void mouseDragged(MouseEvent e) {
                if (editor.getMouseMode() == MouseMode.DRAG_MODE) {
                    if (dragHandle == null) {
                        return;
                    }
                    final double mouseX = ((ClcMouseEvent) (Object) e).getDoubleX();
                    final double mouseY = ((ClcMouseEvent) (Object) e).getDoubleY();
                    dragHandle.drag(mouseX, mouseY);
                    editor.repaint();
                } else if (editor.getMouseMode() == MouseMode.SELECT_MODE) {
                    editor.highlightObject(RnaStructureDrawer.this, null);
                    editor.removeToolTip(RnaStructureDrawer.this);
                    if (startInfo == null) {
                        return;
                    }
                    final PlanePositionProvider.PositionInfo curInfo = getPlanePosition(e);
                    if ((curInfo != null) && (startInfo != null)) {
                        final int startPos = startInfo.getSequencePosition();
                        final int endPos = curInfo.getSequencePosition();
                        RenderPosition.RenderPositionDirection dir = RenderPosition.DIRECTION_FORWARD;
                        int firstEnd = startPos;
                        // A position on a residue includes that residue, so the end moves one past
                        // it. For example, start 10 and current 14, both on residues, give
                        // Region(10, 15) with the active position at 15 going forward. If the
                        // current position 14 is a gap, the result is Region(10, 14).
                        int endAdj = ((curInfo.isBetweenResidues()) ? endPos : (endPos + 1));
                        // Dragging towards the sequence start selects backwards
                        if ((startPos > endPos)
                                || ((startPos == endPos) && !startInfo.isBetweenResidues() && curInfo.isBetweenResidues())) {
                            firstEnd = endPos;
                            endAdj = ((!startInfo.isBetweenResidues()) ? (startPos + 1) : startPos);
                            dir = RenderPosition.DIRECTION_BACKWARD;
                        }

                        sequence.getSelection().setActivePosition(new RenderPosition(((dir == RenderPosition.DIRECTION_FORWARD) ? endAdj : firstEnd), dir));
                        sequence.getSelection().setRegion(new Region(firstEnd, endAdj));
                    }
                }
            }


            // startInfo is cleared on every release. After a handle drag, the rotation is
            // committed, and mouseMoved runs again at the release point to choose the handle and
            // mouse mode afresh.
            public void mouseReleased(MouseEvent e) {
                startInfo = null;
                if (dragHandle == null) {
                    return;
                }
                dragHandle.release();
                dragHandle = null;
                mouseMoved(e);
                editor.revalidate();
                editor.repaint();
            }

            // Leaving the component removes the tooltip and clears the main frame information
            // text. The highlight is not changed.
            public void mouseExited(final MouseEvent e) {
                editor.removeToolTip(RnaStructureDrawer.this);
                editor.getManager().getMainFrame().postInformation(null);
            }
        });
    }

    /**
     * Reloads the glyph info for the current alphabet and takes the text layout font, without
     * bold, at a fixed 9 points. This font is used only for the numbering labels.
     */
    private void refreshFont() {
        this.glyphInfo = editor.getCharGlyphInfo(editor.getAlphabet());
        this.font = editor.getTextLayoutModel().getFont();
        font = font.deriveFont(font.getStyle() & ~Font.BOLD);
        font = font.deriveFont(9f);
    }

    /**
     * Removes the four model listeners and the sequence listener that the constructor registered.
     */
    public void cleanup() {
        editor.getSequenceInfoModel().removeListener(sequenceInfoListener);
        editor.getTextLayoutModel().removeSidePanelListener(textLayoutListener);
        editor.getLayoutModel().removeSidePanelListener(layoutListener);
        editor.getStructureLayoutModel().removeSidePanelListener(panelListener);
        structure.getSequence().removeListener(structureListener);
    }

    /**
     * Drawing order: residues for each layout member, then base-pair lines, then the selection
     * outline, then the highlight. Later layers paint over earlier ones. A structure element
     * highlighted by another source is outlined as well, but a DragHandle is painted only when
     * this drawer is the highlight source.
     */
    protected DrawingResult internalDraw(final Graphics2D g, final boolean record, final DrawingLayer layer, final double visibleX, final double visibleY, final double width, final double height) {
        updateColorProviders();

        // Layout coordinates are scaled by 15 times scaleX, so at scaleX 2 one layout unit becomes
        // 30 units.
        transform.setToScale(scaleX * 15,scaleX*15);
        for (int nodeIndex = 0; nodeIndex < planeLayout.getMembers().size(); ++nodeIndex) {
            final LayoutElement node = (LayoutElement)planeLayout.getMembers().get(nodeIndex);
            // Each member gets the current transform before its segment providers are asked for
            // coordinates.
            node.setOuterTransform(transform);
            drawResidues(g, node, elementCache);
        }
        for (int i = 0 ; i < planeLayout.getSecondary().size() ; i++) {
            drawShapes(g, (LoopElement)planeLayout.getSecondary().get(i));
        }

        drawRegionOutline(g, structure.getSequence().getSelection().getRegion(), SelectionTools.getSelectionColor(editor, true));

        final Object highlighted = editor.getHighlightedObject();
        if (editor.isHighlightSource(this)) {
            if (highlighted instanceof DragHandle) {
                ((DragHandle) highlighted).paint(g);
            } else if (highlighted instanceof RnaStructureElement) {
                drawRegionOutline(g, ((RnaStructureElement) highlighted).getRegion(), HighlightTools.HIGHLIGHT_COLOR);
            }
        } else if (highlighted instanceof RnaStructureElement) {
            drawRegionOutline(g, ((RnaStructureElement) highlighted).getRegion(), HighlightTools.HIGHLIGHT_COLOR);
        }

        return DrawingResult.NORMAL;
    }

    /**
     * When scaleX is exactly 1, each residue is drawn as its alphabet glyph, with an optional
     * background box and a numbering label. At any other scale, each segment is drawn as one black
     * outline shape, with its labels added when ticks are on.
     */
    private void drawResidues(final Graphics2D g, final LayoutElement element, final NumberingLabels elementCache) {
        double x;
        double y;
        byte residue;
        Color residueFgColor;
        Color residueBgColor;
        final Point2D center = new Point2D.Double();
        final StructureNode node = element.getNode();

        for (int segmentIndex = 0; segmentIndex < node.getElements().size(); ++segmentIndex) {
            final LoopBounds segment = (LoopBounds) node.getElements().get(segmentIndex);
            final PlanePositionProvider provider = element.getProvider(segmentIndex);
            if (scaleX == 1) {
                // The iterator covers the segment and is advanced once per index i, so residue
                // always matches position pos.
                final MovableByteIterator it = structure.getSequence().getSymbolIterator(segment.getStart(), segment.getEnd());
                for (int i = 0; i < segment.getLength(); i++) {
                    int pos = i + segment.getStart();
                    residue = it.next();

                    provider.getResidueCoordinates(pos, center);

                    if (editor.getLayoutModel().isTicked()) {
                        elementCache.drawLabel(g, font, editor.getLayoutModel().getTickStart(), scaleX, element, segmentIndex, i);
                    }

                    // The glyph is placed at the residue centre plus the glyph info offsets, and
                    // the horizontal offset depends on the residue byte.
                    x = center.getX() + glyphInfo.offsetX[residue];
                    y = center.getY() + glyphInfo.offsetY;
                    final GlyphVector circleGv = glyphInfo.glyphs[residue];
                    residueFgColor = foregroundColorAt(pos);
                    residueBgColor = backgroundColorAt(pos);

                    // The background box has the glyph's logical width and its height minus 2, and
                    // is centred on the residue centre rather than on the glyph origin.
                    Rectangle2D bounds = circleGv.getLogicalBounds();
                    double width = bounds.getWidth();
                    double height = bounds.getHeight() - 2;
                    bounds.setRect(center.getX() - width / 2, center.getY() - height / 2, width, height);

                    if (residueBgColor != null) {
                        g.setColor(residueBgColor);
                        g.fill(bounds);
                    }
                    g.setColor(residueFgColor);
                    g.drawGlyphVector(circleGv, (float) x, (float) y);
                }
            } else {
                g.setColor(Color.BLACK);

                // The outline spans from one before the provider's first residue to one after its
                // last position.
                final Shape shape = provider.getIntersectionShape(provider.getFirstResidue() - 1, provider.getLastPosition() + 1, symbolRenderSettings);
                if (shape != null) {
                    g.draw(shape);
                    if (editor.getLayoutModel().isTicked()) {
                        elementCache.drawLabels(g, font, editor.getLayoutModel().getTickStart(), scaleX, element, segmentIndex);
                    }
                }
            }
        }
    }

    /**
     * Draws one base-pair line per index up to the node length. A null line for an index is
     * skipped.
     */
    private void drawShapes(final Graphics2D g, LoopElement el) {
        g.setColor(Color.BLACK);
        for (int i = 0; i < el.getNode().getLength(); i++) {
            Shape shape = el.getBasePairLine(i);
            if (shape != null) {
                g.draw(shape);
            }
        }
    }

    /**
     * Outlines each interval of the region with a butt-capped stroke 15 times scaleX wide, which
     * matches the per-residue scale used in internalDraw. A null region draws nothing, and the
     * original stroke is restored afterwards.
     */
    private void drawRegionOutline(final Graphics2D g, final Region region, final Color color) {
        if (region == null) {
            return;
        }
        final Stroke origStroke = g.getStroke();
        g.setStroke(new BasicStroke((float) (15 * scaleX), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
        g.setColor(color);
        for (int i = 0; i < region.numIntervals(); i++) {
            final Interval interval = region.getIntervalAt(i);
            // Each shape runs from the smallest position of the interval's first position to the
            // largest position of its last.
            final Shape shape = planePositions.getIntersectionShape(interval.getFirstPos().getMin(), interval.getLastPos().getMax(), arcRenderSettings);
            if (shape != null) {
                g.draw(shape);
            }
        }
        g.setStroke(origStroke);
    }

    private void updateColorProviders() {
        final SequenceInfoModel sequenceInfoModel = editor.getSequenceInfoModel();
        fgColorProvider = (SequenceColorInfoProvider) sequenceInfoModel.getFgColorProvider();
        bgColorProvider = (SequenceColorInfoProvider) sequenceInfoModel.getBgColorProvider();
    }

    /**
     * A null result tells drawResidues to skip the background fill.
     */
    private Color backgroundColorAt(final int position) {
        Color bgColor;
        final SequenceColorInfoProvider bgColorProvider = this.bgColorProvider;
        if (bgColorProvider == null) {
            bgColor = null;
        } else {
            bgColor = bgColorProvider.getBgColor(indexer, position, true);
        }
        return bgColor;
    }

    /**
     * Falls back to black when there is no provider or the provider returns no colour, so glyphs
     * always get a colour.
     */
    private Color foregroundColorAt(int position) {
        Color fgColor = (fgColorProvider != null) ? fgColorProvider.getFgColor(indexer, position, true) : null;
        if (fgColor == null) {
            fgColor = Color.BLACK;
        }
        return fgColor;
    }

    /**
     * Computes bounds at the fixed scale 15, independent of zoom, as the union of 15 by 15 squares
     * centred on every residue. This leaves the shared transform at scale 15 until the next draw.
     */
    public Rectangle2D getResidueBounds() {
        transform.setToScale(15, 15);
        Rectangle2D rect = new Rectangle2D.Double();
        Point2D center = new Point2D.Double();
        for (int i = 0; i < planeLayout.getMembers().size(); i++) {
            LayoutElement element = (LayoutElement) planeLayout.getMembers().get(i);
            element.setOuterTransform(transform);
            StructureNode node = element.getNode();
            for (int j = 0; j < node.getElements().size(); j++) {
                LoopBounds segment = (LoopBounds) node.getElements().get(j);
                for (int pos = 0; pos < segment.getLength(); pos++) {
                    element.getProvider(j).getResidueCoordinates(pos + segment.getStart(), center);
                    rect.add(new Rectangle2D.Double(center.getX() - 7.5, center.getY() - 7.5, 15, 15));
                }
            }
        }
        return rect;
    }


    /**
     * Converts the pointer to a sequence position or gap through the current position provider.
     * Callers treat a null result as being off the sequence.
     */
    private PlanePositionProvider.PositionInfo getPlanePosition(final MouseEvent e) {
        final double mouseX = ((ClcMouseEvent) (Object) e).getDoubleX();
        final double mouseY = ((ClcMouseEvent) (Object) e).getDoubleY();
        return planePositions.getPosition(mouseX, mouseY);
    }

    /**
     * Visits nodes through setDisplayOptions and keeps the first renderer that contains the
     * pointer. After a hit, later visits return at once. The one-element array lets the anonymous
     * visitor write the result.
     */
    private LayoutElement findNodeAt(final MouseEvent e) {
        final double mouseX = ((ClcMouseEvent) (Object) e).getDoubleX();
        final double mouseY = ((ClcMouseEvent) (Object) e).getDoubleY();
        final LayoutElement[] nodes = new LayoutElement[]{null};
        structure.setDisplayOptions(new NodeAction() {
            public void accept(StructureNode node) {
                LayoutElement selection = nodes[0];
                if (selection != null) {
                    return;
                }
                selection = node.getRenderer();
                if (selection.containsPoint(mouseX, mouseY)) {
                    nodes[0] = node.getRenderer();
                }
            }
        });
        return nodes[0];
    }

    /**
     * Each secondary loop element with nonzero length offers two handles. Its start point gives a
     * handle that pivots about the outer centre, with outward false. Its end point gives one that
     * pivots about the inner centre, with outward true. A handle is hit when the pointer lies
     * within 7.5 of its point, half of the 15-unit residue scale. Start points are tested first.
     */
    DragHandle findHandleAt(final MouseEvent e) {
        if (planeLayout == null) {
            return null;
        }
        final double mouseX = ((ClcMouseEvent) (Object) e).getDoubleX();
        final double mouseY = ((ClcMouseEvent) (Object) e).getDoubleY();
        for (int i = 0; i < planeLayout.getSecondary().size(); ++i) {
            final LoopElement loop = (LoopElement) planeLayout.getSecondary().get(i);
            final Flags flags = (Flags) loop.getNode();
            if (flags.getLength() == 0) {
                continue;
            }
            Point2D point = loop.getStartPoint(true);
            if (point.distance(mouseX, mouseY) < 7.5) {
                // The press point is divided by the current scale, so DragHandle keeps it in the
                // unscaled units of getOuterCenter(false).
                return new DragHandle(point, loop.getOuterCenter(false), mouseX / transform.getScaleX(), mouseY / transform.getScaleY(), flags, false);
            }
            point = loop.getEndPoint(true);
            if (point.distance(mouseX, mouseY) < 7.5) {
                return new DragHandle(point, loop.getInnerCenter(false), mouseX / transform.getScaleX(), mouseY / transform.getScaleY(), flags, true);
            }
        }
        return null;
    }

    /**
     * Rotates part of the layout about a pivot point. A handle is created on hover, moves its
     * nodes through pending transforms while dragging, and commits them in release.
     */
    final class DragHandle {
        // Fields
        private final Point2D endPoint;
        /**
         * center is the handle point in drawing coordinates. endPoint is the pivot in unscaled
         * layout coordinates, as returned by getOuterCenter(false) or getInnerCenter(false).
         */
        private final Point2D center;
        private final boolean outward;
        private final StructureNode loop;
        private final PivotRotation arcShape;
        private final double startAngle;
        private Flags element;
        /**
         * Filled on the first drag. It is still null in release if the handle was never dragged.
         */
        private List<StructureNode> dragElements;

        // Methods
        DragHandle(final Point2D center, final Point2D endPoint, final double x, final double y, final Flags element, final boolean outward) {
            this.center = center;
            this.endPoint = endPoint;
            this.element = element;
            // An outward handle pivots on the element's inner loop, and the other handle pivots on
            // its parent.
            this.loop = (outward ? element.getInnerLoop() : element.getParent());
            this.outward = outward;
            // The angle from the press point to the pivot, in unscaled coordinates. Later drag
            // angles are measured relative to it.
            this.startAngle = Math.atan2(endPoint.getY() - y, endPoint.getX() - x);

            // For a SecondaryBranch the rotation is tied to one renderer segment. Segment 0 is
            // used when the element is the loop's parent, and otherwise the element's index in its
            // parent plus one.
            if (loop instanceof SecondaryBranch) {
                final AngularNode fl = (AngularNode) loop.getRenderer();
                final int index = (element == loop.getParent()) ? 0 : (TreeUtils.indexInParent(element) + 1);
                this.arcShape = new PivotRotation(fl.getSegmentAt(index), endPoint);
            } else {
                this.arcShape = new PivotRotation(endPoint);
            }
        }

        /**
         * Paints a disc of radius r at the scaled pivot and a pie showing the allowed range. It
         * also paints a dot of half the residue size at the rotated handle position, joined to the
         * pivot by lines. For branch loops r is the renderer's second radius times 15 times
         * scaleX.
         */
        void paint(Graphics2D g) {
            final double r;
            if (loop instanceof SecondaryBranch) {
                AngularNode fl = (AngularNode) loop.getRenderer();
                r = fl.getRadius2() * 15D * getScaleX();
            } else {
                r = 15D * getScaleX();
            }

            final double r2 = 7.5D * getScaleX();
            Point2D scaledCenter = transform.transform(endPoint, null);

            // This local angle points from the handle to the pivot. Subtracting π reverses it, so
            // hp lies at the handle's distance from the pivot, turned by the current rotation
            // angle.
            final double startAngle = Math.atan2(scaledCenter.getY() - center.getY(), scaledCenter.getX() - center.getX());
            final double dToCenter = scaledCenter.distance(center);
            Point2D hp = PlaneLayoutTools.getOffsetPoint(scaledCenter, dToCenter, arcShape.getAngle() + startAngle - Math.PI, null);

            Ellipse2D.Double he = new Ellipse2D.Double(scaledCenter.getX() - r, scaledCenter.getY() - r, 2 * r, 2 * r);
            // Radians are converted to degrees and negated, because Arc2D angles run
            // counterclockwise on screen while atan2 in y-down coordinates runs clockwise.
            Arc2D.Double as = new Arc2D.Double(scaledCenter.getX() - r, scaledCenter.getY() - r, 2 * r, 2 * r, (Math.PI - startAngle - arcShape.getRange().getEnd()) * 180 / Math.PI, (arcShape.getRange().getEnd() - arcShape.getRange().getStart()) * 180 / Math.PI, Arc2D.PIE);
            Ellipse2D.Double hdot = new Ellipse2D.Double(hp.getX() - r2, hp.getY() - r2, 2 * r2, 2 * r2);

            Point2D box1 = PlaneLayoutTools.getMovedPoint(hp, scaledCenter, r2, null);
            Point2D linePoint = PlaneLayoutTools.getMovedPoint(scaledCenter, hp, r, null);
            Line2D.Double l1 = new Line2D.Double(scaledCenter, linePoint);
            Line2D.Double l2 = new Line2D.Double(linePoint, box1);

            g.setColor(HighlightTools.HIGHLIGHT_COLOR);
            g.fill(he);
            g.fill(as);
            g.fill(hdot);
            g.fill(hdot);
            g.fill(hdot);
            g.setStroke(new BasicStroke((float) (3.75d * getScaleX()), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
            g.draw(l1);
            g.draw(l2);
            g.draw(l2);
            g.draw(l2);
        }

        /**
         * The first call picks the nodes to move. An outward handle moves the element's
         * descendants, and the other handle moves the path nodes from the element to its parent.
         * The rotation is then attached to each node as a pending transform, and the pivot loop's
         * renderer is told.
         */
        void drag(double mouseX, double mouseY) {
            if (dragElements == null) {
                dragElements = (outward ? TreeUtils.descendants(element) : TreeUtils.pathNodes(element, element.getParent()));
                for (int i = 0; i < dragElements.size(); ++i) {
                    dragElements.get(i).getRenderer().setPendingTransform(arcShape);
                }
                loop.getRenderer().onUpdate(arcShape, element);
            }
            // Angles are computed in unscaled layout coordinates
            mouseX /= transform.getScaleX();
            mouseY /= transform.getScaleY();

            // Example: pivot at (0,0) and press at (1,0) give startAngle π. Moving to (0,1) gives
            // dragAngle −π/2, so the stored angle is −3π/2, a quarter turn.
            double dragAngle = Math.atan2(endPoint.getY() - mouseY, endPoint.getX() - mouseX);
            arcShape.setAngle(dragAngle - startAngle);
        }

        /**
         * Does nothing if the handle was never dragged. Otherwise it commits each pending
         * transform, detaches the pivot renderer and applies the layout. updatingLayout is set
         * during the apply so that structureListener does not reset the layout.
         */
        void release() {
            if (dragElements == null) {
                return;
            }
            for (int i = 0; i < dragElements.size(); ++i) {
                dragElements.get(i).getRenderer().commitPendingTransform();
            }
            loop.getRenderer().onDetach();
            updatingLayout = true;
            planeLayout.applyLayout();
            updatingLayout = false;
        }
    }
}

/*
 * Draws an RNA secondary structure layout and lets the user rotate parts of it. Helices are drawn
 * as letters at full zoom and as backbone outlines otherwise, loops as outline shapes, and then
 * the sequence selection and any highlighted element or drag handle on top. The constructor takes
 * the layout from the editor's per-structure layout settings and registers listeners, so that
 * annotation, layout, colour and text changes re-layout or repaint; cleanup removes those
 * listeners. StructureMouseHandler calls the hit-test methods here, and a StructureDragHandle
 * rotates nodes of the layout and stores the result through the layout.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.base.util.iterator.MovableByteIterator;
import com.zalvevio.api.clc.datatypes.bioinformatics.structure.rnasecondary.RnaStructureElement;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlaneLayoutTools;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;
import com.zalvevio.api.clc.graphics.components.HighlightTools;
import com.zalvevio.api.clc.graphics.components.SelectionTools;
import com.zalvevio.api.clc.graphics.framework.ChildDrawingNode;
import com.zalvevio.api.clc.graphics.framework.ClcMouseEvent;
import com.zalvevio.api.clc.graphics.framework.DrawingResult;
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

/*
* Draws the secondary structure graph.
*/
public class RnaStructureNode extends ChildDrawingNode
{
  private final RnaSecondaryStructureEditor editor;
  private final RnaStructure2 structure;
  private final BasicIndexer indexer;
  /**
   * Both colour providers are re-read from the sequence info model at the start of every draw;
   * null means no colour scheme is active.
   */
  private SequenceColorInfoProvider bgColorProvider = null;
  private SequenceColorInfoProvider fgColorProvider = null;

  private final ObjectListener annotationListener;
  private final SidePanelListener layoutListener;
  private final SidePanelListener structureModelListener;
  private final SequenceInfoListener sequenceInfoListener;
  private final SidePanelListener textLayoutListener;

  /**
   * Both settings are built with the sequence length; the residue settings give the backbone
   * outline in drawHelix, and the highlight settings give the selection and highlight bands in
   * drawRegion.
   */
  private final PlanePositionProvider.ShapeRenderSettings residueRenderSettings;
  private final PlanePositionProvider.ShapeRenderSettings highlightRenderSettings;
  private final TickRenderer helixPainter;

  // Current layout
  private RnaLayout layout;
  /**
   * Replaced together with the layout whenever the structure layout model changes; drawRegion and
   * getPositionInfo read it, so hit tests and highlights follow the current layout.
   */
  private PlanePositionProvider positionProvider;

  // Appearance
  private AlphabetGlyphInfo glyphInfo;
  private Font font;

  // Transform used to draw structure
  private AffineTransform transform;
  // Set while the layout is stored, so the resulting annotation events are ignored
  private boolean updating;

  public RnaStructureNode(final RnaSecondaryStructureEditor editor, final RnaStructure2 structure)
  {
    this.transform = new AffineTransform();
    this.updating = false;
    this.editor = editor;
    this.glyphInfo = editor.getCharGlyphInfo(editor.getAlphabet());
    this.structure = structure;
    this.indexer = new SequenceIndexer(this.structure.getSequence());
    final Sequence sequence = structure.getSequence();
    // The layout is fetched and laid out before any listener is registered, so the first draw
    // already has positions to use.
    this.layout = editor.getStructureLayoutModel().getLayoutSettings().getSettings(structure).getLayout();
    this.positionProvider = this.layout.getPositionProvider();
    this.residueRenderSettings = new PlanePositionProvider.ShapeRenderSettings(0.0, 0.5, sequence.getLength(), false);
    this.highlightRenderSettings = new PlanePositionProvider.ShapeRenderSettings(0.1, 0.5, sequence.getLength(), true);
    this.layout.doLayout();
    this.helixPainter = new TickRenderer();
    // An annotation change that is recognised as a structure layout change, and that arrives while
    // no layout is being stored, reruns the layout and revalidates the editor; a selection change
    // only repaints.
    this.annotationListener = new ObjectListener()
    {
      public void eventOccurred(final ObjectEvent objectEvent)
      {
        boolean doRepaint = ((Object)objectEvent instanceof AnnotationChangedEvent);
        if (doRepaint)
        {
          final AnnotationChangedEvent e = (AnnotationChangedEvent)(Object)objectEvent;
          if (!RnaStructureNode.this.updating) {
            doRepaint = RnaStructureAnnotationTools.isStructureLayoutChangedEvent(e);
            if (doRepaint)
            {
              RnaStructureNode.this.layout.doLayout();
              editor.revalidate();
              editor.repaint();
            }
            doRepaint = ((Object)objectEvent instanceof SequenceSelectionChangedEvent);
          }
          else {
            doRepaint = ((Object)objectEvent instanceof SequenceSelectionChangedEvent);
          }
        }
        else {
          doRepaint = ((Object)objectEvent instanceof SequenceSelectionChangedEvent);
        }
        if (doRepaint) {
          editor.repaint();
        }
      }
    };
    sequence.addListener(this.annotationListener);
    this.structureModelListener = new SidePanelListener()
    {
      public void modelChanged(final SidePanelModel sidePanelModel, final SidePanelEvent sidePanelEvent)
      {
        // The settings can return a different layout object, so the layout and its position
        // provider are fetched again as a pair and laid out before the editor revalidates.
        RnaStructureNode.this.layout = editor.getStructureLayoutModel().getLayoutSettings().getSettings(structure).getLayout();
        RnaStructureNode.this.positionProvider = RnaStructureNode.this.layout.getPositionProvider();
        RnaStructureNode.this.layout.doLayout();
        editor.revalidate();
        editor.repaint();
      }
    };
    editor.getStructureLayoutModel().addSidePanelListener(this.structureModelListener, true);
    this.layoutListener = new SidePanelListener()
    {
      public void modelChanged(final SidePanelModel sidePanelModel, final SidePanelEvent sidePanelEvent)
      {
        editor.revalidate();
        editor.repaint();
      }
    };
    editor.getLayoutModel().addSidePanelListener(this.layoutListener, true);
    this.sequenceInfoListener = new SequenceInfoAdapter()
    {
      public void bgColorProviderChanged(final int modelNumber, final int annotationIndex)
      {
        editor.repaint();
      }
      
      public void fgColorProviderChanged(final int modelNumber, final int annotationIndex)
      {
        editor.repaint();
      }
      
      public void lineColorProviderChanged(final int modelNumber, final int annotationIndex)
      {
        editor.repaint();
      }
      
      public void showGraphChanged(final int index, final boolean selected)
      {
        editor.repaint();
      }
      
      public void graphChanged()
      {
        editor.repaint();
      }
    };
    editor.getSequenceInfoModel().addListener(this.sequenceInfoListener);
    this.textLayoutListener = new SidePanelListener()
    {
      public void modelChanged(final SidePanelModel sidePanelModel, final SidePanelEvent sidePanelEvent)
      {
        // Font and glyph metrics come from the text layout model and the alphabet, so any change
        // there rebuilds both for the next repaint.
        RnaStructureNode.this.updateAppearance();
      }
    };
    editor.getTextLayoutModel().addSidePanelListener(this.textLayoutListener, true);
    this.updateAppearance();
    this.addMouseInputListener(new StructureMouseHandler(this, editor, structure, sequence));
  }
  
  private void updateAppearance() {
    this.glyphInfo = this.editor.getCharGlyphInfo(this.editor.getAlphabet());
    this.font = this.editor.getTextLayoutModel().getFont();
    // Font.BOLD is the lowest style bit, so masking with 0xFFFFFFFE drops bold and keeps italic;
    // the size is then fixed at 9 points whatever the editor's font size.
    this.font = this.font.deriveFont(this.font.getStyle() & 0xFFFFFFFE);
    this.font = this.font.deriveFont(9.0f);
  }
  
  /**
   * Removes each of the five listeners the constructor registered with the editor's models and the
   * sequence, so those sources no longer call this node.
   */
  public void cleanup() {
    this.editor.getSequenceInfoModel().removeListener(this.sequenceInfoListener);
    this.editor.getTextLayoutModel().removeSidePanelListener(this.textLayoutListener);
    this.editor.getLayoutModel().removeSidePanelListener(this.layoutListener);
    this.editor.getStructureLayoutModel().removeSidePanelListener(this.structureModelListener);
    this.structure.getSequence().removeListener(this.annotationListener);
  }
  
  protected DrawingResult internalDraw(final Graphics2D graphics, final double zoomX, final double zoomY, final double width, final double height) {
    // Providers are fetched on every draw, so a colour scheme chosen in the side panel takes
    // effect on the next repaint without a listener updating these fields.
    this.updateColorProviders();
    // One layout unit becomes 15 pixels times the horizontal zoom, for example 7.5 pixels at
    // scaleX 0.5; both axes use scaleX so the structure keeps its proportions.
    this.transform.setToScale(this.scaleX * 15.0, this.scaleX * 15.0);
    for (int i = 0; i < this.layout.getHelixLayouts().size(); ++i) {
      final HelixLayout helix = (HelixLayout)this.layout.getHelixLayouts().get(i);
      // Each helix computes its residue positions through this transform, so it is set just before
      // the helix is drawn.
      helix.setTransform(this.transform);
      this.drawHelix(graphics, helix, this.helixPainter);
    }
    for (int i = 0; i < this.layout.getLoopLayouts().size(); ++i) {
      this.drawLoop(graphics, (LoopLayout2)this.layout.getLoopLayouts().get(i));
    }
    // The selection is drawn after the helices and loops, so its wide stroke lies over them.
    this.drawRegion(graphics, this.structure.getSequence().getSelection().getRegion(), SelectionTools.getSelectionColor(this.editor, true));
    final Object highlightedObject = this.editor.getHighlightedObject();
    // While this node is the highlight source for a drag handle, the handle is painted and drawing
    // stops, so no element highlight is drawn together with it.
    if (this.editor.isHighlightSource(this) && highlightedObject instanceof StructureDragHandle) {
      ((StructureDragHandle)highlightedObject).paint(graphics);
      return DrawingResult.NORMAL;
    }
    if (highlightedObject instanceof RnaStructureElement) {
      this.drawRegion(graphics, ((RnaStructureElement)highlightedObject).getRegion(), HighlightTools.HIGHLIGHT_COLOR);
    }
    return DrawingResult.NORMAL;
  }
  
  /**
   * Walks each segment of the helix node with that segment's own position provider; i is the
   * segment index and j the offset within the segment.
   */
  private void drawHelix(final Graphics2D g2, final HelixLayout helix, final TickRenderer ticks) {
    final Point2D p = new Point2D.Double();
    final StructureNode h1 = helix.getNode();
    for (int i = 0; i < h1.getSegments().size(); ++i) {
      final HelixSegment s1 = (HelixSegment)h1.getSegments().get(i);
      final PlanePositionProvider layout = helix.getPositionProvider(i);
      // Letters are drawn only at a zoom of exactly 1.0; any other scale draws the backbone
      // outline and, if ticks are on, ticks for the whole segment.
      if (this.scaleX == 1.0) {
        // At full scale the residues are drawn as letters
        final MovableByteIterator it = this.structure.getSequence().getSymbolIterator(s1.getStart(), s1.getEnd());
        for (int j = 0; j < s1.getLength(); ++j) {
          final int seqPos = s1.getStart() + j;
          final byte symbol = it.next();
          layout.getResidueCoordinates(seqPos, p);
          if (this.editor.getLayoutModel().isTicked()) {
            ticks.paintResidueTick(g2, this.font, this.editor.getLayoutModel().getTickStart(), this.scaleX, helix, i, j);
          }
          // The glyph tables are indexed by the symbol byte: offsetX shifts each letter by its own
          // amount, and offsetY is shared by all letters.
          final float sx = (float)(p.getX() + this.glyphInfo.offsetX[symbol]);
          final float sy = (float)(p.getY() + this.glyphInfo.offsetY);
          final GlyphVector glyphVector = this.glyphInfo.glyphs[symbol];
          // The foreground falls back to black, while a null background means no box is filled
          // behind the letter.
          final Color fg = this.foregroundColorAt(seqPos);
          final Color bg = this.backgroundColorAt(seqPos);
          final Rectangle2D bounds = glyphVector.getLogicalBounds();
          // The background box takes the glyph's logical width centred on the residue point and
          // its height less 2 pixels centred vertically; for example, bounds of 8 by 12 at (100,
          // 50) give a box at (96, 45) of size 8 by 10.
          bounds.setRect(p.getX() - bounds.getWidth() / 2.0, p.getY() - (bounds.getHeight() - 2.0) / 2.0, bounds.getWidth(), bounds.getHeight() - 2.0);
          if (bg != null) {
            g2.setColor(bg);
            g2.fill(bounds);
          }
          g2.setColor(fg);
          g2.drawGlyphVector(glyphVector, sx, sy);
        }
      }
      else {
        g2.setColor(Color.BLACK);
        // The range runs from one before the first residue to one after the last position, so the
        // outline reaches past the segment ends; a null shape draws nothing and also skips the
        // ticks.
        final Shape backbone = layout.getIntersectionShape(layout.getFirstResidue() - 1, layout.getLastPosition() + 1, this.residueRenderSettings);
        if (backbone != null) {
          g2.draw(backbone);
          if (this.editor.getLayoutModel().isTicked()) {
            ticks.paintHelixTicks(g2, this.font, this.editor.getLayoutModel().getTickStart(), this.scaleX, helix, i);
          }
        }
      }
    }
  }
  
  private void drawLoop(final Graphics2D g2, final LoopLayout2 loop) {
    g2.setColor(Color.BLACK);
    // The loop has one shape per branch of its strand, and null shapes are skipped.
    for (int i = 0; i < loop.getStrand().getBranchCount(); ++i) {
      final Shape shape = loop.getShape(i);
      if (shape != null) {
        g2.draw(shape);
      }
    }
  }
  
  /**
   * For each interval, the widest extent (the minimum of the first position to the maximum of the
   * last) becomes a shape from the current position provider and is stroked; a null region draws
   * nothing.
   */
  private void drawRegion(final Graphics2D g2, final Region r, final Color paint) {
    if (r == null) {
      return;
    }
    final Stroke origStroke = g2.getStroke();
    // A width of 15 * scaleX equals one drawn residue at the current zoom; cap 0 is butt and join
    // 1 is round, and the original stroke is restored afterwards so later drawing is not
    // thickened.
    g2.setStroke(new BasicStroke((float)(15.0 * this.scaleX), 0, 1));
    g2.setColor(paint);
    for (int i = 0, size = r.numIntervals(); i < size; ++i) {
      final Interval interval = r.getIntervalAt(i);
      final int firstPos = interval.getFirstPos().getMin();
      final int lastPos = interval.getLastPos().getMax();
      final Shape s = this.positionProvider.getIntersectionShape(firstPos, lastPos, this.highlightRenderSettings);
      if (s != null) {
        g2.draw(s);
      }
    }
    g2.setStroke(origStroke);
  }
  
  private void updateColorProviders() {
    final SequenceInfoModel store = this.editor.getSequenceInfoModel();
    this.fgColorProvider = (SequenceColorInfoProvider)store.getFgColorProvider();
    this.bgColorProvider = (SequenceColorInfoProvider)store.getBgColorProvider();
  }
  
  private Color backgroundColorAt(final int pos) {
    // Looks up the colour through the sequence indexer with the position as given; a missing
    // provider gives null.
    return (this.bgColorProvider == null) ? null : this.bgColorProvider.getBgColor(this.indexer, pos, true);
  }
  
  private Color foregroundColorAt(final int pos) {
    Color fgColor = (this.fgColorProvider == null) ? null : this.fgColorProvider.getFgColor(this.indexer, pos, true);
    if (fgColor == null) {
      fgColor = Color.BLACK;
    }
    return fgColor;
  }
  
  /**
   * Resets the shared transform to 15 pixels per unit without zoom and pushes it into every helix,
   * so the result is in unzoomed pixels, with each residue adding a 15 by 15 square centred on its
   * point. The rectangle starts empty at the origin, so the result always includes the origin. The
   * helices keep this transform until the next internalDraw sets the zoomed one again.
   */
  public Rectangle2D getResidueBounds() {
    this.transform.setToScale(15.0, 15.0);
    final Rectangle2D bounds = new Rectangle2D.Double();
    final Point2D p = new Point2D.Double();
    for (int i = 0; i < this.layout.getHelixLayouts().size(); ++i) {
      final HelixLayout helix = (HelixLayout)this.layout.getHelixLayouts().get(i);
      helix.setTransform(this.transform);
      final StructureNode h1 = helix.getNode();
      for (int j = 0; j < h1.getSegments().size(); ++j) {
        final HelixSegment s1 = (HelixSegment)h1.getSegments().get(j);
        for (int k = 0; k < s1.getLength(); ++k) {
          helix.getPositionProvider(j).getResidueCoordinates(s1.getStart() + k, p);
          final Rectangle2D residueBounds = new Rectangle2D.Double(p.getX() - 7.5, p.getY() - 7.5, 15.0, 15.0);
          bounds.add(residueBounds);
        }
      }
    }
    return bounds;
  }
  
  /**
   * Passes the event's double precision coordinates to the current position provider; a null
   * result makes mouseMoved fall back to findHelixAt and makes mousePressed clear the selection.
   */
  PlanePositionProvider.PositionInfo getPositionInfo(final MouseEvent e) {
    final double x = ((ClcMouseEvent)(Object)e).getDoubleX();
    final double y = ((ClcMouseEvent)(Object)e).getDoubleY();
    return this.positionProvider.getPosition(x, y);
  }
  
  /**
   * Visits every helix of the structure and compares the pointer with each residue point of that
   * helix's layout; the first residue closer than 7.5 decides the helix. The one-element array
   * lets the anonymous visitor hand its result out, and it stays null when no residue is close.
   */
  HelixLayout findHelixAt(final MouseEvent e) {
    final double x = ((ClcMouseEvent)(Object)e).getDoubleX();
    final double y = ((ClcMouseEvent)(Object)e).getDoubleY();
    final HelixLayout[] layouts = { null };
    this.structure.accept(new StructureVisitor() {
      public boolean visitHelix(final RnaStrand strand, final int helixId, final StructureNode node) {
        for (int i = 0; i < node.getSegments().size(); ++i) {
          final HelixSegment helix = (HelixSegment)node.getSegments().get(i);
          for (int j = 0; j < helix.getLength(); ++j) {
            final int position = helix.getStart() + j;
            final Point2D res = RnaStructureNode.this.layout.findHelixLayout(position).getResidue(position);
            if (res.distance(x, y) < 7.5) {
              layouts[0] = RnaStructureNode.this.layout.findHelixLayout(position);
              // The visitor returns false once a residue matches and true when no residue of this
              // helix is near the pointer.
              return false;
            }
          }
        }
        return true;
      }
    });
    return layouts[0];
  }
  
  /**
   * For each loop whose strand has branches, tests the start handle and then the end handle within
   * 7.5 of the pointer, and the first hit wins. The pointer is divided by the transform scale into
   * layout units (x 150 at scale 15 becomes 10) and passed as the handle's reference point; atEnd
   * is false for a start handle and true for an end handle.
   */
  final StructureDragHandle findHandleAt(final MouseEvent e) {
    if (this.layout == null) {
      return null;
    }
    final double x = ((ClcMouseEvent)(Object)e).getDoubleX();
    final double y = ((ClcMouseEvent)(Object)e).getDoubleY();
    for (int i = 0; i < this.layout.getLoopLayouts().size(); ++i) {
      final LoopLayout2 loop = (LoopLayout2)this.layout.getLoopLayouts().get(i);
      final RnaStrand s = (RnaStrand)loop.getStrand();
      if (s.getBranchCount() == 0) {
        continue;
      }
      final Point2D p1 = loop.getStartHandlePoint(true);
      if (p1.distance(x, y) < 7.5) {
        return new StructureDragHandle(p1, loop.getStartPoint(false), x / this.transform.getScaleX(), y / this.transform.getScaleY(), s, false);
      }
      final Point2D p2 = loop.getEndHandlePoint(true);
      if (p2.distance(x, y) < 7.5) {
        return new StructureDragHandle(p2, loop.getEndPoint(false), x / this.transform.getScaleX(), y / this.transform.getScaleY(), s, true);
      }
    }
    return null;
  }
  
  /**
   * One drag interaction on a loop handle: paint draws it, drag rotates the nodes on one side of
   * the handle, and finishDrag commits the change. findHandleAt creates it and
   * StructureMouseHandler drives it.
   */
  final class StructureDragHandle
  {
    private final Point2D center;
    private final Point2D endPoint;
    private final double angle;
    private RnaStrand pair;
    private final StructureNode node;
    private final boolean atEnd;
    private final ArcHandle arcHandle;
    private List<StructureNode> dragNodes;
    
    StructureDragHandle(final Point2D center, final Point2D endPoint, final double relCenterX, final double relCenterY, final RnaStrand node0, final boolean atEnd) {
      this.center = center;
      this.endPoint = endPoint;
      this.pair = node0;
      this.node = (atEnd ? node0.getEndNode() : node0.getStartNode());
      this.atEnd = atEnd;
      // Initial angle from the pointer, in layout units, to the end point; drag subtracts it, so
      // the rotation starts at zero.
      this.angle = Math.atan2(endPoint.getY() - relCenterY, endPoint.getX() - relCenterX);
      if (this.node instanceof LoopNode) {
        final ArcSegment a = (ArcSegment)this.node.getGeometry();
        // Chooses which angle range of the loop's arc the handle may sweep: 0 when the strand is
        // the loop node's first strand, otherwise the strand's depth plus one; a node that is not
        // a loop gets a handle built from the end point alone.
        final int index = (node0 == this.node.getFirstStrand()) ? 0 : (EdgeDepth.getDepth(node0) + 1);
        this.arcHandle = new ArcHandle(a.getAngleRange(index), endPoint);
      }
      else {
        this.arcHandle = new ArcHandle(endPoint);
      }
    }
    
    void paint(final Graphics2D g2) {
      // A loop node uses its arc radius scaled to pixels as the disc radius, and any other node
      // uses one residue width, 15 times the zoom.
      final double centerRadius = (this.node instanceof LoopNode) ? (((ArcSegment)this.node.getGeometry()).getRadius() * 15.0 * RnaStructureNode.this.getScaleX()) : (15.0 * RnaStructureNode.this.getScaleX());
      final double dragHandleRadius = 7.5 * RnaStructureNode.this.getScaleX();
      final Point2D relEnd = RnaStructureNode.this.transform.transform(this.endPoint, null);
      final double ang = Math.atan2(relEnd.getY() - this.center.getY(), relEnd.getX() - this.center.getX());
      // The drag disc sits as far from the end point as the centre does, at angle ang − π plus the
      // current rotation; with rotation 0 this mirrors the centre through the end point, and the
      // disc turns as the drag proceeds.
      final Point2D dragHandle = PlaneLayoutTools.getOffsetPoint(relEnd, relEnd.distance(this.center), this.arcHandle.getRotation() + ang - 3.141592653589793, null);
      final Ellipse2D.Double dragHandleShape = new Ellipse2D.Double(relEnd.getX() - centerRadius, relEnd.getY() - centerRadius, 2.0 * centerRadius, 2.0 * centerRadius);
      // Angles are converted from radians to degrees, with start π − ang − max and extent max −
      // min; Arc2D type 2 is PIE, so the allowed range shows as a sector of the disc around the
      // end point.
      final Arc2D arcHandleShape = new Arc2D.Double(relEnd.getX() - centerRadius, relEnd.getY() - centerRadius, 2.0 * centerRadius, 2.0 * centerRadius, (3.141592653589793 - ang - this.arcHandle.getAngleRange().getMax()) * 180.0 / 3.141592653589793, (this.arcHandle.getAngleRange().getMax() - this.arcHandle.getAngleRange().getMin()) * 180.0 / 3.141592653589793, 2);
      final Ellipse2D.Double dragHandleDisc = new Ellipse2D.Double(dragHandle.getX() - dragHandleRadius, dragHandle.getY() - dragHandleRadius, 2.0 * dragHandleRadius, 2.0 * dragHandleRadius);
      // The connecting line runs from the end point to the disc edge (centerRadius toward the
      // handle) and on to the edge of the drag disc (dragHandleRadius back from the handle).
      final Point2D relArcEnd = PlaneLayoutTools.getMovedPoint(dragHandle, relEnd, dragHandleRadius, null);
      final Point2D relCenterPoint = PlaneLayoutTools.getMovedPoint(relEnd, dragHandle, centerRadius, null);
      final Line2D.Double centerDragLine = new Line2D.Double(relEnd, relCenterPoint);
      final Line2D.Double dragHandleLine = new Line2D.Double(relCenterPoint, relArcEnd);
      g2.setColor(HighlightTools.HIGHLIGHT_COLOR);
      g2.fill(dragHandleShape);
      g2.fill(arcHandleShape);
      g2.fill(dragHandleDisc);
      g2.fill(dragHandleDisc);
      g2.fill(dragHandleDisc);
      g2.setStroke(new BasicStroke((float)(3.75 * RnaStructureNode.this.getScaleX()), 0, 1));
      g2.draw(centerDragLine);
      g2.draw(dragHandleLine);
      g2.draw(dragHandleLine);
      g2.draw(dragHandleLine);
    }
    
    void drag(final double x, final double y) {
      // The first call collects the nodes to move (those after the strand for an end handle, or
      // those between the strand and its start node) and starts their drag and the pivot on the
      // handle's node; later calls reuse that list.
      if (this.dragNodes == null) {
        this.dragNodes = (this.atEnd ? EdgeDepth.getNodesAfter(this.pair) : EdgeDepth.getNodesBetween(this.pair, this.pair.getStartNode()));
        for (int i = 0; i < this.dragNodes.size(); ++i) {
          this.dragNodes.get(i).getGeometry().beginDrag(this.arcHandle);
        }
        this.node.getGeometry().beginPivot(this.arcHandle, this.pair);
      }
      final double relX = x / RnaStructureNode.this.transform.getScaleX();
      final double relY = y / RnaStructureNode.this.transform.getScaleY();
      // The rotation is the current pointer angle around the end point minus the initial angle;
      // for example, 0.5 rad at press and 0.8 rad now give 0.3 rad.
      final double angle = Math.atan2(this.endPoint.getY() - relY, this.endPoint.getX() - relX);
      this.arcHandle.setRotation(angle - this.angle);
    }
    
    void finishDrag() {
      // A press and release with no drag leaves dragNodes null, so there is nothing to end or
      // store.
      if (this.dragNodes == null) {
        return;
      }
      for (int i = 0; i < this.dragNodes.size(); ++i) {
        this.dragNodes.get(i).getGeometry().endDrag();
      }
      this.node.getGeometry().endPivot();
      RnaStructureNode.this.updating = true;
      RnaStructureNode.this.layout.storeLayout();
      RnaStructureNode.this.updating = false;
    }
  }
}

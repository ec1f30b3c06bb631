/*
 * Draws residue numbering along one strand of a layout element: a tie line pointing outward from
 * each chosen residue and its number beyond it. Which residues are chosen depends on an interval
 * derived from the drawing scale, cached in labelInterval and lastScale across calls. Numbers
 * count from `from`: position `from` is shown as 1, later ones as pos+1-from, earlier ones as
 * pos-from, so `from`-1 shows -1 and no label reads 0.
 */
package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlaneLayoutTools;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class NumberingLabels
{
  /* Compute an appropriate label interval for the given scale. */
  private int labelInterval;
  private double lastScale;
  private void updateLabelInterval (double scale)
  {
    // only recompute when the scale has changed
    if (scale == lastScale)
      return;
    
    // Example: scale 0.3 gives factor 33.3, and the loop goes 1 → 10 → 20, then stops because 200,
    // 100 and 40 all exceed it; scale 0.1 gives factor 100 and interval 100.
    final double factor = 10.0/scale;
    int interval = 1;
    // grow the interval in steps of 10, 5 and 2 while it still fits the factor
    while (true)
    {
      if (10*interval <= factor)
        interval *= 10;
      else if (5*interval <= factor)
        interval *= 5;
      else if (2*interval <= factor)
        interval *= 2;
      else
        break;
    }

    lastScale = scale;
    labelInterval = interval;
  }
  
  boolean isLabelledPosition (int from, int pos, double scale)
  {
    updateLabelInterval(scale);
    // The two branches mirror the label text; e.g. with from 5 and interval 10, pos 14 gives
    // (14-5+1)%10 = 0 and is labelled "10".
    if (pos <= from)
      return (pos - from) % labelInterval == 0;
    return (pos - from + 1) % labelInterval == 0;
  }

  int nextLabelPosition (int from, int pos, double scale)
  {
    if (isLabelledPosition(from, pos, scale))
      return pos;
  
    // need to compute next position explicitly
    int mod = pos < from
      ? (pos - from) % labelInterval
      : (pos - from + 1) % labelInterval;
    // Java's % keeps the sign of the dividend, so a negative remainder is shifted into
    // 0..interval-1 before stepping forward.
    if (mod < 0)
      mod += labelInterval;
    // Example: from 0, interval 10, pos 3 gives mod 4 and returns 9, which is labelled "10".
    return pos + labelInterval - mod;
  }
  
  public void drawLabels(Graphics2D g, Font font, int from, double scale, LayoutElement element, int strand)
  {
    // Strand bounds come from the node's element list, cast to LoopBounds; end is exclusive, and
    // pos-start is passed on as the offset within the strand.
    int start = ((LoopBounds)element.getNode().getElements().get(strand)).getStart();
    int end = ((LoopBounds)element.getNode().getElements().get(strand)).getEnd();

    for (
      int pos = nextLabelPosition(from, start, scale);
      pos < end;
      pos = nextLabelPosition(from, pos+1, scale)
      )
    {
      drawLabelAt(g, font, from, scale, element, strand, pos - start, pos);
    }
  }

  public void drawLabel(Graphics2D g, Font font, int from, double scale, LayoutElement element, int strand, int offset)
  {
    final int pos = ((LoopBounds)element.getNode().getElements().get(strand)).getStart() + offset;
    if (!isLabelledPosition(from, pos, scale))
      return;
    drawLabelAt(g, font, from, scale, element, strand, offset, pos);
  }

  private void drawLabelAt(Graphics2D g, Font font, int from, double scale, LayoutElement element, int strand, int offset, int pos)
  {
    final PlanePositionProvider provider = element.getProvider(strand);
    final Point2D coordinates = provider.getResidueCoordinates(pos, null);
    final double angle = element.getAngleAt(strand, offset);
    // All three distances run along the residue's outward angle in units of 15 times the scale:
    // the tie spans 0.75 to 1.25 units and the text anchor sits at 1.5.
    final double
      spacing = scale*0.75*15.0,
      tieLength = scale*1.25*15.0,
      yOffset = scale*1.5*15.0;
    final Point2D
      p0 = PlaneLayoutTools.getOffsetPoint(coordinates, spacing, angle, null),
      p1 = PlaneLayoutTools.getOffsetPoint(coordinates, tieLength, angle, null),
      p2 = PlaneLayoutTools.getOffsetPoint(coordinates, yOffset, angle, null);
    final Line2D tie = new Line2D.Double(p0, p1);

    // draw tie line
    g.setColor(Color.BLACK);
    g.draw(tie);

    // draw numbering label
    final AffineTransform saved = g.getTransform();
    g.translate(p2.getX(), p2.getY());
    drawRotatedText(g, font, String.valueOf(
      pos >= from
        ? pos + 1 - from : pos - from),
      angle);
    g.setTransform(saved);
  }

  private void drawRotatedText(Graphics2D g, Font font, String text, double angle)
  {
    // Rounds the angle to the nearest quarter turn; e.g. 0 gives steps 2, π/2 gives 3, π gives 4
    // and -π/2 gives 1, and adding 4 keeps the quadrant non-negative for steps down to -4. The
    // text stays upright; the quadrant only chooses which edge of its bounds sits on the anchor,
    // the edge that faces the residue.
    final int steps = (int)Math.floor(angle / (0.5 * Math.PI) + 2.5);
    final int quadrant = (steps + 4) % 4;

    final GlyphVector glyphs = font.createGlyphVector(g.getFontRenderContext(), text);
    final Rectangle2D bounds = glyphs.getLogicalBounds();
    if (quadrant == 2)
    {
      // left-aligned, vertically centred
      g.drawGlyphVector(glyphs, (float)-bounds.getMinX(), (float)-bounds.getCenterY());
      return;
    }
    if (quadrant == 3)
    {
      // horizontally centred, top at the anchor
      g.drawGlyphVector(glyphs, (float)-bounds.getCenterX(), (float)-bounds.getMinY());
      return;
    }

    if (quadrant == 0)
    {
      // right-aligned, vertically centred
      g.drawGlyphVector(glyphs, (float)-bounds.getMaxX(), (float)-bounds.getCenterY());
      return;
    }
    if (quadrant == 1)
    {
      // horizontally centred, bottom at the anchor
      g.drawGlyphVector(glyphs, (float)-bounds.getCenterX(), (float)-bounds.getMaxY());
    }
  }

}

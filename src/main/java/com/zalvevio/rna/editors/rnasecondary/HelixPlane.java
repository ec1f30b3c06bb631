package com.zalvevio.rna.editors.rnasecondary;

import com.zalvevio.api.clc.editors.graphics.sequence.secondary.ArcPlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.PlanePositionProvider;
import com.zalvevio.api.clc.editors.graphics.sequence.secondary.TransformablePlanePositionProvider;

import java.awt.geom.Point2D;

public final class HelixPlane 
extends AbstractTransformedPlane
implements AnchorSource
{	
	private final Point2D center;          // centre of the arcs the strands are placed on
	private final SecondaryCompositeElement owner;         // reference to rnatree model
	private final double[] angles;  
	private final double step;         // angular step between successive residues
	private final double width;        // angular width, halved for the offset angle
	private final TransformablePlanePositionProvider leftProvider,rightProvider;
	
	private static final String label = "".intern();
	
	public HelixPlane(
			SecondaryCompositeElement a_node,
			Point2D          a_center,
			double []        a_angularOffsets,
			double           a_angularStep,
			double           a_width,
			double           a_radius) {
		
		owner = a_node;
		center = a_center;
		a_node.setRenderer(this);						// listens for events from node
		
		// find the rotations for each strand
		angles = a_angularOffsets;
		angles[0] += a_angularStep;
		step = a_angularStep;
		width = a_width;
		
		leftProvider = new ArcPlanePositionProvider(
				a_node.getFirstChild().getStart(), true, 
				a_node.getFirstChild().getEnd()  , false, center, a_radius, angles[0], a_angularStep);
		rightProvider = new ArcPlanePositionProvider(
				a_node.getSecondChild().getStart(), false, 
				a_node.getSecondChild().getEnd()-1,  true, 
				center, a_radius, angles[1], a_angularStep);
		applyTransforms(leftProvider);
		applyTransforms(rightProvider);
	}
	
	public double getOffsetAngle(boolean outcome)
	{
		double offsetAngle = angles[1] - width/2.0;
		return outcome ? transformAngle(offsetAngle) : offsetAngle;
	}
	
	public Point2D getCenterPoint(boolean outcome)
	{
		Point2D point = (Point2D)center.clone();
		transformPoint(point, outcome);
		return point;
	}
	
	
	public double getAngleAt(int strand, int pos)
	{
		return transformAngle(angles[strand] + step * (1 + pos));
	}

	public boolean containsPoint(double x, double y)
	{
		return false;
	}
	
	public StructureNode getNode()
	{
		return owner;
	}
	
	
	// a rotation notified by the node becomes the pending transform
	@Override
	public void onUpdate(PivotRotation a_rotation, StructureNode a_node) 
	{
		setPendingTransform(a_rotation);
	} 
	
	@Override
	public void onDetach()
	{
		commitPendingTransform();
	}
	
	// Source for the provider of each strand
	public PlanePositionProvider getProvider(int strand) 
	{
		return (strand == 0) ? leftProvider : rightProvider;
	}

	@Override
	public String toString() {
		return label;
	}
}

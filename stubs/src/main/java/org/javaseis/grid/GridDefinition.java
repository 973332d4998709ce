// Stand-in for JavaSeis's GridDefinition (no registry serves JavaSeis): the axes of a dataset
// (0 samples, 1 traces, 2 frames, 3 volumes, 4 hypercubes) as read from FileProperties.xml.
package org.javaseis.grid;

import org.javaseis.properties.AxisDefinition;

public class GridDefinition {

	private final AxisDefinition[] axes;

	public GridDefinition(AxisDefinition[] axes) {
		this.axes = axes;
	}

	public int getNumDimensions() { return axes.length; }
	public AxisDefinition getAxis(int i) { return axes[i]; }
	public String getAxisLabelString(int i) { return axes[i].getLabel(); }
	public String getAxisUnitsString(int i) { return axes[i].getUnits(); }
	public String getAxisDomainString(int i) { return axes[i].getDomain(); }
	public long getAxisLength(int i) { return axes[i].getLength(); }
	public long getAxisLogicalOrigin(int i) { return axes[i].getLogicalOrigin(); }
	public long getAxisLogicalDelta(int i) { return axes[i].getLogicalDelta(); }
	public double getAxisPhysicalOrigin(int i) { return axes[i].getPhysicalOrigin(); }
	public double getAxisPhysicalDelta(int i) { return axes[i].getPhysicalDelta(); }

	/** Length of axis i, 1 for an axis the dataset doesn't have */
	private long length(int i) { return i < axes.length ? axes[i].getLength() : 1; }

	public long getNumSamplesPerTrace() { return length(0); }
	public long getNumTracesPerFrame() { return length(1); }
	public long getNumFramesPerVolume() { return length(2); }
	public long getNumVolumesPerHypercube() { return length(3); }
}

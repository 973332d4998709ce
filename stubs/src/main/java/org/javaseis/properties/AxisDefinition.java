// Stand-in for JavaSeis's AxisDefinition (no registry serves JavaSeis): one axis of a dataset's
// grid as read from FileProperties.xml by Seisio; only the members the program calls.
package org.javaseis.properties;

public class AxisDefinition {

	private final String label, units, domain;
	private final long length, logicalOrigin, logicalDelta;
	private final double physicalOrigin, physicalDelta;

	public AxisDefinition(String label, String units, String domain, long length, long logicalOrigin,
			long logicalDelta, double physicalOrigin, double physicalDelta) {
		this.label = label;
		this.units = units;
		this.domain = domain;
		this.length = length;
		this.logicalOrigin = logicalOrigin;
		this.logicalDelta = logicalDelta;
		this.physicalOrigin = physicalOrigin;
		this.physicalDelta = physicalDelta;
	}

	public String getLabel() { return label; }
	public String getUnits() { return units; }
	public String getDomain() { return domain; }
	public long getLength() { return length; }
	public long getLogicalOrigin() { return logicalOrigin; }
	public long getLogicalDelta() { return logicalDelta; }
	public double getPhysicalOrigin() { return physicalOrigin; }
	public double getPhysicalDelta() { return physicalDelta; }
}

// Stand-in for JavaSeis's DataDefinition (no registry serves JavaSeis): data type, trace format
// and byte order of a dataset as read from FileProperties.xml by Seisio.
package org.javaseis.properties;

public class DataDefinition {

	private final String dataType, traceFormat, byteOrder;

	public DataDefinition(String dataType, String traceFormat, String byteOrder) {
		this.dataType = dataType;
		this.traceFormat = traceFormat;
		this.byteOrder = byteOrder;
	}

	public String getDataTypeString() { return dataType; }
	public String getTraceFormatString() { return traceFormat; }
	public String getByteOrderString() { return byteOrder; }
}

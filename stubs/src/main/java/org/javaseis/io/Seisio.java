// Stand-in for JavaSeis's Seisio (no registry serves JavaSeis): the members the program calls,
// reading a JavaSeis-style dataset folder. The folder holds
//   FileProperties.xml  <parset name="JavaSeis Metadata"> with a <parset name="FileProperties">
//                       (<par> DataType, TraceFormat, ByteOrder, AxisLabels, AxisUnits, AxisDomains,
//                       AxisLengths, LogicalOrigins, LogicalDeltas, PhysicalOrigins, PhysicalDeltas;
//                       list values separated by white space, one per axis) and a
//                       <parset name="TraceProperties"> of one <parset> per header property
//                       (<par> label, description, format, count, offset);
//   TraceFile           the samples as 4-byte floats in ByteOrder (BIG_ENDIAN or LITTLE_ENDIAN),
//                       trace after trace, frame after frame, volume after volume.
package org.javaseis.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.javaseis.grid.GridDefinition;
import org.javaseis.properties.AxisDefinition;
import org.javaseis.properties.DataDefinition;
import org.javaseis.properties.PropertyDescription;
import org.javaseis.properties.TraceProperties;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Seisio {

	public static final String FILE_PROPERTIES = "FileProperties.xml";
	public static final String TRACE_FILE = "TraceFile";

	private final String path;
	private GridDefinition grid;
	private DataDefinition data;
	private TraceProperties traceProperties;
	private float[][] traces;

	/** True when the path is a folder holding JavaSeis file properties */
	public static boolean isJavaSeis(String path) {
		return path != null && new File(path, FILE_PROPERTIES).isFile();
	}

	public Seisio(String path) {
		this.path = path;
	}

	/** Reads the grid, data and trace-property definitions ("r" is the only mode of this stand-in) */
	public void open(String mode) throws IOException {
		// The mode is ignored and nothing is ever written here, whereas JavaSeis's Seisio also
		// opens datasets for writing with "rw".
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(path, FILE_PROPERTIES)).getDocumentElement();
			Element file = child(root, "parset", "FileProperties");
			String[] labels = values(file, "AxisLabels"), units = values(file, "AxisUnits"),
					domains = values(file, "AxisDomains"), lengths = values(file, "AxisLengths"),
					lOrigins = values(file, "LogicalOrigins"), lDeltas = values(file, "LogicalDeltas"),
					pOrigins = values(file, "PhysicalOrigins"), pDeltas = values(file, "PhysicalDeltas");
			AxisDefinition[] axes = new AxisDefinition[labels.length];
			for (int i = 0; i < axes.length; i++) {
				axes[i] = new AxisDefinition(labels[i], units[i], domains[i], Long.parseLong(lengths[i]),
						Long.parseLong(lOrigins[i]), Long.parseLong(lDeltas[i]),
						Double.parseDouble(pOrigins[i]), Double.parseDouble(pDeltas[i]));
			}
			grid = new GridDefinition(axes);
			data = new DataDefinition(value(file, "DataType"), value(file, "TraceFormat"), value(file, "ByteOrder"));

			Element props = child(root, "parset", "TraceProperties");
			int count = 0;
			for (Node n = props.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) count++;
			}
			PropertyDescription[] list = new PropertyDescription[count];
			count = 0;
			for (Node n = props.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element)) continue;
				Element p = (Element) n;
				list[count++] = new PropertyDescription(value(p, "label"), value(p, "description"),
						value(p, "format"), Integer.parseInt(value(p, "count")), Integer.parseInt(value(p, "offset")));
			}
			traceProperties = new TraceProperties(list);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(path + ": not a readable JavaSeis dataset", e);
		}
	}

	public void close() {
		traces = null;
	}

	public GridDefinition getGridDefinition() { return grid; }
	public DataDefinition getDataDefinition() { return data; }
	public TraceProperties getTraceProperties() { return traceProperties; }

	/**
	 * Reads the frame at position {sample, trace, frame, volume, hypercube} (the first two are
	 * ignored) into the trace data array; returns the number of traces read.
	 */
	public int readFrame(int[] position) throws IOException {
		int samples = (int) grid.getNumSamplesPerTrace(), tracesPerFrame = (int) grid.getNumTracesPerFrame();
		long frame = position.length > 2 ? position[2] : 0;
		if (position.length > 3) frame += grid.getNumFramesPerVolume() * position[3];
		if (position.length > 4) frame += grid.getNumFramesPerVolume() * grid.getNumVolumesPerHypercube() * position[4];
		byte[] bytes = new byte[samples * tracesPerFrame * 4];
		try (RandomAccessFile file = new RandomAccessFile(new File(path, TRACE_FILE), "r")) {
			file.seek(frame * bytes.length);
			file.readFully(bytes);
		}
		// TraceFormat is never consulted: samples are always read as 4-byte floats, whereas
		// JavaSeis also decodes its compressed trace formats.
		FloatBuffer buffer = ByteBuffer.wrap(bytes).order(data.getByteOrderString().equals("LITTLE_ENDIAN")
				? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN).asFloatBuffer();
		traces = new float[tracesPerFrame][samples];
		for (float[] trace : traces) buffer.get(trace);
		// Every trace of the frame is counted, whereas JavaSeis returns only the live traces
		// recorded in its trace map.
		return tracesPerFrame;
	}

	public float[][] getTraceDataArray() { return traces; }

	private static Element child(Element parent, String tag, String name) throws IOException {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)
					&& name.equals(((Element) n).getAttribute("name"))) return (Element) n;
		}
		throw new IOException("missing " + tag + " " + name);
	}

	private static String value(Element parset, String name) throws IOException {
		return child(parset, "par", name).getTextContent().trim();
	}

	private static String[] values(Element parset, String name) throws IOException {
		return value(parset, name).split("\\s+");
	}
}

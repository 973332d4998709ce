import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.javaseis.grid.GridDefinition;
import org.javaseis.io.Seisio;
import org.javaseis.properties.AxisDefinition;
import org.javaseis.properties.DataDefinition;
import org.javaseis.properties.PropertyDescription;

public class JavaSeisViewerWidget extends JTabbedPane implements
		ItemListener, Observer, Labelled
{

	protected JTable traceTable = new JTable();
	protected FileChooser2 datasetChooser;
	protected JTable gridTable = new JTable();
	protected JTable axisTable = new JTable();
	protected JTable sliceTable = new JTable();
	protected JLabel axis4Label = new JLabel(stringTable[0], SwingConstants.RIGHT);
	protected JLabel axis3Label = new JLabel(stringTable[0], SwingConstants.RIGHT);
	protected JLabel axis2Label = new JLabel(stringTable[0], SwingConstants.RIGHT);
	protected JComboBox<String> axis4Combo = new JComboBox<>();
	protected JComboBox<String> axis3Combo = new JComboBox<>();
	protected JComboBox<String> axis2Combo = new JComboBox<>();
	protected SliceSelector sliceSelector = new SliceSelector();
	protected boolean updating = true;

	/** Construct the viewer component */
	public JavaSeisViewerWidget() {
		super();
		try {
			this.addTab(stringTable[1], createMainPanel());
		} catch(final Exception e) {
			ErrorLog.log(e);
		}
	}

    @Override
    public String getTitle()
    {
        return stringTable[32];
    }

    @Override
    public String getDescription2()
    {
        return stringTable[5];
    }

    @Override
    public String getKey()
    {
        return stringTable[5];
    }

    @Override
    public boolean isActive() {
        return true;
    }

	/** Create the Viewer main panel. */
	protected JComponent createMainPanel() {

		try {

			// Make the main panel.
			final JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

			// Components of the left panel.
			final FormPanel2 left = FormPanel2.create(0, null);
			main.setLeftComponent(left);

			// Input files section.
			datasetChooser = new FileChooser2(true, false,
					0, stringTable[35], this);
			left.addComponent(datasetChooser, 0);

			// Tabbed section for the grid and trace format information.
			final JTabbedPane tabs = new JTabbedPane();
			left.addComponent(tabs, 10);

			// Grid section is a tab.
			tabs.addTab(stringTable[34], createGridPanel());

			// Trace format section is another tab.
			tabs.addTab(stringTable[33], new JScrollPane(traceTable));

			// Creation of the right panel (control panel).
			main.setRightComponent(createControlPanel());
			return main;

		} catch(final Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	/** Create the control panel. */
	protected JComponent createControlPanel() {
		try {
			final FormPanel2 right = FormPanel2.create(
					5, null);

			// Make sub panel for Slice Select comboboxes.
			final FormPanel2 slice = right.addGroup(Orientation.Vertical, 3, null,
					0);

			// Axis 4 UI section.
			FormPanel2 axis4 = slice.addGroup(Orientation.Vertical, 3, stringTable[2], 10);
			axis4.addComponent(axis4Label, 0);
			axis4.addComponent(axis4Combo, 4);

			// Axis 3 UI section.
			final FormPanel2 axis3 = slice.addGroup(Orientation.Vertical, 3, stringTable[4], 10);
			axis3.addComponent(axis3Label, 0);
			axis3.addComponent(axis3Combo, 4);

			// Axis 2 UI section.
			final FormPanel2 axis2 = slice.addGroup(Orientation.Vertical, 3, stringTable[3], 10);
			axis2.addComponent(axis2Label, 0);
			axis2.addComponent(axis2Combo, 4);

			// Register itemStateChanged() to handle items selected in the
			// comboboxes.
			axis4Combo.addItemListener(this);
			axis3Combo.addItemListener(this);
			axis2Combo.addItemListener(this);

			// Add sliceTable to the right panel.
			right.addComponent(new JScrollPane(sliceTable), 10);
			return right;

		} catch(final Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	/** Create the grid definition panel */
	protected JComponent createGridPanel() {
		try {

			// Make and display the GridDefinition properties and axis info.
			final FormPanel2 panel = FormPanel2.create(5, null);
			panel.addComponent(new JScrollPane(gridTable), 10);
			panel.addComponent(new JScrollPane(axisTable), 10);
			return panel;
		} catch(final Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	/** Display information about the selected dataset */
	protected void refreshTables() {
		try {
			clearGridTable();
			if(!org.javaseis.io.Seisio.isJavaSeis(datasetChooser
					.getPath())) {
				return;
			}

			// Open the Seisio object to read the input dataset.
			final Seisio seisio = new Seisio(datasetChooser.getPath());
			seisio.open("r");
			final GridDefinition gd = seisio.getGridDefinition();
			final DataDefinition dd = seisio.getDataDefinition();

			// Update the GridDefinition table.
			final long dimensions = gd.getNumDimensions();
			final DataTable3 gridC = new DataFactory();
			final int propertyColumn = gridC.addColumn(stringTable[13],
					ColumnType.Text);
			final int valueColumn = gridC.addColumn(stringTable[6],
					ColumnType.Text);

			if(dimensions >= 4) {
				int e1 = gridC.addRow();
				gridC.setText(e1, propertyColumn, stringTable[19]);
				gridC.setText(e1, valueColumn, Long.toString(gd
						.getNumVolumesPerHypercube()));
			}

			int row = gridC.addRow();
			gridC.setText(row, propertyColumn, stringTable[27]);
			gridC.setText(row, valueColumn, Long.toString(gd
					.getNumFramesPerVolume()));

			row = gridC.addRow();
			gridC.setText(row, propertyColumn, stringTable[22]);
			gridC.setText(row, valueColumn, Long.toString(gd
					.getNumTracesPerFrame()));

			row = gridC.addRow();
			gridC.setText(row, propertyColumn, stringTable[11]);
			gridC.setText(row, valueColumn, Long.toString(gd
					.getNumSamplesPerTrace()));

			row = gridC.addRow();
			gridC.setText(row, propertyColumn, stringTable[18]);
			gridC.setText(row, valueColumn, Long.toString(gd
					.getNumDimensions()));

			row = gridC.addRow();
			gridC.setText(row, propertyColumn, stringTable[23]);
			gridC.setText(row, valueColumn, dd
					.getByteOrderString());

			row = gridC.addRow();
			gridC.setText(row, propertyColumn, stringTable[12]);
			gridC.setText(row, valueColumn, dd
					.getDataTypeString());

			row = gridC.addRow();
			gridC.setText(row, propertyColumn, stringTable[16]);
			gridC.setText(row, valueColumn, dd
					.getTraceFormatString());
			gridTable.setModel(new DataTableModel(gridC));

			// Update the AxisDefinition table.
			final DataTable3 gridT = new DataFactory();
			final int col0 = gridT.addColumn(stringTable[13],
					ColumnType.Text);
			final int[] col = new int[(int)dimensions];
			for(int i = 0; i < dimensions; i++) {
				col[i] = gridT.addColumn(stringTable[31] + Integer.toString(i),
						ColumnType.Text);
				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			int rowId = gridT.addRow();
			gridT.setText(rowId, col0, stringTable[24]);
			for(int i = 0; i < dimensions; i++) {
				gridT.setText(rowId, col[i], gd
						.getAxisDomainString(i));
				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			rowId = gridT.addRow();
			gridT.setText(rowId, col0, stringTable[30]);
			for(int i = 0; i < dimensions; i++) {
				gridT.setText(rowId, col[i], gd
						.getAxisLabelString(i));
				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			rowId = gridT.addRow();
			gridT.setText(rowId, col0, stringTable[7]);
			for(int i = 0; i < dimensions; i++) {
				gridT.setText(rowId, col[i], gd
						.getAxisUnitsString(i));
				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			rowId = gridT.addRow();
			gridT.setText(rowId, col0, stringTable[25]);
			for(int i = 0; i < dimensions; i++) {
				gridT.setText(rowId, col[i], Long.toString(gd
						.getAxisLength(i)));
				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			rowId = gridT.addRow();
			gridT.setText(rowId, col0, stringTable[8]);
			for(int i = 0; i < dimensions; i++) {
				gridT.setText(rowId, col[i], Long.toString(gd
						.getAxisLogicalDelta(i)));
				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			rowId = gridT.addRow();
			gridT.setText(rowId, col0, stringTable[10]);
			for(int i = 0; i < dimensions; i++) {
				gridT.setText(rowId, col[i], Long.toString(gd
						.getAxisLogicalOrigin(i)));
				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			rowId = gridT.addRow();
			gridT.setText(rowId, col0, stringTable[21]);
			for(int i = 0; i < dimensions; i++) {
				gridT.setText(rowId, col[i], Double.toString(gd
						.getAxisPhysicalDelta(i)));
				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			rowId = gridT.addRow();
			gridT.setText(rowId, col0, stringTable[17]);
			for(int i = 0; i < dimensions; i++) {
				gridT.setText(rowId, col[i], Double.toString(gd
						.getAxisPhysicalOrigin(i)));
				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			axisTable.setModel(new DataTableModel(gridT));

			// Populate the three axis selection comboboxes.
			{
				// Updating=true until combos are populated.
				updating = true;
				// Clear entries in the combobox.
				axis4Combo.removeAllItems();
				axis3Combo.removeAllItems();
				axis2Combo.removeAllItems();
				{
					String text;
					// Only 5D input datasets have an Axis 4 combobox.
					if(dimensions < 5) {
						text = stringTable[15];
						axis4Label.setText(text);
						axis4Combo.setEnabled(false);
					} else {
						AxisDefinition axis4Def = gd.getAxis(4);
						for(long i4 = 0; i4 < axis4Def.getLength(); i4++) {
							long logicalValue = axis4Def.getLogicalOrigin() + (i4 * axis4Def.getLogicalDelta());
							double physicalValue = axis4Def.getPhysicalOrigin() + (i4 * axis4Def.getPhysicalDelta());
							text = String.format(stringTable[14], (int) logicalValue, (float) physicalValue);
							axis4Combo.addItem(text);
							if(JavaSeisViewerWidget.aborted) {
								break;
							}
						}
						axis4Combo.setSelectedIndex(0);
						axis4Label.setText(gd.getAxisLabelString(4));
						axis4Combo.setEnabled(true);
					}
					// Axis 3 combobox entries.
					if(dimensions < 4) {
						text = stringTable[15];
						axis3Label.setText(text);
						axis3Combo.setEnabled(false);
					} else {
						AxisDefinition axis3Def = gd.getAxis(3);
						for(long i3 = 0; i3 < axis3Def.getLength(); i3++) {
							long logicalValue = axis3Def.getLogicalOrigin() + (i3 * axis3Def.getLogicalDelta());
							double physicalValue = axis3Def.getPhysicalOrigin() + (i3 * axis3Def.getPhysicalDelta());
							text = String.format(stringTable[14], (int) logicalValue, (float) physicalValue);
							axis3Combo.addItem(text);
							if(JavaSeisViewerWidget.aborted) {
								break;
							}
						}
						axis3Combo.setSelectedIndex(0);
						axis3Label.setText(gd.getAxisLabelString(3));
						axis3Combo.setEnabled(true);
					}
					// Axis 2 combobox entries.
					if(dimensions < 3) {
						text = stringTable[15];
						axis2Label.setText(text);
						axis2Combo.setEnabled(false);
					} else {
						AxisDefinition axis2Def = gd.getAxis(2);
						for(long i2 = 0; i2 < axis2Def.getLength(); i2++) {
							long logicalValue = axis2Def.getLogicalOrigin() + (i2 * axis2Def.getLogicalDelta());
							double physicalValue = axis2Def.getPhysicalOrigin() + (i2 * axis2Def.getPhysicalDelta());
							text = String.format(stringTable[14], (int) logicalValue, (float) physicalValue);
							axis2Combo.addItem(text);
							if(JavaSeisViewerWidget.aborted) {
								break;
							}
						}
						axis2Combo.setSelectedIndex(0);
						axis2Label.setText(gd.getAxisLabelString(2));
						axis2Combo.setEnabled(true);
					}
				}
			}

			updating = false;
			final PropertyDescription[] traceDesc = seisio
					.getTraceProperties().getTraceProperties();
			final DataTable3 traceC = new DataFactory();
			final int Tnum = traceC.addColumn(stringTable[28],
					ColumnType.Text);
			final int Tdesc = traceC.addColumn(stringTable[29],
					ColumnType.Text);
			final int Tformat = traceC.addColumn(stringTable[26],
					ColumnType.Text);
			final int Tlabel = traceC.addColumn(stringTable[9],
					ColumnType.Text);
			final int Toffset = traceC.addColumn(stringTable[20],
					ColumnType.Text);

			for(int i = 0; i < traceDesc.length; i++) {
				rowId = traceC.addRow();
				traceC.setText(rowId, Tnum, Integer.toString(traceDesc[i].getCount()));
				traceC.setText(rowId, Tdesc, traceDesc[i].getDescription());
				traceC.setText(rowId, Tformat, traceDesc[i]
						.getFormatString());
				traceC.setText(rowId, Tlabel, traceDesc[i].getLabel());
				traceC.setText(rowId, Toffset, Integer.toString(traceDesc[i].getOffset()));

				if(JavaSeisViewerWidget.aborted) {
					break;
				}
			}
			traceTable.setModel(new DataTableModel(traceC));
			seisio.close();

		} /* try */
		catch(final Exception e) {
			ErrorLog.log(e);
		}

	}

	/** Display available slices from the selected dataset */
	protected void refreshSliceTable() {

		try {
			sliceTable.setModel(new DefaultTableModel());
			sliceSelector.open(datasetChooser.getPath());

			if(!sliceSelector.isOpen()) {
				return;
			}
			int dimensions = sliceSelector.getDimensionCount();

			if(dimensions != 5) {
				return;
			}

			int hypercube = axis4Combo.getSelectedIndex();
			int volume = axis3Combo.getSelectedIndex();
			int frame = axis2Combo.getSelectedIndex();

			sliceSelector.readFrame(hypercube, volume, frame);

			sliceTable.setModel(new DataTableModel(sliceSelector.getSlice()));
		} /* try */
		catch(final Exception e1) {
			ErrorLog.log(e1);
		}
	}

	/** User has selected an item in one of the axis comboboxes. */
	@Override
    public void itemStateChanged(ItemEvent ev) {
		try {
			if(updating) {
				return;
			}
			refreshSliceTable();
		} catch(final Exception e) {
			ErrorLog.log(e);
		}
	}

	/** Clear the grid definition table. */
	protected void clearGridTable() {
		try {
			gridTable.setModel(new DefaultTableModel());
		} catch(final Exception ex) {
			ErrorLog.log(ex);
		}
	}

	/** Handle observed events */
    public void onChange(final Object subject, final Object value) {
		try {
			if(subject != datasetChooser) {
				return;
			}
			refreshTables();
			refreshSliceTable();
		}

		catch(final Exception e1) {
			ErrorLog.log(e1);
		}
	}

	/** When true, the table and combobox filling loops stop after their current entry. */
	public static boolean aborted = false;

    /** Decoded string constants. */
    private static final String[] stringTable;
    static{
        int look = 0;
        String willow = "\u000e\u001b\u001b{";
        int index = 1;
        
        String[] table = new String[36];
        decoding:
        while(true) {
            switch (index) {
                case 1:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0019\n\u0017\u007f*=";
                    index=0;
                    break;
                case 0:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0007\u001a\u0002m=,\u0016\u0010m";
                    index=2;
                    break;
                case 2:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0009\u0011\u0013e*";
                    index=3;
                    break;
                case 3:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0019\u000c\u001e}\"*";
                    index=4;
                    break;
                case 4:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0019\n\u0017\u007fo\u0005\u0002\u0004i\u001c*\n\u0001(+.\u0017\u0013{*;\u0010";
                    index=5;
                    break;
                case 5:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0019\u0002\u001e}*";
                    index=6;
                    break;
                case 6:
                    table[look]=decode(willow);
                    look++;
                    willow="\u001a\r\u001b|<";
                    index=7;
                    break;
                case 7:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0003\u000c\u0015a,.\u000fRL*#\u0017\u0013";
                    index=8;
                    break;
                case 8:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0003\u0002\u0010m#";
                    index=9;
                    break;
                case 9:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0003\u000c\u0015a,.\u000fRG=&\u0004\u001bf";
                    index=10;
                    break;
                case 10:
                    table[look]=decode(willow);
                    look++;
                    willow="\u001c\u0002\u001fx#*\u0010Rx*=C&z.,\u0006";
                    index=11;
                    break;
                case 11:
                    table[look]=decode(willow);
                    look++;
                    willow="\u000b\u0002\u0006io\u001b\u001a\u0002m";
                    index=12;
                    break;
                case 12:
                    table[look]=decode(willow);
                    look++;
                    willow="\u001f\u0011\u001dx*=\u0017\u000b";
                    index=13;
                    break;
                case 13:
                    table[look]=decode(willow);
                    look++;
                    willow="j\u0007R jaQ\u0014!";
                    index=14;
                    break;
                case 14:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0001\u000c\u0006(:<\u0006\u0016";
                    index=15;
                    break;
                case 15:
                    table[look]=decode(willow);
                    look++;
                    willow="\u001b\u0011\u0013k*o%\u001dz\".\u0017";
                    index=16;
                    break;
                case 16:
                    table[look]=decode(willow);
                    look++;
                    willow="\u001f\u000b\u000b{&,\u0002\u001e(\u0000=\n\u0015a!";
                    index=17;
                    break;
                case 17:
                    table[look]=decode(willow);
                    look++;
                    willow="\u000b\n\u001fm!<\n\u001df<";
                    index=18;
                    break;
                case 18:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0019\u000c\u001e}\"*\u0010Rx*=C:q?*\u0011\u0011}-*";
                    index=19;
                    break;
                case 19:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0000\u0005\u0014{*;";
                    index=20;
                    break;
                case 20:
                    table[look]=decode(willow);
                    look++;
                    willow="\u001f\u000b\u000b{&,\u0002\u001e(\u000b*\u000f\u0006i";
                    index=21;
                    break;
                case 21:
                    table[look]=decode(willow);
                    look++;
                    willow="\u001b\u0011\u0013k*<C\u0002m=o%\u0000i\"*";
                    index=22;
                    break;
                case 22:
                    table[look]=decode(willow);
                    look++;
                    willow="\r\u001a\u0006mo\u0000\u0011\u0016m=";
                    index=23;
                    break;
                case 23:
                    table[look]=decode(willow);
                    look++;
                    willow="\u000b\u000c\u001fi&!";
                    index=24;
                    break;
                case 24:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0003\u0006\u001co;'";
                    index=25;
                    break;
                case 25:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0009\u000c\u0000e.;";
                    index=26;
                    break;
                case 26:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0009\u0011\u0013e*<C\u0002m=o5\u001dd:\"\u0006";
                    index=27;
                    break;
                case 27:
                    table[look]=decode(willow);
                    look++;
                    willow="\u000c\u000c\u0007f;";
                    index=28;
                    break;
                case 28:
                    table[look]=decode(willow);
                    look++;
                    willow="\u000b\u0006\u0001k=&\u0013\u0006a !";
                    index=29;
                    break;
                case 29:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0003\u0002\u0010m#";
                    index=30;
                    break;
                case 30:
                    table[look]=decode(willow);
                    look++;
                    willow="\u000e\u001b\u001b{o";
                    index=31;
                    break;
                case 31:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0005\u0002\u0004i\u001c*\n\u0001(\u0019&\u0006\u0005m=";
                    index=32;
                    break;
                case 32:
                    table[look]=decode(willow);
                    look++;
                    willow="\u001b\u0011\u0013k*o3\u0000g?*\u0011\u0006a*<";
                    index=33;
                    break;
                case 33:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0008\u0011\u001bl";
                    index=34;
                    break;
                case 34:
                    table[look]=decode(willow);
                    look++;
                    willow="\u0005\u0002\u0004i\u001c*\n\u0001(\u000b.\u0017\u0013{*;";
                    index=35;
                    break;
                case 35:
                    table[look]=decode(willow);
                    break decoding;
            }
        }
        stringTable=table;
    }

    /** Reverses the repeating five-character XOR applied to each stored string. */
    private static String decode(final String encoded) {
        final char[] ch = encoded.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            final int mask;
            switch (i % 5) {
                case 0:
                    mask = 79;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 8;
                    break;
                default:
                    mask = 79;
                    break;
            }
            ch[i] = (char) (ch[i] ^ mask);
        }
        return new String(ch).intern();
    }
}

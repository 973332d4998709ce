import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class LayerSelectionPanel extends FormPanel2 implements ActionListener, ItemListener, Observer
{
	protected GeometryType geometryType = GeometryType.Polygon;

	protected SliderModel polygonEditor;

	public MapPanel mapView;

	ArrayList<DataRow> layerItems = new ArrayList<DataRow>();

	public JComboBox<String> layerCombo = new JComboBox<String>();

	public JCheckBox sourceCheckBox = new JCheckBox(strings[4]);
	public JCheckBox outputCheckBox = new JCheckBox(strings[3]);

	public JButton actionButton;

	public boolean updating = false;

	protected ViewModel pointSelector;

	Dataset projectSource;
	ArrayList<SectionProfile> selectedLayers;
	public LayerSelectionPanel(boolean includePointLayer, boolean includePolygon)
	{
		super(Orientation.Vertical, 0, null);
		try
		{
			FormPanel2 pnlLayerSelection = this.addGroup(Orientation.Horizontal, 0, null, 0);
			
			pnlLayerSelection.addComponent(layerCombo, 0);
			layerCombo.addItemListener(this);
			
			FormPanel2 pnlLayerProfile = this.addGroup(Orientation.Horizontal, 0, null, 0);

			try
			{
				pnlLayerProfile.addComponent(outputCheckBox, 0);
				outputCheckBox.setSelected(true);
				outputCheckBox.addActionListener(this);
				
				pnlLayerProfile.addComponent(sourceCheckBox, 0);
				sourceCheckBox.setSelected(true);
				sourceCheckBox.addActionListener(this);

				actionButton = pnlLayerProfile.addButton(strings[2], this, 0);
				pnlLayerProfile.setSpacing(10);
				
				FontUtil.applyFontRecursive(pnlLayerSelection, -2, null, true);
				FontUtil.applyFontRecursive(pnlLayerProfile, -2, null, true);

				mapView = new MapPanel(true);
				
				mapView.enablePan(true, true);
				mapView.enableZoom(true, true);
				
				this.addComponent(mapView, 10);

				if (includePolygon)
				{
					polygonEditor = new SliderModel();
					polygonEditor.addListener(this);
					polygonEditor.editable = true;
					mapView.getHeader().addTool(polygonEditor);
				}
			}
			catch (Exception err)
			{
				throw err;
			}

			pointSelector = new ViewModel();
			pointSelector.addListener(this);
			mapView.getHeader().addTool(pointSelector);
		}
		catch (Exception err)
		{
			ErrorLog.report(err);
		}
	}

	public void setSelectedLayers(ArrayList<SectionProfile> layers)
	{
		try
		{
			this.selectedLayers = layers;
			this.refreshOutput();
		}
		catch (Exception err)
		{
			ErrorLog.report(err);
		}
	}
	
	public void setProjectSource(Dataset project)
	{
		boolean b = Dataset.flag;
		try
		{
			this.updating = true;

			this.projectSource = project;
			this.selectedLayers = null;

			this.layerItems.clear();

			layerCombo.removeAllItems();
			layerCombo.addItem(strings[8]);

			int custom = this.projectSource.getLayerCount();

			for (int index = 0; index < custom; index++)
			{
				Entry entry = this.projectSource.getEntry(index);

				Caption[] strs = entry.getCaptions();

				for (Caption caption : strs)
				{
					DataRow item = entry.getRow(caption);

					String title = (entry.getName() + strings[9] + caption.toString());

					layerCombo.addItem(title);

					layerItems.add(item);
					if (b) break;
				}
				if (b) break;
			}
			
			ArrayList alias = this.projectSource.getAliases();
			for (int i = 0; i < alias.size(); i++)
			{
				String item = (String) alias.get(i);
				layerCombo.addItem(item);
				if (b) break;
			}
			this.updating = false;
			this.layerCombo.setSelectedIndex(0);

			this.refreshOutput();
		}
		catch (Exception err)
		{
			ErrorLog.report(err);
		}
	}

	public void refreshOutput()
	{
		boolean b = Dataset.flag;
		try
		{
			Header header = mapView.getHeader();

			header.clear();

			if (this.projectSource == null)
			{
				header.refresh();
				return;
			}

			Boolean usePoints = false;
			Boolean showNothing = false;

			int index = layerCombo.getSelectedIndex();
			if (index < 0) return;

			String layerName = "";
			if (this.layerCombo.getItemAt(index).toString().equals(strings[8]))
			{
				showNothing = true;
				layerName = strings[5];
			}
			if (index >= layerItems.size() + 1)
			{
				usePoints = true;
			}

			if (usePoints)
			{
				layerName = this.layerCombo.getItemAt(index).toString();
			}
			if ((b || !usePoints) && !showNothing)
			{
				DataRow item = layerItems.get(index - 1);
				Entry entry = item.getConfig();
				layerName = this.projectSource.getLayerName(entry.getKey(), item.getContext());
			}

			if (this.sourceCheckBox.isSelected()) try
			{
				header.addLayer(this.projectSource.getLayer(strings[7], layerName), 0);
			}
			catch (Exception err) {err.printStackTrace();}
			
			if (this.outputCheckBox.isSelected()) try
			{
				header.addLayer(this.projectSource.getLayer(strings[6], layerName), 0);
			}
			catch (Exception err) {err.printStackTrace();}

			if (this.selectedLayers != null)
			{
				for (int i = 0; i < this.selectedLayers.size(); i++)
				{
					header.addLayer(this.selectedLayers.get(i), SectionProfile.typeB);
					if (b) break;
				}
			}

			header.addLayer(AppContext.getInstance().getPolygon(), -9999);
			header.getTransform().setType(LayerType2.Basemap);

			header.refresh();
		}
		catch (Exception err) {ErrorLog.report(err);}
	}

	public void itemStateChanged(ItemEvent e)
	{
		try
		{
			if (this.updating) return;

			if (e.getSource() == layerCombo) this.refreshOutput();
		}
		catch (Exception err) {ErrorLog.report(err);}
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			this.refreshOutput();
		}
		catch (Exception err) {ErrorLog.report(err);}
	}

	/**
	 * Selects the source or output row lying closest to the point picked on the map.
	 */
	void snapToNearestFeature()
	{
		boolean b = Dataset.flag;
		try
		{
			double minDistance = Double.MAX_VALUE;
			boolean entryIsA = true;

			double x = this.pointSelector.pointX;
			double y = this.pointSelector.pointY;

			DataTable3 tblA = this.projectSource.getPrimaryTable();
			DataTable3 tblB = this.projectSource.getSecondaryTable();
			int rowCountA = tblA.getRowCount();
			int rowCountB = tblB.getRowCount();
			
			int minDistanceRowIndex = -1;
			
			int posIndexA = tblA.getColumnIndex(strings[1]);
			int elevIndexA = tblA.getColumnIndex(strings[0]);
			
			// Search source lines
			if (this.sourceCheckBox.isSelected()) for (int index = 0; index < rowCountA; index++)
			{
				double xi = tblA.getDouble(index, posIndexA);
				double yi = tblA.getDouble(index, elevIndexA);
				double locDistance = (((xi - x) * (xi - x)) + ((yi - y) * (yi - y)));

				if (locDistance < minDistance)
				{
					minDistance = locDistance;
					entryIsA = true;
					minDistanceRowIndex = index;
				}
				if (b) break;
			}

			int posIndexB = tblB.getColumnIndex(strings[1]);
			int elevIndexB = tblB.getColumnIndex(strings[0]);

			// Search output lines - note no else
			if (this.outputCheckBox.isSelected()) for (int index = 0; index < rowCountB; index++)
			{
				double xi = tblB.getDouble(index, posIndexB);
				double yi = tblB.getDouble(index, elevIndexB);
				double locDistance = (((xi - x) * (xi - x)) + ((yi - y) * (yi - y)));

				if (locDistance < minDistance)
				{
					minDistance = locDistance;
					entryIsA = false;
					minDistanceRowIndex = index;

				}
				if (b) break;
			}
			
			if (minDistanceRowIndex >= 0) this.projectSource.selectRow(minDistanceRowIndex, entryIsA);
		}
		catch (Exception err) {ErrorLog.report(err);}
	}

	public void onChange(Object sender, Object args)
	{
		boolean b = Dataset.flag;
		try
		{
			if (sender == this.polygonEditor)
			{
				if (this.polygonEditor.dragging) return;
				if (!this.polygonEditor.complete) return;

				int count = this.polygonEditor.getPointCount();
				if (this.polygonEditor.getPointCount() < 3) return;

				PolygonRegion region = AppContext.getInstance().getPolygon();
				region.xs = new double[count];
				region.ys = new double[count];

				for (int idx = 0; idx < count; idx++)
				{
					region.xs[idx] = this.polygonEditor.getX(idx);
					region.ys[idx] = this.polygonEditor.getY(idx);
					if (b) break;
				}
				AppContext.getInstance().commitPolygon();
				EventBus.post(EventType.ProjectPolygonModified, sender, null);
			}

			if (sender != this.pointSelector) return;

			this.snapToNearestFeature();
		}
		catch (Exception err) {ErrorLog.report(err);}
	}

	private static final String[] strings;
	static
	{
		String[] decoded = new String[10];
		int decodedIndex = 0;
		String stringConstant = "9";
		int nextCase = -1;
		decodeLoop:
		while (true)
		{
			int currentCase = nextCase;
			char[] stringData = stringConstant.toCharArray();
			int charsLeft = stringData.length;
			int stringIndex = 0;
			int decodeState;
			if (charsLeft <= 1)
				decodeState = 0;
			else
				decodeState = 1;
			while (true)
			{
				if (decodeState == 0)
				{
					int position = stringIndex;
					while (true)
					{
						char c = stringData[position];
						int mask;
						switch (stringIndex % 5)
						{
							case 0:
								mask = 96;
								break;

							case 1:
								mask = 86;
								break;

							case 2:
								mask = 124;
								break;

							case 3:
								mask = 105;
								break;

							default:
								mask = 110;
								break;
						}

						stringData[position] = (char) (c ^ mask);
						stringIndex++;
						if (charsLeft != 0) break;
						position = charsLeft;
					}

					decodeState = 1;
					continue;
				}
				if (charsLeft <= stringIndex)
				{
					String stringFinal = (new String(stringData)).intern();
					switch (currentCase)
					{
						case 0:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 2;
							stringConstant = "23\u001a\u001b\u000b\u0013>";
							nextCase = 1;
							continue decodeLoop;

						case 1:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 3;
							stringConstant = "33\u001f\u0006\u0000\u0004v\u0008\u0008\u000c\u000c3";
							nextCase = 2;
							continue decodeLoop;

						case 2:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 4;
							stringConstant = "&?\u000e\u001a\u001a@\"\u001d\u000b\u0002\u0005";
							nextCase = 3;
							continue decodeLoop;

						case 3:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 5;
							stringConstant = ".9\u0012\u000c";
							nextCase = 4;
							continue decodeLoop;

						case 4:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 6;
							stringConstant = "/#\u0008\u0019\u001b\u0014";
							nextCase = 5;
							continue decodeLoop;

						case 5:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 7;
							stringConstant = "39\u0009\u001b\r\u0005";
							nextCase = 6;
							continue decodeLoop;

						case 6:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 8;
							stringConstant = ".9\u0012\u000c";
							nextCase = 7;
							continue decodeLoop;

						case 7:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 9;
							stringConstant = "@{\\";
							nextCase = 8;
							continue decodeLoop;

						case 8:
							decoded[decodedIndex] = stringFinal;
							strings = decoded;
							break decodeLoop;

						default:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 1;
							stringConstant = "8";
							nextCase = 0;
							continue decodeLoop;
					}
				}
				decodeState = 0;
			}
		}
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class KrigingTestWidget extends JSplitPane implements ActionListener, Observer, ChangeSource, ItemListener, Labelled, EventBus.Listener
{
	@Override
	public String getTitle()
	{
		return STRINGS[3];
	}

	@Override
	public String getDescription2()
	{
		return STRINGS[8];
	}

	@Override
	public String getKey()
	{
		return STRINGS[8];
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	protected SelectBox sourceSelector = new SelectBox();
	protected JButton refreshButton;

	protected SelectBox xColumnSelector = new SelectBox();
	protected SelectBox yColumnSelector = new SelectBox();
	protected SelectBox valueColumnSelector = new SelectBox();
	protected JTextField nuggetField = new JTextField("");
	protected JTextField sillField = new JTextField(STRINGS[0]);
	protected JTextField rangeField = new JTextField(STRINGS[1]);
	protected JTextField distanceField = new JTextField(STRINGS[2]);

	protected MapPanel mapPanel = new MapPanel(true);

	protected JButton krigingButton;
	protected JButton scatterButton;
	protected JButton linearButton;

	protected ArrayWriter xStats = new ArrayWriter();
	protected ArrayWriter yStats = new ArrayWriter();
	protected double[] xValues = null;
	protected double[] yValues = null;
	protected double[] valueValues = null;

	protected KrigingModel krigingLayer = null;
	protected ScatterGrid scatterLayer = null;
	protected CurveFit linearLayer = null;

	public KrigingTestWidget()
	{
		super(JSplitPane.HORIZONTAL_SPLIT);

		try
		{
			this.setRightComponent(mapPanel);
			this.setLeftComponent(buildControlPanel());
			EventBus.getInstance().register(this);
			this.loadSources();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public JComponent buildControlPanel()
	{
		try
		{
			FormPanel2 form = new FormPanel2(Orientation.Vertical, 0, null);
			FormPanel2 sources = form.addGroup(Orientation.Vertical, 0, STRINGS[9], 0);
			sources.addComponent(sourceSelector, 0);
			sourceSelector.getChangeHandler().addListener(this);
			refreshButton = sources.addButton(STRINGS[23], this, 0);
			GridBuilder attributes = form.addGrid(0, STRINGS[10], 0);
			int inx = 0;
			attributes.addRow(inx++,new JLabel(STRINGS[15]), xColumnSelector);
			attributes.addRow(inx++,new JLabel(STRINGS[12]), yColumnSelector);
			attributes.addRow(inx++,new JLabel(STRINGS[20]), valueColumnSelector);
			attributes.addRow(inx++,new JLabel(STRINGS[22]), distanceField);
			xColumnSelector.getChangeHandler().addListener(this);
			yColumnSelector.getChangeHandler().addListener(this);
			valueColumnSelector.getChangeHandler().addListener(this);
			xColumnSelector.setValue("");
			yColumnSelector.setValue("");
			valueColumnSelector.setValue(STRINGS[11]);

			JTabbedPane tabs = new JTabbedPane();

			krigingButton = new JButton(STRINGS[17]);
			krigingButton.addActionListener(this);
			GridBuilder krigingForm = new GridBuilder(0, null);
			inx = 0;
			krigingForm.addRow(inx++,new JLabel(STRINGS[19]),nuggetField);
			krigingForm.addRow(inx++,new JLabel(STRINGS[13]),sillField);
			krigingForm.addRow(inx++,new JLabel(STRINGS[18]),rangeField);
			krigingForm.addRow(inx++,new JLabel(" "),krigingButton);
			tabs.addTab(STRINGS[7], krigingForm);
			FormPanel2 scatterForm = form.addGroup(Orientation.Vertical, 0, null, 0);
			scatterButton = scatterForm.addButton(STRINGS[14], this, 0);
			scatterForm.addSpacing(10);
			tabs.addTab(STRINGS[21],scatterForm);
			FormPanel2 linear = form.addGroup(Orientation.Vertical, 0, null, 0);
			linearButton = linear.addButton(STRINGS[16], this, 0);
			linear.addSpacing(10);
			tabs.addTab(STRINGS[6], linear);

			form.addComponent(tabs, 0);
			form.addSpacing(10);
			return form;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		return null;
	}

	protected void loadSources()
	{
		try
		{
			sourceSelector.setItems(AppContext.getInstance().getDataStore().listNames());
			refreshColumns();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	protected void refreshColumns()
	{
		try
		{
			DataStore2 store = AppContext.getInstance().getDataStore();
			if (store.listNames().size() < 1)
			{
				xColumnSelector.setItems(new ArrayList<String>());
				yColumnSelector.setItems(new ArrayList<String>());
				valueColumnSelector.setItems(new ArrayList<String>());
			}
			else
			{
				ArrayList<String> columnList = store.listKeys(sourceSelector.getCurrentValue());
				xColumnSelector.setItems(columnList);
				yColumnSelector.setItems(columnList);
				valueColumnSelector.setItems(columnList);
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	protected void drawLayers()
	{
		try
		{
			Header h = mapPanel.getHeader();
			h.clear();
			if (krigingLayer != null)
			{
				mapPanel.setTitle(STRINGS[7]);
				h.addLayer(krigingLayer, -9999);
			}
			if (scatterLayer != null)
			{
				mapPanel.setTitle(STRINGS[5]);
				h.addLayer(scatterLayer, -9999);
			}
			if (linearLayer != null)
			{
				mapPanel.setTitle(STRINGS[6]);
				h.addLayer(linearLayer, -9999);
			}
			h.getTransform().setType(LayerType2.Basemap);
			h.refresh();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	protected void loadData()
	{
		boolean stop = LayerTabPane.stopRequested;
		try
		{
			xStats.reset();
			yStats.reset();
			xValues = null;
			yValues = null;
			valueValues = null;
			AppContext C = AppContext.getInstance();
			String dataName = sourceSelector.getCurrentValue();
			String xName = xColumnSelector.getCurrentValue();
			String yName = yColumnSelector.getCurrentValue();
			String valueName = valueColumnSelector.getCurrentValue();
			String query = String.format(STRINGS[4], dataName);

			DataTable3 table = C.getDataStore().query(dataName, query, ColumnNames.ALL_ROWS);
			ArrayList<Integer> rowList = new ArrayList<Integer>();
			int xCol = table.getColumnIndex(xName);
			int yCol = table.getColumnIndex(yName);
			int valueCol = table.getColumnIndex(valueName);
			for (int r = 0; r < table.getRowCount(); r++)
			{
				String xString = table.getText(r, xCol);
				String yString = table.getText(r, yCol);
				String valueString = table.getText(r, valueCol);
				boolean numbers = (xString.length() > 0 && yString.length() > 0 && valueString.length() > 0);
				try
				{
					Double.parseDouble(xString);
					Double.parseDouble(yString);
					Double.parseDouble(valueString);
					numbers = true;
				}
				catch (Exception e)
				{
					numbers = false;
				}
				if (numbers) rowList.add(r);
				if (stop) break;
			}
			if (rowList.size() < 1) return;
			xValues = new double[rowList.size()];
			yValues = new double[rowList.size()];
			valueValues = new double[rowList.size()];
			int inx = 0;
			for (Iterator<Integer> iR = rowList.iterator(); iR.hasNext(); inx++)
			{
				int r = iR.next();
				xValues[inx] = table.getDouble(r, xCol);
				yValues[inx] = table.getDouble(r, yCol);
				valueValues[inx] = table.getDouble(r, valueCol);
				xStats.add(xValues[inx]);
				yStats.add(yValues[inx]);
				if(stop) break;
			}
			xStats.pad(10.0);
			yStats.pad(10.0);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	protected void runLinearGrid()
	{
		try
		{
			this.clearLayers();
			this.loadData();
			if (this.xValues == null) return;
			linearLayer = new CurveFit();
			linearLayer.autoScale = true;
			linearLayer.setPoints(xValues, yValues, valueValues);
			double distance = NumberParser.parse(distanceField, 100.0, 20.0, 2000.0);
			linearLayer.solve(2000.0,distance,true);
			this.drawLayers();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	protected void runScatterGrid()
	{
		try
		{
			this.clearLayers();
			this.loadData();
			if (this.xValues == null) return;
			scatterLayer = new ScatterGrid();
			this.scatterLayer.setData(xValues, yValues, valueValues);
			double distance = NumberParser.parse(distanceField, 100.0, 20.0, 2000.0);
			scatterLayer.rebuildGrid(2000.0,distance);
			this.drawLayers();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	protected void runKriging()
	{
		try
		{
			this.clearLayers();
			this.loadData();
			double distance = NumberParser.parse(distanceField, 100.0, 20.0, 2000.0);
			if (this.xValues == null) return;
			this.krigingLayer = new KrigingModel();
			this.krigingLayer.setSamples(xValues, yValues, valueValues);
			double nugget = NumberParser.parse(nuggetField, 0.0, 0.0, 100.0);
			double sill = NumberParser.parse(sillField, 10.0,1.0,100.0);
			double range = NumberParser.parse(rangeField, 100.0,1.0,50000.0);
			this.krigingLayer.solveWeights(nugget, sill, range);
			this.krigingLayer.computeGrid(2000.0,distance);
			this.drawLayers();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}

	}

	protected void clearLayers()
	{
		krigingLayer = null;
		scatterLayer = null;
		linearLayer = null;
	}

	public void onEventFired(EventType event, Object broadcaster, Object obj)
	{
	}

	public void onChange(Object source, Object arg)
	{
		try
		{
			if (source == this.sourceSelector) this.refreshColumns();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent arg0)
	{
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		try
		{
			if (arg0.getSource() == this.refreshButton)
			{
				this.loadSources();
				return;
			}

			if (arg0.getSource() == this.scatterButton)
			{
				this.runScatterGrid();
				return;
			}

			if (arg0.getSource() == this.linearButton)
			{
				this.runLinearGrid();
				return;
			}

			if (arg0.getSource() == this.krigingButton)
			{
				this.runKriging();
				return;
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	private static final String[] STRINGS;

	static
	{
		String[] encoded = { "m@", "m@\u0019", "m@\u0019", "\u0017\u0002@Mf2\u0017\u0009~j/\u0004", "\u000f5eoL\u0008P\u0003\nI\u000e?d\n-y\u0003\u000b", "\u000f\u0013H^{9\u0002\u0009m}5\u0014", "\u0010\u0019GOn.", "\u0017\u0002@Mf2\u0017", "\u0017\u0002@Mf2\u0017\u0005\n|?\u0011]^j.PHDk|\u001c@Dj=\u0002\u0009M}5\u0014Z\n`:P]Km0\u0015\u0009Z`5\u001e]Y", "\u0018\u0011]K/\u000f\u001f\\Xl9", "\u001f\u001fE_b2\u0003", "\n\u0011E_j", "\u0005PjEc)\u001dG", "\u000f\u0019EF", "\u001f\u001fDZz(\u0015\u0009yl=\u0004]O}|7[Ck", "\u0004PjEc)\u001dG", "\u001f\u001fDZz(\u0015\u0009ff2\u0015HX/\u001b\u0002@N", "\u001f\u001fDZz(\u0015\u0009a}5\u0017@Dh", "\u000e\u0011GMj", "\u0012\u0005NMj(", "\n\u0011E_j|3FFz1\u001e", "\u000f\u0013H^{9\u0002", "\u001b\u0002@N/\u000f\u0000HIf2\u0017", "\u000e\u0015OXj/\u0018" };
		STRINGS = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			STRINGS[n] = decode(encoded[n]);
		}
	}

	// XORs each character with a key that repeats every five characters
	private static String decode(String s)
	{
		char[] cs = s.toCharArray();
		for (int n = 0; n < cs.length; n++)
		{
			int key;
			switch (n % 5)
			{
				case 0:
					key = 92;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 42;
					break;
				default:
					key = 15;
					break;
			}
			cs[n] = (char) (cs[n] ^ key);
		}
		return new String(cs).intern();
	}

}

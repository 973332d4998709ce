import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class DelayTimeModelProfileWidget extends JSplitPane
	implements Observer, ActionListener, ItemListener, Labelled
{
	// Options
	protected JRadioButton primaryRadio = new JRadioButton(strings[18]);
	protected JRadioButton secondaryRadio = new JRadioButton(strings[17]);
	protected ButtonGroup radioGroup = new ButtonGroup();
	protected SelectBox projectSelector = new SelectBox();
	protected JButton reloadProjectsButton;
	protected JButton refreshMapButton;

	// Maps
	protected MapPanel mapPanel;

	// Profiles
	protected MultiPlotPanel listModel;
	protected LineDrawTool profileSettings = new LineDrawTool();

	// Configuration
	protected JRadioButton timeRadio = new JRadioButton(strings[14]);
	protected JRadioButton depthRadio = new JRadioButton(strings[13]);
	protected ButtonGroup unitGroup = new ButtonGroup();
	protected JTextField valueField = new JTextField(strings[15]);

	protected int count = 4;
	protected int index = 0;
	protected JComboBox<String> profileCombo = new JComboBox<String>();
	protected JCheckBox enableCheckBox = new JCheckBox(strings[16]);

	@Override
	public String getTitle() { return strings[0]; }
	@Override
	public String getDescription2() { return strings[12]; }
	@Override
	public String getKey() { return strings[11]; }
	@Override
	public boolean isActive() { return true; }

	public DelayTimeModelProfileWidget()
	{
		super(JSplitPane.HORIZONTAL_SPLIT);
		try
		{
			setLeftComponent(createControls());
			listModel = new MultiPlotPanel(count);
			setRightComponent(listModel);
			listModel.setVisibleCount(profileCombo.getSelectedIndex() + 1);
			loadProjects();
			refreshMap();

			profileSettings.straight = false;
			profileSettings.addListener(this);
			mapPanel.getHeader().addTool(profileSettings);
			mapPanel.getHeader().refresh();
		}
		catch (Exception error)
		{
			ErrorLog.report(error);
		}
	}

	protected JComponent createControls()
	{
		try
		{
			FormPanel2 formPanel = new FormPanel2(Orientation.Vertical, 0, null);
			for (int n = 1; n <= count; n++)
			{
				String name = Integer.toString(n) + strings[3];
				profileCombo.addItem(name);
			}
			profileCombo.setSelectedIndex(2);
			profileCombo.addItemListener(this);
			formPanel.addComponent(profileCombo, 0);
			formPanel.addComponent(enableCheckBox, 0);
			enableCheckBox.setSelected(true);
			enableCheckBox.addActionListener(this);

			GridBuilder grid = formPanel.addGrid(3, strings[1], 0);
			int y = 0;
			grid.addRow(y++, timeRadio, depthRadio);
			grid.addRow(y++, new JLabel(strings[6]), valueField);
			unitGroup.add(timeRadio);
			unitGroup.add(depthRadio);
			depthRadio.setSelected(true);

			FormPanel2 layerPanel = formPanel.addGroup(Orientation.Vertical, 0, strings[7], 0);
			layerPanel.addComponent(primaryRadio, 0);
			layerPanel.addComponent(secondaryRadio, 0);
			layerPanel.addComponent(projectSelector, 0);
			reloadProjectsButton = layerPanel.addButton(strings[5], this, 0);
			refreshMapButton = layerPanel.addButton(strings[4], this, 0);
			projectSelector.setValue(strings[2]);
			projectSelector.setEnabled(false);
			projectSelector.getChangeHandler().addListener(this);

			radioGroup.add(primaryRadio);
			radioGroup.add(secondaryRadio);
			primaryRadio.setSelected(true);
			primaryRadio.addActionListener(this);
			secondaryRadio.addActionListener(this);

			FontUtil.applyFontRecursive(formPanel, -2, null, true);

			mapPanel = new MapPanel(true);
			mapPanel.enablePan(false, false);
			formPanel.addComponent(mapPanel, 10);
			return formPanel;
		}
		catch (Exception error)
		{
			ErrorLog.report(error);
			return null;
		}
	}

	protected void refreshMap()
	{
		try
		{
			System.out.println(strings[10]);
			Header header = mapPanel.getHeader();
			mapPanel.setProject("");
			header.clear();

			// Add primary Layers
			if (primaryRadio.isSelected())
			{
				Layer delayLayer = Flags.createLayer(strings[9]);
				delayLayer.shape = Kind.FilledSquare;
				header.addLayer(delayLayer, -9999);
				Layer depthLayer = Flags.createLayer(strings[8]);
				depthLayer.shape = Kind.FilledSquare;
				header.addLayer(depthLayer, -9999);
			}

			// Add secondary Layers
			if (secondaryRadio.isSelected())
			{
				String project = projectSelector.getCurrentValue();
				mapPanel.setProject(project);
				header.addLayer(Flags.createProjectLayer(strings[9], project), -9999);
				header.addLayer(Flags.createProjectLayer(strings[8], project), -9999);
			}

			// Add Profile layers
			for (int n = 0; n <= profileCombo.getSelectedIndex(); n++)
			{
				DrawMode drawMode = listModel.series.get(n);
				header.addLayer(drawMode, DrawMode.defaultOrder);
			}

			header.getTransform().setType(LayerType2.Basemap);
			header.refresh();
		}
		catch (Exception error)
		{
			ErrorLog.report(error);
		}
	}

	protected void loadProjects()
	{
		try
		{
			projectSelector.setItems(Flags.listProjects());
		}
		catch (Exception error)
		{
			ErrorLog.report(error);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent event)
	{
		try
		{
			if (event.getSource() != profileCombo) return;
			index = 0;
			listModel.setVisibleCount(profileCombo.getSelectedIndex() + 1);
			refreshMap();
		}
		catch (Exception error)
		{
			ErrorLog.report(error);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			ActionTracker.getInstance().recordAction();
			if (event.getSource() == enableCheckBox)
				listModel.setAllEnabled(enableCheckBox.isSelected());
			if (event.getSource() == reloadProjectsButton)
			{
				loadProjects();
			}
			else if (event.getSource() == primaryRadio || event.getSource() == secondaryRadio ||
				event.getSource() == refreshMapButton)
			{
				projectSelector.setEnabled(secondaryRadio.isSelected());
				refreshMap();
			}
		}
		catch (Exception error)
		{
			ErrorLog.report(error);
		}
	}

	protected void applyProfile()
	{
		try
		{
			// Save the profile
			while (index < 0) index++;
			if (index > profileCombo.getSelectedIndex()) index = 0;
			DrawMode drawMode = listModel.series.get(index);
			double delta = NumberParser.parse(valueField, 100.0, 1.0, 10000.0);
			drawMode.setLine(profileSettings.startWorldX, profileSettings.startWorldY,
				profileSettings.endWorldX, profileSettings.endWorldY, depthRadio.isSelected(), delta);

			// Update the plot
			listModel.plots.get(index).getHeader().refresh();
			refreshMap();
			index++;
		}
		catch (Exception error)
		{
			ErrorLog.report(error);
		}
	}

	public void onChange(Object source, Object arg)
	{
		try
		{
			if (source == this.profileSettings)
			{
				if (profileSettings.dragging) return;
				if (profileSettings.isClick) return;
				applyProfile();
			}
			if (source == projectSelector) refreshMap();
		}
		catch (Exception error)
		{
			ErrorLog.report(error);
		}
	}

	private static final String[] strings;

	// Decodes the UI strings with a rotating XOR key
	static
	{
		String[] decoded = new String[19];
		String[] target = decoded;
		int slot = 0;
		String encoded = "9mMmvP\\Haj]ENhj\u0011(q~`\u001baMi|";
		int nextCase = -1;
		decodeLoop: while (true)
		{
			int currentCase = nextCase;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int remaining = length;
			char[] buffer = chars;
			int stage;
			if (length <= 1)
			{
				stage = 0;
			}
			else
			{
				stage = 1;
			}
			while (true)
			{
				if (stage == 0)
				{
					char[] work = buffer;
					int charIndex = position;
					while (true)
					{
						char ch = work[charIndex];
						int key;
						switch (position % 5)
						{
							case 0:
								key = 125;
								break;
							case 1:
								key = 8;
								break;
							case 2:
								key = 33;
								break;
							case 3:
								key = 12;
								break;
							default:
								key = 15;
								break;
						}
						work[charIndex] = (char) (ch ^ key);
						position++;
						if (remaining != 0)
						{
							break;
						}
						work = buffer;
						charIndex = remaining;
					}
					stage = 1;
					continue;
				}
				if (remaining <= position)
				{
					String value = new String(buffer).intern();
					switch (currentCase)
					{
						case 0:
							target[slot] = value;
							target = decoded;
							slot = 2;
							encoded = "9mGmz\u0011|";
							nextCase = 1;
							continue decodeLoop;
						case 1:
							target[slot] = value;
							target = decoded;
							slot = 3;
							encoded = "]XSci\u0014dD\u007f";
							nextCase = 2;
							continue decodeLoop;
						case 2:
							target[slot] = value;
							target = decoded;
							slot = 4;
							encoded = "/mG~j\u000e`\u0001An\r";
							nextCase = 3;
							continue decodeLoop;
						case 3:
							target[slot] = value;
							target = decoded;
							slot = 5;
							encoded = "/mMcn\u0019(q~`\u0017mBx|";
							nextCase = 4;
							continue decodeLoop;
						case 4:
							target[slot] = value;
							target = decoded;
							slot = 6;
							encoded = ".x@of\u0013o";
							nextCase = 5;
							continue decodeLoop;
						case 5:
							target[slot] = value;
							target = decoded;
							slot = 7;
							encoded = "1iXi}\u000e";
							nextCase = 6;
							continue decodeLoop;
						case 6:
							target[slot] = value;
							target = decoded;
							slot = 8;
							encoded = "9mQxgL";
							nextCase = 7;
							continue decodeLoop;
						case 7:
							target[slot] = value;
							target = decoded;
							slot = 9;
							encoded = "9mMmv)aLi";
							nextCase = 8;
							continue decodeLoop;
						case 8:
							target[slot] = value;
							target = decoded;
							slot = 10;
							encoded = "/mG~j\u000e`Hbh]|Ii/\u0019mMmvP|Haj]e@|";
							nextCase = 9;
							continue decodeLoop;
						case 9:
							target[slot] = value;
							target = decoded;
							slot = 11;
							encoded = "9mMmv)aLiB\u0012lD`_\u000fgGec\u0018{";
							nextCase = 10;
							continue decodeLoop;
						case 10:
							target[slot] = value;
							target = decoded;
							slot = 12;
							encoded = "-zNjf\u0011mR,k\u000fiVb/\u001ckSc|\u000e(Udj]lD`n\u0004%Ueb\u0018(Lck\u0018d";
							nextCase = 11;
							continue decodeLoop;
						case 11:
							target[slot] = value;
							target = decoded;
							slot = 13;
							encoded = "9mQxg";
							nextCase = 12;
							continue decodeLoop;
						case 12:
							target[slot] = value;
							target = decoded;
							slot = 14;
							encoded = ")aLi";
							nextCase = 13;
							continue decodeLoop;
						case 13:
							target[slot] = value;
							target = decoded;
							slot = 15;
							encoded = "L8\u0011";
							nextCase = 14;
							continue decodeLoop;
						case 14:
							target[slot] = value;
							target = decoded;
							slot = 16;
							encoded = ".`N{/:zHh/1aOi|";
							nextCase = 15;
							continue decodeLoop;
						case 15:
							target[slot] = value;
							target = decoded;
							slot = 17;
							encoded = "-zNfj\u001e|\u0001@n\u0004mS\u007f";
							nextCase = 16;
							continue decodeLoop;
						case 16:
							target[slot] = value;
							target = decoded;
							slot = 18;
							encoded = ">}S~j\u0013|\u0001A`\u0019mM";
							nextCase = 17;
							continue decodeLoop;
						case 17:
							target[slot] = value;
							strings = decoded;
							break decodeLoop;
						default:
							target[slot] = value;
							target = decoded;
							slot = 1;
							encoded = "-zNjf\u0011m";
							nextCase = 0;
							continue decodeLoop;
					}
				}
				stage = 0;
			}
		}
	}
}

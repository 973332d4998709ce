import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

//  Data Selection panel
public class DataSelectionPanel extends FormPanel2 implements
	                         ActionListener, ItemListener {

	public MapPanel         mapPanel;
	public JComboBox<String>        typeCombo    = new JComboBox<>();
	public JComboBox<String>        indexCombo   = new JComboBox<>();
	public JTextField           valueField   = new JTextField("");
	public JCheckBox            optionCheck  = new JCheckBox(strings[8]);
	public JCheckBox            legendCheck  = new JCheckBox(strings[4]);
	public JButton              applyButton;
	public boolean              suppressEvents = false;
	public LineMarker           overlayLayer = new LineMarker();
	public PolygonRegion        userLayer;
	protected boolean           skipOverlay = false;
	public FormPanel2           buttonPanel;

	public DataSelectionPanel(TomoEikonal3DWidget widget, boolean flag, boolean skip) {
		super(Orientation.Vertical, 0, null);
		try {
			skipOverlay = skip;
			FormPanel2 topPanel = addGroup(Orientation.Horizontal, 0, null, 0);
			topPanel.addComponent(typeCombo, 0);
			topPanel.addComponent(new JLabel(strings[9]), 0);
			topPanel.addComponent(indexCombo, 2);
			topPanel.addComponent(new JLabel(strings[5]), 0);
			topPanel.addComponent(valueField, 2);
			typeCombo.addItem(strings[10]);
			typeCombo.addItem(strings[12]);
			typeCombo.addItem(strings[11]); 
			typeCombo.addItem(strings[2]);
			typeCombo.addItem(strings[13]);
			typeCombo.addItem(strings[3]);
			typeCombo.addItem(strings[7]);
			typeCombo.setSelectedIndex(0);
			typeCombo.addItemListener(this);
			indexCombo.addItemListener(this);
			valueField.addActionListener(this);
			int index = typeCombo.getSelectedIndex();
			valueField.setEnabled(index == 3 || index == 4);
			indexCombo.setEnabled((typeCombo.getSelectedIndex() == 1) ||
			                      (typeCombo.getSelectedIndex() == 2));
			buttonPanel = addGroup(Orientation.Horizontal, 0, null, 0);
			buttonPanel.addComponent(legendCheck, 0);
			legendCheck.addActionListener(this);
			buttonPanel.addComponent(optionCheck, 0);
			optionCheck.addActionListener(this);
			applyButton = buttonPanel.addButton(strings[6], this, 0);
			buttonPanel.addSpacing(10);
			FontUtil.applyFontRecursive(topPanel, -2, null, true);
			FontUtil.applyFontRecursive(buttonPanel, -2, null, true);
			// Create the map panel
			mapPanel = new MapPanel(true);
			mapPanel.enableZoom(true, true);
			mapPanel.enablePan(true, true);
			Header header = mapPanel.getHeader();
			header.reset();
			addComponent(mapPanel, 10);
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	//  Update the panel when the model changes
	public void modelChanged() {
		try {
			EikonalModel model = AppContext.getInstance().getEikonalModel();
			indexCombo.removeAllItems();
			overlayLayer.visible = false;
			if (model == null) {
				return;
			}
			for (int k = 0; k < model.getNz(); k++) {
				double z = model.getDepthOrigin() + k * model.getDepthStep();
				indexCombo.addItem(Double.toString(z));
			}
			indexCombo.setSelectedIndex(0);
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	//  Update the map when an entry changes
	public void updateMap() {
		try {
			EikonalModel model = AppContext.getInstance().getEikonalModel();
			Header header = mapPanel.getHeader();
			header.clear();
			if (model == null) {
				header.refresh();
				return;
			}
			Settings2 option = null;
			if (typeCombo.getSelectedIndex() == 0) {
				option = model.getModelMap();
			}
			if (typeCombo.getSelectedIndex() == 1) {
				option = model.getDepthMap(indexCombo.getSelectedIndex());
			}
			if (typeCombo.getSelectedIndex() == 2) {
				option = model.getDepthChangeMap(indexCombo.getSelectedIndex());
			}
			if (typeCombo.getSelectedIndex() == 3) {
				option = model.getValueMap((float)NumberParser.parse(valueField, 0.0,
							   0.0, 100000.0));
			}
			if (typeCombo.getSelectedIndex() == 4) {
				option = model.getValueChangeMap((float)NumberParser.parse(valueField, 0.0,
							   0.0, 100000.0));
			}
			if (typeCombo.getSelectedIndex() == 5) {
				option = model.getMinimumMap();
			}
			if (typeCombo.getSelectedIndex() == 6) {
				option = model.getMaximumMap();
			}
			// Build the map
			if (option != null) {
				option.active = true;
				header.addLayer(option, 0);
			}
			if (optionCheck.isSelected()) {
				try {
					header.addLayer(Flags.createLayer(strings[0]), 0);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (legendCheck.isSelected()) {
				try {
					header.addLayer(Flags.createLayer(strings[1]), 0);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Add the user layer if it is available
			if (userLayer != null) 
				header.addLayer(userLayer, 0);
			if (!skipOverlay) 
				header.addLayer(overlayLayer, 0);
			header.getTransform().setType(LayerType2.Basemap); 
			header.refresh();
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	//  Process the state changed event
	@Override
	public void itemStateChanged(ItemEvent e) {
		try {
			if (suppressEvents) {
				return;
			}
			int index = typeCombo.getSelectedIndex();
			valueField.setEnabled(index == 3 || index == 4);
			indexCombo.setEnabled((typeCombo.getSelectedIndex() == 1) ||
				              (typeCombo.getSelectedIndex() == 2));
			if (e.getSource() == typeCombo) {
				updateMap();
			}
			if (e.getSource() == indexCombo) {
				updateMap();
			}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	//  Process the action performed event
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			updateMap();
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	private static final String[] strings;
	// Decode the string table
	static {
		String[] s = new String[14];
		String k = "\"{cn\u000c\u0013~iv";
		int q = -1;
		char[] c;
		int ch;
		while( true ) {
			q++;
			c = k.toCharArray(); ch = c.length;
			for(int i=0; i < ch; i++) {
				c[i] ^= (char)(i%5 == 0 ? 0x0067 : (i%5 == 1 ? 0x0017 : (i%5 == 2 ? 0x0006 : (i%5 == 3 ? 0x0018 : 0x006D))));
			}
			s[q] = new String(c).intern();
			switch( q ) {
				case 0:
					k = "#rvl\u0005";
					continue;
				case 1:
					k = "1vjm\u0008G?ct\u0008\u0011vrq\u0002\u0009>";
					continue;
				case 2:
					k = "*~hq\u0000\u0012z";
					continue;
				case 3:
					k = "#rvl\u0005Gvr8\u001e\u0013vrq\u0002\u0009d";
					continue;
				case 4:
					k = "1vjm\u0008";
					continue;
				case 5:
					k = "&gvt\u0014";
					continue;
				case 6:
					k = "*v~q\u0000\u0012z";
					continue;
				case 7:
					k = "\"{cn\u000c\u0013~ivM\u0006c&k\u0019\u0006cow\u0003\u0014";
					continue;
				case 8:
					k = "4{o{\u0008Gvr";
					continue;
				case 9:
					k = "*xb}\u0001Gdsj\u000b\u0006tc";
					continue;
				case 10:
					k = "$\u007fgv\n\u00027glM\u0014{o{\u0008";
					continue;
				case 11:
					k = "1rjw\u000e\u000ec\u007f8\u000c\u00137ut\u0004\u0004r";
					continue;
				case 12:
					k = "1vjm\u0008Gtny\u0003\u0000r";
					continue;
				case 13:
					break;
				default:
					k = "";
					continue;
			}
			break;
		}
		strings = s;
	}
}

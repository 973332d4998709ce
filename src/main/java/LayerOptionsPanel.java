import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class LayerOptionsPanel extends FormPanel2 implements ActionListener, ItemListener
{
	public MapPanel mapPanel;
	public JComboBox<String> source = new JComboBox<String>();
	public JComboBox<String> options = new JComboBox<String>();
	public JTextField value = new JTextField("");
	public JCheckBox firstOverlayBox = new JCheckBox (strings[10]);
	public JCheckBox secondOverlayBox = new JCheckBox (strings[9]);
	public JButton run;
	public boolean suppressListeners = false;

	final AppWindow owner;

	public LayerOptionsPanel(final AppWindow owner, boolean flag){
		super(Orientation.Vertical,0, null);
		this.owner = owner;

		try {
			FormPanel2 topPanel = this.addGroup(Orientation.Horizontal, 0, null, 0); {
				topPanel.addComponent(source, 0);
				topPanel.addComponent(new JLabel(strings[3]), 0);
				topPanel.addComponent(options, 2);
				topPanel.addComponent(new JLabel(strings[8]), 0);
				topPanel.addComponent(value, 2);

				source.addItem(strings[2]);
				source.addItem(strings[6]);
				source.addItem(strings[4]);
				source.addItem(strings[7]);
				source.setSelectedIndex(0);
				source.addItemListener(this);
				options.addItemListener(this);

				value.addActionListener(this);
				value.setEnabled(source.getSelectedIndex() == 3);
				options.setEnabled((source.getSelectedIndex() == 1) || (source.getSelectedIndex() == 2));
			}
			FormPanel2 bottomPanel = this.addGroup(Orientation.Horizontal, 0, null, 0); {
				bottomPanel.addComponent(secondOverlayBox, 0);
				secondOverlayBox.addActionListener(this);
				bottomPanel.addComponent(firstOverlayBox, 0);
				firstOverlayBox.addActionListener(this);
				run = bottomPanel.addButton(strings[5], this, 0);
				bottomPanel.addSpacing(10);
			}
			FontUtil.applyFontRecursive(topPanel, -2, null, true);
			FontUtil.applyFontRecursive(bottomPanel, -2, null, true);
			mapPanel = new MapPanel(true);
			mapPanel.enableZoom(true, true);
			mapPanel.enablePan(true, true);
			addComponent(mapPanel, 10);
		} catch (Exception e){
			ErrorLog.report(e);
		}
	}

	public void refreshOptions(){
		boolean bypass = AppWindow.loopBypass;
		try {
			FwiModel fwiYear = AppContext.getInstance().getFwiModel();
			options.removeAllItems();
			if(fwiYear == null) return;
			for (int i = 0; i < fwiYear.getNz(); i++){
				double j = fwiYear.getDepthOrigin() + i * fwiYear.getDepthStep();
				options.addItem(Double.toString (j));
				if (bypass) break;
			}
			options.setSelectedIndex(0);
		} catch (Exception e){
			ErrorLog.report(e);
		}
	}

	public void updateMap(){
		try{
			FwiModel yearModel = AppContext.getInstance().getFwiModel();

			Header mapView = mapPanel.getHeader();
			mapView.clear();
			if (yearModel == null) {
				mapView.refresh();
				return;
			}
			LayerType2 LayerType = LayerType2.Basemap;
			Settings2 layerSettings = null;

			if (source.getSelectedIndex() == 0)
				layerSettings = yearModel.getModelMap();
			if (source.getSelectedIndex() == 1)
				layerSettings = yearModel.getDepthMap (options.getSelectedIndex());
			if (source.getSelectedIndex() == 2)
				layerSettings = yearModel.getDepthChangeMap (options.getSelectedIndex());
			if (source.getSelectedIndex() == 3)
				layerSettings = yearModel.getValueMap ((float)NumberParser.parse(value, 0.0, 0.0, 100000.0));
			try {
				if (layerSettings != null) {
					layerSettings.active = true;
					mapView.addLayer (layerSettings, 0);
				}
			}catch (Exception e){
				throw e;
			}
			if (firstOverlayBox.isSelected()) try {
				mapView.addLayer (Flags.createLayer (strings[0]),0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (secondOverlayBox.isSelected()) try {
				mapView.addLayer (Flags.createLayer(strings[1]),0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mapView.getTransform().setType (LayerType);

			mapView.refresh();
		} catch (Exception e){
			ErrorLog.report(e);
		}
	}


	@Override
	public void itemStateChanged(ItemEvent e) {
		try {
			if (suppressListeners)
				return;
			value.setEnabled(source.getSelectedIndex() == 3);
			options.setEnabled((source.getSelectedIndex() == 1) || (source.getSelectedIndex() == 2));
			if (e.getSource() == source)
				updateMap();
			if (e.getSource() == options)
				updateMap();
		} catch (Exception ex){
			ErrorLog.report(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			updateMap();
		} catch (Exception ex){
			ErrorLog.report(ex);
		}
	}

	private static final String[] strings;
	// the UI strings are stored XOR-encoded and decoded once when the class loads
	static {
		final String[] strings_eng = new String[] { "e\u0014Y1yT\u0011S)", "d\u001dL3p", "m\u0017X\"t\u0000\u000bI5~A\u001bY", "s\u000cY7", "c\u0010])\u007fEX]38S\u000cY7", "a\u0008L+a", "v\u001dP({I\u000cEgyTXO3}P", "v\u0019P2}\u0000PY+}V\u0019H.wNQ", "v\u0019P2}", "d\u001dL3p\u0000\u0019HgkT\u0019H.wN\u000b", "e\u0014Y1yT\u0011S)8A\u000c\u001c4lA\u000cU(vS" };
		for (int i = 0; i < strings_eng.length; i++)
			strings_eng[i] = decode(strings_eng[i]);
		strings = strings_eng;
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 32; break;
				case 1: key = 120; break;
				case 2: key = 60; break;
				case 3: key = 71; break;
				default: key = 24; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}


}

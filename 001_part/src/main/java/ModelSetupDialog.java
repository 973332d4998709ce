import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class ModelSetupDialog extends JDialog implements ActionListener, Observer {
	protected ModelType modelType;
	protected VelocityMode velocityMode;
	public boolean accepted = false;
	
	protected MapPanel plotPanel;
	protected JTextField angleField = new JTextField("");
	protected JTextField layerField = new JTextField(strings[1]);
	protected JTextField nameField = new JTextField(strings[25]);
	protected JTextField spacingField = new JTextField(strings[18]);
	protected JTextField stepField = new JTextField(strings[17]);
	protected JTextField gridField = new JTextField(strings[32]);
	protected JTextField linearVelocityField = new JTextField(strings[13]);
	protected JTextField linearRangeField = new JTextField(strings[29]);
	protected JCheckBox optionBox = new JCheckBox(strings[16]);
	protected JTextField waterVelocityField = new JTextField(strings[26]);
	protected Chart2 pickSelector;
	protected SelectBox pathSelector = new SelectBox();
	protected JLabel statusLabel = new JLabel(strings[9]);
	protected JLabel infoLabel = new JLabel("");
	
	protected JLabel xCountLabel = new JLabel("", JLabel.RIGHT);	
	protected JLabel yCountLabel = new JLabel("", JLabel.RIGHT);	
	protected JLabel zCountLabel = new JLabel("", JLabel.RIGHT);	
	protected JLabel memoryLabel = new JLabel("", JLabel.RIGHT);
	
	protected JButton okButton;
	protected JButton cancelButton;
	
	protected LineDrawTool interactor = new LineDrawTool();
	protected EikonalModel eikonalModel;
	protected FwiModel fwiModel;

	protected boolean pending = false;
	protected Layer primaryLayer = null;
	protected Layer secondaryLayer = null;

	public ModelSetupDialog(ModelType modelType, VelocityMode velocityMode) {
		try {
			this.velocityMode = velocityMode;
			this.modelType = modelType;
			getContentPane().setLayout(new BorderLayout());
		
			JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		
			//panel for plot
			FormPanel2 leftPanel = FormPanel2.create(0, null);
		
			plotPanel = new MapPanel(true);
			plotPanel.enableZoom(true, true);
			plotPanel.enablePan(true, true);

			leftPanel.addComponent(new JLabel(strings[38]), 0);
			leftPanel.addComponent(plotPanel, 10);
			
			splitPane.setRightComponent(leftPanel);
			
			interactor.addObserver(this);
			
			//panel for inputs
			FormPanel2 rightPanel = FormPanel2.create(0, null);
			GridBuilder gridBuilder = rightPanel.addGrid(0, strings[22], 0);
			int row = 0;
			gridBuilder.addRow(row++, new JLabel(strings[4]), angleField);

			//layer number
			if (modelType == ModelType.Layered)
				gridBuilder.addRow(row++, new JLabel(strings[41]), layerField);
			
			//x,y,z grid sampling
			else {
				gridBuilder.addRow(row++, new JLabel(strings[11]), gridField);
				gridBuilder.addRow(row++, new JLabel(strings[21]), stepField);
				gridBuilder.addRow(row++, new JLabel(strings[5]), spacingField);
					
				//linear velocity
				if (velocityMode == VelocityMode.Linear) {
					gridBuilder.addRow(row++, new JLabel(strings[40]), linearVelocityField);
					gridBuilder.addRow(row++, new JLabel(strings[14]), linearRangeField);
				}
			}				
		
			//seismic model name
			gridBuilder.addRow(row++, new JLabel(strings[19]), nameField);
					
			if (modelType == ModelType.Eikonal3D || modelType == ModelType.FWI3D) {
				JLabel label = new JLabel(strings[23]);
									
				FormPanel2 waterGroup = rightPanel.addGroup(Orientation.Horizontal, 0, strings[3], 0);
				waterGroup.addComponent(label, 0);
				waterGroup.addComponent(optionBox, 0);						
									
				waterGroup.addLabeled(new JLabel(strings[30]), 0, waterVelocityField, 4);

			}
		
			if (modelType == ModelType.Eikonal3D) {
				if (velocityMode == VelocityMode.InteractivePicks) {
					pickSelector = new Chart2(Orientation.Horizontal, strings[34], strings[6], strings[36]);
					rightPanel.addComponent(pickSelector, 0);
				}
			}
		
			rightPanel.addSpacing(12);
		
			if (modelType == ModelType.Eikonal3D || modelType == ModelType.FWI3D) {
				gridBuilder = rightPanel.addGrid(0, strings[8], 0);
				row = 0;
				gridBuilder.addRow(row++, new JLabel(strings[24]), xCountLabel);
				gridBuilder.addRow(row++, new JLabel(strings[10]), yCountLabel);
				gridBuilder.addRow(row++, new JLabel(strings[7]), zCountLabel);
				gridBuilder.addRow(row++, new JLabel(strings[39]), memoryLabel);
			}
		
			if (modelType == ModelType.Layered) {
				FormPanel2 layerGroup = rightPanel.addGroup(Orientation.Horizontal, 0, strings[2], 0);
				layerGroup.addComponent(new JLabel(strings[28]), 0);
				layerGroup.addLabeled(new JLabel(strings[37]), 0, pathSelector, 5);
					
				layerGroup.addComponent(statusLabel, 0);
				pathSelector.getChangeHandler().addListener(this);
			}
			
			rightPanel.addSpacing(10);
			
			angleField.addActionListener(this);
			layerField.addActionListener(this);
			gridField.addActionListener(this);
			stepField.addActionListener(this);
			spacingField.addActionListener(this);
			
			splitPane.setLeftComponent(rightPanel);
			getContentPane().add(splitPane, strings[35]);
			
			FormPanel2 lowerPanel = new FormPanel2(Orientation.Horizontal, 0, null);
			okButton = lowerPanel.addButton(strings[27], this, 0);
			cancelButton = lowerPanel.addButton(strings[15], this, 0);
			lowerPanel.addComponent(infoLabel, 33);
			getContentPane().add(lowerPanel, strings[31]);
			
			setModalityType(ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		    setSize(950, 750);
		    
		    //dialog title
		    if (modelType == ModelType.Layered)
		    	setTitle(strings[20]);
		    else if (modelType == ModelType.Eikonal3D)
		    	setTitle(strings[12]);
		    else
		    	setTitle(strings[33]);
		    
		    this.setLocationRelativeTo(null);
		}
		catch (Exception x) {
			ErrorLog.report(x);
		}
	}

	protected void loadPaths() {
		try {
			if (modelType != ModelType.Layered)
				return;

			AppContext app = AppContext.getInstance();

			ArrayList<String> folderNames = app.getLayeredModelNames();
			pathSelector.setItems(folderNames);
		}
		catch (Exception x) {
			ErrorLog.report(x);
		}
	}

	public void open() {
		try {
			accepted = false;
			loadPaths();
			readLayerModel();
			refreshPlot();
			setVisible(true);
			requestFocus();
		}
		catch (Exception x) {
			ErrorLog.report(x);
		}
	}

	protected Config2 readLayerModel() {
		try {
			if (modelType != ModelType.Layered)
				return new Config2();

			//disable ok
			okButton.setEnabled(false);
			pending = false;

			//check for data folder
			String modelName = pathSelector.getCurrentValue();
			String folder = AppContext.getInstance().getLayeredModelFolder() + "" + modelName;
			if (!FileUtil.isDirectory(folder)) {
				statusLabel.setText(strings[54]);
				statusLabel.setForeground(Color.red);
				return null;
			}

			//check for model file
			String fileName = folder + "" + strings[53] + "" + strings[51];
			if (!FileUtil.isFile(fileName)) {
				statusLabel.setText(strings[52]);
				statusLabel.setForeground(Color.red);
				return null;
			}

			//read file
			Config2 config = new Config2();
			config.read(fileName);

			//check layer count
			int count = config.getLayerCount();
			if (count < 1) {
				statusLabel.setText(strings[50]);
				statusLabel.setForeground(Color.red);
				return null;
			}

			//set ok
			statusLabel.setText(strings[49] + count);
			statusLabel.setForeground(Color.blue);
			okButton.setEnabled(true);

			return config;
		}
		catch (Exception x) {
			ErrorLog.report(x);
			return null;
		}
	}

	protected Layer createLayer(String dataId, String xName, String yName) {
		try {
			Layer layer = new Layer();
			String resultId = dataId + strings[43];
			String title = String.format(strings[42], xName, yName, resultId, dataId);
			layer.setData(getCatalog().query(dataId, title, ColumnNames.strings));

			layer.linesVisible = false;
			layer.color = Color.BLACK;
			layer.marker = Kind.Plus;

			layer.labelsVisible = false;
			layer.markersVisible = true;

			layer.markerSize = 3;
			layer.setXName(xName);
			layer.setYName(yName);

			return layer;
		}
		catch (Exception x) {
			ErrorLog.report(x);
			return null;
		}
	}

	protected DataStore2 getCatalog() {	
		try {
			AppContext app = AppContext.getInstance();
			return app.getDataStore();
		}
		catch (Exception x) {
			ErrorLog.report(x);
			return null;
		}
	}

	protected boolean validateName() {
		try {
			//get validated user name
			String userName = nameField.getText();
			
			if (userName == null) {
				JOptionPane.showMessageDialog(null, strings[59], strings[60], JOptionPane.ERROR_MESSAGE);				
				return false;
			}
			
			userName = NameValidator.sanitize(userName, true);
			nameField.setText(userName);

			//check for short name
			if (userName.length() < 2) {
				JOptionPane.showMessageDialog(null, strings[64], strings[60], JOptionPane.ERROR_MESSAGE);				
				return false;
			}

			//check for existing folder
			String folder = "";
			if (modelType == ModelType.Layered) {}
			if (modelType == ModelType.Eikonal3D)
				folder = AppContext.getInstance().getEikonalModelFolder() + "" + userName;
			if (modelType == ModelType.FWI3D)
				folder = AppContext.getInstance().getFwiModelFolder() + "" + userName;			
			if (FileUtil.isDirectory(folder)) {
				JOptionPane.showMessageDialog(null, strings[61], strings[60], JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			//check for reserved name
			if (userName.equalsIgnoreCase(strings[63])) {
				JOptionPane.showMessageDialog(null, strings[62], strings[60], JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			return true;
		}
		catch (Exception x) {
			ErrorLog.report(x);
			return false;
		}
	}

	protected void accept() {
		try {

			if (!validateName())
				return;

			//get validated user name
			String userName =  nameField.getText();
			
			//save fwi 3d model
			if (modelType == ModelType.FWI3D) {
					
				int requiredMb = estimateFwiMemory(false);	
				if (requiredMb > 500) {
					String warning = strings[46]+Integer.toString(requiredMb)+strings[47]+strings[48];
					if (JOptionPane.showConfirmDialog(null, warning, "", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
						return;
				}

				//save config
				estimateFwiMemory(true);
					
				if (velocityMode == VelocityMode.Linear) {
					double V = NumberParser.parse(linearVelocityField, 3000, 700, 6000);
					double K = NumberParser.parse(linearRangeField, 2*V, 1.1*V, 8*V);
					fwiModel.setLinearVelocity(V, K);
				}
					
				//build with name
				fwiModel.build(userName);
					
				//select in widget
				AppContext app = AppContext.getInstance();
				app.setFwiModel(fwiModel);
					
				//mark as accepted
				accepted = true;
				this.dispose();
			}

			//save eikonal 3d model
			if (modelType == ModelType.Eikonal3D) {
					
				int requiredMb = estimateEikonalMemory(false);	
				if (requiredMb > 500) {
					String warning = strings[46]+Integer.toString(requiredMb)+strings[47]+strings[48];
					if (JOptionPane.showConfirmDialog(null, warning, "", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
						return;
				}
				
				//save config
				estimateEikonalMemory(true);
					
				if (velocityMode == VelocityMode.Linear) {
					double V = NumberParser.parse(linearVelocityField, 3000, 700, 6000);
					double K = NumberParser.parse(linearRangeField, 2*V, 1.1*V, 8*V);
					eikonalModel.setLinearVelocity(V, K);
				}
				
				if (velocityMode == VelocityMode.InteractivePicks) {
					int pickCount = pickSelector.getSelectedIndex();
					
					eikonalModel.setPickCount(pickCount);
				}
				
				//build with name
				eikonalModel.build(userName);
					
				//select in widget
				AppContext app = AppContext.getInstance();
				app.setEikonalModel(eikonalModel);
					
				//mark as accepted
				accepted = true;
				this.dispose();
			}

		}
		catch (Exception x) {
			ErrorLog.report(x);
		}
	}

	protected boolean hasRequiredFiles(DataTable3 table) {
		try {
			if (!table.hasColumn(strings[45]))
				return false;

			if (!table.hasColumn(strings[44]))
				return false;

			//seems good
			return true;
		}
		catch (Exception x) {
			ErrorLog.report(x);
			return false;
		}
	}

	protected boolean hasDataFiles() {
		try {
			AppContext app = AppContext.getInstance();
			DataTable3 stTable = app.getStationTable();
			DataTable3 tomoTable = app.getTomographyTable();

			if (!hasRequiredFiles(stTable))
				return false;

			if (!hasRequiredFiles(tomoTable))
				return false;

			return true;
		}
		catch (Exception x) {
			ErrorLog.report(x);
			return false;
		}
	}



	protected int estimateEikonalMemory(boolean save) {
		try {
			double angle = Math.PI*NumberParser.parse(this.angleField, 0, -360, 360)/180;
			double maxDepth = NumberParser.parse(this.gridField, 50, 5, 1000);
			double sampling = NumberParser.parse(this.stepField, 50, 1, 1000);
			double lateralMax = NumberParser.parse(this.spacingField, 5*sampling, 3*sampling, sampling*500);
			boolean allowWater = optionBox.isSelected();
			double waterVelocity = NumberParser.parse(waterVelocityField, 1500, 1400, 6000);
			
			//check for files when needed
			if (allowWater && !hasDataFiles()) {
				allowWater = false;
				JOptionPane.showMessageDialog(null, strings[0], "", JOptionPane.ERROR_MESSAGE);
			}

			//3D model
			eikonalModel = new EikonalModel(angle, lateralMax, maxDepth, sampling, save, allowWater, waterVelocity);

			//update labels
			xCountLabel.setText(Integer.toString(eikonalModel.getNx()));
			yCountLabel.setText(Integer.toString(eikonalModel.getNy()));
			zCountLabel.setText(Integer.toString(eikonalModel.getNz()));

			int mem = 1 + (int) (13.2*((double) eikonalModel.getNx()*eikonalModel.getNy()*eikonalModel.getNz())*1e-6);
			memoryLabel.setText(Integer.toString(mem));

			if (mem > 500)
				memoryLabel.setForeground(Color.red);
			else
				memoryLabel.setForeground(Color.black);

			return mem;
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
			return 0;
		}
	}

	protected int estimateFwiMemory(boolean save) {
		try {
			double angle = Math.PI*NumberParser.parse(this.angleField, 0, -360, 360)/180;
			double maxDepth = NumberParser.parse(this.gridField, 50, 5, 1000);
			double sampling = NumberParser.parse(this.stepField, 50, 1, 1000);
			double lateralMax = NumberParser.parse(this.spacingField, 5*sampling, 3*sampling, sampling*100);
			boolean allowWater = optionBox.isSelected();
			double waterVelocity = NumberParser.parse(waterVelocityField, 1500, 1400, 6000);
			
			//check for files when needed
			if (allowWater && !hasDataFiles()) {
				allowWater = false;
				JOptionPane.showMessageDialog(null, strings[0], "", JOptionPane.ERROR_MESSAGE);
			}

			//3D model
			fwiModel = new FwiModel(angle, lateralMax, maxDepth, sampling, save, allowWater, waterVelocity);

			//update labels
			xCountLabel.setText(Integer.toString(fwiModel.getNx()));
			yCountLabel.setText(Integer.toString(fwiModel.getNy()));
			zCountLabel.setText(Integer.toString(fwiModel.getNz()));

			int mem = 1 + (int) (13.2*((double) fwiModel.getNx()*fwiModel.getNy()*fwiModel.getNz())*1e-6);
			memoryLabel.setText(Integer.toString(mem));

			if (mem > 500)
				memoryLabel.setForeground(Color.red);
			else
				memoryLabel.setForeground(Color.black);

			return mem;
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
			return 0;
		}
	}

	protected void refreshPlot() {
		try {

			Header h = plotPanel.getPlot();
			h.clear();

			if (primaryLayer == null) {
				primaryLayer = createLayer(strings[58], strings[56], strings[57]);
				secondaryLayer = createLayer(strings[55], strings[56], strings[57]);
			}

			if (modelType == ModelType.Layered) {
				
			}

			if (modelType == ModelType.FWI3D) {
				estimateFwiMemory(false);
				h.addLayer(fwiModel.getLayer(), -9999);
			}

			if (modelType == ModelType.Eikonal3D) {
				estimateEikonalMemory(false);
				h.addLayer(eikonalModel.getLayer(), -9999);
			}

			h.addLayer(primaryLayer, -9999);
			h.addLayer(secondaryLayer, -9999);
			
			//update plot settings
			h.getOptions().setType(LayerType2.Basemap);
			h.updateBounds();
			h.updateAxes();
			h.redraw();

			//add drawing tool
			interactor.notifyOnRelease = false;
			h.setInteractor(interactor);
		}
		catch (Exception x) {
			ErrorLog.report(x);
		}
	}

	public void onChange(Object source, Object changeType) {
		try {
			if (source == pathSelector) {
				readLayerModel();
				return;
			}

			if (source == interactor) {
				double degrees = 180*interactor.angle/Math.PI;
				this.angleField.setText(Double.toString(degrees));
				refreshPlot();
				return;
			}
		}
		catch (Exception x) {
			ErrorLog.report(x);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			if (e.getSource() == this.angleField) {
				refreshPlot();
				return;
			}
			
			if (e.getSource() == this.layerField) {
				refreshPlot();
				return;
			}

			if (e.getSource() == this.spacingField) {
				refreshPlot();
				return;
			}
	
			if (e.getSource() == this.stepField) {
				refreshPlot();
				return;
			}

			if (e.getSource() == this.gridField) {
				refreshPlot();
				return;
			}
			
			if (e.getSource() == this.cancelButton) {
				this.dispose();
				return;
			}

			if (e.getSource() != this.okButton)
				return;
	
			accept();
		}
		catch (Exception x) {
			ErrorLog.report(x);
		}
	}
	
	private static final String[] strings = new String[] {
		/* 0 */ decode(""),
		/* 1 */ decode(""),
		/* 2 */ decode(""),
		/* 3 */ decode(""),
		/* 4 */ decode(""),
		/* 5 */ decode(""),
		/* 6 */ decode(""),
		/* 7 */ decode(""),
		/* 8 */ decode(""),
		/* 9 */ decode(""),
		/* 10 */ decode(""),
		/* 11 */ decode(""),
		/* 12 */ decode(""),
		/* 13 */ decode(""),
		/* 14 */ decode(""),
		/* 15 */ decode(""),
		/* 16 */ decode(""),
		/* 17 */ decode(""),
		/* 18 */ decode(""),
		/* 19 */ decode(""),
		/* 20 */ decode(""),
		/* 21 */ decode(""),
		/* 22 */ decode(""),
		/* 23 */ decode(""),
		/* 24 */ decode(""),
		/* 25 */ decode(""),
		/* 26 */ decode(""),
		/* 27 */ decode(""),
		/* 28 */ decode(""),
		/* 29 */ decode(""),
		/* 30 */ decode(""),
		/* 31 */ decode(""),
		/* 32 */ decode(""),
		/* 33 */ decode(""),
		/* 34 */ decode(""),
		/* 35 */ decode(""),
		/* 36 */ decode(""),
		/* 37 */ decode(""),
		/* 38 */ decode(""),
		/* 39 */ decode(""),
		/* 40 */ decode(""),
		/* 41 */ decode(""),
		/* 42 */ decode(""),
		/* 43 */ decode(""),
		/* 44 */ decode(""),
		/* 45 */ decode(""),
		/* 46 */ decode(""),
		/* 47 */ decode(""),
		/* 48 */ decode(""),
		/* 49 */ decode(""),
		/* 50 */ decode(""),
		/* 51 */ decode(""),
		/* 52 */ decode(""),
		/* 53 */ decode(""),
		/* 54 */ decode(""),
		/* 55 */ decode(""),
		/* 56 */ decode(""),
		/* 57 */ decode(""),
		/* 58 */ decode(""),
		/* 59 */ decode(""),
		/* 60 */ decode(""),
		/* 61 */ decode(""),
		/* 62 */ decode(""),
		/* 63 */ decode(""),
		/* 64 */ decode("")
	};
	
	//xor each character with a key chosen by its position
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) switch (index % 5) {
			case 0: chars[index] ^= 85; break;
			case 1: chars[index] ^= 5; break;
			case 2: chars[index] ^= 41; break;
			case 3: chars[index] ^= 97; break;
			default: chars[index] ^= 75; break;
		}
		return new String(chars).intern();
	}
}

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
	protected JTextField depthField = new JTextField(strings[32]);
	protected JTextField surfaceVelocityField = new JTextField(strings[13]);
	protected JTextField baseVelocityField = new JTextField(strings[29]);
	protected JCheckBox waterBox = new JCheckBox(strings[16]);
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
			
			interactor.addListener(this);
			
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
				gridBuilder.addRow(row++, new JLabel(strings[11]), depthField);
				gridBuilder.addRow(row++, new JLabel(strings[21]), stepField);
				gridBuilder.addRow(row++, new JLabel(strings[5]), spacingField);
					
				//linear velocity
				if (velocityMode == VelocityMode.Linear) {
					gridBuilder.addRow(row++, new JLabel(strings[40]), surfaceVelocityField);
					gridBuilder.addRow(row++, new JLabel(strings[14]), baseVelocityField);
				}
			}				
		
			//seismic model name
			gridBuilder.addRow(row++, new JLabel(strings[19]), nameField);
					
			if (modelType == ModelType.Eikonal3D || modelType == ModelType.FWI3D) {
				JLabel label = new JLabel(strings[23]);
									
				FormPanel2 waterGroup = rightPanel.addGroup(Orientation.Horizontal, 0, strings[3], 0);
				waterGroup.addComponent(label, 0);
				waterGroup.addComponent(waterBox, 0);						
									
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
			depthField.addActionListener(this);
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

			pathSelector.setItems(app.getLayeredModelNames());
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
			config.loadFile(fileName);

			//check layer count
			int count = config.getCount();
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
			String query = String.format(strings[42], xName, yName, resultId, dataId);
			layer.setTable(getDataStore().query(dataId, query, ColumnNames.ALL_ROWS));

			layer.linesVisible = false;
			layer.color = Color.BLACK;
			layer.shape = Kind.Plus;

			layer.labelsVisible = false;
			layer.visible = true;

			layer.size = 3;
			layer.setXField(xName);
			layer.setYField(yName);

			return layer;
		}
		catch (Exception x) {
			ErrorLog.report(x);
			return null;
		}
	}

	protected DataStore2 getDataStore() {	
		try {
			return AppContext.getInstance().getDataStore();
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
					double V = NumberParser.parse(surfaceVelocityField, 3000, 700, 6000);
					double K = NumberParser.parse(baseVelocityField, 2*V, 1.1*V, 8*V);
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
					double V = NumberParser.parse(surfaceVelocityField, 3000, 700, 6000);
					double K = NumberParser.parse(baseVelocityField, 2*V, 1.1*V, 8*V);
					eikonalModel.setLinearVelocity(V, K);
				}
				
				if (velocityMode == VelocityMode.InteractivePicks) {
					eikonalModel.setPickCount(pickSelector.getSelectedIndex());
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

	protected boolean hasRequiredColumns(DataTable3 table) {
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

	protected boolean hasDataColumns() {
		try {
			AppContext app = AppContext.getInstance();
			DataTable3 stTable = app.getStationTable();
			DataTable3 tomoTable = app.getTomographyTable();

			if (!hasRequiredColumns(stTable))
				return false;

			if (!hasRequiredColumns(tomoTable))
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
			double maxDepth = NumberParser.parse(this.depthField, 50, 5, 1000);
			double sampling = NumberParser.parse(this.stepField, 50, 1, 1000);
			double lateralSpacing = NumberParser.parse(this.spacingField, 5*sampling, 3*sampling, sampling*500);
			boolean allowWater = waterBox.isSelected();
			double waterVelocity = NumberParser.parse(waterVelocityField, 1500, 1400, 6000);
			
			//check for files when needed
			if (allowWater && !hasDataColumns()) {
				allowWater = false;
				JOptionPane.showMessageDialog(null, strings[0], "", JOptionPane.ERROR_MESSAGE);
			}

			//3D model
			eikonalModel = new EikonalModel(angle, lateralSpacing, maxDepth, sampling, save, allowWater, waterVelocity);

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
			double maxDepth = NumberParser.parse(this.depthField, 50, 5, 1000);
			double sampling = NumberParser.parse(this.stepField, 50, 1, 1000);
			double lateralSpacing = NumberParser.parse(this.spacingField, 5*sampling, 3*sampling, sampling*100);
			boolean allowWater = waterBox.isSelected();
			double waterVelocity = NumberParser.parse(waterVelocityField, 1500, 1400, 6000);
			
			//check for files when needed
			if (allowWater && !hasDataColumns()) {
				allowWater = false;
				JOptionPane.showMessageDialog(null, strings[0], "", JOptionPane.ERROR_MESSAGE);
			}

			//3D model
			fwiModel = new FwiModel(angle, lateralSpacing, maxDepth, sampling, save, allowWater, waterVelocity);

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

			Header h = plotPanel.getHeader();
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
			h.getTransform().setType(LayerType2.Basemap);
			h.refresh();
			h.refresh();
			h.refresh();

			//add drawing tool
			interactor.notifyWhileDragging = false;
			h.addTool(interactor);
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

			if (e.getSource() == this.depthField) {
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
		/* 0 */ decode("\u0001mLA8!d]\u0008$;%H\u000f/uqF\u000c$2wH\u0011#,%]\u0000)9`ZA%0`MA\u0013udG\u0005k\u0010iL\u0017*!lF\u000fk6jE\u0014&;v\u0013A?=`\u0009\u000c$1`EA\"&%K\u0014\"9q\u0009\u0016\"!mF\u0014?urH\u0015.'+"),
		/* 1 */ decode("f"),
		/* 2 */ decode("\u0019dP\u000490a\u0009\u000c$1`E"),
		/* 3 */ decode("\u0002d]\u00049"),
		/* 4 */ decode("\u0014kN\r.u-M\u0004,'`L\u0012b"),
		/* 5 */ decode("\u0019d]\u000494i\u0009\u000f$1`\u0009\u0012;4f@\u000f,u-DH"),
		/* 6 */ decode("\u0013l[\u0012?ud[\u0013\"#dE\u0012"),
		/* 7 */ decode("\u001bjM\u00048ulGA1"),
		/* 8 */ decode("\u0018jM\u0004'uv@\u001b."),
		/* 9 */ decode("\u001bj\u0009\u000c$1`EA(=jZ\u0004%"),
		/* 10 */ decode("\u001bjM\u00048ulGA2"),
		/* 11 */ decode("\u0011`Y\u0015#ugL\r$\"%]\u0009.uv]\u0000?<jG\u0012k}h\u0000"),
		/* 12 */ decode("\u0010lB\u000e%4i\u0009Rf\u0011%D\u000e/0i"),
		/* 13 */ decode("f5\u0019Q"),
		/* 14 */ decode("\u0003`E\u000e(<qPA*!%]\u0009.ugH\u0012.u-DN8|"),
		/* 15 */ decode("\u0016dG\u0002.9"),
		/* 16 */ decode("\u0002d]\u00049uiH\u0018.'"),
		/* 17 */ decode("`"),
		/* 18 */ decode("g0"),
		/* 19 */ decode("\u0018jM\u0004'ukH\u000c."),
		/* 20 */ decode("\u0019dP\u000490a\u0009\u000c$1`E"),
		/* 21 */ decode("\u0003`[\u0015\"6dEA%:aLA8%dJ\u0008%2%\u0001\u000cb"),
		/* 22 */ decode("\u0018jM\u0004'ub[\u0008/"),
		/* 23 */ decode("\u0006qH\u0015\":kZA)0iF\u0016k&`HA'0sL\rq"),
		/* 24 */ decode("\u001bjM\u00048ulGA3"),
		/* 25 */ decode("8jM\u0004'd"),
		/* 26 */ decode("d0\u0019Q"),
		/* 27 */ decode("\u001aN"),
		/* 28 */ decode("\u0019dP\u00049&%F\u0007k!mLA&:aL\rk3jE\u0005.'"),
		/* 29 */ decode("c5\u0019Q"),
		/* 30 */ decode("\u0002d]\u00049usL\r$6l]\u0018k}h\u0006\u0012b"),
		/* 31 */ decode("\u0006j\\\u0015#"),
		/* 32 */ decode("`5"),
		/* 33 */ decode("\u0013R`AxxA\u0009\u000c$1`E"),
		/* 34 */ decode("\u0006qH\u0013?<kNA=0iF\u0002\"!|"),
		/* 35 */ decode("\u0016`G\u0015.'"),
		/* 36 */ decode("\u0013l[\u0012?udG\u0005k&`J\u000e%1%H\u00139<sH\r8"),
		/* 37 */ decode("\u0018jM\u0004'"),
		/* 38 */ decode("\u0006qH\u0015\":kZA*;a\u0009\u000c$1`EA,'lMAc1wH\u0006k4%E\u0008%0%]\u000ek&`]A?=`\u0009\u0000%2iLH"),
		/* 39 */ decode("\u0018`D\u000e9,%\u0001,\u0009|"),
		/* 40 */ decode("\u0003`E\u000e(<qPA*!%]\u0009.uv\\\u0013-4fLAc8*ZH"),
		/* 41 */ decode("\u0019dP\u00049&"),
		/* 42 */ decode("\u0006@e$\u0008\u0001%\u000bDzqv\u000bMkw \u001bE8w%o3\u0004\u0018%\u000bD\u007fqv\u000bA\n\u0006%\u000bDxqv\u000b"),
		/* 43 */ decode("\nuF\u0008%!v"),
		/* 44 */ decode("\u0010iL\u0017*!lF\u000f"),
		/* 45 */ decode("\r"),
		/* 46 */ decode("\u0001mLA&:aL\rk;`L\u00058u"),
		/* 47 */ decode("uHkA$3%D\u0004&:wPOk"),
		/* 48 */ decode("\u0017p@\r/ul]A*;|^\u00002j"),
		/* 49 */ decode("\u0019dP\u00049&?\u0009"),
		/* 50 */ decode("\u0001mLA&:aL\rk=dZA%:%E\u000020wZ"),
		/* 51 */ decode("{qQ\u0015"),
		/* 52 */ decode("\u0001mLA&:aL\rk3jE\u0005.'%A\u00008ukFA'4|L\u00138uc@\r."),
		/* 53 */ decode("ziH\u0018.'v"),
		/* 54 */ decode("\u001bj\u0009\u0012>6m\u0009\u000c$1`EA-:iM\u00049"),
		/* 55 */ decode("\u0007`J\u0004\"#`["),
		/* 56 */ decode("\r"),
		/* 57 */ decode("\u000c"),
		/* 58 */ decode("\u0006qH\u0015\":k"),
		/* 59 */ decode("\u0010k]\u00049ud\u0009\u000c$1`EA%4hL"),
		/* 60 */ decode("\u0018jM\u0004'"),
		/* 61 */ decode("\u0014%D\u000e/0i\u0009\u000e-uqA\u00088ukH\u000c.u`Q\u00088!v"),
		/* 62 */ decode("\u0001m@\u0012k;dD\u0004k<v\u0009\u0013.&`[\u0017.1"),
		/* 63 */ decode("1`O\u0000>9q"),
		/* 64 */ decode("\u0001mLA%4hLA\"&%]\u000e$uvA\u000e9!")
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

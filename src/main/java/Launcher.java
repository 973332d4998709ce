import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Launcher 
{
	public Launcher()
	{
	}

	public static JFrame launch(String key, int type, String[] args, SettingsStore settingsStore)
	{
		int pendingCount = ImportDialog2.pendingCount;

		try
		{
			try
			{
			    for (UIManager.LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels()) 
			    {
			    	System.out.println(laf.getName());

			        if (strings[41].equals(laf.getName())) 
			        {
			            UIManager.setLookAndFeel(laf.getClassName());

			            if (pendingCount == 0)
			            {
			            	break;
			            }
			        }

			        if (pendingCount != 0)
			        {
			        	break;
			        }
			    }
			}
			catch (Exception ex) 
			{
			    ex.printStackTrace();
			}

			AppContext2 appContext;

			if (settingsStore == null)
			{
				appContext = AppContext2.getInstance();

				if (pendingCount != 0)
				{
					appContext = settingsStore.find(settingsStore.getKeys());
				}
			}
			else
			{
				appContext = settingsStore.find(settingsStore.getKeys());
			}

			appContext.start();

			try 
			{ 
				AppContext2.processorCount = Runtime.getRuntime().availableProcessors(); 

				System.out.println(strings[42] + AppContext2.processorCount); 
			} 
			catch (Exception e) 
			{ 
				e.printStackTrace(); 
			}

			AppContext2.processorCount = Math.max(AppContext2.processorCount, 1);

			AppContext2.getInstance().properties = new HashMap<>();

			if (settingsStore == null)
			{
				ImportDialog2 startupDialog;

				if (type == 1)
				{
					startupDialog = new ImportDialog2(key, 1);

					if (pendingCount != 0)
					{
						startupDialog = new ImportDialog2(key, 2);
					}
				}
				else
				{
					startupDialog = new ImportDialog2(key, 2);
				}

				if(startupDialog.result == DialogResult.Cancel)
				{
					System.exit(0);
				}

				if(startupDialog.result == DialogResult.ImportMultiple)
				{
					return orStartAgain(importMultiple(settingsStore), key, type, args);
				}

				if(startupDialog.result == DialogResult.OpenProject)
				{
					return openProject(null, settingsStore);
				}

				if(startupDialog.result == DialogResult.Synthetic2D)
				{
					return openSynthetic2D();
				}

				if(startupDialog.result == DialogResult.Merge)
				{
					return orStartAgain(openStoredProject(settingsStore), key, type, args);
				}

				if(startupDialog.result == DialogResult.ImportSegy)
				{
					return orStartAgain(importSegy(false, settingsStore), key, type, args);
				}
				if(startupDialog.result == DialogResult.ImportMarine2D)
				{
					return orStartAgain(importMarine2D(settingsStore), key, type, args);
				}
				
				if(startupDialog.result == DialogResult.ImportSegyExp)
				{
					return orStartAgain(importSegy(true, settingsStore), key, type, args);
				}
				
				if(startupDialog.result == DialogResult.ImportGLI)
				{
					return orStartAgain(openGliFile(settingsStore), key, type, args);
				}

				if(startupDialog.result == DialogResult.ImportSei2D)
				{
					return orStartAgain(importSei2D(settingsStore), key, type, args);
				}

				if (pendingCount == 0)
				{
					return null;
				}
			}

			settingsStore.setValues(key, args);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}


	// an import cancelled or refused (no window): the start dialog again, whose Cancel ends the program
	protected static JFrame orStartAgain(JFrame frame, String key, int type, String[] args)
	{
		return frame != null ? frame : launch(key, type, args, null);
	}


	protected static void checkBitFlags()
	{
		int pendingCount = ImportDialog2.pendingCount;

		try
		{
			int flags = 0;

			flags |= (1 << 0);
			System.err.println(strings[37] + flags);

			flags |= (1 << 1);
			System.err.println(strings[37] + flags);

			System.err.println(strings[40] + ((flags) & (1 << 0)));
			System.err.println(strings[38] + ((flags) & (1 << 1)));

			if(((flags) & (1 << 0)) == 0)
			{
				flags |= (1 << 0);

				if(pendingCount != 0)
					flags &= ~(1 << 0);
			}
			else
				flags &= ~(1 << 0);

			System.err.println(strings[39] + flags + " " + ((flags) & (1 << 0)));

			if(((flags) & (1 << 0)) == 0)
			{
				flags |= (1 << 0);

				if(pendingCount != 0)
					flags &= ~(1 << 0);
			}
			else
				flags &= ~(1 << 0);

			System.err.println(strings[39] + flags + " " + ((flags) & (1 << 0)));
		}
		catch (Exception e) 
		{ 
			e.printStackTrace();
		} 
	}


	protected static JFrame openStoredProject(SettingsStore settingsStore)
	{
		try
		{
			ProjectStore projectStore = new ProjectStore();

			ItemRegistry registry = projectStore.loadRegistry();

			if(registry == null)
			{
				return null;
			}

			ProjectView projectView = new ProjectView(registry);

			String projectName = projectStore.getProjectName();

			return openProject(projectName, settingsStore);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}


	protected static JFrame openSynthetic2D()
	{
		try
		{
			MainWindow mainWindow = new MainWindow();

			AppContext2.getInstance().addFrame(mainWindow);

			return mainWindow;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}


	protected static JFrame openGliFile(SettingsStore settingsStore)
	{
		try
		{
			GliFileReader gliFileReader = new GliFileReader();

			if(gliFileReader.importTask == null)
			{
				return null;
			}

			ItemRegistry registry = new ItemRegistry();

			registry.addItem(gliFileReader.importTask);

			ProjectView projectView = new ProjectView(registry);

			gliFileReader.importTask = null;

			System.gc();

			String projectName = gliFileReader.getName();

			return openProject(projectName, settingsStore);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}


	protected static JFrame importSei2D(SettingsStore settingsStore)
	{
		int pendingCount = ImportDialog2.pendingCount;

		try
		{
			JFileChooser chooser = new JFileChooser();

			FileChooser.configure(chooser);

			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			int result = chooser.showOpenDialog(null);

			if(result != JFileChooser.APPROVE_OPTION)
			{
				return null;
			}

			FileChooser.remember(chooser);

			String originalName = chooser.getSelectedFile().getName();

			String fileName = chooser.getSelectedFile().getAbsolutePath();

			DataFile file = new DataFile();

			file.open(fileName);

			if(!file.isValid())
			{
				JOptionPane.showMessageDialog(null, strings[9], strings[9], JOptionPane.ERROR_MESSAGE);

				return null;
			}

			String prefix = strings[8];

			String cleanedName = prefix + NameValidator.sanitize(originalName, true);

			int number = 1;

			String entryName = cleanedName + strings[12] + Integer.toString(number);

			String entryId = AppContext2.createId() + "" + entryName;

			while(FileUtil.exists(entryId))
			{
				number++;

				entryName = cleanedName + strings[12] + Integer.toString(number);

				entryId = AppContext2.createId() + "" + entryName;

				if(pendingCount != 0)
				{
					break;
				}
			}

			ArrayList<String> items = new ArrayList<String>();

			items.add(fileName);

			SurveyItem item = new SurveyItem();

			entryId = AppContext2.createId();

			item.attributes.put(strings[6], entryId);
			item.attributes.put(strings[7], entryName);
			item.attributes.put(strings[1], strings[11]);
			item.attributes.put(strings[3], strings[10]);
			item.attributes.put(strings[2], items);

			item.enabled = false;
			item.threshold = 22222.0F;

			item.schema = new FieldSchema();

			item.schema.build();

			ItemRegistry registry = new ItemRegistry();

			registry.addItem(item);

			ProjectView view = new ProjectView(registry);

			AppContext2.ready = true;

			AppContext.getInstance().setCurrentName(entryName);	

			MainFrame frame = new MainFrame(false);

			if(settingsStore != null)
			{
				settingsStore.save(null);
			}

			AppContext2.getInstance().addFrame(frame);

			return frame;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}


	protected static JFrame importMultiple(SettingsStore settingsStore)
	{
		int pendingCount = ImportDialog2.pendingCount;

		try
		{
			SegyImportDialog dialog = new SegyImportDialog();

			if(!dialog.valid)
			{
				return null;
			}

			DataTable3 table = dialog.getTable();

			int entryNameIndex = table.getColumnIndex(strings[4]);
			int entryFileIndex = table.getColumnIndex(strings[5]);

			ItemRegistry registry = new ItemRegistry();

			for(int i = 0; i < table.getRowCount(); i++)
			{
				String entryName = table.getText(i, entryNameIndex);
				String fileName = table.getText(i, entryFileIndex);

				ArrayList<String> items = new ArrayList<String>();

				items.add(fileName);

				SurveyItem item = new SurveyItem();

				String entryId = AppContext2.createId();

				item.attributes.put(strings[6], entryId);
				item.attributes.put(strings[7], entryName);
				item.attributes.put(strings[1], dialog.getKindSelection().getKind());
				item.attributes.put(strings[3], dialog.getOwnerSelection().getOwner());
				item.attributes.put(strings[0], dialog.getModelPath());
				item.attributes.put(strings[2], items);

				item.enabled = dialog.isEnabled();
				item.threshold = dialog.getScale();

				item.flagA = false;
				item.limitA = 100.0F;
				item.limitB = 100.0F;

				item.flagB = false;
				item.valueA = 1111.0F;
				item.valueB = 1111.0F;

				registry.addItem(item);

				if(pendingCount != 0)
				{
					break;
				}
			}

			ProjectView projectView = new ProjectView(registry);

			String projectName = null;

			return openProject(projectName, settingsStore);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}


	protected static JFrame importSegy(boolean isExpandable, SettingsStore settingsStore)
	{
		try
		{
			AppContext3 appContext = new AppContext3();

			ArrayList<ComponentEntry> entries = new ArrayList<ComponentEntry>();

			if(isExpandable)
			{
				ItemValidationPanel validationPanel = new ItemValidationPanel(appContext);
				TracePage traceView = new TracePage(appContext);
				SampleProcessorPanel sampleProcessor = new SampleProcessorPanel(appContext);
				FilterPanel filterPanel = new FilterPanel(appContext);

				entries.add(new ComponentEntry(traceView, strings[21], strings[33]));
				entries.add(new ComponentEntry(filterPanel, strings[17], strings[27]));
				entries.add(new ComponentEntry(validationPanel, strings[13], strings[14]));
				entries.add(new ComponentEntry(sampleProcessor, strings[22], strings[31]));
			}

			if(!isExpandable || ImportDialog2.pendingCount != 0)
			{	
				ItemValidationPanel validationPanel = new ItemValidationPanel(appContext);
				TracePage traceView = new TracePage(appContext);
				CoordinatePage coordinatePanel = new CoordinatePage(appContext);
				FilterPanel filterPanel = new FilterPanel(appContext);
				SettingsPanel2 inlineHeaderPage = new SettingsPanel2(strings[30], appContext);
				ValuePage inlineValuesPage = new ValuePage(strings[30], appContext);
				SettingsPanel2 crosslineHeaderPage = new SettingsPanel2(strings[26], appContext);
				ValuePage crosslineValuesPage = new ValuePage(strings[26], appContext);
				ValuePage timeValuesPage = new ValuePage(strings[36], appContext);
				ReviewPage reviewPanel = new ReviewPage(appContext);

				entries.add(new ComponentEntry(traceView, strings[21], strings[33]));
				entries.add(new ComponentEntry(filterPanel, strings[17], strings[27]));
				entries.add(new ComponentEntry(validationPanel, strings[13], strings[14]));
				entries.add(new ComponentEntry(coordinatePanel, strings[22], strings[31]));
				entries.add(new ComponentEntry(reviewPanel, strings[23], strings[18]));

				entries.add(new ComponentEntry(inlineHeaderPage, strings[15], strings[24]));
				entries.add(new ComponentEntry(inlineValuesPage, strings[29], strings[19]));

				entries.add(new ComponentEntry(crosslineHeaderPage, strings[35], strings[34]));
				entries.add(new ComponentEntry(crosslineValuesPage, strings[32], strings[28]));
				entries.add(new ComponentEntry(timeValuesPage, strings[16], strings[20]));
			}

			WizardDialog2 wizardDialog = new WizardDialog2(entries, strings[25], 1000, 800);

			wizardDialog.showWizard();

			if(wizardDialog.completed == false)
			{
				return null;
			}

			appContext.model.commit();

			SurveyItem item = new SurveyItem();

			String entryId = AppContext2.createId();

			item.attributes.put(strings[6], entryId);
			item.attributes.put(strings[7], appContext.name);
			item.attributes.put(strings[1], appContext.kind);
			item.attributes.put(strings[3], appContext.owner);
			item.attributes.put(strings[0], appContext.model.getPath());
			item.attributes.put(strings[2], appContext.files);
			item.schema = appContext.schema;

			item.offsetX = appContext.offsetX;
			item.offsetY = appContext.offsetY;

			item.enabled = appContext.invert;

			item.threshold = appContext.scale;
			item.gainY = appContext.maxScale;
			item.labelItem = appContext.label;

			item.extra = appContext.extra;
			item.extraFlag = appContext.extraFlag;

			item.flagA = appContext.clip;
			item.limitA = appContext.minValue;
			item.limitB = appContext.maxValue;

			item.flagB = appContext.autoValue;
			item.valueA = appContext.rangeMin;
			item.valueB = appContext.rangeMax;

			item.countItem = appContext.count;
			item.modeItem = appContext.mode;
			item.biasItem = appContext.bias;
			item.gainItem = appContext.gain;

			ItemRegistry registry = new ItemRegistry();

			registry.addItem(item);

			ProjectView projectView = new ProjectView(registry, appContext.name);

			return openProject(appContext.name, settingsStore);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}


	protected static JFrame importMarine2D(SettingsStore settingsStore)
	{
		try
		{
			AppContext3 appContext = new AppContext3();

			ArrayList<ComponentEntry> entries = new ArrayList<ComponentEntry>();

			ItemValidationPanel validationPanel = new ItemValidationPanel(appContext);
			TracePage traceView = new TracePage(appContext);
			SampleProcessorPanel sampleProcessor = new SampleProcessorPanel(appContext);

			entries.add(new ComponentEntry(traceView, strings[21], strings[33]));
			entries.add(new ComponentEntry(validationPanel, strings[13], strings[14]));
			entries.add(new ComponentEntry(sampleProcessor, strings[22], strings[31]));

			WizardDialog2 wizardDialog = new WizardDialog2(entries, strings[25], 1000, 800);

			wizardDialog.showWizard();

			if(wizardDialog.completed == false)
			{
				return null;
			}

			appContext.model.commit();

			MarineDataset item = new MarineDataset();

			String entryId = AppContext2.createId();

			item.attributes.put(strings[6], entryId);
			item.attributes.put(strings[7], appContext.name);
			item.attributes.put(strings[1], appContext.kind);
			item.attributes.put(strings[3], appContext.owner);
			item.attributes.put(strings[0], appContext.model.getPath());
			item.attributes.put(strings[2], appContext.files);

			ItemRegistry registry = new ItemRegistry();

			registry.addItem(item);

			ProjectView projectView = new ProjectView(registry);

			return openProject(appContext.name, settingsStore);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}


	public static JFrame openProject(String name, SettingsStore settingsStore)
	{
		try
		{
			boolean restored = false;

			if(settingsStore == null && name == null)
			{
				StartupChecker checker = new StartupChecker(false);

				if(!checker.valid)
				{
					System.exit(0);
				}

				restored = checker.restored;

				name = (String)AppContext2.getInstance().properties.get(strings[7]);

				if(ImportDialog2.pendingCount != 0)
				{
					if(name == null)
					{
						name = settingsStore.getName();
					}
				}
			}
			else if(settingsStore != null && name == null)
			{
				name = settingsStore.getName();
			}

			AppContext.getInstance().setCurrentName(name);

			MainFrame mainFrame = new MainFrame(restored);

			if(settingsStore != null)
			{
				settingsStore.save(mainFrame);
			}

			AppContext2.getInstance().addFrame(mainFrame);

			mainFrame.setVisible(true);

			return mainFrame;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}


	private static final String[] strings;

	// Decodes the string table; each character is XORed with a five-byte repeating key.
	static
	{
		String[] table = new String[43];
		int i = 0;
		String s = "\u0001!_1N</O<";
		int step = -1;
		decode: while (true) {
			int current = step;
			char[] chars = s.toCharArray();
			int length = chars.length;
			int pos = 0;
			// strings of at most one character decode their first character before the end check
			boolean decodeNext = length <= 1;
			while (true) {
				if (decodeNext) {
					int mask;
					switch (pos % 5) {
						case 0:
							mask = 108;
							break;
						case 1:
							mask = 78;
							break;
						case 2:
							mask = 59;
							break;
						case 3:
							mask = 84;
							break;
						default:
							mask = 34;
							break;
					}
					chars[pos] = (char) (chars[pos] ^ mask);
					pos++;
					decodeNext = false;
					continue;
				}
				if (length <= pos) {
					s = new String(chars).intern();
					switch (current) {
						case 0:
							table[i] = s;
							step = 1;
							i = 2;
							s = "\n'W1Q";
							continue decode;
						case 1:
							table[i] = s;
							step = 2;
							i = 3;
							s = "\u00039U1P";
							continue decode;
						case 2:
							table[i] = s;
							step = 3;
							i = 4;
							s = "\"/V1";
							continue decode;
						case 3:
							table[i] = s;
							step = 4;
							i = 5;
							s = "*'W1";
							continue decode;
						case 4:
							table[i] = s;
							step = 5;
							i = 6;
							s = "\u0005*";
							continue decode;
						case 5:
							table[i] = s;
							step = 6;
							i = 7;
							s = "\u0002/V1";
							continue decode;
						case 6:
							table[i] = s;
							step = 7;
							i = 8;
							s = "\u001f+RfF3";
							continue decode;
						case 7:
							table[i] = s;
							step = 8;
							i = 9;
							s = "8&^tD\u0005\"^tK\u001fnU;VL/\u001b\"C\u0000'_tq)\u0009\u0016\r\u0002\n'W1";
							continue decode;
						case 8:
							table[i] = s;
							step = 9;
							i = 10;
							s = "?+Rff";
							continue decode;
						case 9:
							table[i] = s;
							step = 10;
							i = 11;
							s = "^\n";
							continue decode;
						case 10:
							table[i] = s;
							step = 11;
							i = 12;
							s = "3";
							continue decode;
						case 11:
							table[i] = s;
							step = 12;
							i = 13;
							s = "?;I\"G\u0015";
							continue decode;
						case 12:
							table[i] = s;
							step = 13;
							i = 14;
							s = "\"/V1\u000eL%R:FL/U0\u0002\u00039U1PL!]tV\u0004+\u001b'W\u001e8^-";
							continue decode;
						case 13:
							table[i] = s;
							step = 14;
							i = 15;
							s = "% W=L\u0009nS1C\u0008+I";
							continue decode;
						case 14:
							table[i] = s;
							step = 15;
							i = 16;
							s = "8'V1\u0002\u001a/W!G\u001f";
							continue decode;
						case 15:
							table[i] = s;
							step = 16;
							i = 17;
							s = "*'W G\u001e";
							continue decode;
						case 16:
							table[i] = s;
							step = 17;
							i = 18;
							s = "/&^7IL:S1\u0002\u001f+O K\u0002)Ht@\u0009(T&GL:S1\u0002\u0005#K;P\u0018";
							continue decode;
						case 17:
							table[i] = s;
							step = 18;
							i = 19;
							s = "% W=L\u0009nM5N\u0019+HtM\nnO<GL:I5A\u0009=";
							continue decode;
						case 18:
							table[i] = s;
							step = 19;
							i = 20;
							s = "8'V1\u0002\u001a/W!G\u001fnT2\u0002\u0018&^tV\u001e/X1Q";
							continue decode;
						case 19:
							table[i] = s;
							step = 20;
							i = 21;
							s = "*'W1Q";
							continue decode;
						case 20:
							table[i] = s;
							step = 21;
							i = 22;
							s = "++T9G\u0018<B";
							continue decode;
						case 21:
							table[i] = s;
							step = 22;
							i = 23;
							s = ">+M=G\u001b";
							continue decode;
						case 22:
							table[i] = s;
							step = 23;
							i = 24;
							s = "8<Z7GL&^5F\u0009<\u001b#M\u001e*HtM\nnO<GL'U8K\u0002+";
							continue decode;
						case 23:
							table[i] = s;
							step = 24;
							i = 25;
							s = "%#K;P\u0018nh\u0011eA\u0017";
							continue decode;
						case 24:
							table[i] = s;
							step = 25;
							i = 26;
							s = "/<T'Q\u0000'U1";
							continue decode;
						case 25:
							table[i] = s;
							step = 26;
							i = 27;
							s = "*'W G\u001enZ$R\u0000'^0\u0002\u001b&R8GL'V$M\u001e:R:E";
							continue decode;
						case 26:
							table[i] = s;
							step = 27;
							i = 28;
							s = "/<T'Q\u0000'U1\u0002\u001a/W!G\u001fnT2\u0002\u0018&^tV\u001e/X1Q";
							continue decode;
						case 27:
							table[i] = s;
							step = 28;
							i = 29;
							s = "% W=L\u0009nM5N\u0019+H";
							continue decode;
						case 28:
							table[i] = s;
							step = 29;
							i = 30;
							s = "% W=L\u0009";
							continue decode;
						case 29:
							table[i] = s;
							step = 30;
							i = 31;
							s = "8<Z7GL>T'K\u0018'T:QL!]tV\u0004+\u001b'W\u001e8^-";
							continue decode;
						case 30:
							table[i] = s;
							step = 31;
							i = 32;
							s = "/<T'Q\u0000'U1\u0002\u001a/W!G\u001f";
							continue decode;
						case 31:
							table[i] = s;
							step = 32;
							i = 33;
							s = "?\u000b|y{L(R8G\u001fnT2\u0002\u0018&^tQ\u0019<M1[";
							continue decode;
						case 32:
							table[i] = s;
							step = 33;
							i = 34;
							s = "8<Z7GL&^5F\u0009<\u001b#M\u001e*HtM\nnO<GL-I;Q\u001f\"R:G";
							continue decode;
						case 33:
							table[i] = s;
							step = 34;
							i = 35;
							s = "/<T'Q\u0000'U1\u0002\u0004+Z0G\u001e";
							continue decode;
						case 34:
							table[i] = s;
							step = 35;
							i = 36;
							s = "8'V1";
							continue decode;
						case 35:
							table[i] = s;
							step = 36;
							i = 37;
							s = "*\"Z3QVn";
							continue decode;
						case 36:
							table[i] = s;
							step = 37;
							i = 38;
							s = "?+X;L\u0008n]8C\u000bt\u001b";
							continue decode;
						case 37:
							table[i] = s;
							step = 38;
							i = 39;
							s = "8!\\3N\u0009*\u0001t";
							continue decode;
						case 38:
							table[i] = s;
							step = 39;
							i = 40;
							s = "*'I'VL(W5EVn";
							continue decode;
						case 39:
							table[i] = s;
							step = 40;
							i = 41;
							s = "\"'V6W\u001f";
							continue decode;
						case 40:
							table[i] = s;
							step = 41;
							i = 42;
							s = "<<T7G\u001f=T&QVn";
							continue decode;
						case 41:
							table[i] = s;
							strings = table;
							break decode;
					}
					table[i] = s;
					step = 0;
					i = 1;
					s = "\u0007'U0";
					continue decode;
				}
				decodeNext = true;
			}
		}
	}

}

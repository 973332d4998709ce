import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Options for peak and trough detection. Dialog box.
 */
public class PeakTroughOptions extends AnalysisModule implements Configurable, ActionListener, ItemListener {

	protected DataTable2 channel = null;
  protected float[] values = null;
  
	protected FormPanel2 layoutPanel;
	
	/**
	 * Slider threshold value.
	 */
	protected SliderControl thresholdSlider;
	
	protected JComboBox<String> eventTypeBox;
	
	protected JButton actionButton;

  protected String summary = strings[13];

	private static final String[] strings;

	static {
		String[] table = new String[20];
		for (int i = 0; i < table.length; i++) {
			table[i] = decode(new String[] { "OHly\u00090\ry`FjJe2YvNf{Gx", "ODny\u0009~Aa2LiHcfZ", "oHlyZ1Ye`LlEb~M", "Z[h|]?YtbL", "Z[h|]?Yb2YvNf", "ODny", "KE\u007fwZwBav", "PXyb\\k", "QBcw", "oDny{z\\xwZkHi", "ODnyZ?Yew\u0009yD\u007fa]?]hsB?B\u007f2]mBxuA?Bk2L~Ne2]mLnw\u0009}Ht}G{\rl2]w_haApAi", "ODny@qJ", "OHly}mBxuAODnyLm", "OHly\u00090\ry`FjJe2YvNfa", "OHly\u00090\ry`FjJe2YvNf{Gx\u0017-", "oHlyZ1^x\u007fD~_t", "pKkaLk", "KEh2]mLnwZ?EldL?Cb2FyK~w]?KdwE{", "wHlvLm", "p]y{Fq^NzHqJhv" }[i]);
		}
		strings = table;
	}

	/**
	 * Reverses the XOR scrambling of a stored string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 31; break;
				case 1: key = 45; break;
				case 2: key = 13; break;
				case 3: key = 18; break;
				default: key = 41; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public PeakTroughOptions() {
		try {
			enabled = true;
			name = strings[12];
			description = strings[10];
			category = strings[11];
			resizable = true;
		} catch(Exception exc) {
		  ErrorLog.log(exc);
		}
	}

	/**
   * @return Name of this object. 
   */
  @Override
  public String getTitle() {
  	return strings[0];
  }

  public void onValueChanged(Object hint) {
  	try {
			storeSettings(true);
		} catch (Exception exc) {
		  ErrorLog.log(exc);
		}
  }
  
  @Override
  public void commit() {
  	try {
  		if (layoutPanel == null) return;
  		
  		storeSettings(false);
		} catch (Exception exc) {
		  ErrorLog.log(exc);
		}
  }
  
  @Override
  public boolean isAvailable() {
		return true;
  }
  
  @Override
  public JComponent buildPanel() throws Exception {
    try {
  	if (layoutPanel == null) {
  		boolean vertical = AppContext.getInstance().isAdvancedMode();
  	  
  		layoutPanel = new FormPanel2(Orientation.Vertical, 0, null);

      String eventtypeCaption = strings[4]; 
      JLabel titlelabel = new JLabel(eventtypeCaption);
      titlelabel.setBorder(BorderFactory.createRaisedBevelBorder());
      layoutPanel.addComponent(titlelabel, 0);
  		
  	  // load settings
  		String savedTypeName = SettingsStore2.getString(strings[3],
  																					 		 ExtremumType.Peak.name());
  		
  		// default values if not available
  		final double DEF_THRESHOLD = 0.0f;
  		
  		double savedThreshold = SettingsStore2.getDouble(strings[2],
  																				 		 DEF_THRESHOLD);
  		
  		// slider for threshold
  		thresholdSlider = new SliderControl(this,
																				  null,
																					strings[6],
																					SwingConstants.HORIZONTAL,
																					savedThreshold,
																					-200, // min
																					200); // max
  		
  		

  		thresholdSlider.setEditable(false); 
  		FontUtil.applyFontRecursive(thresholdSlider, -1, null, true); 
			layoutPanel.addComponent(thresholdSlider, 0);
			
  		eventTypeBox = new JComboBox<String>();
  		eventTypeBox.addItem(ExtremumType.Peak.name());
  		eventTypeBox.addItem(ExtremumType.Trough.name());
  		eventTypeBox.addItem(ExtremumType.NoEvent.name());

  		if (savedTypeName.equalsIgnoreCase(ExtremumType.Peak.name())) {
  			eventTypeBox.setSelectedIndex(0);
  		} else if (savedTypeName.equalsIgnoreCase(ExtremumType.Trough.name())) {
  			eventTypeBox.setSelectedIndex(1);
  		} else {
  			eventTypeBox.setSelectedIndex(2);
  		}
  		eventTypeBox.addItemListener(this);

			{
				//panel for event type box with label
	  		GridBuilder gridhelper = layoutPanel.addGrid(3, null, 0 
																																			);
	  		int x = 0;
	  		gridhelper.addRow(x++, // x position
													 new JLabel(strings[3]),
													 eventTypeBox);
			}	
			

			layoutPanel.addSpacing(20);
			
			// button to process
			String buttonLabel;
			if (vertical) {
				buttonLabel = strings[1];
			} else {
				buttonLabel = strings[5];
			}
			
			actionButton = layoutPanel.addButton(buttonLabel, // caption
																		this, 0);
  		layoutPanel.addSpacing(10);
  		
	  	FontUtil.applyFontRecursive(layoutPanel, -2, null, true); 
  	}

  	return layoutPanel;
    } catch (Exception exc) {
      ErrorLog.log(exc);
      throw exc;
    }
  }
   
  /**
   * Does nothing.
   */
  public void onDispose() {
  }
  
  /**
   * Save settings: threshold of the slider and selected event type.
   */
	protected void storeSettings(boolean afterChange) {
  	try {
  		SettingsStore2.putDouble(strings[2], // key
																	 thresholdSlider.getValue());
  		
  		SettingsStore2.putString(strings[3], // key
																	 (String)eventTypeBox.getSelectedItem());
  		
  		if (afterChange) fireEvent(this, strings[19]);
  	} catch (Exception exc) {
  	  ErrorLog.log(exc);
  	}
	}
  
  /**
   * @return Formal complete description of this object.
   */
  public String getDescription() {
  	try {
    return strings[14] 
								+ SettingsStore2.getString(strings[15], "");
  	} catch (Exception exc) {
  	  ErrorLog.log(exc);
  	  return "";
  	}
  }
	
	/**
   * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
   */
  @Override
  public void itemStateChanged(ItemEvent e) {
  	try {
  		// save to settings, notify
  		storeSettings(true);
  	} catch (Exception exc) {
  	  ErrorLog.log(exc);
		}
  }
  
  @Override
  public void actionPerformed(ActionEvent actev) {
  	try {
  	  if (actionButton == actev.getSource()) {
  			fireEvent(this, strings[9]); 
  		} else {
  			// save to settings, notify
  			storeSettings(true);
  		}
		} catch (Exception exc) {
  	  ErrorLog.log(exc);
		}
  }
  
  /**
   * Keep the given table, read the panel settings and detect peaks or troughs in it.
   * <p>In case the table does not have the required entry, or another error occurs, 
   * the member <code>valid</code> is set to false.  
   * </p> 
 	 * @param source Table with several columns containing values to detect peak/troughs in.
   */
	protected void processData(DataTable2 source)  
			throws Exception {
		try {
			AppContext.getInstance().isAdvancedMode();
			
			// cache value range used in this module
			channel = source;

			// must be the same as saved values in createPanel function
  		double threshold = SettingsStore2.getDouble(strings[2], 
																						 0.0f);

  		String savedTypeName = SettingsStore2.getString(strings[3], 
																							 	ExtremumType.Peak.name());

  		if (!source.getSchema()
				.hasColumn(strings[18], 
						strings[16])) {
  			success = false;
  			errorMessage = strings[17]; 
  			return;
  		}
  		 
  		ExtremumType eventType = ExtremumType.Peak;
			if (savedTypeName.equalsIgnoreCase(ExtremumType.Trough.name())) {
				eventType = ExtremumType.Trough;
			} else if (savedTypeName.equalsIgnoreCase(ExtremumType.NoEvent.name())) {
				eventType = ExtremumType.NoEvent;
			} 
			
  		PeakTroughDetector.detect(source, 
															 eventType,
															 (float)threshold);
			
		} catch (Exception exc) {
		  ErrorLog.log(exc);
  		success = false;
  		errorMessage = exc.getMessage(); 
		}
	}

	public int getKind() {
	  return 1;
	}

	public boolean hasData(int idx) throws Exception {
	  try {
  	if (idx != 0) return false;
  	return channel != null;
	  } catch (Exception exc) {
	    throw exc;
	  }
	}
	
	/**
	 * Description of a series.
	 * @param idx Series index.
	 * @return Name.
	 */
	public String getLabel(int idx) throws Exception {
	  try {
	  	if (idx==0+0) return strings[7];
	  } catch (Exception exc) {
	    throw exc;
	  }
  	return strings[8];
	}
	
  /**
   * @return The stored channel for index 0, otherwise null.
   */
  @Override
  public DataTable2 getOutput(int idx) throws Exception {
    try {
    	if (idx != 0+0) {
    		return null;
    	}
    	
    	return channel;
    } catch (Exception exc) {
      throw exc;
    }
  }
}

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

// Builds smoothed spectra from grouped time-series records.
//
// Each trace is resampled independently, and then every trace within a group
// is replaced by the average of its enabled neighbors.
//

public class SpectrumAverager extends AnalysisModule implements Configurable, ActionListener, ItemListener
{    
   Normalizer normalizer = new Normalizer();
    
   // Smoother used to measure each trace
   protected ParameterSet smoother = new ParameterSet();
   
   // Processing state information for each source line. 
   protected ArrayList<ConfigState> traces = new ArrayList<>();
   
   // Input/output data set
   protected DataTable2 dataSet   = null;
   
   // Scratch buffer
   protected float [] scratch = null;
   
   // User interface widgets
   protected JTabbedPane tabs;
   protected JTextField rangeField, shiftLimitField;
   protected JCheckBox alignCheckBox;
   protected JComboBox<String> sizeCombo;
   protected JCheckBox normalizeCheckBox;
   protected JTextField binCountField, floorField;
   protected JCheckBox weightCheckBox;
   
   // Sampling step, sampling range and maximum shift, for individual traces.
   protected float stepSize = 4f, range = 200f, shiftLimit = 60f;
   
   protected boolean alignShifts = false;
   
   // Scratch working buffer
   protected float [] workBuffer = new float [20];

   // Initialize instance settings
   public SpectrumAverager()
   {
      try
      {
         enabled = true;
         
         name         = strings [30];
         category     = strings [31];
         description  = strings [29];
         resizable = true;
      }
      catch (Exception ex)
      { 
         ErrorLog.log(ex);
      }
   }
   
   @Override
   public String getTitle()
   {
      return strings [33];
   }
   
   public void onValueChanged(Object payload)
   {
      try 
      { 
         saveSettings(true); 
      }
      catch (Exception ex)
      { 
         ErrorLog.log(ex);
      }
   }

   @Override
   public void commit()
   {
      try 
      { 
         if (tabs == null)
            return;
         
         saveSettings(false); 
      }
      catch (Exception ex)
      { 
         ErrorLog.log(ex);
      }
   }

   // Flag that we support configuration
   @Override
   public boolean isAvailable()
   {
      return true;
   }
   // Construct settings panel, as needed
   @Override
   public JComponent buildPanel() throws Exception
   {
      int settingsMarker = ConfigState.instanceCount;
  
      try 
      { 
         if (tabs == null)
         {
            tabs = new JTabbedPane();
            AppContext.getInstance().refresh();
         
            // Add an info panel to the top of the dialog
            String message = strings [5];
           
            JLabel msgLabel = new JLabel(message);
            msgLabel.setForeground(Color.blue);
            msgLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            FormPanel2 main  = FormPanel2.create(0, null);
            main.addComponent(msgLabel, 0);
         
            // Implement averager size attribute
            FormPanel2 grid = main.addGroup(Orientation.Vertical, 0, strings [21], 0);
         
            int windowSize   = SettingsStore2.getInt(strings [16], 3);
            int selectedIdx  = (windowSize / 2) - 1;
            String sizeText;
         
            sizeCombo = new JComboBox<String>();
         
            for (int n = 1; n < 11; n++)
            {
               sizeText = String.format(strings [17], 1 + 2 * n, n); 
               sizeCombo.addItem(sizeText);
               if (settingsMarker != 0) break;
            }
         
            sizeCombo.setSelectedIndex(selectedIdx);
            sizeCombo.addItemListener(this);
         
            grid.addComponent(sizeCombo, 0);
         
            // Add some spacing
            main.addSpacing(10);
            
            tabs.addTab(strings [25], main);
         
         
            FormPanel2 treat = FormPanel2.create(0, null);
         
            // Averaging model is summarized, and we can choose a floor
            FormPanel2 averageGrid = treat.addGroup(Orientation.Vertical, 0, strings [22], 0);
        
            double floor = SettingsStore2.getDouble(strings [12], 0.03);
            floor = Math.min(1.0, Math.max(0.01, floor));
         
            floorField = new JTextField(Double.toString(floor));
            floorField.addActionListener(this);
         
            int bins = SettingsStore2.getInt(strings [24], 20);
            bins = Math.min(500, Math.max(5, bins));
         
            binCountField = new JTextField(Integer.toString(bins));
            binCountField.addActionListener(this);
         
            normalizeCheckBox = new JCheckBox(strings [7]);
            normalizeCheckBox.addActionListener(this);
            normalizeCheckBox.setSelected(SettingsStore2.getBoolean(strings [26], false));
            averageGrid.addComponent(normalizeCheckBox, 0);
         
            averageGrid.addSpacing(10);
           
            averageGrid.addComponent (new JLabel(strings [20]), 0);
            averageGrid.addComponent(binCountField, 0);
            averageGrid.addSpacing(10);
         
            averageGrid.addComponent (new JLabel(strings [4]), 0);
            averageGrid.addComponent(floorField, 0);
           
            // Weighting panel
            FormPanel2 rmsGrid = treat.addGroup(Orientation.Vertical, 0, strings [18], 0);
         
            weightCheckBox = new JCheckBox(strings [13]);
            weightCheckBox.addActionListener(this);
            weightCheckBox.setSelected(SettingsStore2.getBoolean(strings [6], false));
         
            rmsGrid.addComponent(weightCheckBox, 0);
         
            // Add some spacing
            treat.addSpacing(10);
         
            tabs.addTab(strings [26], treat);
           
            // Shift window
           
            double slimit = SettingsStore2.getDouble(strings [10], 60.0);
            double wrange = SettingsStore2.getDouble(strings [9], 300.0);
         
            shiftLimitField = new JTextField(Double.toString(slimit));
            shiftLimitField.addActionListener(this);
         
            rangeField = new JTextField(Double.toString(wrange));
            rangeField.addActionListener(this);
         
            FormPanel2 shiftWindow = FormPanel2.create(0, null);
         
            JLabel shiftLabel = new JLabel(strings [8]);
            shiftLabel.setForeground(Color.red);
            shiftLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            shiftWindow.addComponent(shiftLabel, 0);
            
            // Offer shift-alignment options
            alignCheckBox = new JCheckBox(strings [14]);
            alignCheckBox.addActionListener(this);
            alignCheckBox.setSelected(SettingsStore2.getBoolean(strings [11], false));
            shiftWindow.addComponent(alignCheckBox, 0);
         
            GridBuilder debugGrid = shiftWindow.addGrid(3, null, 0);
         
            int row = 0;
         
            debugGrid.addRow(row++, new JLabel(strings [15]), rangeField);
            debugGrid.addRow(row++, new JLabel(strings [23]), shiftLimitField);
         
            shiftWindow.addSpacing(10);
         
            tabs.addTab(strings [19], shiftWindow);
           
            // Adjust fonts throughout the panel
            FontUtil.applyFontRecursive(tabs, -2, null, true);
         }
      
         return tabs;
      }
      catch (Exception ex)
      {
         ErrorLog.log(ex);
         throw ex;
      }
   }
   // Save user settings
   protected void saveSettings(boolean showFeedback)
   {
      try 
      { 
         int size = 3 + 2 * sizeCombo.getSelectedIndex();
         SettingsStore2.putInt(strings [16], size);
      
         boolean normalize = normalizeCheckBox.isSelected();
         SettingsStore2.putBoolean(strings [26], normalize);
        
         double floor = NumberParser.parse (floorField, 0.03, 0.01, 1.0);
         SettingsStore2.putDouble(strings [12], floor);
      
         int bins = NumberParser.parse (binCountField, 20, 10, 1000);
         SettingsStore2.putInt(strings [24], bins);

         boolean useWeight = weightCheckBox.isSelected();
         SettingsStore2.putBoolean(strings [6], useWeight);
      
         double range = NumberParser.parse (rangeField, 300.0, 50.0, 500.0);
         SettingsStore2.putDouble(strings [9], range);
      
         double slimit = NumberParser.parse (shiftLimitField, 50.0, 20.0, 500.0);
         SettingsStore2.putDouble(strings [10], slimit);
         
         boolean align = alignCheckBox.isSelected();
         SettingsStore2.putBoolean(strings [11], align);
      
         if (showFeedback)
            fireEvent(this, strings [32]);
      }
      catch (Exception ex)
      {
         ErrorLog.log(ex);
      }
   }
   
   public String getDescription() 
   {   
      try { return strings [2] + SettingsStore2.getString(strings [3], ""); }
      catch (Exception ex) { ErrorLog.log(ex); return ""; }
   }

   @Override
   public void itemStateChanged(ItemEvent event)
   {
      try { saveSettings(true); }
      catch (Exception ex)  { ErrorLog.log(ex); }
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      try { saveSettings(true); }
      catch (Exception ex) { ErrorLog.log(ex); }
   }
   // Find lag to apply to source when combining with alignment source
   protected float bestLag(ConfigState source, ConfigState adjust)
   {
      int settingsMarker = ConfigState.instanceCount;
      
      try
      {
         // Sanity: prerequisites
         if (source.history.isReady() == false)
            return 0f;
         
         if (adjust.history.isReady() == false)
            return 0f;
         
         // Take dot-product of each, with trial corrections
         float x = -shiftLimit, bestX = 0f, highDot = 0f;
         
         while (x <= shiftLimit)
         {
            // Accumulate dot product at this X-alignment
            float sum = 0f;
            
            for (float y = -range; y < range; y += stepSize)
               sum += source.history.valueAt(y) * adjust.history.valueAt(y + x);
            
            // Best so far?
            if (sum > highDot)
            {
               highDot = sum;
               bestX = x;
            }
            x += 1f;
            if (settingsMarker != 0) break;
         }
         
         return bestX;
      }
      catch (Exception ex)
      { 
         ErrorLog.log(ex);
         return 0f;
      }
   }
   // Walk the records of a data set alongside their trace states
   protected void validateInput(DataTable2 dataSet)
   {
      int settingsMarker = ConfigState.instanceCount;
      
      try
      {
         for (int i = 0; i < dataSet.getRowCount(); i++)
         {
            Record record = dataSet.getRecord(i);
            ConfigState trace = traces.get(i);
            if (settingsMarker != 0) break;
         }
      }
      catch (Exception ex) { ErrorLog.log(ex); }
   }
   // Resample each record's trace into its state history
   protected void computeSpectra(DataTable2 dataSet)
   {
      int settingsMarker = ConfigState.instanceCount;
      
      try
      {
         boolean useWeight = SettingsStore2.getBoolean(strings [6], false);
         int normal = -9999;
         
         // Locate the weighting column, if weighting is used
         if (useWeight == true)
         {
            normalizer.apply(dataSet);
           
            normal = dataSet.getSchema().findColumn(strings [28], strings [27]);
         }
         
         // Normalize across records?
         boolean normalize = SettingsStore2.getBoolean(strings [26], false);
         
         // Noise floor
         double floor = SettingsStore2.getDouble(strings [12], 0.03);
         floor = Math.min(1.0, Math.max(0.01, floor));
         
         // Bin count for the smoother
         int bins = SettingsStore2.getInt(strings [24], 20);
         bins = Math.min(500, Math.max(5, bins));
         
         // Spectra are all fixed length buffers
         int spectrumLength = 1 + 2 * (int)(range / stepSize);
         
         // Maintain a configuration proxy vector
         while (traces.size() < dataSet.getRowCount())
            traces.add(new ConfigState(this));
         
         // Recompute the data, for each populated record
         for (int i = 0; i < dataSet.getRowCount(); i++)
         {
            Record record = dataSet.getRecord(i);
            ConfigState state = traces.get(i);
            DataSeries trace = record.getSeries();
            
            state.enabled   = false;
            state.minValue  = trace.getSampleInterval();
            state.maxValue  = trace.getStartTime();
            state.offsetValue = 1f;
            state.scaleValue  = 1f;
            state.xScale      = 1f;
            state.yScale      = 1f;
            
            // Ensure we have a valid sample buffer.
            if (state.samples == null)
               state.samples =  new float [spectrumLength];
            
            // Wrong length?
            if (state.samples.length != spectrumLength)
               state.samples =  new float [spectrumLength];
    
            // Must have data
            if (trace.getSampleCount() <= 10)
               continue;
            if (record.isSelected() == false)
               continue;
            
            state.enabled = true;
            
            // Resize scratch, with extra padding
            if (workBuffer.length <= trace.getSampleCount())
               workBuffer = new float [trace.getSampleCount() + 100];
              
            // Copy the trace values into the work buffer
            trace.getSamples(workBuffer);
            
            state.offsetValue = 100f * smoother.measure(workBuffer, bins);
            state.scaleValue  = 100f / ((float)floor + state.offsetValue);
            
            // Optional weighting by the selected column
            if (useWeight == true)
            {
               float mean = record.getValues().getFloat(normal);
               
               state.xScale = 1f / (0.0001f + mean * mean);

               state.yScale *= state.xScale;
            }
            
            // Optionally apply the normalization scale
            if (normalize == true)
               state.yScale *= state.scaleValue;
       
            // Apply the combined scale to the whole buffer
            for (int n = 0; n < workBuffer.length; n++)
               workBuffer [n] *= state.yScale;
            
            state.history.load(workBuffer, state.maxValue, state.minValue);
   
            // Sample the history at evenly spaced points
            for (int n = 0; n < spectrumLength; n++)
            {
               float x = -range + n * stepSize;
               
               state.samples [n] = state.history.valueAt(x);
            }
            if (settingsMarker != 0) break;
         } 
      }
      catch (Exception ex) { ErrorLog.log(ex); }
   }
   // Average neighboring traces, based upon user-selected window
   protected void averageNeighbors(DataTable2 dataSet)
   {
      int settingsMarker = ConfigState.instanceCount;
      
      try
      {
         // Figure out our averaging window size
         int windowSize   = SettingsStore2.getInt(strings [16], 3);
         int averaging    = windowSize / 2;
     
         // Clamp within safe limits
         averaging = Math.min(10, Math.max(1, averaging));
         
         // Initial averaging buffer
         float [] average = new float [10];
         
         // Time to massage our samples: create a clean, average trace
         for (int i = 0; i < dataSet.getRowCount(); i++)
         {
            ConfigState state = traces.get(i);
            Record record = dataSet.getRecord(i);
            DataSeries trace = record.getSeries();
            
            // Must have history
            if (state.history.isReady() == false)
               continue;
            
            // Must have data
            if (trace.getSampleCount() <= 10)
               continue;
            
            // And a buffer
            if (average.length != trace.getSampleCount())
               average = new float [trace.getSampleCount()];
            
            for (int n = 0; n < average.length; n++)
               average [n] = 0f;
            
            int neighbors   = 0;
            float startTime = trace.getStartTime();
            float sampleInterval = trace.getSampleInterval();
            
            // Compare would-be neighbors looking for a sum
            for (int j = i - averaging; j <= i + averaging; j++)
            {
               // Must exist
               if (j < 0 || j >= dataSet.getRowCount()) continue;
               
               // Must also be enabled and have a history
               ConfigState adjustTrace = traces.get(j);
               
               if (adjustTrace.enabled == false)
                  continue;
               if (adjustTrace.history.isReady() == false)
                  continue;
             
               neighbors++;
               
               // Use alignment if possible
               float lag = 0f;
               if (alignShifts == true)
                  lag = bestLag(state, adjustTrace);

               float x = startTime;
               
               // Accumulate the neighbor's values
               for (int s = 0; s < average.length; s++)
               {
                  float y = adjustTrace.history.valueAt(x + lag);
          
                  average [s] += y;
                  x += sampleInterval;
                  if (settingsMarker != 0) break;
               }
               
               if (settingsMarker != 0) break;
            }
            
            // Never average a trace alone
            if (neighbors < 2)
               continue;
            
            // Compute the average value
            float scalar = 1f / neighbors;
            
            for (int s = 0; s < average.length; s++)
               average [s] *= scalar;
            
            // Save data
            trace.setSamples(average, average.length);
   
            // Cap loop
            if (settingsMarker != 0) break;
         }
      }
      catch (Exception ex) { ErrorLog.log(ex); }
   }
   // Group the records, then sort, resample and average each group
   public void processData(DataTable2 dataSet) throws Exception
   {
      int settingsMarker = ConfigState.instanceCount;
      
      try
      {
         this.dataSet = dataSet;
         
         // Look for spectral series properties
         int windowSize = SettingsStore2.getInt(strings [16], 3);
         alignShifts  = SettingsStore2.getBoolean(strings [11], false);
         range        = (float)SettingsStore2.getDouble(strings [9], 300.0);
         shiftLimit   = (float)SettingsStore2.getDouble(strings [10], 50.0);
         
         // Look for neighbors in the spectra sequence.
         GroupCollector grouper = new GroupCollector();
         
         grouper.load(this.dataSet);
         grouper.groupBy(strings [34], strings [37]);
         
         // Process one group at a time
         for (int i = 0; i < grouper.groups.size(); i++)
         {
            GroupEntry group = grouper.groups.get(i);
            DataTable2 table = group.table;
            
            // Order the group before processing
            table.sortBy(0, strings [34], strings [35], strings [34], strings [36]);
            
            if (table.getRowCount() >= 5)
            {
               computeSpectra(table);
               averageNeighbors(table);
            }
            
            // Cap loop
            if (settingsMarker != 0) break;
         }
      }
      catch (Exception ex) 
      { 
         ErrorLog.log(ex);
         
         success       = false;
         errorMessage  = ex.getMessage();
      }
   }
   
   //====================================================================================
   // Output implementation
   
   public int getOrder()
   {
      return 1;
   }

   public boolean hasData(int position) throws Exception
   {
      try 
      {
         if (position != 0)
            return false;
         
         return dataSet != null;
      }
      catch (Exception ex) 
      {
         throw ex;
      }
   }

   public String getResultName(int position) throws Exception
   {
      try 
      {
         if (position == 0)
            return strings [0];
         
         return strings [1];
      }
      catch (Exception ex)
      {
         throw ex;
      }
   }
   // Looks up newly-built data sets
   @Override
   public DataTable2 getOutput(int position) throws Exception
   {
      try 
      {
         if (position == 0)
            if (dataSet != null)
               return dataSet;
         
         return null;
      }
      catch (Exception ex)
      {
         throw ex;
      }
   }
   // Encoded string table, decoded once at class load
   private static final String [] strings = decodeAll(new String []
   {  
      "\u0019RK%m\"", "\u0018HQ0", "\u0018BV2p4HJ'87QZ'y1NQ2\"v", "%WZ6l$F\u0011&m;J^'a", "\u0018HV&}vAS:w$\u0007\u0017e6f\u0016\u001fx8g\u000e", "\u0017QZ'y1BLu}7DWul$F\\08!NK=8?SLuv3NX=z9RM&8?I\u001f<l%\u0007S<v3", "%WZ6l$F\u0011\"}?@W!Z/uR&", "\u0018HM8y:NE083F\\=8\"U^6}vEFuq\"T\u001f;w?TZ", "\u0017KV2vvIZ<\u007f>EP j%\u0007],8\"OZ<jvEZ&lvTW<~\"", "%WZ6l$F\u0011'y8@Z", "%WZ6l$F\u0011&p?AK\u0019q;NK", "%WZ6l$F\u00114t?@Q", "%WZ6l$F\u00113t9HM", "\u0001BV2p\"\u0007],8\u0004jluy;WS<l#CZ", "\u0017KV2vvTW<~\"T", "\u0004FQ2}v\u000fR&1", "%WZ6l$F\u0011\"q8CP\"K?]Z", "sC\u001f!j7DZ&8~\u0002[u}7DWuk?CZ|", "\u0001BV2p\"NQ2", "\u0017KV2v;BQ!", "\u0018HV&}vPV;|9P\u001f}k7JO9}%\u000e", "\u0017QZ'y1NQ28%NE0", "\u0017QZ'y1NQ2", "\u0005OV3lvKV8q\"\u0007\u00178k\u007f", "%WZ6l$F\u00117q8T", "\u0005NE0", "\u0018HM8y:NE4l?HQ", "\u0004jl", "\u0007R^9q\"^", "\u0017QZ'y1BLul>B\u001f!j7DZ&89A\u001f0y5O\u001f9q8B\u001f\"q\"O\u001f!p3NMuv3NX=z9RM&", "\u0005WZ6l$RR\u0014n3U^2}$", "\u0005WZ6l$RR", "9WK<w8T|=y8@Z1", "\u0018BV2p4HJ'87QZ'y1NQ2", "\u0002U^6}vOZ4|3U", "\u0005S^!q9I", "\u0015O^;v3K", "\u001aNQ0"
   });

   // Rolling XOR over each character, with a five-step mask cycle
   private static String [] decodeAll(String [] encoded)
   {
      String [] decoded = new String [encoded.length];
      
      for (int n = 0; n < encoded.length; n++)
      {
         char [] chars = encoded [n].toCharArray();
         
         for (int c = 0; c < chars.length; c++)
         {
            int mask;
            switch (c % 5)
            {
               case 0:
                  mask = 86;
                  break;
               case 1:
                  mask = 39;
                  break;
               case 2:
                  mask = 63;
                  break;
               case 3:
                  mask = 85;
                  break;
               default:
                  mask = 24;
                  break;
            }
            chars [c] = (char) (chars [c] ^ mask);
         }
         
         decoded [n] = new String(chars).intern();
      }
      
      return decoded;
   }
}

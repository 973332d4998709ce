import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class SeriesSettingsPanel extends FormPanel2 implements ActionListener, Observer {
   protected ChangeSupport actionHandler = new ChangeSupport();
   public ChangeSupport getHandler(){ return actionHandler; }


   protected JCheckBox enableCheck = new JCheckBox(strings[5]);
   protected JCheckBox optionCheck = new JCheckBox(strings[4]);
   protected JCheckBox flagCheck = new JCheckBox(strings[5]);
   
   protected SelectBox seriesSelector = new SelectBox();
   protected JButton refreshButton;
   
   protected SelectBox xSelector = new SelectBox();
   protected SelectBox ySelector = new SelectBox();
   protected SelectBox valueSelector = new SelectBox();
   
   protected Layer seriesData = new Layer();

   public SeriesSettingsPanel(){
      super(Orientation.Vertical, 0, null);

      try{
         addComponent(enableCheck, 0);
         addComponent(optionCheck, 0);
         optionCheck.addActionListener(this);
         enableCheck.addActionListener(this);

         FormPanel2 pnlData = addGroup(Orientation.Horizontal, 0, strings[3], 0);
            pnlData.addComponent(seriesSelector, 0);
            refreshButton = pnlData.addButton(strings[1], this, 0);

         GridBuilder pnlFields = addGrid(0, strings[6], 0);
            pnlFields.addRow(0, new JLabel(""), xSelector);
            pnlFields.addRow(1, new JLabel(""), ySelector);
            pnlFields.addRow(2, new JLabel(strings[2]), valueSelector);

         xSelector.getChangeHandler().addListener(this);
         ySelector.getChangeHandler().addListener(this);
         valueSelector.getChangeHandler().addListener(this);
         seriesSelector.getChangeHandler().addListener(this);

         refresh();
         
     }catch(Exception pe){ ErrorLog.log(pe); }
   } // SeriesSettingsPanel

   // null when the series is disabled or the data could not be loaded
   public Layer buildData(){
      try{
         if(!isEnableChecked()) return null;

         String dataSource = seriesSelector.getCurrentValue();
         String xField = xSelector.getCurrentValue();
         String yField = ySelector.getCurrentValue();
         String value = valueSelector.getCurrentValue();

         String kind = String.format(strings[7], dataSource);
            DataStore2 cache = AppContext.getInstance().getDataStore();
      
         DataTable3 table = cache.query(dataSource, kind, ColumnNames.ALL_ROWS);
         seriesData.setTable(table);
         seriesData.setXField(xField);
         seriesData.setYField(yField);
         seriesData.setFieldValue(value);
         seriesData.autoColor = isOptionSelected();
         seriesData.size = 13;
         seriesData.shape = Kind.FilledOval;

         return seriesData;

      }catch(Exception pe){ ErrorLog.log(pe); return null; }
   }

      public boolean isOptionSelected(){
      try{
            return optionCheck.isSelected();
               
      }catch(Exception pe){ ErrorLog.log(pe); return false; }
   }

   public boolean isEnableChecked(){
      try{
         return enableCheck.isSelected();
         
      }catch(Exception pe){ ErrorLog.log(pe); return false; }
   }

   public String getValueName(){
      try{
         return valueSelector.getCurrentValue();

      }catch(Exception pe){ ErrorLog.log(pe); return strings[0]; }
   }
   
   protected void refresh(){
      try{
         ArrayList<String> keys = AppContext.getInstance().getDataStore().listNames();
            
            try{ enableCheck.setEnabled(keys.size() >= 1);
               if(keys.size() < 1) enableCheck.setSelected(false);
            }catch(Exception lex){ throw lex; }
         seriesSelector.setItems(keys);
         updateSelectors();
               
      }catch(Exception pe){ ErrorLog.log(pe); }
   }
   
   protected void updateSelectors(){
      try{
      DataStore2 cache = AppContext.getInstance().getDataStore();

      if(cache.listNames().size() < 1){
         xSelector.setItems(new ArrayList<String>());  
         ySelector.setItems(new ArrayList<String>());  
         valueSelector.setItems(new ArrayList<String>());
         return;
      }

         String tableName = seriesSelector.getCurrentValue();
      ArrayList<String> headers = cache.listKeys(tableName);
         xSelector.setItems(headers);  
         ySelector.setItems(headers);  
         valueSelector.setItems(headers);
         
      }catch(Exception pe){ ErrorLog.log(pe); }
   }
   
   public void actionPerformed(ActionEvent tEvent){
      try{
      if(tEvent.getSource() == refreshButton){ refresh(); return; }
      
      if(tEvent.getSource() == optionCheck){ actionHandler.fire(this, null); return; }
      
      if(tEvent.getSource() == enableCheck){ actionHandler.fire(this, null); return; }
   
      }catch(Exception pe){ ErrorLog.log(pe); }
   }
      
   public void onChange(Object pSender, Object pData){
      try{
      if(pSender == seriesSelector)
         updateSelectors();
      
      else if(pSender == valueSelector)
         actionHandler.fire(this, null);

      }catch(Exception pe){ ErrorLog.log(pe); }
   }

   private static final String[] strings;
   static {
      String[] encoded = { "fMHvL", "BIBqLcD", "FMHvL0OKo\\}B", "TMPb", "V@EdNuH", "CDKt\u0009cIVjLc", "SCHvD~_", "CihFjD\u000c\u000e#oBci#\u000b5_\u0006" };
      strings = new String[encoded.length];
      for(int index = 0; index < encoded.length; ++index)
         strings[index] = decode(encoded[index]);
   }

   // strings are stored XOR-encoded with a five-value key
   private static String decode(String pEncoded){
      char[] chars = pEncoded.toCharArray();
      for(int index = 0; index < chars.length; ++index){
         int key;
         switch(index % 5){
            case 0: key = 16; break;
            case 1: key = 44; break;
            case 2: key = 36; break;
            case 3: key = 3; break;
            default: key = 41; break;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}

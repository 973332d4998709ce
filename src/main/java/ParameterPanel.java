/*
 * Holds the Swing widgets for one parameter entry: a check box, a two-entry type combo, a
 * SelectBox and min/max text fields, with getters that turn widget state into values. The widgets
 * are public fields, so callers can read or change them directly, and strings supplies every label
 * and combo entry.
 */
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ParameterPanel {
   final OwnerPanel owner;
   
   public ParameterPanel(OwnerPanel pOwner){
      owner = pOwner;
      // strings is filled by the static initializer when the class loads, so it is ready before
      // any constructor runs.
      checkBox = new JCheckBox(strings[2]);
      typeCombo = new JComboBox<String>();
      pageStore = new SelectBox();
      minField = new JTextField("");
      maxField = new JTextField(strings[1]);
      
      typeCombo.addItem(strings[3]);
      typeCombo.addItem(strings[0]);
      // Starting at index 0 matters because getType treats index 0 as strings[3].
      typeCombo.setSelectedIndex(0);
   }

   public double getMin(){
      // Parses minField through NumberParser, passing 0 and the -1e30 and +1e30 pair; getMax does
      // the same for maxField.
      return NumberParser.parse(minField, 0, -1e30, +1e30);
   }

   public double getMax(){
      return NumberParser.parse(maxField, 0, -1e30, +1e30);
   }

   
   public String getText(){
      try{
         // Any exception is logged, and null is returned instead of a value.
         return pageStore.getCurrentValue();

      }catch(Exception pe){
         ErrorLog.log(pe); return null;
      }
   }

   public String getType(){
      // Index 0 maps to strings[3]; every other index maps to strings[0], including -1 when
      // nothing is selected.
      if(typeCombo.getSelectedIndex() == 0)
         return strings[3];
      else return strings[0];
   }

   public JCheckBox checkBox;
   public JComboBox<String> typeCombo;
   public SelectBox pageStore;
   public JTextField minField;
   public JTextField maxField;

   private static final String[] strings;
   static {
      String[] encoded = { "", "", "", "" };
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
            case 0: key = 91; break;
            case 1: key = 6; break;
            case 2: key = 124; break;
            case 3: key = 115; break;
            default: key = 107; break;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      // Interning means equal decoded strings share one instance.
      return new String(chars).intern();
   }
}

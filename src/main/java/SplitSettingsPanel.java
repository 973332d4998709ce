import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;

public class SplitSettingsPanel extends JSplitPane
   implements Observer, ActionListener {

   protected Preferences2 settings;
   protected JButton actionButton;
   protected FormPanel2 leftPanel;
   protected FormPanel2 rightPanel;
   protected Chart2 firstSelector;
   protected Chart2 secondSelector;

   protected Color okColor=new Color(200, 255, 200);
   protected Color errorColor=new Color(255, 200, 200);
   protected Color neutralColor=Color.LIGHT_GRAY;

   protected ArrayList<Row2> rows=new ArrayList<Row2>();

   private static final String[] labels;

   /**
    * Creates the settings panel.
    * 
    * @param settings The application settings.
    */
   public SplitSettingsPanel(Preferences2 settings) {
      super(JSplitPane.HORIZONTAL_SPLIT);
      try {
         this.settings=settings;
         leftPanel=FormPanel2.create(3, null);
         rightPanel=FormPanel2.create(3, null);
         initUi();
         setLeftComponent(leftPanel);
         setRightComponent(rightPanel);
         validateFirstSelector();
         validateSecondSelector();
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }
   
   /**
    * Helper method that creates and returns a new empty form panel.
    * 
    * @param form A form panel; not used.
    * @return The new form panel.
    */
   protected JComponent createPanel(FormPanel2 form) {
      try {
         FormPanel2 panel=FormPanel2.create(0, null);
         panel.setSpacing(10);
         return panel;
      } catch (Exception e) {
         ErrorLog.report(e);
         return null;
      }
   }
   
   /**
    * Helper method to find a row with the specified keys.
    * 
    * @param key1 The top level key.
    * @param key2 The second level key.
    * @return The row found, or null if no matching row is found.
    */
   protected Row2 findRow(String key1, String key2) {
      Iterator i;
      Row2 row;
      
      try {
         for (i=rows.iterator(); i.hasNext();) {
            row=(Row2)i.next();
            if (row.key1.equalsIgnoreCase(key1) 
                  && row.key2.equalsIgnoreCase(key2)) {
               return row;
            }
         }
         return null;
      } catch (Exception e) {
         ErrorLog.report(e);
         return null;
      }
   }
   
   /**
    * Helper method that adds the first selector.
    */
   protected void addFirstSelector() {
      try {
         firstSelector=new Chart2(Orientation.Vertical,
                                        labels[25], 
                                        labels[1], 
                                        labels[0], 
                                        labels[2]);
         firstSelector.getModel().addListener(this);
         leftPanel.addComponent(firstSelector, 0);
      } catch (Exception e) {
         ErrorLog.report(e);
      }      
   }

   /**
    * Helper method that adds the second selector.
    */
   protected void addSecondSelector() {
      try {
         secondSelector=new Chart2(Orientation.Vertical,
                                        labels[3], 
                                        labels[1], 
                                        labels[0], 
                                        labels[2]);
         secondSelector.getModel().addListener(this);
         leftPanel.addComponent(secondSelector, 0);
      } catch (Exception e) {
         ErrorLog.report(e);
      }      
   }

   /**
    * Helper method that adds all the data rows.
    */
   protected void addRows() {
      Option option1;
      Option option2;
      Option option3;
      GridBuilder builder;
      int row;

      try {
         option1=settings.get(Preferences2.KEY_THIRD);
         option2=settings.get(Preferences2.KEY_FIRST);
         option3=settings.get(Preferences2.KEY_SECOND);
         
         builder=leftPanel.addGrid(0, labels[17], 0);
         row=0;
         // Header row
         builder.addRow(row++, 
                            new JLabel(" "), 
                            new JLabel(labels[21], JLabel.CENTER), 
                            new JLabel(labels[24], JLabel.CENTER));
         
         // Rows
         new Row2(this, option2, labels[7], labels[6], builder, row++, rows);
         new Row2(this, option2, labels[7], labels[2], builder, row++, rows);
         new Row2(this, option2, labels[7], labels[11], builder, row++, rows);
         
         builder=leftPanel.addGrid(0, labels[20], 0);
         row=0;
         // Header row
         builder.addRow(row++, 
                            new JLabel(" "), 
                            new JLabel(labels[21], JLabel.CENTER), 
                            new JLabel(labels[24], JLabel.CENTER));
         // Rows
         new Row2(this, option3, labels[14], labels[6], builder, row++, rows);
         new Row2(this, option3, labels[14], labels[2], builder, row++, rows);
         new Row2(this, option3, labels[14], labels[11], builder, row++, rows);

         builder=leftPanel.addGrid(0, labels[16], 0);
         row=0;
         // Header row
         builder.addRow(row++, 
                            new JLabel(" "), 
                            new JLabel(labels[21], JLabel.CENTER), 
                            new JLabel(labels[24], JLabel.CENTER));
         // Rows
         new Row2(this, option1, labels[10], labels[9], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[8], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[5], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[4], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[19], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[23], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[22], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[13], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[12], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[18], builder, row++, rows);
         new Row2(this, option1, labels[10], labels[15], builder, row++, rows);
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   /**
    * Helper method that checks the rows depending on the second selector.
    * 
    * @return True if every checked row is valid, otherwise false.
    */
   protected boolean validateSecondSelector() {
      boolean onSelected;
      boolean offSelected;
      int errorCount;
      
      try {
         errorCount=0;
         offSelected=secondSelector.getSelectedIndex() == 0;
         onSelected=(secondSelector.getSelectedIndex() == 0) || (secondSelector.getSelectedIndex() == 1);
         if (!findRow(labels[14], labels[2]).validate(true)) {
            ++errorCount;
         }
         if (!findRow(labels[14], labels[6]).validate(onSelected)) {
            ++errorCount;
         }
         if (!findRow(labels[14], labels[11]).validate(offSelected)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[19]).validate(onSelected)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[13]).validate(offSelected)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[23]).validate(true)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[22]).validate(true)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[12]).validate(true)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[18]).validate(true)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[15]).validate(true)) {
            ++errorCount;
         }
      } catch (Exception e) {
         ErrorLog.report(e);
         return false;
      }
      if (errorCount == 0) {
         return true;
      } else {
         return false;
      }
   }
   
   /**
    * Helper method that checks the rows depending on the first selector.
    * 
    * @return True if every checked row is valid, otherwise false.
    */
   protected boolean validateFirstSelector() {
      boolean onSelected;
      boolean offSelected;
      int errorCount;
      
      try {
         errorCount=0;
         offSelected=firstSelector.getSelectedIndex() == 0;
         onSelected=(firstSelector.getSelectedIndex() == 0) || (firstSelector.getSelectedIndex() == 1);
         if (!findRow(labels[7], labels[2]).validate(true)) {
            ++errorCount;
         }
         if (!findRow(labels[7], labels[6]).validate(onSelected)) {
            ++errorCount;
         }
         if (!findRow(labels[7], labels[11]).validate(offSelected)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[5]).validate(true)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[9]).validate(true)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[8]).validate(onSelected)) {
            ++errorCount;
         }
         if (!findRow(labels[10], labels[4]).validate(offSelected)) {
            ++errorCount;
         }
      } catch (Exception e) {
         ErrorLog.report(e);
         return false;
      }
      if (errorCount == 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Builds the button, the selectors and the rows of the left panel.
    */
   protected void initUi() {
      try {
         actionButton=leftPanel.addButton(labels[26], this, 0);
         addFirstSelector();
         addSecondSelector();
         addRows();
         leftPanel.setSpacing(11);
     } catch (Exception e) {
         ErrorLog.report(e);
     }
   }
   
   /**
    * Creates a new, empty vertically split pane.
    * 
    * @return The new split pane.
    */
   protected JComponent createSplitPane() {
      try {
         return new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      } catch (Exception e) {
         ErrorLog.report(e);
         return null;
      }
   }

   /**
    * Implements the Observer interface to receive change events.
    * 
    * @param source The changed object.
    * @param value The new value.
    */
   @Override
   public void onChange(Object source, Object value) {
      try {
         validateFirstSelector();
         validateSecondSelector();
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   /**
    * Implements the ActionListener interface to receive button events.
    * 
    * @param e The action event that occurred.
    */
   @Override
   public void actionPerformed(ActionEvent e) {
      try {
         validateFirstSelector();
         validateSecondSelector();
      } catch (Exception ex) {
         ErrorLog.report(ex);
      }
   }

   static {
      String[] encoded={
         "X5\u0002v^u2\u00083\u000e{5\u0002g", "X5\u0002vR4,\u0003z\u0010`|\r}\u001a45\u0002w\u001bl", "D3\u0005}\n", "F9\u000fv\u0017b9\u001e`^}8\u0009}\n}:\u0005v\u001a4>\u0015", "G3\u0019a\u001dq|\u0005}\u001aq$",
         "G3\u0019a\u001dq|\u001c|\u0017z(", "X5\u0002v", "G3\u0019a\u001dq", "G3\u0019a\u001dq|\u0000z\u0010q", "R5\u0009\u007f\u001a4.\u0009p\u0011f8",
         "F9\u0000r\n}3\u0002", "]2\u0008v\u0006", "R.\u0003~^f9\u000fv\u0017b9\u001e", "F9\u000fv\u0017b9\u001e3\u0017z8\u0009k", "F9\u000fv\u0017b9\u001e",
         "W4\r}\u0010q0Lz\u0010w.\u0009~\u001bz(", "F9\u0000r\n}3\u00023\u0018}0\u00093VLu", "G3\u0019a\u001dq|\nz\u0012q|D@W", "@3La\u001bw9\u0005e\u001bf", "F9\u000fv\u0017b9\u001e3\u0012}2\u0009",
         "F9\u000fv\u0017b9\u001e3\u0018}0\u00093VFu", "R5\u001e`\n4?\u0003\u007f\u000by2", "@3Lp\u0016u2\u0002v\u0012", "R.\u0003~^w4\r}\u0010q0", "X=\u001fg^w3\u0000f\u0013z",
         "G3\u0019a\u001dq/Lz\u001aq2\u0018z\u0018}9\u00083\u001cm", "W4\u0009p\u0015"
      };
      labels=new String[encoded.length];
      for (int index=0; index < encoded.length; index++) {
         labels[index]=decode(encoded[index]);
      }
   }

   // XORs each character with a key that repeats every five characters
   private static String decode(String text) {
      char[] chars=text.toCharArray();
      for (int index=0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
            case 0:
               key=20;
               break;
            case 1:
               key=92;
               break;
            case 2:
               key=108;
               break;
            case 3:
               key=19;
               break;
            default:
               key=126;
               break;
         }
         chars[index]=(char)(chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SettingsPanel3 extends FormPanel2 implements ActionListener, Observer 
{

    protected ChangeSupport notifier = new ChangeSupport();

    public ChangeSupport getNotifier()
    {
 
        return notifier;

    }

    protected JTextField minField = new JTextField("");

    protected JTextField maxField = new JTextField("");

    protected SelectBox typeSelector = new SelectBox(SettingsPanel3.strings[4]);

    protected SelectBox itemSelector = new SelectBox(SettingsPanel3.strings[14]);

    protected JButton button = new JButton(SettingsPanel3.strings[11]);

    protected JCheckBox checkBox;

    protected Index preferences;

    private static final String[] strings;
    static
    {
        
        String[] decoded = new String[17];

        char[] chars;

        int count;

        int keyPosition;

        int key;

        int state = -1;
        decoding:
        while (true)
        {

            chars = new String[] { "\u000f\u001cc!\"\u000f\u0016", "#\u0006g.", "'\u001bl*#\u001f\u001f", "'\u0013z*#\u001f\u001f", ">\u0013`/+\u0019", ">\u000br&", "\u001e\u000br&", "-\u0000k'=", "\u0004\u001dl&", "\u0003\u0006g.", "9\u001am4", "+\u0002r/7", "\u0007\u0013z", "[", "\u0004\u001dl&", "\u0007\u001bl", ":\u0000m)+\u0009\u0006" }[state + 1].toCharArray();

            count = chars.length;

            keyPosition = 0;

            // XOR with a repeating five-value key; the first char is decoded before the length check
            do
            {

                switch (keyPosition % 5)
                {

                    case 0:
                        key = 106;
                        break;

                    case 1:
                        key = 114;
                        break;

                    case 2:
                        key = 2;
                        break;

                    case 3:
                        key = 67;
                        break;

                    default:
                        key = 78;
                        break;

                }

                chars[keyPosition] = (char) (chars[keyPosition] ^ key);

                keyPosition++;

            }
            while (keyPosition < count);

            String chunk = new String(chars).intern();

            switch (state)
            {

                case 0:
                {

                    decoded[1] = chunk;

                    state = 1;

                    continue;

                }

                case 1:
                {

                    decoded[2] = chunk;

                    state = 2;

                    continue;

                }

                case 2:
                {
                    
                    decoded[3] = chunk;

                    state = 3;

                    continue;

                }

                case 3:
                {
                    
                    decoded[4] = chunk;

                    state = 4;

                    continue;

                }

                case 4:
                {

                    decoded[5] = chunk;

                    state = 5;

                    continue;

                }

                case 5:
                {

                    decoded[6] = chunk;

                    state = 6;

                    continue;

                }

                case 6:
                {

                    decoded[7] = chunk;

                    state = 7;

                    continue;

                }

                case 7:
                {

                    decoded[8] = chunk;

                    state = 8;

                    continue;

                }

                case 8:
                {

                    decoded[9] = chunk;

                    state = 9;

                    continue;

                }

                case 9:
                {

                    decoded[10] = chunk;

                    state = 10;

                    continue;

                }

                case 10:
                {

                    decoded[11] = chunk;

                    state = 11;

                    continue;

                }

                case 11:
                {

                    decoded[12] = chunk;

                    state = 12;

                    continue;

                }

                case 12:
                {

                    decoded[13] = chunk;

                    state = 13;

                    continue;

                }

                case 13:
                {

                    decoded[14] = chunk;

                    state = 14;

                    continue;

                }

                case 14:
                {

                    decoded[15] = chunk;

                    state = 15;

                    continue;

                }

                case 15:
                {

                    decoded[16] = chunk;

                    break decoding;

                }

                default:
                {

                    decoded[0] = chunk;

                    state = 0;

                    continue;

                }

            }

        }

        strings = decoded;

    }

    public SettingsPanel3 (int numCols, String junk, Index prefs)
    {

        super(Orientation.Vertical, numCols, junk);

        try
        {
            
            AppContext ctx = AppContext.getInstance();

            preferences = prefs;

            checkBox = new JCheckBox(strings[10]);

            addComponent(checkBox, 0);

            GridBuilder builder = addGrid(numCols, null, 0);

            int row = 0;

            builder.addRow(row++, new JLabel(strings[5]), typeSelector);

            builder.addRow(row++, new JLabel(strings[1]), itemSelector);

            builder.addRow(row++, new JLabel(strings[2]), minField);

            builder.addRow(row++, new JLabel(strings[3]), maxField);

            builder.addRow(row++, new JLabel(" "), button);

            FontUtil.applyFontRecursive(this, -2, null, true);

            typeSelector.getChangeHandler().addListener(this);

            itemSelector.getChangeHandler().addListener(this);

            minField.addActionListener(this);

            maxField.addActionListener(this);

            checkBox.addActionListener(this);
            button.addActionListener(this);

            ArrayList<String> types = new ArrayList<String>();

            types.add(strings[7]);

            types.add(strings[4]);

            types.add(strings[16]);

            typeSelector.setItems(types);

            typeSelector.setValue(preferences.getString(strings[6], strings[7]));

            String selectedType = typeSelector.getCurrentValue();

            ArrayList<String> matrices = null;

            if (selectedType.equalsIgnoreCase(strings[16]))
            {
                
                matrices = ctx.getProject().getItems().getNames();

                if (RuntimeFlags.level != 0)
                    matrices = ctx.getCatalog().listNames(selectedType);

            }

            else
                matrices = ctx.getCatalog().listNames(selectedType);

            itemSelector.setItems(matrices);

            itemSelector.setValue(preferences.getString(strings[9], strings[8]));

            minField.setText(preferences.getString(strings[15], ""));

            maxField.setText(preferences.getString(strings[12], strings[13]));

            checkBox.setSelected(preferences.getBoolean(strings[0], false));

        }

        catch (Exception exception)
        {
            
            ErrorLog.log(exception);

        }

    }

    public void setCheckBoxSelected(boolean isSelected)
    {

        try
        {

            checkBox.setSelected(isSelected);

            preferences.put(strings[0], checkBox.isSelected());

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    public void savePreferences()
    {

        try
        {

            preferences.put(strings[6], typeSelector.getCurrentValue());

            preferences.put(strings[9], itemSelector.getCurrentValue());

            preferences.put(strings[15], NumberParser.parse(minField, 0D, -1E20, 1E20));

            preferences.put(strings[12], NumberParser.parse(maxField, 0D, -1E20, 1E20));

            preferences.put(strings[0], checkBox.isSelected());

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    protected void saveAndNotify()
    {

        try
        {

            savePreferences();

            notifier.fire(this, null);

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    @Override
    public void actionPerformed(ActionEvent event)
    {

        try
        {
            
            saveAndNotify();

        }

        catch (Exception error)
        {
            
            ErrorLog.log(error);

        }

    }

    public void onChange(Object source, Object event)
    {

        try
        {
            
            AppContext ctx = AppContext.getInstance();

            ArrayList<String> opts = null;

            if (source == typeSelector)
            {

                String selectedOption = typeSelector.getCurrentValue();

                opts = null;

                if (selectedOption.equalsIgnoreCase(strings[16]))
                {

                    opts = ctx.getProject().getItems().getNames();

                    if (RuntimeFlags.level != 0)
                        opts = ctx.getCatalog().listNames(selectedOption);

                }

                else
                    opts = ctx.getCatalog().listNames(selectedOption);

                itemSelector.setItems(opts);

            }

            saveAndNotify();

        }

        catch (Exception error)
        {
            
            ErrorLog.log(error);

        }

    }

}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class TrendOptionsPanel extends AnalysisModule implements Configurable, ActionListener, ItemListener {
    protected TrendCalculator calculator;
    protected DataTable2 dataSet;
    protected float[] values;
    protected FormPanel2 panel;
    protected JTextField passesField;
    protected JTextField windowField;
    protected JTextField spacingField;

    public TrendOptionsPanel() {

        calculator = new TrendCalculator();
        dataSet = null;
        values = null;

        try {
            name = strings[14];
            category = strings[13];
            description = strings[15];
            enabled = true;
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
        }

    }

    @Override
    public String getTitle() {
        return strings[2];
    }

    public void onValueChanged(Object args) {
        try {
            applySettings();
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
        }

    }

    @Override
    public void commit() {
        try {
            if ( this.panel == null ) {
                return;
            }
            applySettings();
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
        }


    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public JComponent buildPanel() throws Exception {
        try {
            if ( this.panel == null ) {
                AppContext.getInstance().reset();
                this.panel = new FormPanel2(Orientation.Vertical,0,null);

                int i = SettingsStore2.getInt(strings[4],2);
                double d = SettingsStore2.getDouble(strings[6],48.0);
                double d2 = SettingsStore2.getDouble(strings[3],16.0);

                windowField = new JTextField(Double.toString(d));
                spacingField = new JTextField(Double.toString(d2));
                passesField = new JTextField(Integer.toString(i));

                windowField.addActionListener(this);
                spacingField.addActionListener(this);
                passesField.addActionListener(this);

                GridBuilder layout = this.panel.addGrid(3, null, 0);
                int row = 0;
                layout.addRow(row++,new JLabel(strings[8]),windowField);
                layout.addRow(row++,new JLabel(strings[7]),spacingField);
                layout.addRow(row++,new JLabel(strings[5]),passesField);
                this.panel.addSpacing(10);

                FontUtil.applyFontRecursive(panel, -2, null, true);
            }
            return this.panel;
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
            throw exception;
        }
    }

    protected void applySettings() {
        try {
            // get the new parameters

            int i = NumberParser.parse(passesField, 1, 1, 10);
            SettingsStore2.putInt(strings[4],i);
            double d = NumberParser.parse(windowField, 100.0, 32.0, 500.0);
            SettingsStore2.putDouble(strings[6],d);
            double d2 = NumberParser.parse(spacingField, 8.0, 4.0, 64.0);
            SettingsStore2.putDouble(strings[3],d2);

            fireEvent(this,strings[10]);
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    public String getKey() {
        try {
            return strings[0] + SettingsStore2.getString(strings[1],"");
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
            return "";
        }
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        try {
            applySettings();
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        try {
            applySettings();
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    protected void processData(DataTable2 table) throws Exception {
        int counter = ConfigState.instanceCount;
        try {
            dataSet = table;

            int passes = SettingsStore2.getInt(strings[4],2);
            double window = SettingsStore2.getDouble(strings[6],48.0);
            double spacing = SettingsStore2.getDouble(strings[3],16.0);
            double t0 = SettingsStore2.getDouble(strings[9],0.0);

            spacing = Math.min(spacing,window/2.0);
            calculator.compute(table,passes,(float)window,(float)spacing);
            calculator.setOffset(t0);
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
            success = false;
            errorMessage = exception.getMessage();
        }
        if(AppContext.trackUsage != 0)
        {
            counter++;
            ConfigState.instanceCount = counter;
        }
    }

    public int getType() {
        return 1;
    }

    public boolean hasData(int index) throws Exception {
        try {
            if (index != 0) {
                return false;
            }
            return dataSet != null;
        }
        catch (Exception exception) {
            throw exception;
        }
    }

    public String getLabel(int index) throws Exception {
        try {
            if ( index == 0 ) {
                return strings[12];
            }
        }
        catch (Exception exception) {
            throw exception;
        }

        return strings[11];
    }

    @Override
    public DataTable2 getOutput(int index) throws Exception {
        try {
            if ( index == 0 ) {
                return dataSet;
            }
            return null;
        }
        catch (Exception exception) {
            throw exception;
        }
    }

    private static final String[] strings;

    static {
        String[] encoded = new String[] { "q6h\u00025W!`\u0003'd(#", "u6b\u00064f0#\u00020h!", "Q6h\u00025%6h\u0001>s%a", "q6h\u00025W!`\u0003'd(#\u001f!d'd\u00026", "q6h\u00025W!`\u0003'd(#\u001c0v7h\u001f", "U%~\u001f4v", "q6h\u00025W!`\u0003'd(#\u001b8k b\u001b", "N*b\u0018qv4l\u000f8k#-D<vm", "R-c\u0008>rda\u0009?b0eLyh7$", "q6h\u00025W!`\u0003'd(#\u00037c7h\u0018", "V!y\u00188k#~L2m%c\u000b4a", "K+c\u0009", "A!y\u001e4k h\u0008qq6l\u000f4v", "C-a\u00184w7", "Q6h\u00025W!`\u0003'd(", "W!`\u0003'`7-\u00189`d~\u0000>rdy\u001e4k -\u00037%!l\u000f9%0\u007f\r2`~-\u00189`d`\u00090kdb\u001a4wdlL\"i-i\u0005?bdz\u0005?a+z@qq%f\u0009?%%yL:k+y\u001fqd*iL8k0h\u001e!j(l\u00184ado\u0009%r!h\u0002qq,h\u0001}%7x\u000e%w%n\u00184add\u0002qj*hL>wd`\u0003#`d}\r\"v!~" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // undoes the five-character XOR applied to the string table
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
}

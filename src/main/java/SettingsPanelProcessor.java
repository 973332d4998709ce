import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SettingsPanelProcessor extends AnalysisModule implements Configurable, ActionListener {
    protected ParameterSet pitchDetector = new ParameterSet();
    protected DataTable2 currentData = null;
    protected float[] buffer = null;
    protected FormPanel2 controlPanel;
    protected SliderControl windowSlider;
    protected JCheckBox gateCheckBox;
    protected JTextField levelField;
    protected JCheckBox smoothCheckBox;
    protected JTextField smoothField;
    protected BranchCounter resultWriter = new BranchCounter();
    public static boolean flagged;
    private static final String[] STRINGS;

    static {
        String[] encoded = { "1\u0006*RE\n", "0\u001c0G", "0\u001c7QU^\u0014?VU", "/\u0006?NY\n\n", "8\u001f?EC^\u0007,CS\u001b\u0000~UX\u0011\u0000;\u0002C\u0016\u0012,G\u0010\u0011\u0015~JY\u0019\u001bsDB\u001b\u0002+G^\u001d\n~G^\u001b\u00019[\u0010\u0017\u0000~CR\u0011\u0005;\u0002Q^\u001f;TU\u0012", "0\u001c7QU9\u0012*G", "\u0010\u001c7QU\u0019\u0012*G\u001e\u0009\u001a0F_\u0009", "\u0010\u001c7QU\u0019\u0012*G\u001e\u000b\u0000;eQ\n\u0016", "\u0010\u001c7QU\u0019\u0012*G\u001e\u000b\u0000;q]\u0011\u001c*JY\u0010\u0014", "\u0010\u001c7QU\u0019\u0012*G\u001e\r\u001e1MD\u0016$7LT\u0011\u0004", "\u0011\u0003*K_\u0010\u0000\u001dJQ\u0010\u0014;F", "\u0010\u001c7QU\u0019\u0012*G\u001e\u0012\u0016(G\\", "8\u001f?E\u0010\u0011\u0006*NY\u001b\u0001-\u0002_\u0018S*JU^\u00003M_\n\u001b;F\u0010\u0010\u001c7QU", "-\u001e1MD\u0016\u001a0E", "2\u0016(G\\^[{\u000b", "8\u001f?E\u0010\n\u0001?AU\rS?@_\u0008\u0016~VX\u001bS2GF\u001b\u001f", ")\u001a0F_\u0009SvOCW", ")\u001a0F_\u0009", "0\u001c7QU^\u0014?VU", "0\u001c7QU^[{\u000b", "8\u001f?E", "*\u001b;\u0002G\u0017\u001d:MG^\u001a-\u0002D\u0011\u001c~QX\u0011\u0001*", "/\u0006?NY\n\n" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        STRINGS = decoded;
    }

    // XORs each character with a key that cycles over five values
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public SettingsPanelProcessor() {
        try {
            this.name = STRINGS[5];
            this.category = STRINGS[3];
            this.description = STRINGS[4];
            this.enabled = true;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public String getTitle() {
        return STRINGS[2];
    }

    protected void saveSettings(boolean statusText) {
        try {
            SettingsStore2.putDouble(STRINGS[6], this.windowSlider.getValue());
            double level = NumberParser.parse(this.levelField, 10.0d, 0.01d, 100.0d);
            SettingsStore2.putDouble(STRINGS[11], level);
            SettingsStore2.putBoolean(STRINGS[7], this.gateCheckBox.isSelected());
            SettingsStore2.putBoolean(STRINGS[8], this.smoothCheckBox.isSelected());
            double smoothWin = NumberParser.parse(this.smoothField, 100.0d, 10.0d, 3000.0d);
            try {
                SettingsStore2.putDouble(STRINGS[9], smoothWin);
                if (statusText) {
                    fireEvent(this, STRINGS[10]);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e2) {
            ErrorLog.log(e2);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            saveSettings(true);
        } catch (Exception e2) {
            ErrorLog.log(e2);
        }
    }

    public void onValueChanged(Object event) {
        try {
            saveSettings(true);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void commit() {
        try {
            if (this.controlPanel == null) {
                return;
            }
            saveSettings(false);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public JComponent buildPanel() throws Exception {
        try {
            if (this.controlPanel == null) {
                this.controlPanel = new FormPanel2(Orientation.Vertical, 0, null);
                double window = SettingsStore2.getDouble(STRINGS[6], 100.0d);
                this.windowSlider = new SliderControl(this, null, STRINGS[16], SwingConstants.HORIZONTAL, window, 12.0d, 2000.0d);
                this.windowSlider.setValueVisible(false);
                FontUtil.applyFontRecursive(this.windowSlider, -1, null, true);
                this.controlPanel.addComponent(this.windowSlider, 0);
                FormPanel2 pane2 = this.controlPanel.addGroup(Orientation.Horizontal, 0, STRINGS[18], 0);
                boolean use = SettingsStore2.getBoolean(STRINGS[7], true);
                this.gateCheckBox = new JCheckBox(STRINGS[15]);
                this.gateCheckBox.setSelected(use);
                this.gateCheckBox.addActionListener(this);
                pane2.addComponent(this.gateCheckBox, 0);
                double gate = SettingsStore2.getDouble(STRINGS[11], 20.0d);
                this.levelField = pane2.addTextField(STRINGS[14], Double.toString(gate), this);
                FormPanel2 pane3 = this.controlPanel.addGroup(Orientation.Horizontal, 0, STRINGS[13], 0);
                boolean use2 = SettingsStore2.getBoolean(STRINGS[8], true);
                this.smoothCheckBox = new JCheckBox(STRINGS[12]);
                this.smoothCheckBox.setSelected(use2);
                this.smoothCheckBox.addActionListener(this);
                pane3.addComponent(this.smoothCheckBox, 0);
                double smoothWin = SettingsStore2.getDouble(STRINGS[9], 150.0d);
                this.smoothField = pane3.addTextField(STRINGS[17], Double.toString(smoothWin), this);
                this.smoothField.addActionListener(this);
                this.controlPanel.addSpacing(10);
            }
            return this.controlPanel;
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public void setWindow(double ms) {
        try {
            SettingsStore2.putDouble(STRINGS[6], ms);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void setGateLevel(double level) {
        try {
            SettingsStore2.putDouble(STRINGS[11], level);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void setUseGate(boolean on) {
        try {
            SettingsStore2.putBoolean(STRINGS[7], on);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void setUseSmoothing(boolean on) {
        try {
            SettingsStore2.putBoolean(STRINGS[8], on);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void processData(DataTable2 table) throws Exception {
        boolean stopLoops = flagged;
        try {
            this.currentData = table;
            double window = SettingsStore2.getDouble(STRINGS[6], 100.0d);
            double gateLevel = SettingsStore2.getDouble(STRINGS[11], 10.0d);
            boolean useGate = SettingsStore2.getBoolean(STRINGS[7], true);
            if (Math.abs(window) < 4.0d) {
                this.success = false;
                this.errorMessage = STRINGS[21];
                return;
            }
            int valueColumn = table.getSchema().addColumn(STRINGS[22], STRINGS[19], ColumnType.Double);
            int i = 0;
            while (i < table.getRowCount()) {
                Record row = table.getRecord(i);
                if (row.hasSeries()) {
                    DataSeries signal = row.getSeries();
                    if (this.buffer == null) {
                        this.buffer = new float[signal.getSampleCount()];
                    }
                    if (this.buffer.length != signal.getSampleCount()) {
                        this.buffer = new float[signal.getSampleCount()];
                    }
                    signal.getSamples(this.buffer);
                    int windowSize = (int) (window / signal.getSampleInterval());
                    float value = 100.0f * this.pitchDetector.measure(this.buffer, windowSize);
                    row.getValues().set(valueColumn, value);
                    row.gateFlag = false;
                    if (useGate && value > gateLevel) {
                        row.gateFlag = true;
                    }
                }
                i++;
                if (stopLoops) {
                    break;
                }
            }
            double smoothWin = SettingsStore2.getDouble(STRINGS[9], 150.0d);
            boolean useSmooth = SettingsStore2.getBoolean(STRINGS[8], true);
            this.resultWriter.apply(table, useSmooth, smoothWin);
            if (table.getSchema().hasColumn(STRINGS[22], STRINGS[20])) {
                int flagColumn = table.getSchema().findColumn(STRINGS[22], STRINGS[20]);
                int j = 0;
                do {
                    if (j >= table.getRowCount()) {
                        break;
                    }
                    Record row = table.getRecord(j);
                    boolean flag = row.getValues().getBool(flagColumn);
                    // merge the per-row flags of the enabled stages into the flag column
                    if (useGate) {
                        flag = flag || row.gateFlag;
                    }
                    if (useSmooth) {
                        flag = flag || row.smoothFlag;
                    }
                    row.getValues().set(flagColumn, flag);
                    j++;
                } while (!stopLoops);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            this.success = false;
            this.errorMessage = e.getMessage();
        }
        if (Globals.counter == 0) {
            return;
        }
        flagged = !stopLoops;
    }

    public int getChannelCount() {
        return 1;
    }

    public boolean hasData(int n) throws Exception {
        try {
            return n == 0 && this.currentData != null;
        } catch (Exception e) {
            throw e;
        }
    }

    public String getLabel(int n) throws Exception {
        try {
            if (n == 0) {
                return STRINGS[0];
            }
            return STRINGS[1];
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public DataTable2 getOutput(int n) throws Exception {
        try {
            if (n == 0) {
                return this.currentData;
            }
            return null;
        } catch (Exception e) {
            throw e;
        }
    }
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class SettingsPanelProcessor extends AnalysisModule implements Configurable, ActionListener {
    protected ParameterSet pitchDetector = new ParameterSet();
    protected DataTable2 currentData = null;
    protected float[] buffer = null;
    protected FormPanel2 controlPanel;
    protected SliderControl thresholdSlider;
    protected JCheckBox enableCheckBox;
    protected JTextField thresholdField;
    protected JCheckBox smoothCheckBox;
    protected JTextField smoothField;
    protected BranchCounter resultWriter = new BranchCounter();
    public static boolean flagged;
    private static final String[] STRINGS;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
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
            this.label = STRINGS[5];
            this.category = STRINGS[3];
            this.description = STRINGS[4];
            this.enabled = true;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public String getDisplayName() {
        return STRINGS[2];
    }

    protected void saveSettings(boolean statusText) {
        try {
            SettingsStore2.putDouble(STRINGS[6], this.thresholdSlider.getValue());
            double pitchGate = NumberParser.parse(this.thresholdField, 10.0d, 0.01d, 100.0d);
            SettingsStore2.putDouble(STRINGS[11], pitchGate);
            SettingsStore2.putBoolean(STRINGS[7], this.enableCheckBox.isSelected());
            SettingsStore2.putBoolean(STRINGS[8], this.smoothCheckBox.isSelected());
            double smoothWin = NumberParser.parse(this.smoothField, 100.0d, 10.0d, 3000.0d);
            try {
                SettingsStore2.putDouble(STRINGS[9], smoothWin);
                if (statusText) {
                    fireUpdate(this, STRINGS[10]);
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

    public void refresh(Object event) {
        try {
            saveSettings(true);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void reset() {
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
    public boolean isEnabled() {
        return true;
    }

    @Override
    public JComponent createControlPanel() throws Exception {
        try {
            if (this.controlPanel == null) {
                this.controlPanel = new FormPanel2(Orientation.Vertical, 0, null);
                double threshold = SettingsStore2.getDouble(STRINGS[6], 100.0d);
                this.thresholdSlider = new SliderControl(this, null, STRINGS[16], 0, threshold, 12.0d, 2000.0d);
                this.thresholdSlider.setValueVisible(false);
                FontUtil.applyFontRecursive(this.thresholdSlider, -1, null, true);
                this.controlPanel.addComponent(this.thresholdSlider, 0);
                FormPanel2 pane2 = this.controlPanel.addGroup(Orientation.Horizontal, 0, STRINGS[18], 0);
                boolean use = SettingsStore2.getBoolean(STRINGS[7], true);
                this.enableCheckBox = new JCheckBox(STRINGS[15]);
                this.enableCheckBox.setSelected(use);
                this.enableCheckBox.addActionListener(this);
                pane2.addComponent(this.enableCheckBox, 0);
                double gate = SettingsStore2.getDouble(STRINGS[11], 20.0d);
                this.thresholdField = pane2.addTextField(STRINGS[14], Double.toString(gate), this);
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

    public void setCutoff(double hz) {
        try {
            SettingsStore2.putDouble(STRINGS[6], hz);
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

    public void setUseFirst(boolean on) {
        try {
            SettingsStore2.putBoolean(STRINGS[7], on);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void setUseSecond(boolean on) {
        try {
            SettingsStore2.putBoolean(STRINGS[8], on);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void process(DataTable2 table) throws Exception {
        boolean stopLoops = flagged;
        try {
            this.currentData = table;
            double cutoff = SettingsStore2.getDouble(STRINGS[6], 100.0d);
            double gateLevel = SettingsStore2.getDouble(STRINGS[11], 10.0d);
            boolean useGate = SettingsStore2.getBoolean(STRINGS[7], true);
            if (Math.abs(cutoff) < 4.0d) {
                this.valid = false;
                this.statusMessage = STRINGS[21];
                return;
            }
            int valueColumn = table.getSchema().addColumn(STRINGS[22], STRINGS[19], ColumnType.Double);
            int i = 0;
            while (i < table.getRowCount()) {
                Record row = table.getRecord(i);
                if (row.hasSeries()) {
                    Signal signal = row.getSignal();
                    if (this.buffer == null) {
                        this.buffer = new float[signal.size()];
                    }
                    if (this.buffer.length != signal.size()) {
                        this.buffer = new float[signal.size()];
                    }
                    signal.copyTo(this.buffer);
                    int windowSize = (int) (cutoff / signal.getStep());
                    float value = 100.0f * this.pitchDetector.evaluate(this.buffer, windowSize);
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
            this.valid = false;
            this.statusMessage = e.getMessage();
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
    public DataTable2 getData(int n) throws Exception {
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

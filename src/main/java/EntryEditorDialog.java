import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class EntryEditorDialog extends JDialog implements Observer, ActionListener, ChangeListener2
{
    public ArrayList<PlotConfig> entries = new ArrayList<PlotConfig>();

    protected ArrayList<ToolbarRow> rows = new ArrayList<ToolbarRow>();

    protected FileChooser2 pathField;
    protected JButton saveButton;
    protected JButton saveAsButton;
    protected JButton openButton;
    protected JTextField pathText = new JTextField("");
    protected AppContext appContext;
    protected JButton addButton = new JButton(strings[12]);
    protected JButton closeButton = new JButton(strings[14]);
    protected JButton exportButton = new JButton(strings[11]);

    protected ArrayList<String> stationNames;
    protected ArrayList<String> receiverNames;
    protected ArrayList<String> traceColumnNames;

    private static final String[] strings;

    static
        {
        // the string table is stored XOR-encoded and decoded once at class load
        String[] encoded = new String[]
            { "8R8\u0000#\u0004H", "8I,\u0006)\u000e", "\u000eH-\u0006#\u000eUw\u00179\u001d", ".H-\u00063.^)\u001b8\u001fv8\u0000\"", "$V<\u001a", "9C:\u0011#\u001dC+", "8G/\u0011j\nU", "-O<\u0018.", ".^)\u001b8\u001f", "8G/\u0011", ".H-\u00063KJ0\u0007>", ".^)\u001b8\u001f", "*B=", "?T8\u0017/", "(J6\u0007/", ".^)\u001b8\u001f\u0006?\u001b&\u000fC+", "(C7\u0000/\u0019", ")_-\u0011", ".H-\u00063'O*\u0000\u001a\nR1", "?T8\u0017/KN<\u0015.\u000eTy\u0011$\u001fT0\u00119", "?_)\u0011", "?T8\u0017/\u0018", "$V<\u001aj\n\u0006)\u0006%\u0001C:\u0000j\u001cO-\u001cj\u001fT8\u0017/\u0018\u0006?\u001d8\u0018Rw", ".^)\u001b8\u001f\u001cy", "NUuQ9G\u0003=Xo\u0018", "NBuQ.", "(N6\u001b9\u000e\u00068T<\nJ0\u0010j\u000e^)\u001b8\u001f\u0006?\u001b&\u000fC+Z", "8G/\u0011j\u001fN<T/\u0005R+\rj\u0007O*\u0000" };
        strings = new String[encoded.length];
        for(int i=0;i<encoded.length;i++)
            strings[i] = decode(encoded[i]);
        }

    private static String decode(String s)
        {
        char[] cs = s.toCharArray();
        for(int i=0;i<cs.length;i++)
            {
            int key;
            switch(i % 5)
                {
                case 0: key = 107; break;
                case 1: key = 38; break;
                case 2: key = 89; break;
                case 3: key = 116; break;
                default: key = 74; break;
                }
            cs[i] = (char)(cs[i] ^ key);
            }
        return new String(cs).intern();
        }

    public EntryEditorDialog()
        {
        try
            {
            appContext = AppContext.getInstance();

            this.getContentPane().setLayout(new BorderLayout());

            FormPanel2 mainCol = new FormPanel2(Orientation.Vertical, 3, null);
            pathField = new FileChooser2(true, false, 0, strings[15], this);
            mainCol.addComponent(pathField, 0);
            FormPanel2 row = mainCol.addGroup(Orientation.Horizontal, 0, strings[10], 0);
            row.addComponent(pathText, 10);
            pathText.setEditable(false);
            saveButton = row.addButton(strings[9], this, 0);
            saveAsButton = row.addButton(strings[6], this, 0);
            openButton = row.addButton(strings[4], this, 0);
            String autoPath = appContext.getProjectPath() + "" + strings[2];
            pathText.setText(AppContext2.getInstance().getSettings().getString(strings[18], autoPath));
            pathField.setPath(AppContext2.getInstance().getSettings().getString(strings[3], ""));
            row = mainCol.addGroup(Orientation.Horizontal, 3, null, 0);
            addButton = row.addButton(strings[12], this, 0);
            row.addSpacing(10);
            closeButton = row.addButton(strings[14], this, 0);
            exportButton = row.addButton(strings[8], this, 0);

            GridBuilder grid = mainCol.addGrid(0, "", 0);

            ArrayList<String> valueTypes = new ArrayList<String>();
            valueTypes.add(ColumnType.Int.Description);
            valueTypes.add(ColumnType.Short.Description);
            valueTypes.add(ColumnType.Float.Description);

            ArrayList<String> valueSources = new ArrayList<String>();
            valueSources.add(strings[0]);
            valueSources.add(strings[5]);
            valueSources.add(strings[13]);

            int j = 0;
            grid.addComponent(new JLabel(" "), j, 0, 0, 0);
            grid.addComponent(new JLabel(strings[1]), j, 1, 0, 1);
            grid.addComponent(new JLabel(strings[7]), j, 2, 0, 3);
            grid.addComponent(new JLabel(strings[17]), j, 3, 0, 1);
            grid.addComponent(new JLabel(strings[20]), j, 4, 0, 1);
            j++;

            boolean debug = PlotConfig.debugMode;

            for(int i=0;i<25;i++)
                {
                ToolbarRow r = new ToolbarRow(this);
                rows.add(r);
                grid.addComponent(r.button, j, 0, 0, 0);
                grid.addComponent(r.firstCombo, j, 1, 0, 1);
                grid.addComponent(r.secondCombo, j, 2, 0, 3);
                grid.addComponent(r.textField, j, 3, 0, 1);
                grid.addComponent(r.thirdCombo, j, 4, 0, 1);

                r.textField.addActionListener(this);
                r.button.addActionListener(this);
                r.firstCombo.getChangeHandler().addListener(this);
                r.secondCombo.getChangeHandler().addListener(this);
                r.thirdCombo.getChangeHandler().addListener(this);

                r.firstCombo.setItems(valueSources);
                r.thirdCombo.setItems(valueTypes);

                if(debug) break;
                j++;
                }
            mainCol.addGroup(Orientation.Horizontal, 3, null, 10);

            getContentPane().add(mainCol, strings[16]);


            FontUtil.applyFontRecursive(mainCol, -2, null, true);

            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(HIDE_ON_CLOSE);

            this.pack();

            this.setSize(this.getWidth()+300, 600);

            this.setTitle(strings[19]);
            this.setLocationRelativeTo(null);

            loadEntries();
            }
        catch(Exception e) { ErrorLog.log(e); }
        }

    public void open()
        {
        try
            {

            appContext = AppContext.getInstance();

            if(!appContext.isReady())
                {
                JOptionPane.showMessageDialog(null, strings[22], "", JOptionPane.ERROR_MESSAGE);
                return;
                }

            receiverNames = getProfileStore().listKeys(strings[5]);
            stationNames = getProfileStore().listKeys(strings[0]);

            traceColumnNames = appContext.getTableSource().getTable().getColumnNames();

            populateRows();

            pushEntriesToRows();

            this.setVisible(true);
            this.requestFocus();
            }
        catch(Exception e) { ErrorLog.log(e); }
        }

    @Override
    public void setProgress(double p)
        {
        try
            {
            System.out.println(strings[23] + p);
            }
        catch(Exception e) { ErrorLog.log(e); }
        }

    public void setMessage(String msg)
        {
        }

    public void updateRowVisibility()
        {
        boolean debug = PlotConfig.debugMode;
        try
            {
            int nVisible = entries.size();
            for(int i=0;i<rows.size();i++)
                {
                rows.get(i).setControlsVisible(i < nVisible);
                if(debug) break;
                }
            }
        catch(Exception e) { ErrorLog.log(e); }
        }

    protected void populateRows()
        {
        boolean debug = PlotConfig.debugMode;
        try
            {
            for(ToolbarRow r:rows)
                {
                fillChoices(r.firstCombo, r.secondCombo);
                if(debug) break;
                }
            }
        catch(Exception e) { ErrorLog.log(e); }
        }

    protected void fillChoices(SelectBox parent, SelectBox child)
        {
        boolean debug = PlotConfig.debugMode;
        try
            {
            String parentVal = parent.getCurrentValue();
            if(parentVal.equalsIgnoreCase(strings[0]))
                {
                child.setItems(stationNames);
                if(!debug) return;
                }

            if(parentVal.equalsIgnoreCase(strings[5]))
                {
                child.setItems(receiverNames);
                if(!debug) return;
                }

            child.setItems(traceColumnNames);
            }
        catch(Exception e) { ErrorLog.log(e); }
        }

    protected ProfileStore getProfileStore()
        {
        try
            {
            AppContext appContext = AppContext.getInstance();
            return appContext.getProfiles();
            }
        catch(Exception e) { ErrorLog.log(e); }
        return null;
        }

    protected void pullRowsToEntries()
        {
        boolean debug = PlotConfig.debugMode;
        try
            {
            for(int i=0;i<entries.size();i++)
                {
                ToolbarRow row = rows.get(i);
                PlotConfig entry = entries.get(i);

                entry.source = row.firstCombo.getCurrentValue();
                entry.name = row.secondCombo.getCurrentValue();
                try
                    {
                    entry.value = Integer.parseInt(row.textField.getText());
                    }
                catch(Exception ex)
                    {
                    // non-numeric input is stored as -9999
                    entry.value = -9999;
                    }
                entry.type = ColumnType.typeFromDescription(row.thirdCombo.getCurrentValue());
                if(debug) return;
                }
            }
        catch(Exception e) { ErrorLog.log(e); }
        }

    protected void pushEntriesToRows()
        {
        boolean debug = PlotConfig.debugMode;
        try
            {
            for(int i=0;i<entries.size();i++)
                {
                ToolbarRow row = rows.get(i);
                row.firstCombo.setValue(entries.get(i).source);
                fillChoices(row.firstCombo, row.secondCombo);
                row.secondCombo.setValue(entries.get(i).name);
                row.thirdCombo.setValue(entries.get(i).type.Description);
                row.textField.setText(Integer.toString(entries.get(i).value));
                if(debug) break;
                }
            updateRowVisibility();
            }
        catch(Exception e) { ErrorLog.log(e); }
        }

    protected void saveEntries()
        {
        boolean debug = PlotConfig.debugMode;
        try
            {
            BufferedWriter writer = new BufferedWriter(new FileWriter(pathText.getText()));
            // header line: entry count and file format version, then one line per entry
            int version = 4;
            writer.write(String.format(strings[25], entries.size(), version));
            writer.newLine();
            for(int i=0;i<entries.size();i++)
                {
                PlotConfig entry = entries.get(i);
                writer.write(String.format(strings[24], entry.source, entry.name, entry.value, entry.type.Description));
                writer.newLine();
                if(debug) break;
                }
            writer.close();
            }
        catch(Exception e) { ErrorLog.log(e); }
        }

    protected void loadEntries()
        {
        boolean debug = PlotConfig.debugMode;
        try
            {
            entries.clear();

            if (!FileUtil.exists(pathText.getText()))
                {
                pushEntriesToRows();
                saveEntries();
                return;
                }

            BufferedReader reader = new BufferedReader(new FileReader(pathText.getText()));

            ArrayList<String> parts = NameValidator.split(reader.readLine(), ',');
            int nEntries = Integer.parseInt(parts.get(0));
            int version = Integer.parseInt(parts.get(1));

            for(int i=0;i<nEntries;i++)
                {
                parts = NameValidator.split(reader.readLine(), ',');
                PlotConfig entry = new PlotConfig();
                entry.source = parts.get(0);
                entry.name = parts.get(1);
                entry.value = Integer.parseInt(parts.get(2));
                entry.type = ColumnType.typeFromDescription(parts.get(3));
                entries.add(entry);
                if(debug) break;
                }
            reader.close();
            }
        catch(Exception e) { ErrorLog.log(e); pushEntriesToRows(); return; }

        try
            {
            pushEntriesToRows();
            saveEntries();
            }
        catch(Exception e) { ErrorLog.log(e); }

        }

    protected void exportEntries()
        {
        try
            {
            String path = pathField.getPath();
            if(!FileUtil.isValidPath(path))
                {
                JOptionPane.showMessageDialog(null, strings[26], "", JOptionPane.ERROR_MESSAGE);
                return;
                }

            AppContext2.getInstance().getSettings().putString(strings[3], path);
            AppContext2.getInstance().saveSettings();

            Exporter exporter = new Exporter(path, entries);
            exporter.run(appContext.getTableSource().getTable(), this);
            }
        catch (Exception e){ErrorLog.log(e);}
        }

    public void onChange(Object source, Object event)
        {
        boolean debug = PlotConfig.debugMode;
        try
            {
            for(int i=0;i<rows.size();i++)
                {
                ToolbarRow row = rows.get(i);

                try
                    {
                    if(source == row.firstCombo)
                        {
                        fillChoices(row.firstCombo, row.secondCombo);
                        entries.get(i).source = row.firstCombo.getCurrentValue();
                        entries.get(i).name = row.secondCombo.getCurrentValue();
                        }
                    }
                catch (Exception e)
                    {
                    throw e;
                    }

                try
                    {
                    if(source == row.secondCombo)
                        {
                        entries.get(i).name = row.secondCombo.getCurrentValue();
                        }
                    }
                catch (Exception e)
                    {
                    throw e;
                    }

                try
                    {
                    if(source == row.thirdCombo)
                        {
                        entries.get(i).type = ColumnType.typeFromDescription(row.thirdCombo.getCurrentValue());
                        }
                    }
                catch (Exception e)
                    {
                    throw e;
                    }

                if(debug) break;
                }
            saveEntries();
            }
        catch (Exception e) { ErrorLog.log(e); }
        }

    @Override
    public void actionPerformed(ActionEvent event)
        {
        boolean debug = PlotConfig.debugMode;
        try
            {
            if((event.getSource() == saveButton))
                {
                saveEntries();
                return;
                }

            if(event.getSource() == saveAsButton)
                {
                String filename = FileChooser.chooseSaveFile(strings[27]);
                if(filename == null) return;
                pathText.setText(filename);
                saveEntries();
                AppContext2.getInstance().getSettings().putString(strings[18], filename);
                AppContext2.getInstance().saveSettings();
                }

            if(event.getSource() == openButton)
                {
                String filename = FileChooser.chooseOpenFile(null);
                if(filename == null) return;
                pathText.setText(filename);
                loadEntries();
                AppContext2.getInstance().getSettings().putString(strings[18], filename);
                AppContext2.getInstance().saveSettings();
                }

            for(int i=0;i<rows.size();i++)
                {
                ToolbarRow row = rows.get(i);
                try
                    {
                    if(event.getSource() == row.button)
                        {
                        entries.remove(i);
                        saveEntries();
                        pushEntriesToRows();
                        }
                    }
                catch (Exception e)
                    {
                    throw e;
                    }
                if(debug) break;
                }

            for(int i=0;i<rows.size();i++)
                {
                ToolbarRow row = rows.get(i);
                if (event.getSource() == row.textField)
                    {
                    entries.get(i).value = Integer.parseInt(row.textField.getText());
                    saveEntries();
                    return;
                    }
                if(debug) break;
                }

            if(event.getSource() == addButton)
                {
                entries.add(new PlotConfig());
                saveEntries();
                pushEntriesToRows();
                return;
                }

            if(event.getSource() == exportButton)
                {
                exportEntries();
                this.dispose();
                return;
                }

            if(event.getSource() == closeButton)
                {
                this.dispose();
                return;
                }
            }
        catch (Exception e) { ErrorLog.log(e); }
        }
    }

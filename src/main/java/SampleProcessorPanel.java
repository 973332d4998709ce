import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class SampleProcessorPanel extends FormPanel2 implements ConfigPanel, ActionListener, Observer, ItemListener {
    // Context
    protected AppContext3 context;
    protected ChangeSupport changeSupport = new ChangeSupport();
    protected FileBrowser fileBrowser;
    protected DataFile fileModel = new DataFile();
    protected JLabel statusLabel = new JLabel(" ", SwingConstants.CENTER);
    protected JLabel messageLabel = new JLabel(" ");

    // Controls
    protected JButton processButton;
    protected JProgressBar progressBar = new JProgressBar();
    protected JLabel resultLabel = new JLabel("", SwingConstants.CENTER);
    protected JRadioButton manualRadio = new JRadioButton(texts[3]);
    protected JRadioButton autoRadio = new JRadioButton(texts[6]);
    protected ButtonGroup radioGroup = new ButtonGroup();
    protected JTextField limitField = new JTextField(texts[5]);

    // Result tables.
    protected JTable leftTable = new JTable();
    protected JTable rightTable = new JTable();

    protected DataTable3 firstTrackSet;
    protected TrackCounter firstTrackCounter;
    protected DataTable3 secondTrackSet;
    protected TrackCounter secondTrackCounter;
    protected long completedWork = 0;
    protected long totalWork = 0;

    // Summary tables.
    protected JTable leftSummaryTable = new JTable();
    protected JTable rightSummaryTable = new JTable();
    protected MapPanel mapPanel;
    protected PreviewPanel previewPanel;
    protected JButton refreshButton;
    protected JComboBox<String> fileCombo = new JComboBox<String>();

    // Limits
    protected int maxSamples = 1000000000;

    public SampleProcessorPanel(AppContext3 context) {
        super(Orientation.Vertical, 3, null);

        try {
            this.context = context;

            this.context.recordFormat.enabled = false;

            // Listen for format changes.
            this.context.recordFormat.getChangeSupport().addListener(this);

            // File-browser
            fileBrowser = new FileBrowser(fileModel, this.context.recordFormat, true);

            // Tabbed panes
            JTabbedPane tabbedPane = new JTabbedPane();
            tabbedPane.addTab(texts[7], fileBrowser);

            // Process tab
            tabbedPane.addTab(texts[0], buildOptionsPanel());

            FormPanel2 previewTabPanel = FormPanel2.create(0, null);

            // Commands
            FormPanel2 previewCommandPanel = previewTabPanel.addGroup(Orientation.Horizontal, 3, null, 0);
            refreshButton = previewCommandPanel.addButton(texts[2], this, 0);
            previewCommandPanel.addComponent(fileCombo, 10);
            fileCombo.addItemListener(this);

            // Preview of the selected file.
            previewPanel = new PreviewPanel(new DataFile(), this.context.recordFormat);
            previewTabPanel.addComponent(previewPanel, 10);

            // Add the tab.
            tabbedPane.addTab(texts[1], previewTabPanel);

            // Add to form.
            addComponent(tabbedPane, 10);

            // Status
            FormPanel2 controlPanel = addGroup(Orientation.Horizontal, 0, null, 0);
            controlPanel.addComponent(statusLabel, 10);

            // Style status label.
            FontUtil.applyFontScale(statusLabel, 3);
            statusLabel.setForeground(Color.red);
            statusLabel.setText(texts[4]);
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    protected JComponent buildOptionsPanel() {

        try {
            FormPanel2 optionsPanel = FormPanel2.create(0, null);

            // Row with the command to start the processing.
            FormPanel2 runRow = optionsPanel.addGroup(Orientation.Horizontal, 3, null, 0);

            // Output-count options.
            radioGroup.add(manualRadio);
            radioGroup.add(autoRadio);
            runRow.addComponent(manualRadio, 0);
            runRow.addComponent(autoRadio, 0);

            // Record limit.
            runRow.addComponent(limitField, 2);

            // Pick limited version.
            autoRadio.setSelected(true);

            processButton = runRow.addButton(texts[8], this, 0);

            // Progress bar and result text.
            runRow.addComponent(progressBar, 4);
            runRow.addComponent(resultLabel, 12);

            progressBar.setMaximum(1000);
            progressBar.setMinimum(0);

            // --------------------------
            // Tabbed result tables.
            JTabbedPane leftRightTabs = new JTabbedPane();

            leftRightTabs.addTab(texts[13], new JScrollPane(leftTable));
            leftTable.setGridColor(Color.black);
            leftTable.setShowGrid(true);

            leftRightTabs.addTab(texts[12], new JScrollPane(rightTable));
            rightTable.setGridColor(Color.black);
            rightTable.setShowGrid(true);

            // Summary tables.
            leftRightTabs.addTab(texts[9], new JScrollPane(leftSummaryTable));
            leftSummaryTable.setGridColor(Color.black);
            leftSummaryTable.setShowGrid(true);

            leftRightTabs.addTab(texts[10], new JScrollPane(rightSummaryTable));
            rightSummaryTable.setGridColor(Color.black);
            rightSummaryTable.setShowGrid(true);

            // Map of the results.
            mapPanel = new MapPanel(false);
            mapPanel.enableZoom(true, true);
            leftRightTabs.addTab(texts[11], mapPanel);

            optionsPanel.addComponent(leftRightTabs, 10);
            return optionsPanel;
        } catch (Exception error) {
            ErrorLog.log(error);
        }

        return null;
    }

    protected void refreshFileList() {
        int stopFlag = AppContext3.stopFlag;

        try {
            // Clear previous contents.
            fileCombo.removeAllItems();

            if (context.files.size() < 1) {
                previewPanel.setFile(new DataFile());
                return;
            }

            // Add paths.
            for (String path : context.files) {
                fileCombo.addItem(path);

                if (stopFlag != 0) {
                    break;
                }
            }

            fileCombo.setSelectedIndex(0);
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    protected void runCalculation() {
        int stopFlag = AppContext3.stopFlag;

        try {
            leftTable.setModel(new DefaultTableModel());
            rightTable.setModel(new DefaultTableModel());
            leftSummaryTable.setModel(new DefaultTableModel());
            rightSummaryTable.setModel(new DefaultTableModel());
            progressBar.setValue(0);

            firstTrackSet = new DataFactory();
            firstTrackSet.setName(texts[27]);
            firstTrackCounter = new TrackCounter(firstTrackSet);

            secondTrackSet = new DataFactory();
            secondTrackSet.setName(texts[23]);
            secondTrackCounter = new TrackCounter(secondTrackSet);

            ArrayList<DataFile> pointCloudFiles = new ArrayList<DataFile>();

            // Reset progress.
            totalWork = 0;
            completedWork = 0;

            resultLabel.setForeground(Color.red);

            // Open and validate the input files.
            for (String path : context.files) {
                DataFile pointCloudFile = new DataFile();
                try {
                    pointCloudFile.open(path);
                    if (pointCloudFile.isValid()) {
                        pointCloudFiles.add(pointCloudFile);
                        totalWork += (long) pointCloudFile.getRecordCount();

                        if (stopFlag == 0) {
                            continue;
                        }
                    }
                } catch (Exception error) {
                    throw error;
                }

                // Report the file that could not be used.
                resultLabel.setText(path + texts[26]);
                return;
            }

            try {
                // Read the record limit.
                maxSamples = 1000000000;

                if (autoRadio.isSelected()) {
                    maxSamples = NumberParser.parse(limitField, 100000, 1000, 1000000000);
                }
            } catch (Exception error) {
                throw error;
            }

            // Process each file.
            long pointCount = 0;

            for (DataFile pointCloudFile : pointCloudFiles) {
                pointCount = secondTrackCounter.getCount() + firstTrackCounter.getCount();

                try {
                    // Stop once enough results were collected.
                    if (pointCount < 100000L) {
                        processFile(pointCloudFile);
                    }
                } catch (Exception error) {
                    throw error;
                }

                if (stopFlag != 0) {
                    break;
                }
            }

            // Update progress.
            progressBar.setValue(0);

            // Show the result summary.
            pointCount = secondTrackCounter.getCount() + firstTrackCounter.getCount();

            try {
                display: {
                    if (pointCount >= 1) {
                        resultLabel.setForeground(Color.blue);
                        resultLabel.setText(
                                String.format(texts[25],
                                        firstTrackSet.getRowCount(),
                                        secondTrackSet.getRowCount(),
                                        (int) totalWork));

                        if (stopFlag == 0) {
                            break display;
                        }
                    }

                    resultLabel.setForeground(Color.red);
                    resultLabel.setText(texts[24]);
                }
            } catch (Exception error) {
                throw error;
            }

            // Update display.
            leftTable.setModel(new DataTableModel(firstTrackSet));
            rightTable.setModel(new DataTableModel(secondTrackSet));

            leftSummaryTable.setModel(new DataTableModel(firstTrackCounter.getSummary()));
            rightSummaryTable.setModel(new DataTableModel(secondTrackCounter.getSummary()));

            updateMap();
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    // Shows both result tables on the map.
    protected void updateMap() {
        try {
            // Empty map
            mapPanel.getHeader().clear();

            mapPanel.setTitle(texts[20]);

            Layer branchLayer = new Layer();
            branchLayer.setTable(secondTrackSet);
            branchLayer.setTitle(texts[20]);
            branchLayer.autoColor = true;
            branchLayer.size = 3;
            branchLayer.shape = Kind.Plus;
            branchLayer.setXField(texts[21]);
            branchLayer.setYField(texts[22]);
            mapPanel.getHeader().addLayer(branchLayer, -9999);

            Layer flowLayer = new Layer();
            flowLayer.setTable(firstTrackSet);
            flowLayer.setTitle(texts[20]);
            flowLayer.autoColor = true;
            flowLayer.size = 3;
            flowLayer.shape = Kind.X;
            flowLayer.setXField(texts[21]);
            flowLayer.setYField(texts[22]);
            mapPanel.getHeader().addLayer(flowLayer, -9999);
        } catch (Exception error) {
            ErrorLog.log(error);
        }

        // Add a basemap.
        try {
            mapPanel.getHeader().getTransform().setType(LayerType2.Basemap);
            mapPanel.getHeader().refresh();
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    protected void processFile(DataFile sourceFile) {
        int stopFlag = AppContext3.stopFlag;

        try {
            // Table that receives one chunk of records.
            DataTable2 currentTable = new DataTable2();

            // Prepare the table from the record format.
            context.recordFormat.applyTo(currentTable.getSchema());

            // One chunk at a time.
            int start = 0;
            int chunkSize = 2000;
            int recordSize = sourceFile.getRecordSize();

            // Reusable buffer.
            ByteBuffer fileBuffer = BufferPool.allocate(0, recordSize * chunkSize);
            fileBuffer.order(sourceFile.getFormat().byteOrder);

            // Read-access to the file.
            RandomAccessFile file = new RandomAccessFile(sourceFile.getPath(), "r");

            long availableSamples = secondTrackCounter.getCount() + firstTrackCounter.getCount();
            int recordLimit = Math.min(sourceFile.getRecordCount(), maxSamples);

            while (start < recordLimit && availableSamples < 100000L) {
                // Records in this chunk.
                int count = Math.min(start + chunkSize - 1, sourceFile.getRecordCount() - 1) - start + 1;

                // Empty table.
                currentTable.clear(false);

                // Take chunk from the file.
                if (count >= 1) {
                    // Records follow a 3600-byte header.
                    file.seek(3600L + (long) start * recordSize);

                    // Bulk read.
                    int byteCount = count * sourceFile.getRecordSize();
                    file.read(fileBuffer.array(), 0, byteCount);

                    // Parse data into table.
                    for (int i = 0; i < count; i++) {
                        Record p = currentTable.addRecord();

                        // Data location.
                        int offset = i * sourceFile.getRecordSize();

                        // Fill out data.
                        context.recordFormat.decode(fileBuffer, offset, p.getValues());

                        if (stopFlag != 0) {
                            break;
                        }
                    }

                    BranchCounter.compute(currentTable, texts[19], texts[18], 0, 1, 0);
                    BranchCounter.compute(currentTable, texts[19], texts[17], 0, 1, 1);

                    // Accumulate the results.
                    firstTrackCounter.add(currentTable);
                    secondTrackCounter.add(currentTable);

                    availableSamples = secondTrackCounter.getCount() + firstTrackCounter.getCount();
                }

                // A chunk is done.
                completedWork += (long) currentTable.getRowCount();

                // Update progress.
                double percent = 1000.0 * completedWork / totalWork;
                progressBar.setValue((int) percent);
                progressBar.paintImmediately(0, 0, 1000, 40);

                start += chunkSize;

                if (stopFlag != 0) {
                    break;
                }
            }

            // Close the file.
            file.close();

            // Free memory.
            System.gc();
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    // ItemListener interface.
    @Override
    public void itemStateChanged(ItemEvent event) {
        try {
            if (event.getSource() == fileCombo) {
                if (fileCombo.getItemCount() < 1) {
                    return;
                }

                // Get selected file.
                String path = (String) fileCombo.getSelectedItem();

                // Create a new data file object.
                DataFile pointCloudFile = new DataFile();
                pointCloudFile.open(path);

                // Show it.
                previewPanel.setFile(pointCloudFile);
            }
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    public void onChange(Object sender, Object arg) {
        try {
            isComplete();
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    // ConfigPanel interface.
    @Override
    public void refresh() {
    }

    @Override
    public ChangeSupport getHandler() {
        return changeSupport;
    }

    @Override
    public boolean isComplete() {
        try {
            statusLabel.setText("");

            if (!context.recordFormat.isLoaded()) {
                // Error text.
                messageLabel.setForeground(Color.red);
                messageLabel.setText(texts[16]);

                // Status text.
                statusLabel.setForeground(Color.red);
                statusLabel.setText(texts[16]);

                // Not ready.
                return false;
            }

            messageLabel.setText(" ");

            if (context.recordFormat.isConfigured()) {
                statusLabel.setForeground(Color.blue);
                statusLabel.setText(texts[14]);

                // Ready.
                if (AppContext3.stopFlag == 0) {
                    return true;
                }
            }

            statusLabel.setForeground(Color.red);
            statusLabel.setText(texts[15]);
        } catch (Exception error) {
            ErrorLog.log(error);
        }
        return false;
    }

    @Override
    public void storeValues() {
    }

    @Override
    public void onShow() {
        try {
            isComplete();
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            // Wire commands.
            if (event.getSource() == refreshButton) {
                refreshFileList();
                return;
            }

            if (event.getSource() == processButton) {
                runCalculation();
                return;
            }
        } catch (Exception error) {
            ErrorLog.log(error);
        }
    }

    private static final String[] texts;

    static {
        // Encoded text table, decoded once.
        String[] encoded = {
                "1Z1m!\u0012[", "1Z;x-\u0004_", "3M8|!\u0012@", " D2.6\u0004K1| \u0012", "\"@1a7\u0004\u0008*f!AZ;m+\u0013L~h+\u0013E?z", "P\u0018n>tQ", " \\~c+\u0012\\", "'A2k7", "2K?`", "'A,}0A[+c)\u0000Z'", "2M=a*\u0005\u0008-{)\u000cI,w", ",I.", "2M=a*\u0005\u0008*|%\u0002C-", "'A,}0A\\,o'\n[", "3M?j=", "2M*.0\u0009M~~+\u0012A*g+\u000f\u00088g!\rL-.+\u0007\u0008*f!AZ;m+\u0013L~h+\u0013E?z", "-G?jd\u0000\u0008,k'\u000eZ:.\"\u000eZ3o0", "2M=a*\u0005\u0008*|%\u0002C", "'A,}0A\\,o'\n", "-A0k", "5Z?m/\u0012", "9", "8", "2M=a*\u0005\u0008*|%\u0002C-", "/G~z6\u0000K5}d\u0007G+` AA0.0\u0009M~h-\rM-", "DL~h-\u0013[*.%\u000fL~+ A[;m+\u000fL~z6\u0000K5}d\u0008F~+ AZ;m+\u0013L-", "AA-.*\u000e\\~od\u0017I2g A{\u001bIi8\u00088g(\u0004", "'A,}0A\\,o'\n["
        };
        String[] a = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] c = encoded[n].toCharArray();
            int l = 0;
            do {
                int key;
                switch (l % 5) {
                    case 0:
                        key = 97;
                        break;
                    case 1:
                        key = 40;
                        break;
                    case 2:
                        key = 94;
                        break;
                    case 3:
                        key = 14;
                        break;
                    default:
                        key = 68;
                        break;
                }
                c[l] = (char) (c[l] ^ key);
                l++;
            } while (l < c.length);
            a[n] = new String(c).intern();
        }
        texts = a;
    }
}

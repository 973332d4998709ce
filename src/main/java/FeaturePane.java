import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class FeaturePane extends JSplitPane implements ActionListener, Observer {

    public String layerName;
    protected boolean isSpecial = false;
    protected LayerType layerType;
    protected DataStore2 service;
    protected ArrayList<String> layerNames = null;
    protected DataTable3 lastResult = null;
    protected Layer overlayStyle;
    protected MapPanel mapPanel = new MapPanel(false);
    protected ClickPositionListener clickListener = new ClickPositionListener(MouseEvent.BUTTON1);
    protected SidePanel leftPanel = new SidePanel();
    protected SelectBox xColumnCombo = new SelectBox();
    protected SelectBox yColumnCombo = new SelectBox();
    protected SelectBox valueCombo = new SelectBox();
    protected JButton refreshButton = new JButton(strings[15]);
    protected JButton drawButton = new JButton(strings[12]);
    protected JCheckBox basemapBox = new JCheckBox(strings[11]);
    protected JCheckBox filterCheck = new JCheckBox(strings[9]);
    protected SelectBox rangeCombo = new SelectBox();
    protected JTextField minField = new JTextField(strings[14]);
    protected JTextField maxField = new JTextField(strings[10]);

    public FeaturePane(DataStore2 store, String layerName, LayerType layerType) { super(JSplitPane.HORIZONTAL_SPLIT);
        try { 
       
            service = store;
            
            this.layerType = layerType;
            this.layerName = layerName;
            isSpecial = layerName.equalsIgnoreCase(strings[0]) || layerName.equalsIgnoreCase(strings[16]);
            
            setRightComponent(mapPanel);
            setLeftComponent(leftPanel);
    
            leftPanel.addSection(strings[13], buildMainPanel());
        
            reloadItems();
        
        } catch (Exception ex) { ErrorLog.log(ex); }
    }

    protected JComponent buildFilterPanel() {
        try {
            FormPanel2 formPanel = new FormPanel2(Orientation.Vertical, 0, strings[4]);
            formPanel.addComponent(filterCheck, 0);
            filterCheck.setSelected(false);

            FormPanel2 subPanelItems = formPanel.addGroup(Orientation.Horizontal, 0, null, 0);
            subPanelItems.addLabel(strings[1], 2, 0);
            subPanelItems.addComponent(rangeCombo, 10);

            formPanel.addLabel(strings[2], 2, 0);
            subPanelItems = formPanel.addGroup(Orientation.Horizontal, 0, null, 0);
            subPanelItems.addComponent(minField, 10);
            subPanelItems.addLabel(strings[3], 2, 0);
            subPanelItems.addComponent(maxField, 10);

            FontUtil.applyFontRecursive(formPanel, -2, null, true);

            return formPanel;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
    }

    protected JComponent buildMainPanel() {
        try {
            xColumnCombo.getChangeHandler().addListener(this);
            yColumnCombo.getChangeHandler().addListener(this);
            valueCombo.getChangeHandler().addListener(this);

            FormPanel2 formPanel = new FormPanel2(Orientation.Vertical, 3, null);
            formPanel.addComponent(refreshButton, 0);
            refreshButton.addActionListener(this);
            GridBuilder gridPanel = formPanel.addGrid(0, strings[7], 0);
            int layerCount = 0;
            gridPanel.addComponent(new JLabel(strings[5]), layerCount, 0, 1.0, 0.0);
            gridPanel.addComponent(xColumnCombo, layerCount, 1, 1.0, 10.0);
            ++layerCount;
            gridPanel.addComponent(new JLabel(strings[6]), layerCount, 0, 1.0, 0.0);
            gridPanel.addComponent(yColumnCombo, layerCount, 1, 1.0, 10.0);
            ++layerCount;
            gridPanel.addComponent(new JLabel(strings[8]), layerCount, 0, 1.0, 0.0);
            gridPanel.addComponent(valueCombo, layerCount, 1, 1.0, 10.0);
      
            FontUtil.applyFontRecursive(gridPanel, -2, null, true);

            formPanel.addComponent(buildFilterPanel(), 0);
            formPanel.addComponent(basemapBox, 0);
            formPanel.addComponent(drawButton, 0);
            drawButton.addActionListener(this);

            formPanel.setSpacing(10);

            return formPanel;

        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
    }

    @Override
    public void actionPerformed(ActionEvent anEvent) {
        try { 
        
            if (anEvent.getSource() == refreshButton) {
                reloadItems();
                return;
                } 
            else if (anEvent.getSource() != drawButton) {
                return;
            } 
            applyOverlay();
        
        } catch (Exception ex) { ErrorLog.log(ex); }
    }

    public void onChange(Object source, Object value) {
        try {
            if (source != clickListener) {
                return;
            }
            if (overlayStyle != null) {
                int ptrValue = overlayStyle.hitTest(clickListener.pressX, clickListener.pressY);

                if (layerName.equalsIgnoreCase(strings[0])) {
                    EventBus.post(EventType.FeatureSelected, this, ptrValue);
                    if (!LayerTabPane.stopRequested) {
                        return;
                    }
                } 
                EventBus.post(EventType.FeatureSelected, this, ptrValue);
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    protected void applyOverlay() { boolean stopRequested = LayerTabPane.stopRequested;
	
	    try {
            overlayStyle = null;
            lastResult = null;
	
            Header aHeader = mapPanel.getHeader();
            aHeader.clear();
            aHeader.reset();
	    
		    if (xColumnCombo.getItemCount() < 1) {
                return;
            }
	    
		    String xColumn = xColumnCombo.getCurrentValue();
            String yColumn = yColumnCombo.getCurrentValue();
            String valueColumn = valueCombo.getCurrentValue();

            mapPanel.setTitle(xColumn);
            mapPanel.setTitle(yColumn);
            mapPanel.setTitle(valueColumn);

            query: {
                if (filterCheck.isSelected()) {
                    String rangeColumn = rangeCombo.getCurrentValue();
                    double min = NumberParser.parse(minField, -9998.0, -1.0E50, 1.0E50);
                    double max = NumberParser.parse(maxField, 100000.0, min, 1.0E50);
                    String layerQuery = String.format(strings[18], xColumn, yColumn, valueColumn, layerName + strings[19], layerName, rangeColumn, min, rangeColumn, max);
				    lastResult = getService().query(layerName, layerQuery, ColumnNames.ALL_ROWS);
                
					if (!stopRequested) {
                        break query;
                    }
                }
				String layerQuery = String.format(strings[17], xColumn, yColumn, valueColumn, layerName + strings[19], layerName);
				
				lastResult = getService().query(layerName, layerQuery, ColumnNames.ALL_ROWS);
            }

            layerKind: {
			    if (basemapBox.isSelected()) {
                    aHeader.getTransform().setType(LayerType2.Basemap);
                    if (!stopRequested) {
                        break layerKind;
                    }
                } 
				aHeader.getTransform().setType(LayerType2.Normal);
            }
					
				overlayStyle = new Layer();
				    overlayStyle.visible = true;
				    overlayStyle.setTable(lastResult);
				    overlayStyle.setXField(xColumn);
                    overlayStyle.setYField(yColumn);
                    overlayStyle.setFieldValue(valueColumn);
                    overlayStyle.size = 5;
                    overlayStyle.shape = Kind.FilledOval;
				
				    aHeader.addLayer(overlayStyle, -9999);
				    aHeader.refresh();
				    aHeader.repaint();
                    aHeader.addTool(clickListener);

				    clickListener.addListener(this);
			
		    } catch (Exception ex) {
            ErrorLog.log(ex); lastResult = null; 
		    }
    }

    protected void reloadItems() {
	
        try { 
	
			layerNames = getService().listKeys(layerName);
			xColumnCombo.setItems(layerNames);
			yColumnCombo.setItems(layerNames);
			valueCombo.setItems(layerNames);
            rangeCombo.setItems(layerNames);
	
		 } catch (Exception ex) { 
		ErrorLog.log(ex);
	    }
    }

    protected DataStore2 getService() { 
	
	    try { return service; } catch (Exception ex) { ErrorLog.log(ex); 
	    return null;
	    }
    }

    private static final String[] strings;

    // Text table, each entry stored XOR-masked with a rotating five-value key
    static {
        String[] encoded = { ">O\u0015\u0005}\u0002U", ".T\u0018\u0004y\u0003", "?Z\u001a\u0016q", "\u0019T", "+R\u0018\u0005q\u001f", "5\u001b\u0017\u001ex\u0018V\u001a", "4\u001b\u0017\u001ex\u0018V\u001a", ".T\u0018\u0004y\u0003H", ";Z\u0018\u0004qMX\u001b\u001da\u0000U", "+R\u0018\u0005q\u001f\u001b\u0016\u00084\u001fZ\u001a\u0016q", "\\\u000bDA$]", "/Z\u0007\u0014y\u000cK", ")I\u0015\u0006", "!Z\r\u0014f", "@\u0002MH,", "?^\u0012\u0003q\u001eS", "?^\u0017\u0014}\u001b^\u0006", ">~84W9\u001bVT%IHV]4O\u001eFUgO\u0017TS1^\u001f\u0007S4+i;<4O\u001eAUgO\u001b5\"4O\u001e@UgO", ">~84W9\u001bVT%IHV]4O\u001eFUgO\u0017TS1^\u001f\u0007S4+i;<4O\u001eAUgO\u001b5\"4O\u001e@UgO\u001b#9Q?~TS1[\u001f\u0007S4S\u0006TT#IHT0Z)\u001bVT,IHVQ(P\u001bQH0\u001e", "2W\u0015\u0008q\u001f" };
        String[] stringTable = new String[encoded.length];
        for (int entry = 0; entry < encoded.length; entry++) {
            stringTable[entry] = unmask(encoded[entry]);
        }
        strings = stringTable;
    }

    private static String unmask(String text) {
        char[] cheese = text.toCharArray();
        int seed = 0;
        do {
            char pong;
            switch (seed % 5) {
                case 0:
                    pong = 109;
                    break;
                case 1:
                    pong = 59;
                    break;
                case 2:
                    pong = 116;
                    break;
                case 3:
                    pong = 113;
                    break;
                default:
                    pong = 20;
                    break;
            }
            cheese[seed] = (char) (cheese[seed] ^ pong);
            seed++;
        } while (seed < cheese.length);
        return new String(cheese).intern();
    }
}

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class LayerTabPane extends JTabbedPane { 
	
    public String layerName;
    protected LayerType layerType; 
    protected boolean hasGeometry = false;
    protected ChartParent infoTab;
    protected FeaturePane queryTab; 
	protected DataStore2 service;
    protected Registry statsTab; 

    public LayerTabPane(DataStore2 store, String name, LayerType type) {
        try { service = store;
        layerName = name;
        hasGeometry = name.equalsIgnoreCase(strings[2]) || name.equalsIgnoreCase(strings[7]);
        
        infoTab = new ChartParent(service, layerName, type);
        queryTab = new FeaturePane(service, layerName, type);
        statsTab = new Registry(service, layerName, type);
		
        addTab(strings[6], infoTab);
        if (hasGeometry) { 
            if (LayerType.Geometry == type) addTab(strings[9], buildGeometryTree(name)); 
        }
		addTab(strings[8], queryTab); addTab(strings[5], statsTab);
	
        } catch (Exception ex) { ErrorLog.log(ex); }
    }

    protected JComponent buildGeometryTree(String name) { 
    boolean stopRequested = LayerTabPane.stopRequested;
    
    try { FormPanel2 formPanel = new FormPanel2(Orientation.Vertical, 3, null);
    
    IndexMap groups = name.equalsIgnoreCase(strings[2]) ? AppContext.getInstance().getPrimary() : AppContext.getInstance().getSecondary(); 
    int entryCount = groups.size();
	
    countLabel: {
    	if (entryCount < 1) { formPanel.addComponent(new JLabel(strings[3]), 0); 
    		if (!stopRequested) break countLabel;
    		} 
		formPanel.addComponent(new JLabel(String.format(strings[4], entryCount)), 0); 
    }
	
    JTree aTree = new JTree();
    formPanel.addComponent(new JScrollPane(aTree), 10);
    
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
    DefaultTreeModel aModel = new DefaultTreeModel(root);
	
    	if (entryCount < 1) { aTree.setModel(aModel);
    		  return formPanel; }
	    	
    ArrayList<GroupInfo> groupList = groups.entries();
	
    aTree.setRootVisible(false);
    
    for (GroupInfo groupInfo: groupList) { 
			String layerHeader = String.format(strings[1], groupInfo.id, groupInfo.rowCount, groupInfo.colCount, groupInfo.cellCount);
        DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(layerHeader);
			root.add(groupNode);
	
    for (ItemInfo itemInfo: groupInfo.items) {
        String subHeader = String.format(strings[0], itemInfo.name, (float)itemInfo.value);
        groupNode.add(new DefaultMutableTreeNode(subHeader));
    
    if (stopRequested) {
            break;
        }
    }
    
    if (stopRequested) {
            break;
        }
    }    
    aTree.setModel(aModel);
    
    return formPanel;
    
    } catch (Exception ex) { ErrorLog.log(ex); }
    return new JLabel(); 
    }
    
    private static final String[] strings;
    public static boolean stopRequested;

    // Text table, each entry stored XOR-masked with a rotating five-value key
    static {
        String[] encoded = { "\\\u0010s.AWQ/", "\\\u0010s.A\nC;a\u0013\nOi+\u0017Y\u0000&b\u0011\u0014\r:\"D\\\u0010im\u0001\u0015\u000f:", "*\u0017(z\r\u0016\r", "7\u000cik\n\r\u0011 k\u0017", "\\\u0007ik\n\r\u0011 k\u0017", "*\u0017(z\r\n\u0017 m\u0017", "0\r/a\u0016\u0014\u0002=g\u000b\u0017", "+\u0006*k\r\u000f\u0006;", "(\u0016,|\u001d", ">\u0006&c\u0001\r\u00110" };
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
                    pong = 121;
                    break;
                case 1:
                    pong = 99;
                    break;
                case 2:
                    pong = 73;
                    break;
                case 3:
                    pong = 14;
                    break;
                default:
                    pong = 100;
                    break;
            }
            cheese[seed] = (char) (cheese[seed] ^ pong);
            seed++;
        } while (seed < cheese.length);
        return new String(cheese).intern();
    }
}

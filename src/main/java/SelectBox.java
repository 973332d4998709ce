import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

public class SelectBox
extends JComboBox<String>
implements ItemListener {
    protected String currentValue = "";
    protected boolean updating = true;
    protected ChangeSupport changeHandler = new ChangeSupport();
    public static boolean debugMode;
    private static final String SELECTION_MESSAGE;

    static {
        char[] chars = "VMgOHqAdD\u000bf@jDL`L".toCharArray();
        int index = 0;
        // xor every char with a five-value key; the first char is always touched
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        SELECTION_MESSAGE = new String(chars).intern();
    }

    public ChangeSupport getChangeHandler() {
        return this.changeHandler;
    }

    public SelectBox(String initialValue) {
        try {
            this.currentValue = initialValue;
            this.addItemListener(this);
            this.setEditable(false);
            return;
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public SelectBox() {
        try {
            this.addItemListener(this);
            this.setEditable(false);
            return;
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public String getCurrentValue() throws Exception {
        try {
            if (this.getItemCount() < 1) {
                return this.currentValue;
            }
            this.currentValue = (String)this.getSelectedItem();
            return this.currentValue;
        }
        catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public void setValue(String value) {
        boolean halt = debugMode;
        try {
            if (this.getItemCount() < 1) {
                this.currentValue = value;
                return;
            }
            this.updating = true;
            int index = 0;
            do {
                if (index >= this.getItemCount()) break;
                if (this.getItemAt(index).equalsIgnoreCase(value)) {
                    this.setSelectedIndex(index);
                    this.currentValue = value;
                    this.updating = false;
                    return;
                }
                ++index;
                if (halt) break;
            } while (true);
            this.updating = false;
            return;
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void setItems(ArrayList<String> items) {
        boolean halt = debugMode;
        try {
            this.updating = true;
            this.removeAllItems();
            if (items == null) {
                return;
            }
            if (items.size() < 1) {
                return;
            }
            int selected = -1;
            int index = 0;
            do {
                if (index >= items.size()) break;
                String item = items.get(index);
                if (item.equalsIgnoreCase(this.currentValue)) {
                    selected = index;
                }
                this.addItem(item);
                ++index;
                if (halt) break;
            } while (true);
            selection:
            {
                try {
                    try {
                        if (selected >= 0) {
                            this.setSelectedIndex(selected);
                            if (!halt) break selection;
                        }
                    }
                    catch (Exception inner) {
                        throw inner;
                    }
                    this.setSelectedIndex(0);
                }
                catch (Exception outer) {
                    throw outer;
                }
            }
            this.currentValue = (String)this.getSelectedItem();
            this.updating = false;
            return;
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        try {
            if (this.updating) {
                return;
            }
            if (itemEvent.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            if (this.getItemCount() < 1) {
                return;
            }
            System.out.println(SELECTION_MESSAGE);
            this.currentValue = (String)this.getSelectedItem();
            this.changeHandler.fire(this, null);
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}

/*
 * A scrollable table of items whose Color columns use a custom renderer and editor. The panel
 * registers itself on the table model's change support and passes each model change on through its
 * own notifier, so outside code listens to the panel rather than the model. The constructor also
 * fills a combo with Kind names and narrows the width of columns 1 to 3. Any setup failure is
 * logged and leaves the panel partly built.
 */
import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ColorTablePanel extends JScrollPane implements Observer
{

    protected ItemTableModel model = ItemTableModel.create();

    protected JTable table = new JTable();

    protected ChangeSupport notifier = new ChangeSupport();

    protected JComboBox<String> scaleCombo = new JComboBox<String>();

    public ChangeSupport getNotifier()
    {
        
        return notifier;

    }

    public ColorTablePanel()
    {
        
        super();

        int variant = AppConfig.variant;
        
        try
        {
            
            setViewportView(table);

            model.getChangeSupport().addListener(this);

            table.setModel(model);

            table.setGridColor(Color.LIGHT_GRAY);

            table.setShowGrid(true);

            table.setDefaultRenderer(Color.class, new ColorCellRenderer(true));

            table.setDefaultEditor(Color.class, new ColorCellEditor());

            // When AppConfig.variant is nonzero the loop stops after the first Kind, so the combo
            // holds one entry; otherwise it holds every Kind value.
            for(Kind kind : Kind.values()) 
            {

                scaleCombo.addItem(kind.toString());

                if (variant != 0)
                    break;

            }

            // getColumn throws if the model has fewer than four columns; the catch then logs it
            // after the earlier setup has already taken effect.
            table.getColumnModel().getColumn(1).setMaxWidth(40);

            table.getColumnModel().getColumn(2).setMaxWidth(40);

            table.getColumnModel().getColumn(3).setMaxWidth(40);

        }

        catch (Exception error)
        {
            
            ErrorLog.log(error);

        }

    }

    public void onChange(Object source, Object arg)
    {

        try
        {

            // Only changes from this panel's own model are forwarded, with the panel as source and
            // a null argument.
            if (source == model)
                notifier.fire(this, null);

        }

        catch (Exception error)
        {
            
            ErrorLog.log(error);

        }

    }

    public void addModelListener(DataTable2 listener)
    {

        try
        {

            model.addListener(listener);

        }

        catch (Exception error)
        {
            
            ErrorLog.log(error);

        }
        
    }
    
}

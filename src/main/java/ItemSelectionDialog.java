import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
@brief Dialog for selecting an item in a table
*/
public class ItemSelectionDialog extends JDialog implements ActionListener, 
															ListSelectionListener
{
	protected FormPanel2 toolbar = new FormPanel2(Orientation.Horizontal, 3, null);
	protected JButton okButton = new JButton(strings[2]);
	protected JButton cancelButton = new JButton(strings[1]);

	protected RowTableModel tableModel;
	protected java.util.ArrayList<AxisLabels> items; // reference to the items
	protected JTable table;

	public int selectedIndex = -1;
	public boolean accepted = false;

	private static final String[] strings = {decode(".\u0001[\u0003\u0019\u001f"), decode(".\u0005[\u0014\u0019\u0001"), decode("\"/"), decode(">\u000b@\u0003\u0014")};

	// Each character is stored XORed with a key that repeats every five characters
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 5)
			{
				case 0: mask = 109; break;
				case 1: mask = 100; break;
				case 2: mask = 53; break;
				case 3: mask = 119; break;
				default: mask = 124; break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	public ItemSelectionDialog(RowTableModel tableModel, ArrayList<AxisLabels> items)
	{
		super();

		try
		{
			this.tableModel = tableModel;
			this.items = items;
			getContentPane().setLayout(new BorderLayout());

			// Make a jtable out of the data structure
			table = new JTable();
			table.setModel(this.tableModel);
			getContentPane().add(new JScrollPane(table), strings[0]);

			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(this);

			toolbar.addComponent(okButton, 0);
			toolbar.addComponent(cancelButton, 0);
			toolbar.setSpacing(12);

			okButton.addActionListener(this);
			cancelButton.addActionListener(this);

			getContentPane().add(toolbar, strings[3]);

			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			pack();
	        setSize(1200, 500);
	        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	        setLocationRelativeTo(null);
	        setVisible(true);
		}
		catch(Exception error)
	    {
	        ErrorLog.log(error);
	    }
	}

	// end of constructor -----------------------------------------------

	/**
	Keep track of the selection
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		try
		{
			if (e.getSource()!=table.getSelectionModel())
				return;

			int row = table.getSelectedRow();
			selectedIndex = items.size()-1-row; // rows are shown in reverse order of the items
		}
		catch(Exception error)
	    {
	        ErrorLog.log(error);
	    }
	}

	public void itemChanged(ItemEvent e)
	{
	}

	// Process OK and cancel
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource()==okButton)
			{
				accepted = true;
				dispose();
				return;
			}
			else if (e.getSource()==cancelButton)
			{
				dispose();
				return;
			}
		}
		catch(Exception error)
	    {
	        ErrorLog.log(error);
	    }
	}
}

/*
 * Edits a Color table cell with a borderless button painted in the cell's colour; a click opens a
 * colour chooser. getTableCellEditorComponent loads the cell's colour before each edit.
 * actionPerformed replaces it with the chosen colour, and getCellEditorValue returns it to the
 * table.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

// Edits a Color cell: a click on the cell opens the colour chooser; its choice becomes the cell's value.
public class ColorCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
    protected JButton button = new JButton();
    protected Color color;

    public ColorCellEditor() {
        button.setBorderPainted(false);
        button.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            Color chosen = JColorChooser.showDialog(button, "Colour", color);
            // Cancelling the chooser returns null, so the old colour stays; editing stops either
            // way, and the table stores getCellEditorValue.
            if (chosen != null) color = chosen;
            fireEditingStopped();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public Object getCellEditorValue() {
        return color;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        color = (Color) value;
        button.setBackground(color);
        return button;
    }
}

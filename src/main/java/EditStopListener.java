/*
 * Every action event it receives ends editing by calling fireEditingStopped on the held
 * CheckBoxCellEditor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditStopListener implements ActionListener {
    final CheckBoxCellEditor owner;

    EditStopListener(CheckBoxCellEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.fireEditingStopped();
    }
}

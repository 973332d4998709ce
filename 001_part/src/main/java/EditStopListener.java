import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditStopListener implements ActionListener {
    final ActionCellEditor owner;

    EditStopListener(ActionCellEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.fireEditingStopped();
    }
}

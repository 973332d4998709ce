/*
 * Action listener that forwards every action event to its owning CheckBoxCellEditor by calling
 * fireEditingStopped and ignores the event's contents.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingStopListener implements ActionListener
{
    final CheckBoxCellEditor owner;

    EditingStopListener(CheckBoxCellEditor checkBoxCellEditor)
    {
        this.owner = checkBoxCellEditor;
    }

    @Override
    public void actionPerformed(ActionEvent nextEvent)
    {
        this.owner.fireEditingStopped();
    }
}

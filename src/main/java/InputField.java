/*
 * Puts a labelled text field with a Browse button into one grid row and keeps the field's colour
 * in step with whether its text is a valid path. Every document change recolours the field and
 * then fires the ChangeSupport to the observer given at construction. The Browse button writes the
 * chosen file into the field, and that edit raises the same document events as typing.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InputField implements DocumentListener, ActionListener {
    /**
     * Holds the observer added in the constructor. getChangeSupport exposes it so more listeners
     * can be added.
     */
    protected ChangeSupport changeSupport = new ChangeSupport();

    public JTextField textField = new JTextField();
    public JLabel label = new JLabel();
    public JButton browseButton = new JButton(strings);

    /**
     * When false, updateBackground paints white whatever the text holds.
     */
    public boolean validating = true;
    /**
     * The pale red used for text that FileUtil rejects as a path.
     */
    protected Color invalidColor = new Color(255, 200, 200);

    public InputField(GridBuilder gridBuilder, int row, String text, Observer observer) {
        try {
            this.label.setText(text);

            // The listeners are attached after the row is laid out. The final updateBackground
            // colours the initially empty field without firing a change.
            gridBuilder.addRow(row, this.label, this.textField, this.browseButton, 0, 10, 0);

            this.textField.getDocument().addDocumentListener(this);
            this.browseButton.addActionListener(this);
            this.changeSupport.addListener(observer);

            updateBackground();
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    public ChangeSupport getChangeSupport() {
        return this.changeSupport;
    }

    /**
     * Exceptions from the check count as invalid rather than propagating.
     */
    public boolean isValid() {
        try {
            return FileUtil.isValidPath(this.textField.getText());
        } catch (Exception ex) {
            ErrorLog.report(ex);
            return false;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == this.browseButton) {
                String selected = FileChooser.chooseOpenFile(null);

                if (selected != null) {
                    // A cancelled chooser returns null and leaves the text unchanged. A new
                    // selection raises document events, which recolour the field and notify the
                    // observer.
                    this.textField.setText(selected);
                }
            }
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    /**
     * Runs on every edit, so isValid is evaluated once per inserted or removed chunk of text.
     */
    protected void updateBackground() {
        try {
            if (!this.validating) {
                this.textField.setBackground(Color.white);
                return;
            }

            if (!isValid()) {
                this.textField.setBackground(this.invalidColor);
            } else {
                this.textField.setBackground(Color.white);
            }
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    /**
     * The three document handlers share one body, so insertions, removals and attribute changes
     * all recolour the field and then notify.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        try {
            updateBackground();
            this.changeSupport.fire(this, null);
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        try {
            updateBackground();
            this.changeSupport.fire(this, null);
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        try {
            updateBackground();
            this.changeSupport.fire(this, null);
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    /**
     * One label string, used for the browse button.
     */
    private static final String strings = "Browse...";
}

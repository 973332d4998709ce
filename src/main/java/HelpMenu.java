/*
 * Builds a Help menu, attaches it to a given menu bar and handles clicks on its items. The
 * constructor creates the reload item, and createItem registers this object as the listener for
 * each item it makes. actionPerformed matches the event source against the item fields to choose a
 * handler. Reload opens a view in the shared session. The other handlers prompt for a new project
 * name and submit a request, or show an about dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class HelpMenu implements ActionListener {
    /**
     * The static strings array is initialised when the class loads, so it can be used here even
     * though it is declared at the end of the class.
     */
    protected JMenu menu = new JMenu(strings[5]);
    /**
     * The item fields are compared by identity in actionPerformed, and a field still null never
     * equals an event source.
     */
    protected JMenuItem infoItem;
    protected JMenuItem inputItem;
    protected JMenuItem reloadItem;

    /**
     * Failures are reported to ErrorLog and not thrown, so a menu may be left without its item.
     */
    public HelpMenu(JMenuBar menubar) {
        try {
            menubar.add(this.menu);

            this.reloadItem = createItem(menu, strings[6]);
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    /**
     * Returns null if creating or adding the item fails, so callers storing the result can end up
     * with a null field.
     */
    protected JMenuItem createItem(JMenu menu, String text) {
        JMenuItem item = null;
        try {
            item = new JMenuItem(text);
            menu.add(item);

            item.addActionListener(this);

        } catch (Exception ex) {
            ErrorLog.report(ex);
            return null;
        }

        return item;
    }

    /**
     * The session is looked up before dispatch, so a failure there skips every handler and is only
     * logged.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            Session s = AppContext2.getInstance().session();

            if (e.getSource() == this.reloadItem) {
                // Opens a ReloadView by its class name and passes strings[4] for both text
                // arguments.
                s.open(ReloadView.class.getName(), strings[4], strings[4], true);

            } else if (e.getSource() == this.inputItem) {
                promptAndSubmit();

            } else if (e.getSource() == this.infoItem) {
                showInfo();
            }
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    /**
     * Returns silently when the dialog is cancelled, when the input is empty, or when it is empty
     * after sanitising.
     */
    protected void promptAndSubmit() {
        try {
            String input = JOptionPane.showInputDialog(null,
                strings[10],
                strings[7],
                JOptionPane.PLAIN_MESSAGE);

            if (input == null) {
                return;
            }

            if (input.length() < 1) {
                return;
            }

            // Sanitising can strip every character, so the length is checked again.
            input = NameValidator.sanitize(input, true);

            if (input.length() < 1) {
                return;
            }

            AppContext app = AppContext.getInstance();

            // Nothing is inserted between the base directory and the name, so any separator must
            // already end the base directory.
            if (FileUtil.exists(AppContext2.getBaseDir() + "" + input)) {
                JOptionPane.showMessageDialog(null, strings[9], strings[9], JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The request carries two flags set to false and the sanitised name under strings[11].
            Request request = new Request();
            request.params.setFlag(strings[8], false);
            request.params.setFlag(strings[12], false);
            request.params.setValue(strings[11], input);

            app.submit(request);

        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    /**
     * Builds the message from strings[1], strings[3] and strings[2] in that order. The dialog from
     * createDialog is modal, so setVisible blocks until it is closed.
     */
    protected void showInfo() {
        try {
            String message = strings[1];

            message = message + strings[3];
            message = message + strings[2];

            JOptionPane opane = new JOptionPane();

            opane.setMessage(message);
            opane.setMessageType(JOptionPane.INFORMATION_MESSAGE);

            JDialog dialog = opane.createDialog(null, strings[0]);
            dialog.setVisible(true);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    /**
     * Indexes are used directly elsewhere, so reordering entries changes which text each menu,
     * dialog and request key receives.
     */
    private static final String[] strings = {
        "About",
        "Seismic Project\n",
        "(c) the authors",
        "Near-surface seismic processing\n",
        "Reload",
        "Help",
        "Reload view",
        "New project",
        "imperial",
        "A project of this name exists already",
        "Name of the new project:",
        "name",
        "synthetic"
    };
}

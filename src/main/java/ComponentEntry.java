/*
 * Holds a Swing component together with its title and tooltip text, and bumps the shared event
 * counter whenever the wizard flag is nonzero.
 */
import javax.swing.JComponent;

public class ComponentEntry {

    public JComponent component;
    public String title;
    public String tooltip;
    
    public ComponentEntry(JComponent component1, String label, String hint) {
        int flag = WizardDialog.wizardFlag;
        this.component = component1;
        this.title = label;
        this.tooltip = hint;
        if(flag != 0) {
            AppContext.eventCount++;
        }
    }

}

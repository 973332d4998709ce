/*
 * Menu entry labelled with an analysis module's title that keeps a public reference to that
 * module.
 */
import javax.swing.JMenuItem;

public class ItemMenuItem extends JMenuItem {
    
    public AnalysisModule item;
    
    public ItemMenuItem (AnalysisModule module) {
        super();
        // A null module throws here, before item is ever assigned.
        this.setText ( module.getTitle() );
        item = module;
    }
}

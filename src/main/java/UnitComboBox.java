/*
 * Keeps this combo box and the app context's ExtremumType in step both ways. The constructor lists
 * the enum names and selects the current one. User selections write the chosen constant back to
 * the context, while context changes reselect the current value and notify this box's own
 * listeners.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class UnitComboBox extends JComboBox<String> implements ItemListener, Observer {
	/**
	 * Stays true while the constructor fills and selects items, so those events aren't written
	 * back.
	 */
	public boolean ignoreEvents = true;
	protected ChangeSupport changeSupport = new ChangeSupport();

	// change management support:
	public ChangeSupport getChangeSupport() { return changeSupport; }

	public UnitComboBox() {
		super();
		int singleIteration = AppConfig.singleIteration;
		try {
			this.setEditable(false);
			for (ExtremumType item: ExtremumType.values()) {
				this.addItem(item.name());
				if (singleIteration != 0) break;
			}
			this.setSelectedItem(AppContext.getInstance().getExtremumType().name());
			// register listeners:
			this.addItemListener(this);
			AppContext.getInstance().getChangeSupport().addListener(this);
			ignoreEvents = false;
		}
		catch (Exception error) { ErrorLog.log(error); }
	}
	
	// change management:
	public void onChange(Object sender, Object param) {
		try {
			if (!AppContext.getInstance().dirty) return;
			// Blocks itemStateChanged from echoing this programmatic selection back to the
			// context.
			ignoreEvents = true;
			this.setSelectedItem(AppContext.getInstance().getExtremumType().name());
			changeSupport.fire(this, null);
			ignoreEvents = false;
		}
		catch (Exception error) { ErrorLog.log(error); }
	}
	
	// events- update target context when combo-box value changes:
	@Override
	public void itemStateChanged(ItemEvent event) {
		try {
			if (ignoreEvents) return;
			ExtremumType[] items = ExtremumType.values();
			int index = this.getSelectedIndex();
			// Items follow values() order, so the selected index picks the matching constant.
			AppContext.getInstance().setExtremumType(items[index]);
		}
		catch (Exception error) { ErrorLog.log(error); }
	}
}

/*
 * Stacks cards in a CardLayout and shows one at a time, picked by title in a combo box above them.
 * addCard appends to the types list, the deck and the box together, so the box's selected index
 * also indexes types and finds the card's layout name.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

// Cards shown one at a time, chosen by their titles in a box above them
public class CardPanel extends JPanel implements ActionListener {
	protected CardLayout layout = new CardLayout();
	protected JPanel deck = new JPanel(layout);
	protected JComboBox<String> chooser = new JComboBox<String>();
	protected java.util.ArrayList<CardType> types = new java.util.ArrayList<CardType>();

	public CardPanel() {
		super(new BorderLayout());
		add(chooser, BorderLayout.NORTH);
		add(deck, BorderLayout.CENTER);
		chooser.addActionListener(this);
	}

	public void addCard(CardType type, Component card, String title) {
		types.add(type);
		deck.add(card, type.name());
		chooser.addItem(title);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			int i = chooser.getSelectedIndex();
			// The index is -1 when nothing is selected, and then the shown card stays; any failure
			// is logged.
			if (i >= 0) layout.show(deck, types.get(i).name());
		} catch (Exception x) { ErrorLog.log(x); }
	}
}

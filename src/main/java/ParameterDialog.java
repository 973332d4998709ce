/*
 * Shows a modal form that gathers a value, a file path, a labeled field and a choice, and on OK
 * turns them into a configured GridTileBuilder handed to a new ProjectView. The constructor builds
 * the layout, wires both buttons to actionPerformed and then shows the dialog. isInputValid gates
 * the OK path. The static strings table supplies every caption and config key and is filled once
 * when the class initializes, before any instance field that reads it.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

public class ParameterDialog extends JDialog implements ActionListener, Observer
{
	/**
	 * These initializers index the static strings table, which is safe because the static block
	 * has finished before any instance is built.
	 */
	protected JButton okButton = new JButton(strings[2]);
	protected JButton CancelButton = new JButton(strings[4]);
	protected FileChooser2 fileChooser;
	protected ValidatedField valueField = new ValidatedField(3);
	protected LabeledField labeledField = new LabeledField(3, strings[3]);
	protected ChoicePanel choicePanel = new ChoicePanel(3);

	public ParameterDialog()
	{
		try
		{
			this.getContentPane().setLayout(new BorderLayout());
			FormPanel2 pnlControls = new FormPanel2(Orientation.Vertical, 3, null);

			pnlControls.addComponent(valueField, 0);
			fileChooser = new FileChooser2(false, true, 3, strings[6], this);
			pnlControls.addComponent(fileChooser, 0);

			FormPanel2 pnlHoriz = pnlControls.addGroup(Orientation.Horizontal, 3, null, 0);

			pnlHoriz.addComponent(labeledField, 10);
			pnlHoriz.addComponent(choicePanel, 10);

			FormPanel2 pnlActions = new FormPanel2(Orientation.Horizontal, 3, null);
			pnlActions.addComponent(okButton, 0);
			pnlActions.addComponent(CancelButton, 0);
			pnlActions.setSpacing(10);

			okButton.addActionListener(this);
			CancelButton.addActionListener(this);

			// The two strings entries are passed as BorderLayout region names, placing the
			// controls and the button row in separate regions.
			this.getContentPane().add(pnlControls, strings[1]);
			this.getContentPane().add(pnlActions, strings[0]);
			this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			this.pack();
			// Keeps the height that pack computed but fixes the width at 650 pixels.
			this.setSize(650, this.getSize().height);
			this.setTitle(strings[5]);

			this.setLocationRelativeTo(null);
			// Because the modality is APPLICATION_MODAL, setVisible blocks until the dialog is
			// disposed, so every component and listener must already be wired at this point.
			setVisible(true);

			this.requestFocus();
		}
		catch (Exception err) {ErrorLog.report(err);}
	}

	/**
	 * Returns true only when the value field reports valid input and the chooser's path passes
	 * FileUtil.isValidPath; an exception is reported and counts as invalid.
	 */
	protected boolean isInputValid()
	{
		try
		{
			if (!valueField.isInputValid()) return false;
			if (!FileUtil.isValidPath(fileChooser.getPath())) return false;

			return true;
		}
		catch (Exception err) {ErrorLog.report(err);} return false;
	}

	@Override
	public void onChange(Object sender, Object args)
	{

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource() == okButton)
			{
				// Invalid input leaves the dialog open with nothing built, so the user can correct
				// it and press OK again.
				if (!this.isInputValid()) return;

				ItemRegistry constraints = new ItemRegistry();
				GridTileBuilder cMain = new GridTileBuilder();

				// Each config entry is stored under a key taken from the strings table; changing a
				// slot index changes which setting the builder receives.
				String workDirectory = AppContext2.getStaticsPath();

				cMain.config.set(strings[7], workDirectory);
				cMain.config.set(strings[11], valueField.getText());

				cMain.config.set(strings[10], labeledField.getFieldValue());
				cMain.config.set(strings[8], choicePanel.getSelectedText());
				cMain.config.set(strings[9], this.fileChooser.getPath());

				// The single builder is wrapped in a registry and passed to ProjectView, and only
				// then is the dialog disposed.
				constraints.addItem(cMain);
				new ProjectView(constraints);

				this.dispose();
			}

			// Checked separately rather than as an else, but the sources differ, so at most one
			// branch acts per event.
			if (e.getSource() == this.CancelButton) this.dispose();
		}
		catch (Exception err) {ErrorLog.report(err);}
	}
	private static final String[] strings;
	static
	{
		// Twelve slots are filled in a chain: the first pass (nextCase -1) hits the default case
		// and fills slot 0, then cases 0 to 9 fill slots 1 to 10, and case 10 fills slot 11 and
		// publishes the array.
		String[] decoded = new String[12];
		int decodedIndex = 0;
		String stringConstant = "Euh,Q";
		int nextCase = -1;
		decodeLoop:
		while (true)
		{
			int currentCase = nextCase;
			char[] stringData = stringConstant.toCharArray();
			int charsLeft = stringData.length;
			int stringIndex = 0;
			int decodeState;
			if (charsLeft <= 1)
				decodeState = 0;
			else
				decodeState = 1;
			while (true)
			{
				if (decodeState == 0)
				{
					int position = stringIndex;
					while (true)
					{
						char c = stringData[position];
						int mask;
						// Each character is XORed with one of five keys chosen by its position
						// modulo 5, so equal characters at different positions decode differently.
						switch (stringIndex % 5)
						{
							case 0:
								mask = 22;
								break;

							case 1:
								mask = 26;
								break;

							case 2:
								mask = 29;
								break;

							case 3:
								mask = 88;
								break;

							default:
								mask = 57;
								break;
						}

						stringData[position] = (char) (c ^ mask);
						stringIndex++;
						if (charsLeft != 0) break;
						position = charsLeft;
					}

					decodeState = 1;
					continue;
				}
				if (charsLeft <= stringIndex)
				{
					// Interning makes each decoded text share the pooled instance of an equal
					// string literal.
					String stringFinal = (new String(stringData)).intern();
					switch (currentCase)
					{
						case 0:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 2;
							stringConstant = "YQ";
							nextCase = 1;
							continue decodeLoop;

						case 1:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 3;
							stringConstant = "Ey|4\\";
							nextCase = 2;
							continue decodeLoop;

						case 2:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 4;
							stringConstant = "U{s;\\z";
							nextCase = 3;
							continue decodeLoop;

						case 3:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 5;
							stringConstant = "Tot4]6}o1]6nt4\\e";
							nextCase = 4;
							continue decodeLoop;

						case 4:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 6;
							stringConstant = "Z{d7Lb:{1Us";
							nextCase = 5;
							continue decodeLoop;

						case 5:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 7;
							stringConstant = "x{p=id\u007f{1A";
							nextCase = 6;
							continue decodeLoop;

						case 6:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 8;
							stringConstant = "uuq7K";
							nextCase = 7;
							continue decodeLoop;

						case 7:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 9;
							stringConstant = "\u007ftm-MF{i0";
							nextCase = 8;
							continue decodeLoop;

						case 8:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 10;
							stringConstant = "ey|4\\";
							nextCase = 9;
							continue decodeLoop;

						case 9:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 11;
							stringConstant = "x{p=jc|{1A";
							nextCase = 10;
							continue decodeLoop;

						case 10:
							decoded[decodedIndex] = stringFinal;
							strings = decoded;
							break decodeLoop;

						default:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 1;
							stringConstant = "U\u007fs,\\d";
							nextCase = 0;
							continue decodeLoop;
					}
				}
				decodeState = 0;
			}
		}
	}
}

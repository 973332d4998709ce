import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// =========================================================================
public class LwrsWidget
	extends JSplitPane
	implements ItemListener, Labelled, SourceListener, ActionListener, ChangeListener, AppEventListener
	// =========================================================================
	{
		protected						ViewConfig					config 					= new ViewConfig();
		protected						ProfilePanel				profilePanel;
		protected						CardPanel					cards						= new CardPanel();
		protected						SequenceView						sequenceView;
		protected						SequenceController				sequenceController;
		protected						JTabbedPane			tabs						= new JTabbedPane();
		protected						PickControlPanel				pickControl;
		protected						FormPanel				formPanel;
		protected						JTextField			minVelocityField 		= new JTextField(strings[3]);
		protected						JTextField			maxVelocityField			= new JTextField(strings[2]);
		protected						JTextField			stepCountField 			= new JTextField(strings[4]);
		protected						JTextField			gateStartField				= new JTextField("");
		protected						JTextField			gateEndField				= new JTextField(strings[5]);
		protected						JTextField			halfWidthField				= new JTextField("");
		protected						JTextField			firstOffsetField				= new JTextField(strings[1]);
		protected						JTextField			lastOffsetField				= new JTextField(strings[3]);
		protected						JTextField			windowField 				= new JTextField(strings[6]);
		protected						JButton				submitButton;
		protected						SummaryView	summaryView;
		protected						OverviewPanel	overviewPanel;
		protected						ArrayList<DetailPanel>	detailPanels 			= new ArrayList<DetailPanel>();
		protected						JButton				refreshButton;
		protected						PlotPanel				runPanel;
		protected						JLabel				statusLabel 				= new JLabel("", SwingConstants.LEFT);
		protected						PlotCursor				cursor;

	// -----------------------------------------------------------------
	   @Override
	   public String getTitle() {return strings[11];}
	
	// -----------------------------------------------------------------
	   @Override
	   public String getDescription2() {return strings[0];}
	
	// -----------------------------------------------------------------
	   @Override
	   public String getKey() {return strings[0];}

	// -----------------------------------------------------------------
	   @Override
	   public boolean isActive() {return true;}
	
	// -----------------------------------------------------------------
	   public LwrsProfile getProfile()
	{	try {return profilePanel.getProfile();} catch (Exception e) {e.printStackTrace(); return (null);}}

	// -----------------------------------------------------------------
	   public LwrsWidget() 
	{	super(JSplitPane.HORIZONTAL_SPLIT); 
		try {
			setLeftComponent(createLeftComponent()); 
			setRightComponent(createRightComponent());
	} catch(Exception e) {ErrorLog.report(e);}}

	// -----------------------------------------------------------------
	   protected JComponent createLeftComponent() 
	{	try {
		
		// Configure profile panel.
			profilePanel = new ProfilePanel(false, this, 0); 
			cards.addCard(CardType.Profile, profilePanel, strings[35]);

		// Configure sequence of diagrams view.
			sequenceView = new SequenceView(strings[0], ViewMode.Interactive);
			sequenceController = sequenceView.getController();
			sequenceController.addListener(this); 
			
		// Create diagram panel.
			cards.addCard(CardType.Diagram, createDiagramPanel(), strings[34]);
			cards.addCard(CardType.Sequence, sequenceView, strings[33]);
			
		// Create picking control.
			pickControl = new PickControlPanel();
			cards.addCard(CardType.PickControl, pickControl, strings[32]);

		// Return card panel.
			return(cards);
	} catch(Exception e) {ErrorLog.report(e); return(null);}}

	// -----------------------------------------------------------------
	   protected JComponent createRightComponent() 
	{	try {
		// Create, configure, and populate the tabbed panel.
			tabs.addChangeListener(this);
			summaryView = new SummaryView(null);
			tabs.addTab(strings[27], summaryView);
			FormPanel2 u1 = FormPanel2.create(3, null);
			FormPanel2 u2 = u1.addGroup(Orientation.Horizontal, 3, null, 0);
			refreshButton = u2.addButton(strings[28], this, 0);
			u2.addComponent(statusLabel, 10);
			runPanel = new PlotPanel(false);
			u1.addComponent(runPanel, 10);
			tabs.addTab(strings[26], u1);
			overviewPanel = new OverviewPanel(config, null, sequenceController);
			tabs.addTab(strings[29], overviewPanel);
			detailPanels = new ArrayList<DetailPanel>();
			for (int i = 1; i <= 3; ++i)
			{	DetailPanel p =
					new DetailPanel(config, null, sequenceController);
				detailPanels.add(p);
				tabs.addTab(strings[25] + Integer.toString(i), p);
			}
			return(tabs);
	} catch (Exception e) {ErrorLog.report(e); return (null);}} 

	
	// -----------------------------------------------------------------
	   protected JComponent createDiagramPanel() 
	{	try {
		// Construct and return the panel.
			FormPanel2 u =
				FormPanel2.create(4, null);
			u.addComponent(createInputForm(), 0);
			JLabel l = new JLabel(strings[30]);
			l.setBorder(BorderFactory.createRaisedBevelBorder());
			l.setBackground(java.awt.Color.yellow);
			u.addComponent(l, 0);
			submitButton = u.addButton(strings[31], this, 0); 
			u.addSpacing(10);
			return (u);
	} catch (Exception e) {ErrorLog.report(e); return (null);}}

	// -----------------------------------------------------------------
	   protected JComponent createInputForm() 
	{	try {
		// Construct and return the form.
			GridBuilder form =
				new GridBuilder(0, strings[23]);
			int iRow = 0; 
			form.addRow(iRow++, new JLabel(strings[15]), 							minVelocityField);
			form.addRow(iRow++, new JLabel(strings[20]),						maxVelocityField);
			form.addRow(iRow++, new JLabel(strings[21]), 						stepCountField);
			form.addRow(iRow++, new JLabel(strings[16]), 						gateStartField);
			form.addRow(iRow++, new JLabel(strings[18]), 				gateEndField);
			form.addRow(iRow++, new JLabel(strings[17]),							halfWidthField);
			form.addRow(iRow++, new JLabel(strings[24]), 						windowField);
			form.addRow(iRow++, new JLabel(strings[19]),							firstOffsetField);
			form.addRow(iRow++, new JLabel(strings[22]),							lastOffsetField);
			
			return (form);
	} catch (Exception e) {ErrorLog.report(e); return (null);}}

	// -----------------------------------------------------------------
	   protected void applyRangeSettings(LwrsSettings settings)
	{	try {
		// Apply range overrides from the input form to lwrs settings.
			settings.useDefaultRanges = false;
			double firstOffset = NumberParser.parse(firstOffsetField, 0., 0., 25000.);
			settings.setOffsetRange(firstOffset, NumberParser.parse(lastOffsetField, 0., firstOffset + 100., 30000.));
			
			double minVelocity = 1000., maxVelocity = 7000.;
			minVelocity = NumberParser.parse(minVelocityField, minVelocity, 10., 25000.);
			maxVelocity = NumberParser.parse(maxVelocityField, maxVelocity, minVelocity + 100., 30000.);
			int stepCount = 50;
			stepCount = NumberParser.parse(stepCountField, stepCount, 20, 200);
			settings.setVelocityRange(minVelocity, maxVelocity);
			settings.setStepCount(stepCount);
			
			double gateStart = 100., gateEnd = 2000., halfWidth = 8.;
			gateStart = NumberParser.parse(gateStartField, gateStart, 0., 3000.);
			gateEnd = NumberParser.parse(gateEndField, gateEnd, gateStart + 100., 100000.);
			halfWidth = NumberParser.parse(halfWidthField, halfWidth, 1., 32.);
			settings.setGateRange(gateStart, gateEnd);
			settings.setHalfWidth(halfWidth);
	
			double window = 25.;
			settings.setWindow(NumberParser.parse(windowField, window, 5., 200.));
	} catch (Exception e) {ErrorLog.report(e);}}

	// =================================================================
	// <Event handlers>
	// =================================================================
	   @Override
	   public void stateChanged(ChangeEvent e)
	{	try {
			System.out.println(strings[12] + tabs.getSelectedIndex());
			if (tabs.getSelectedIndex() == 1)
				runProfileAnalysis();
	} catch (Exception x) {ErrorLog.report(x);}}

	// =================================================================
	   @Override
	   public void actionPerformed(ActionEvent e)
	{	try {
			if (e.getSource() == submitButton)
				submitProfile();
			else if (e.getSource() == refreshButton)
				runProfileAnalysis();
	} catch (Exception x) {ErrorLog.report(x);}}

	// -----------------------------------------------------------------
	public void runProfileAnalysis()
    {
		try
        {
			statusLabel.setText(" ");
			statusLabel.setForeground(Color.red);
			LwrsProfile profile = getProfile();
			runPanel.setTitle(strings[8]);
			PlotManager manager = runPanel.getManager();
			manager.reset();
			manager.clearLayers();
			manager.clearMarkers();
			if (cursor == null)
			{	cursor = new PlotCursor(1); 
				cursor.addListener(this);
			}
            if (profile == null)
            {   statusLabel.setText(strings[7]);
            }
            else if (!profile.getOptions().isComputeEnabled())
            {    	statusLabel.setText(strings[10]);
            }
            else if (profile.getSamples().getPickedCount() < 1)
            {	statusLabel.setText(strings[9]);
            }
			else
			{		manager.addTraces(profile.getTraces(), -9999 ); 
					manager.addSamples(profile.getSamples(), -9999);
					manager.attachCursor(cursor);
			}
			manager.getAxis().setType(LayerType2.Inverted);
			manager.redraw();
		} catch (Exception e) {ErrorLog.report(e);}}

	   // -----------------------------------------------------------------
	   protected void selectNearestSample()
		{	try {
			LwrsProfile profile = getProfile();
			SampleList samples = profile.getSamples();
			int i0 = cursor.pressX, iBest = 0, ddMin = 100000;
			// Samples without picks are penalized so picked samples win close ties.
			for (int i = 0; i < samples.size(); ++i)
			{	LwrsSample sample = samples.get(i);
				int dd = Math.abs(sample.position - i0);
				if (sample.getPickCount() < 1)
					dd += 10;
				if (dd < ddMin)
				{	ddMin = dd;
					iBest = i;
			}	} 
			summaryView.selectRow(iBest);	
			tabs.setSelectedIndex(0);
	} catch (Exception e) {ErrorLog.report(e);}}

	// =================================================================
	public void submitProfile()
        {	try {
			LwrsRequest request =
				new LwrsRequest();
			request.profile = getProfile();
		// Verify that non-null profile is actually specified.	
			if (request.profile == null)
            {   JOptionPane.showMessageDialog(null, strings[14], "", JOptionPane.ERROR_MESSAGE);
				return;
			}
		// Verify that profile has at least one element.	
			if (request.profile.getElementCount() < 1)
            {   JOptionPane.showMessageDialog(null, strings[13], "", JOptionPane.ERROR_MESSAGE);
				return;
			}

		// Set up request and post it.	
			applyRangeSettings(request.settings);
			sequenceController.prepare();
			request.controller = sequenceController;
			AppContext.getInstance().post(request);
	} catch (Exception e) {ErrorLog.report(e);}}

	// =================================================================
	public void refreshViews()
    {
		try
        {
			summaryView.setProfile(getProfile());
			overviewPanel.setProfile(getProfile());
			for (Iterator<DetailPanel> i = detailPanels.iterator(); i.hasNext();)
			{	DetailPanel panel = i.next();
				panel.setProfile(getProfile());
			}
		} catch (Exception e) {ErrorLog.report(e);}}

	// =================================================================
	@Override
	public void itemStateChanged(ItemEvent e)
	{	try {
	// Ignore.
		} catch (Exception x) {ErrorLog.report(x);}}

	// =================================================================
	   public void onSelectionChanged(Object selection, Object source)
	{	try {
			if (selection == cursor)
				selectNearestSample();
			else if (selection == profilePanel)
				refreshViews();
		} catch (Exception e) {ErrorLog.report(e);}}

	// =================================================================
	public void onSemblanceEvent(AppEvent e, Object source, Object arg)
	{	try {
			if (e == AppEvent.ProfileSemblanceRecomputed)
				refreshViews();
	} catch (Exception x) {ErrorLog.report(x);}}

	// =================================================================
	// </Event handlers>
	// =================================================================


	private static final String strings[];

	// The string table is stored XOR-masked and unmasked once at class load.
	static
	{	String[] encoded = { "\u001el51Krt?>C=tv#B?a:1I1fv?Arbv$U3`3pW l09K7", "b", "e3f`", "c3f`", "g3", "`3f`", "`6", "\u001clv U=e?<Brp3<B1w34", "\u0006q73B!#7>Crs?3L7gv#F?s:5Trl0pS:fv U=e?<B", "\u001clv N1h34\u0007!b; K7plpD=n&%S7#\"8Brp3=E>b83Brb84\u0007\"j5;\u00074j$#S", "\u0006k3pT7n4<F<`3pU3m15Trl0pS:j%pW l09K7#2?\u0007<l\"pF>o9'\u00073#%3F<", "\u001eT\u0004\u0003\u0007\u0001f;2K3m55", "\u0001f:5D&f2pS3av", "\u0006k3pW l09K7#>1Trm9pS b55T|", "\u001clv U=e?<Brp3<B1w34\u0009", "\u001fj8pQ7o93N&zvxJ}p\u007f", "\u0015b\"5\u0007!w7\"Sr+;#\u000e", "\u0005j84H%#>1K4.!9C&kvxS b55T{", "\u0015b\"5\u00077m2p\u000f?p\u007f", "\u0014j$#Srl06T7wvxJ{", "\u001fb.pQ7o93N&zvxJ}p\u007f", "\u0004f:?D;w/pT&f&#", "\u001eb%$\u0007=e0#B&#~=\u000e", "\u0001f;2K3m55\u0007 b87B!", "\u0001f;2K3m55\u0007%j84H%#~=T{", "\u0016f\"1N>#", "\u0000v8", "\u0001v;=F z", "\u0000f0\"B!k", "\u001du3\"Q;f!", "\u0006k3pU3m15Trb& K+#\"?\u0007&k3pW l09K7#\"1L7m", "\u0011l; R&fv#B?a:1I1f", "\u0002j5;N<d", "\u0001f'%B<`3", "\u0016j77U3n", "\u0002q96N>f" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; ++i)
			strings[i] = decode(encoded[i]);
	}

	// -----------------------------------------------------------------
	private static String decode(String s)
	{	char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; ++i)
		{	int mask;
			switch (i % 5)
			{	case 0: mask = 82; break;
				case 1: mask = 3; break;
				case 2: mask = 86; break;
				case 3: mask = 80; break;
				default: mask = 39; break;
			}
			cs[i] = (char) (cs[i] ^ mask);
		}
		return new String(cs).intern();
	}
}

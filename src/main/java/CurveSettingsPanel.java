import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CurveSettingsPanel
	extends AnalysisModule
	implements Configurable, ActionListener	
{	
	protected SignalSmoother model = new SignalSmoother();
	protected EnvelopeCurve style = new EnvelopeCurve(); 
	protected DataTable2 dataset = null; 
	protected float[] samples = null; 
	protected FormPanel2 panel; 

	protected JTextField lowCutField; 
	protected JTextField lowPassField; 
	protected JTextField highPassField; 
	protected JTextField highCutField;
	protected JTextField sizeField;

	private static final String[] strings;

	// decodes the XOR-masked string table
	static
	{
		String[] list = new String[17];
		int j = 0;
		String s = "\u0007AAVn\u0004S\\\u001ci\u000cNK]i6IUW";
		int o = -1;

		MAIN_CYCLE:
		while(true)
		{
			int operation = o;
			char[] chars = s.toCharArray();

			for(int i = 0, m = chars.length; i < m; i++){
				chars[i] ^= 
				(i % 5) == 0 ? 'e' : 
				(i % 5) == 1 ? ' ' :
				(i % 5) == 2 ? '/' :
				(i % 5) == 3 ? '2' : '\u001e';
			}

			String r = new String(chars).intern();

			switch(operation)
			{
				case 0: list[j] = r; j = 2; s = "\u0007AAVn\u0004S\\\u001cx\u0004LCwp\u0001"; o = 1; continue MAIN_CYCLE;
				case 1: list[j] = r; j = 3; s = "\u0007AAVn\u0004S\\\u001cl\u000cSJaj\u0004R["; o = 2; continue MAIN_CYCLE;
				case 2: list[j] = r; j = 4; s = "\u0007AAVn\u0004S\\\u001cl\u000cSJwp\u0001"; o = 3; continue MAIN_CYCLE;
				case 3: list[j] = r; j = 5; s = "'AAVN\u0004S\\"; o = 4; continue MAIN_CYCLE;
				case 4: list[j] = r; j = 6; s = "#ICF{\u0017S"; o = 5; continue MAIN_CYCLE;
				case 5: list[j] = r; j = 7; s = "'AAV3\u0015A\\A>\u0003ICF{\u0017\u0000X[j\r\u0000N\u0012j\u0017A_Wd\nIK\u0012n\u0004S\\\u0012|\u0004NK"; o = 6; continue MAIN_CYCLE;
				case 6: list[j] = r; j = 8; s = "#ICF{\u0017\u0000CWp\u0002TG\u00126\u0016ABBr\u0000S\u0006"; o = 7; continue MAIN_CYCLE;
				case 7: list[j] = r; j = 9; s = ")OX\u0012}\u0010T\u000f\u001aV\u001f\u0009"; o = 8; continue MAIN_CYCLE;
				case 8: list[j] = r; j = 10; s = ")OX\u0012n\u0004S\\\u00126-Z\u0006"; o = 9; continue MAIN_CYCLE;
				case 9: list[j] = r; j = 11; s = "-IHZ>\u0006U[\u00126-Z\u0006"; o = 10; continue MAIN_CYCLE;
				case 10: list[j] = r; j = 12; s = "-IHZ>\u0015A\\A>MhU\u001b"; o = 11; continue MAIN_CYCLE;
				case 11: list[j] = r; j = 13; s = "'AAV3\u0015A\\A"; o = 12; continue MAIN_CYCLE;
				case 12: list[j] = r; j = 14; s = "\nP[[q\u000bSlZ\u007f\u000bGJV"; o = 13; continue MAIN_CYCLE;
				case 13: list[j] = r; j = 15; s = "+OAW"; o = 14; continue MAIN_CYCLE;
				case 14: list[j] = r; j = 16; s = "*U[Bk\u0011"; o = 15; continue MAIN_CYCLE;
				case 15: list[j] = r; break MAIN_CYCLE;
				default: list[j] = r; j = 1; s = "\u0007AAVn\u0004S\\\u001cx\u0004LCaj\u0004R["; o = 0; continue MAIN_CYCLE;
			}
		}
		strings = list;
	}


//============================================
	public CurveSettingsPanel() {	
		
		try {
	this.name = strings[5];
	this.description = strings[7];
	this.category = strings[6];

			model.setSource(style);
			this.enabled = true;
			
		}
		catch (Exception ex) {		
			ErrorLog.log(ex);
		}


	}

//=========================================
	@Override
	public String getTitle() {
		return strings[13];
	}

//===================================================
	public void onValueChanged(Object host) {
		try {
			applySettings(true);
		}
		catch (Exception ex) {	
			ErrorLog.log(ex);
		}
	}

//===================================================
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			applySettings(true);
		}
		catch (Exception ex) {
			ErrorLog.log(ex);		
		}
	}

//============================================================
	protected void applySettings(boolean applyLocals ) {	
		try {
			if(panel == null) return; 
			float lowCut		= (float) NumberParser.parse(lowCutField, 5.0, 0.0, 100.0);
			float lowPass 		= (float) NumberParser.parse(lowPassField, 10.0, lowCut, 120.0);
			float highPass 		= (float) NumberParser.parse(highPassField, 35.0, lowPass, 140.0);
			float highCut		= (float) NumberParser.parse(highCutField, 45.0, highPass, 200.0);
			SettingsStore2.putDouble(strings[3], lowCut);
			SettingsStore2.putDouble(strings[4], lowPass);
			SettingsStore2.putDouble(strings[1], highPass);
			SettingsStore2.putDouble(strings[2], highCut);
			try {
				int nSize = NumberParser.parse(sizeField, 21, 11, 121);
				try {
					SettingsStore2.putInt(strings[0], nSize);
					if (applyLocals) fireEvent(this,
							strings[14]);
				} finally {
				}
			} finally {
			}
		}
		catch (Exception ex) {	
			ErrorLog.log(ex);
		}
	}

//===========================================
	@Override
	public void commit() {
		try {
			if(panel == null) return; 
			applySettings(false);
		}
		catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

//==================================================
	@Override
	public boolean isAvailable() {
		return true;
	}

//=======================================================
	@Override
	public JComponent buildPanel() throws Exception
	{
		try {
			if(panel == null) 
			{
				panel = new FormPanel2(Orientation.Vertical, 0, null);
				GridBuilder grid = panel.addGrid(3, null, 0);
			

				int windowSize = SettingsStore2.getInt(strings[0], 21);
				float lowCut = (float) SettingsStore2.getDouble(strings[3], 5.0);
				float lowPass = (float) SettingsStore2.getDouble(strings[4], 10.0);
				float highPass = (float) SettingsStore2.getDouble(strings[1], 35.0);
				float highCut = (float) SettingsStore2.getDouble(strings[2], 45.0);				
				
				sizeField	= new JTextField(Integer.toString(windowSize));
				lowCutField	= new JTextField(Float.toString(lowCut));
				lowPassField	= new JTextField(Float.toString(lowPass));
				highPassField	= new JTextField(Float.toString(highPass));
				highCutField	= new JTextField(Float.toString(highCut));

				sizeField.addActionListener(this);
				lowCutField.addActionListener(this);
				lowPassField.addActionListener(this);
				highPassField.addActionListener(this);
				highCutField.addActionListener(this);

				grid.addRow(0,
						new JLabel(strings[8]),
						sizeField);

				grid.addRow(1,
						new JLabel(strings[9]), 
						lowCutField);
				grid.addRow(2,
						new JLabel(strings[10]),
						lowPassField);
				grid.addRow(3,
						new JLabel(strings[12]), 
						highPassField);
				grid.addRow(4, 
						new JLabel(strings[11]),
						highCutField);

				panel.addSpacing(10);
			}

			return panel;
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

//============================================================
	protected void processData(DataTable2 table) throws Exception 
	{
		try {

			this.dataset = table; 

			int windowSize = SettingsStore2.getInt(strings[0], 21);
			float lowCut = (float) SettingsStore2.getDouble(strings[3], 5.0);
			float lowPass = (float) SettingsStore2.getDouble(strings[4], 10.0);
			float highPass = (float) SettingsStore2.getDouble(strings[1], 35.0);
			float highCut = (float) SettingsStore2.getDouble(strings[2], 45.0);				

			style.setEdges(lowCut, lowPass, highPass, highCut);
			model.setWindowSize(windowSize);

			for(int i=0; i < table.getRowCount(); i++)
			{
				Record row = table.getRecord(i);

				if(row.hasSeries())
				{
					DataSeries input = row.getSeries();

			try
			{

					if(samples == null)
					{
						samples = new float[input.getSampleCount()]; 
					}			
				}
				finally
				{
				}

			try
			{

					if(samples.length != input.getSampleCount())
					{
						samples = new float[input.getSampleCount()]; 
					}			
				}
				finally
				{
				}

					input.getSamples(samples);

					model.setCutoff(input.getSampleInterval());
					model.filter(samples, samples.length);
					input.setSamples(samples, samples.length);
				}
			}
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
			success = false;
			errorMessage = ex.getMessage();
		}
	} 

//============================
	public int getMode()
	{
		return 1;
	}

//=================================
	public boolean hasDataset(int n) throws Exception
	{
		try
		{

 			if(n != 0) return false;			try
			{

			return dataset != null;
		}
		finally
		{
		}
	}
		finally
		{
		}
	}

//=============================
	public String getLabel(int n) throws Exception
	{
		try {

		if(n == 0) {
			return strings[16];
		}

		return strings[15];
		}
		finally
		{
		}
	}

//=================================
	@Override
	public DataTable2 getOutput(int n) throws Exception
	{
		try
		{

 			if(n == 0) return dataset;
			return null;
		}
		finally
		{
		}
	}





}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SpectrumView extends AnalysisModule implements ActionListener{
	protected DataTable2 data=null;
	protected FormPanel2 panel=null;
	
	//arguments
	protected JTextField baseField, refractorElevationField, upperVelocityField, refractorVelocityField;
	
	static private final String[]s =
	decode(new String[]{"ah\u000f\u001c%We\u0008\u000bmTx\u0013\u001b9\u0012s\u0013\r,Yb",
	"|~\u000f\r",
	"w}\u0004\u001e,Fx\u000e\u0006",
	"\u007f~\u0005\r!\u0012r\u0009\u0009#Ut\u0005",
	"dt\r\u0007.[e\u0018H,P~\u0017\rmFy\u0004H?Ww\u0013\u0009.F~\u0013He_>\u0012A",
	"`t\u0007\u001a,Qe\u000e\u001amDt\r\u0007.[e\u0018He_>\u0012A",
	"ah\u000f\u001c%We\u0008\u000b>",
	"ah\u000f\u001c%We\u0008\u000b\u000b[c\u0012\u001c\u000f@t\u0000\u0003>",
	"ah\u000f\u001c%We\u0008\u000bmFf\u000eE!Sh\u0004\u001amTx\u0013\u001b9\u0012s\u0013\r,Yb",
	"`t\u0002\r$Dt\u0013",
	"a~\u0014\u001a.W",
	"]w\u0007\u001b(F",
	"Zt\u0000\u000c(@",
	"ff\u000eE!Sh\u0004\u001am_~\u0005\r!",
	"`t\u0007\u001a,Qe\u000e\u001amW}\u0004\u001e,Fx\u000e\u0006m\u001a|H"});
	
	// strings are stored XOR-encoded with a five-step key
	private static String[] decode(String[] encoded){
		for(int n=0;n<encoded.length;n++){
			char[] cs=encoded[n].toCharArray();
			for(int k=0;k<cs.length;k++){
				int key;
				switch(k%5){
				case 0: key=50; break;
				case 1: key=17; break;
				case 2: key=97; break;
				case 3: key=104; break;
				default: key=77; break;
				}
				cs[k]=(char)(cs[k]^key);
			}
			encoded[n]=new String(cs).intern();
		}
		return encoded;
	}
	
	public SpectrumView() {
		try{
			name=s[7];
			description=s[6];
			category=s[6];
			enabled=true;
			resizable=false;
			resizable=false;
		}catch(Exception e){
			ErrorLog.report(e);
		}
	}
	
	@Override
	public String getTitle(){return s[8];}
	
	@Override
	public void actionPerformed(ActionEvent e){
		try{
			applyInputs(true);
		}catch(Exception e1){
			ErrorLog.report(e1);
		}
	}
	
	@Override
	public void commit(){
		try{
			applyInputs(false);
		}catch(Exception e1){
			ErrorLog.report(e1);
		}
	}
	
	public void applyInputs(boolean save){
		try{
		if(panel==null) return ;
		
		SettingsStore2.putDouble(s[2],NumberParser.parse(refractorElevationField,50,-9000,9000));
		SettingsStore2.putDouble(s[4],NumberParser.parse(upperVelocityField,2500,600,9000));
		SettingsStore2.putDouble(s[5],NumberParser.parse(refractorVelocityField,6000,1000,25000));
		
		
		if(save) fireEvent(this,s[3]);
		}catch(Exception e){ErrorLog.report(e);}
		
	}
	
	@Override
	public boolean isAvailable(){
		return true;
	}
	
	@Override
	public JComponent buildPanel() throws Exception{
		try{
			if(panel==null){
				panel=FormPanel2.create(3,null);
				
				double rate=SettingsStore2.getDouble(s[4],2400);
				double depth=SettingsStore2.getDouble(s[5],6000);
				double offset=SettingsStore2.getDouble(s[2],0);
				
				refractorElevationField=new JTextField(Double.toString(offset));
				upperVelocityField=new JTextField(Double.toString(rate));
				refractorVelocityField=new JTextField(Double.toString(depth));
				
				refractorElevationField.addActionListener(this);
				upperVelocityField.addActionListener(this);
				refractorVelocityField.addActionListener(this);
	
	
	
				GridBuilder gb=panel.addGrid(3,s[13],0);
				
				int row=0;
				
				
	
				gb.addRow(row++,
					new JLabel(s[14]),
					refractorElevationField);
				
				gb.addRow(row++,
					new JLabel(s[4]),
					upperVelocityField);
					
				gb.addRow(row++,
					new JLabel(s[5]),
					refractorVelocityField);
	
				panel.addSpacing(10);
				commit();
			}
			return panel;
		}catch(Exception e){
			ErrorLog.report(e);
			throw e;
		}
	}
	
	
	protected void processData(DataTable2 table2) throws Exception{
		boolean isK=ControlFlags.singlePass;
		try{
		
		data=table2;
		DataTable2 dt=table2;
		if(dt.getRowCount()<1) return ;
		
		applyInputs(false);
		
		double rate=SettingsStore2.getDouble(s[4],2400);
		double depth=SettingsStore2.getDouble(s[5],6000);
		double offsetValue=SettingsStore2.getDouble(s[2],0);
		
		double c=Math.sqrt(depth*depth-rate*rate)/(depth*rate);
		
		SampleTools.refresh(dt);
		int pstart=dt.getSchema().findColumn(s[10],s[2]);
		int pend=dt.getSchema().findColumn(s[9],s[2]);
		int tcol=dt.getSchema().findColumn(s[12],s[11]);
		
		int count=400;
		float d=4;
		float[]temp=new float[count];
		
		for(int i=0;i<dt.getRowCount();i++){
	
			Record r=dt.getRecord(i);
			
			double sourceDelay=r.getValues().getDouble(pstart);
			double receiverDelay=r.getValues().getDouble(pend);
			double t=r.getValues().getDouble(tcol);
			
				
			sourceDelay=Math.max(1,sourceDelay-offsetValue);
			receiverDelay=Math.max(1,receiverDelay-offsetValue);
			
			sourceDelay*=c;
			receiverDelay*=c;
			double ps=t/rate;
			double pe=t/depth;
			
			pe+=sourceDelay+receiverDelay;
		
		
			for(int j=0;j<count;j++){
			
				temp[j]=0;
				
			// damped cosine pulse centred on each arrival time
			float x=(float)Math.abs(ps-j*0.001*d);
			float y=0;
			
			y=3*(float)(Math.cos(x/0.007f)*Math.exp(0-(x/0.012f)));
			
			temp[j]+=y;
			
			
			if(pe<ps){
				x=(float)Math.abs(pe-j*0.001*d);
			
			
			
				y=3*(float)(Math.cos(x/0.007f)*Math.exp(0-(x/0.012f)));
				temp[j]+=y;
			}
			
			if(isK) break;
			}
			
	
			r.getSeries().setSamples(temp,count);
			r.getSeries().setStartTime(0);
			r.getSeries().setSampleInterval(d);
			if(isK) break;
			
		}
		}catch(Exception e){
			ErrorLog.report(e);
			success=false;
			errorMessage=e.getMessage();
		}
	}
	
	
	
	
	
	
	public int getMode(){
		return 1;
	}
	
	public boolean hasData(int sampleIndex) throws Exception{
		try{
			switch(sampleIndex){
			case 0:
				try{
					return data!=null;
				}catch(Exception e){throw e;}
			default: return false;
			}
		}catch(Exception e){throw e;}
	}
	
	public String getName(int sampleIndex) throws Exception{
		try{
			switch(sampleIndex){
			case 0: return s[0];
			default: return s[1];
			}
		}catch(Exception e){throw e;}
	}
	
	
	@Override
	public DataTable2 getOutput(int sampleIndex) throws Exception{
		try{
			switch(sampleIndex){
			case 0: return data;
			default:
				return null;
			}
		}catch(Exception e){
			
			throw e;
			
		}
	}
}

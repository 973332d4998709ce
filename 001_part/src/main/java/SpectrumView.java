import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SpectrumView extends AnalysisModule implements ActionListener{
	protected DataTable2 data=null;
	protected FormPanel2 panel=null;
	
	//arguments
	protected JTextField baseField, offsetField, rateField, depthField;
	
	static private final String[]s =
	decode(new String[]{"","",
	"","","","",
	"","","",
	"",
	"","",
	"","",""});
	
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
			moduleId=s[7];
			groupName=s[6];
			menuGroup=s[6];
			hasOptions=true;
			autoRun=false;
			modal=false;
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
	public void refresh(){
		try{
			applyInputs(false);
		}catch(Exception e1){
			ErrorLog.report(e1);
		}
	}
	
	public void applyInputs(boolean save){
		try{
		if(panel==null) return ;
		
		settings.put(s[2],NumberParser.parse(offsetField,50,-9000,9000));
		settings.put(s[4],NumberParser.parse(rateField,2500,600,9000));
		settings.put(s[5],NumberParser.parse(depthField,6000,1000,25000));
		
		
		if(save) notifyChanged(this,s[3]);
		}catch(Exception e){ErrorLog.report(e);}
		
	}
	
	@Override
	public boolean isAvailable(){
		return true;
	}
	
	@Override
	public JComponent createPanel() throws Exception{
		try{
			if(panel==null){
				panel=FormPanel2.create(3,null);
				
				double rate=settings.getDouble(s[4],2400);
				double depth=settings.getDouble(s[5],6000);
				double offset=settings.getDouble(s[2],0);
				
				offsetField=new JTextField(Double.toString(offset));
				rateField=new JTextField(Double.toString(rate));
				depthField=new JTextField(Double.toString(depth));
				
				offsetField.addActionListener(this);
				rateField.addActionListener(this);
				depthField.addActionListener(this);
	
	
	
				GridBuilder gb=panel.addGrid(3,s[13],0);
				
				int row=0;
				
				
	
				gb.addRow(row++,
					new JLabel(s[14]),
					offsetField);
				
				gb.addRow(row++,
					new JLabel(s[4]),
					rateField);
					
				gb.addRow(row++,
					new JLabel(s[5]),
					depthField);
	
				panel.addSpacing(10);
				refresh();
			}
			return panel;
		}catch(Exception e){
			ErrorLog.report(e);
			throw e;
		}
	}
	
	
	protected void computeSpectrum(DataTable2 table2) throws Exception{
		boolean isK=ControlFlags.singlePass;
		try{
		
		data=table2;
		DataTable2 dt=table2;
		if(dt.getRowCount()<1) return ;
		
		applyInputs(false);
		
		double rate=settings.getDouble(s[4],2400);
		double depth=settings.getDouble(s[5],6000);
		double offsetValue=settings.getDouble(s[2],0);
		
		double c=Math.sqrt(depth*depth-rate*rate)/(depth*rate);
		
		int pstart=dt.getSchema().findColumn(s[10],s[2]);
		int pend=dt.getSchema().findColumn(s[9],s[2]);
		int tcol=dt.getSchema().findColumn(s[12],s[11]);
		
		int count=400;
		float d=4;
		float[]temp=new float[count];
		
		for(int i=0;i<dt.getRowCount();i++){
	
			Record r=dt.getRecord(i);
			
			double s=r.getValues().getDouble(pstart);
			double e=r.getValues().getDouble(pend);
			double t=r.getValues().getDouble(tcol);
			
				
			s=Math.max(1,s-offsetValue);
			e=Math.max(1,e-offsetValue);
			
			s*=c;
			e*=c;
			double ps=t/rate;
			double pe=t/depth;
			
			pe+=s+e;
		
		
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
			succeeded=false;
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
	public DataTable2 getData(int sampleIndex) throws Exception{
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

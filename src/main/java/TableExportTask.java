import java.io.BufferedWriter;
import java.io.FileWriter;

public class TableExportTask extends BaseTask {

	
	public TableExportTask() {
		super();
		
		enabled=true;
		name = strings[0];
		modal=false;
		flags=512;
	}
	
	
	@Override
	protected void initialize() {
		
	}
	
	
	public String outputPath;
	public boolean withDetails=false;
	
	public double scaleLow=3000.;
	public double scaleMid=6000.;
	public double scaleHigh=8000.;
	public double baseline=0.;
	public double offset=-600.;
	
	
	protected BandModel leftBand=new BandModel(), rightBand=new BandModel();
	
	
	protected void applyCorrection(DataTable2 pTable) {
		try {
			leftBand.mode=2;
			leftBand.scales[0]=scaleLow; leftBand.scales[1]=scaleMid; leftBand.scales[2]=scaleHigh;
			rightBand.mode=2;
			rightBand.scales[0]=scaleLow; rightBand.scales[1]=scaleMid; rightBand.scales[2]=scaleHigh;
			
			int pTilt = pTable.getSchema().findColumn(strings[3], strings[7]);
			int pAstig = pTable.getSchema().findColumn(strings[3], strings[4]);
			int pTiltF = pTable.getSchema().findColumn(strings[6], strings[7]);
			int pAstigF = pTable.getSchema().findColumn(strings[6], strings[4]);
			int kZ=pTable.getSchema().findColumn(strings[2], strings[5]),
				kw0=pTable.getSchema().findColumn(strings[2], strings[1]);
			
			for (int i=0; i<pTable.getRowCount(); ++i) {
				Row row=pTable.getRecord(i).getValues();
				float w0=(float)row.getDouble(kw0);
				leftBand.values[0]=row.getDouble(pAstigF)-baseline;
				leftBand.values[1]=baseline-offset;
				float fact1=(float)leftBand.termAt(1), fact2=(float)leftBand.termAt(2);
				rightBand.values[0]=row.getDouble(pAstig)-baseline;
				rightBand.values[1]=baseline-offset;
				float fact3=(float)rightBand.termAt(1), fact4=(float)rightBand.termAt(2);
				float diff=Math.min(Math.min(1000.f*w0/(float)scaleLow, 
								1000.f*w0/(float)scaleMid +fact1 +fact3),
								1000.f*w0/(float)scaleHigh +fact2 +fact4);
				row.setFloat(kZ, diff);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	
	// the Station table's stations (those not Excluded), each with its records: the traces of its shots
	@Override
	public boolean execute(TextWriter pWriteText) {
		try {
			
			SettingsStore2.putString(strings[11], strings[2]);
			
			
			AppContext r=AppContext.getInstance();
			DataTable3 rMainTable=r.getFirstTable();
			
			int pId=rMainTable.getColumnIndex(strings[15]),
				kFlag=rMainTable.addColumn(strings[7], ColumnType.Bool),
				pX=rMainTable.getColumnIndex(strings[12]),
				pY=rMainTable.getColumnIndex(strings[10]),
				pZ1=rMainTable.getColumnIndex(strings[4]),
				pZ2=-9999,
				pW=-9999;
			
			if (rMainTable.hasColumn(strings[9])) pZ2= rMainTable.getColumnIndex(strings[9]);
			if (rMainTable.hasColumn(strings[14])) pW= rMainTable.getColumnIndex(strings[14]);
			
			double z1=0., z2=0.;
			
			
			DataTable2 work=new DataTable2();
			BufferedWriter out = new BufferedWriter (new FileWriter(outputPath));
			
			
		
			for (int i=0; i<rMainTable.getRowCount(); ++i) {
				if (!rMainTable.getBool(i, kFlag)) {
					
					int id=rMainTable.getInt(i, pId);
					
					try {
	        			work.clear(false);
	            		r.loadRecords(work, id, false);
	            		if (withDetails)
	            			applyCorrection(work);
	        		} catch (Exception e) {
	        			throw e;
	        		}
					
					
					try
					{
						out.write(strings[8]);
						out.write(Integer.toString(id)+" ");
						out.write(rMainTable.getDouble(i, pX)+" ");
						out.write(rMainTable.getDouble(i, pY)+" ");
						out.write(rMainTable.getDouble(i, pZ1)+" ");
						if (pZ2>=0) out.write(rMainTable.getDouble(i, pZ2)+" ");
							else out.write(strings[16]);
						if (pW>=0) out.write(rMainTable.getDouble(i, pW)+" ");
							else out.write(strings[16]);
						out.newLine();
					}
					catch (Exception e)
					{
						throw e;
					}
					
					
					work.getSchema().findColumn(strings[3], strings[7]);
					int pValueI=work.getSchema().findColumn(strings[3], strings[17]),
						pXI=work.getSchema().findColumn(strings[3], strings[12]),
						pYI=work.getSchema().findColumn(strings[3], strings[10]),
						pZ1I=work.getSchema().findColumn(strings[3], strings[1]),
						pZ2I=work.getSchema().findColumn(strings[2], strings[5]);
					
					for (int j=0; j<work.getRowCount(); ++j) {
						Record rec=work.getRecord(j);
						
						out.write(strings[13]);
						
						int value=rec.getValues().getInt(pValueI);
						out.write(Integer.toString(value)+" ");
						out.write(rec.getValues().getDouble(pXI)+" ");
			        	out.write(rec.getValues().getDouble(pYI)+" ");
			        	out.write(rec.getValues().getDouble(pZ1I)+" ");
			        	out.write(rec.getValues().getDouble(pZ2I)+" ");
			        	
			        	out.newLine();
					}
				}
				
				pWriteText.writeNumber(100.0*(double)i/(double)rMainTable.getRowCount());
				if (cancelled) i=100000000;
					
			}
			
			out.close();
			return true;
			
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			
			errorMessage = e.getMessage();
			failed = true;
		}
		return false;
	}
	
	
	// Stored strings are XOR-encoded with a key that repeats every five characters.
	private static String decode(String pText) {
		char[] chars = pText.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			int key;
			switch (i % 5) {
				case 0:
					key = 54;
					break;
				case 1:
					key = 63;
					break;
				case 2:
					key = 14;
					break;
				case 3:
					key = 98;
					break;
				default:
					key = 60;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	
private static final String strings[] = new String[] { 
    	decode("sG~\rNB\u001fk\u000cHDVk\u0011\u001cWQjBNS\\a\u0010XE"),
    	decode("YYh\u0011YB"),
    	decode("^Zo\u0006YD"),
    	decode("^Zo\u0006YD"),
    	decode("sSk\u0014]BVa\u000c"),
    	decode("U[~"),
    	decode("DZh\u0010]UKa\u0010"),
    	decode("sGm\u000eIRZj"),
    	decode("s\u001f"),
    	decode("SSk\u0014]BVa\u000c\u000e"),
    	decode("o"),
    	decode("SG~\rNBx|\rIF"),
    	decode("n"),
    	decode("d\u001f"),
    	decode("AZg\u0005TB"),
    	decode("eKo\u0016UYQ"),
    	decode("\u001b\u00067[\u0005\u0016"),
    	decode("dZm\u0007U@Z|1HWKg\rR") };
}

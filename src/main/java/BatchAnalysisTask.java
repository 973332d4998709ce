public class BatchAnalysisTask extends BaseTask {
	private static final String[] STRINGS = {
		decode("~\u000c2{+A\u001d'4;_\u000c;d"),
		decode("[\u001e;q8["),
		decode("x\u0008-gh\r\r~{.\u0008L:")
	};

	private static final String NAME = STRINGS[0];
	private static final String DIR_OUTPUT = STRINGS[1];
	private static final String STATUS_FORMAT = STRINGS[2];
	
	public int channelMode = 1;
	public float ratio = 4.0f;
	public float offset = 0.0f;
	public float limit = 1000;
	public double lowBound = 33;
	public double midBound = 1200;
	public double highBound = 7000;
	public int repeatCount = 5;

	public DataSource processor;

	public String fileName;
	public String outputPath;

	public String sourceName;
	public ParameterSweep sweep;

	public Settings2 source;

	public Index options = new Index();

    public String label;

	// Strings are kept XOR-scrambled with a rolling five-value key
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 40;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 20;
					break;
				default:
					key = 72;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	public BatchAnalysisTask() {
		try {
			enabled = true;
			name = NAME;
			modal = false;
			flags = 1024;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}	
	
	public void updateOutputPath() {
		try {
			String path = FileUtil.combine(AppContext.getInstance().getDataDirectory(), DIR_OUTPUT);
			outputPath = FileUtil.combine(path, this.fileName);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
		
	@Override
	public boolean execute(TextWriter log) {
		try {
			AppContext context = AppContext.getInstance();
			
			PointInterpolator fft = AppContext.getInstance().getLibrary().find(sourceName);
			
			source = context.getValueGrid();
			
			DataTable2 data = new DataTable2();
			sweep = new ParameterSweep(fft, 2500.0,source, 0.0f, 4.0f, 300, 0.0f, 1200.0f, midBound, highBound, 100, channelMode, (float)lowBound);
			
			DataTable dt = context.getTableSource().getTable();
			dt.getRowCount();

			int totalBatch = 0;

			while (!this.cancelled && sweep.hasNext()) {
				totalBatch++;
				
				log.writeLabel(String.format(STATUS_FORMAT, totalBatch, sweep.getCount()));

				int pos = 0;
				int size = 1000;
				
				// Process the data in chunks of size samples
				while (!this.cancelled && pos < dt.getRowCount()) {
					log.writeNumber(100.0 * pos / dt.getRowCount());
					data.clear(false);
					
					System.gc();
					System.gc();					
					
					context.loadRows(data, (long) pos, size, true);
					
					DataTable2 analysis = processor.process(data);
					
					sweep.add(analysis);

					pos = pos + size;
				}

				sweep.finishPass();
			}

			if (this.cancelled) return false;
			
			return true;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			
			return false;
		}
	}
}

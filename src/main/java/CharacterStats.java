public class CharacterStats
{
	public int statA;
	public int statB;
	public int statC;
	public int statD;
	public int statE;
	public int statF;
	public int statG;
	public int statH;
	public int statI;
	public int statJ;
	public int statK;
	
	public int statL;
	
	
	//per-level values, indexed by level from 1 up to the configured maximum level
	
	public int primaryLevels[] = null;
	public int secondaryLevels[] = null;
	public int primaryValues[] = null;
	public int secondaryValues[] = null;


	public CharacterStats()
	{
		boolean stop = FlowGuard.stop;
		primaryLevels = new int[10];
		secondaryLevels= new int[10];
		primaryValues = new int[10];
		secondaryValues= new int[10];
		
		if(stop)
		{
			AppContext.guardCount++;
		}
	}
	
	public void loadStats(DataTable2 asTable) throws Exception
	{
		//shared flag; when set, the loops below stop after one pass
		boolean stop = FlowGuard.stop;
		try
		{	
			statL=-9999;
	
			RowSet r = asTable.getSchema();
			
			statK = readStat(r,strings[7],strings[9]);
			statA = readStat(r,strings[4],strings[6]);
			statB = readStat(r,strings[4],strings[8]);
			statC = readStat(r,strings[4],strings[10]);
			statD = readStat(r,strings[4],strings[3]);
			statE = readStat(r,strings[4],strings[1]);
			statF = readStat(r,strings[2],strings[6]);
			statG = readStat(r,strings[2],strings[8]);
			statH = readStat(r,strings[2],strings[10]);
			statI = readStat(r,strings[7],strings[5]);
			statJ = readStat(r,strings[7],strings[0]);
			
			AppContext.getInstance();
			int pts_maxLevel = AppContext.getSettings().getLevelSettings().getMaxLevel();
			int slots = Math.max(10, pts_maxLevel + 1);
			this.primaryLevels = new int[slots];
			this.secondaryLevels = new int[slots];
			this.primaryValues = new int[slots];
			this.secondaryValues = new int[slots];
			
			for(int d=0; d<this.secondaryLevels.length; d++)
			{
				this.primaryLevels[d] = -9999;
				this.secondaryLevels[d] = -9999;
				this.primaryValues[d] = -9999;
				this.secondaryValues[d] = -9999;		
				if(stop)
				{
					break;
				}
			}
			for(int d=1; d<=pts_maxLevel; d++)
			{
				this.primaryLevels[d] = readStat(r,strings[4],LevelKeys.primaryKey(d));
				this.secondaryLevels[d] = readStat(r,strings[4],LevelKeys.secondaryKey(d));
				this.primaryValues[d] = readStat(r,strings[2],LevelKeys.primaryKey(d));
				this.secondaryValues[d] = readStat(r,strings[2],LevelKeys.secondaryKey(d));
				if(stop)
				{
					break;
				}
			}
		}catch(Exception e)
		{
			ErrorLog.log(e);
		}
			
	}
	
	//returns -9999 when the entry is missing, 0 on a read error
	public int readStat(RowSet  r,String section,String key)
	{
		try
		{			
			if(!r.hasColumn(section, key ))
			{
				return -9999;
			}
			
			return r.getInt(section, key );
		}catch(Exception e)
		{
			ErrorLog.log(e);
			return 0;
		}
	}
	
	//strings used by this class, XOR-decoded once at class load
	private static final String[] strings;

	static
	{
		String[] table = new String[11];
		String[] target = table;
		int index = 0;
		String s = "\nx}\u007f\u00061";
		int step = -1;
		decode: while(true)
		{
			int current = step;
			char[] cs = s.toCharArray();
			int length = cs.length;
			int pos = 0;
			int end = length;
			char[] chars = cs;
			int state;
			if(length <= 1)
			{
				state = 0;
			}
			else
			{
				state = 1;
			}
			while(true)
			{
				if(state == 0)
				{
					char[] buf = chars;
					int slot = pos;
					while(true)
					{
						char c = buf[slot];
						int key;
						switch(pos % 5)
						{
							case 0: key = 69; break;
							case 1: key = 30; break;
							case 2: key = 27; break;
							case 3: key = 12; break;
							default: key = 99; break;
						}
						buf[slot] = (char)(c ^ key);
						pos++;
						if(end != 0)
						{
							break;
						}
						buf = chars;
						slot = end;
					}
					state = 1;
					continue;
				}
				if(end <= pos)
				{
					String decoded = new String(chars).intern();
					switch(current)
					{
						case 0: target[index] = decoded; target = table; index = 2; s = "\u0013\u007fwy\u0006"; step = 1; continue decode;
						case 1: target[index] = decoded; target = table; index = 3; s = "\u0016j~|"; step = 2; continue decode;
						case 2: target[index] = decoded; target = table; index = 4; s = "\u0009{mi\u000f"; step = 3; continue decode;
						case 3: target[index] = decoded; target = table; index = 5; s = "\u0016jzx\n*p"; step = 4; continue decode;
						case 4: target[index] = decoded; target = table; index = 6; s = "\u0003wi\u007f\u0017"; step = 5; continue decode;
						case 5: target[index] = decoded; target = table; index = 7; s = "\u0011lzo\u0006"; step = 6; continue decode;
						case 6: target[index] = decoded; target = table; index = 8; s = "\u0009\u007fhx"; step = 7; continue decode;
						case 7: target[index] = decoded; target = table; index = 9; s = "\u0016vtx"; step = 8; continue decode;
						case 8: target[index] = decoded; target = table; index = 10; s = "\u0006qnb\u0017"; step = 9; continue decode;
						case 9: target[index] = decoded; strings = table; break decode;
						default: target[index] = decoded; target = table; index = 1; s = "\u0007\u007fhi"; step = 0; continue decode;
					}
				}
				state = 0;
			}
		}
	}
	
}

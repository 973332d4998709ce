import java.util.ArrayList;
import java.util.Iterator;

public class RuleEvaluator extends CalcStep
{
    protected boolean countLimited;
    protected int countLimit=0;
    protected boolean alwaysTriggers;
    protected int triggerColumn;
    protected int editColumn;
    protected float editBelow;
    protected float minTrigger;
    protected ArrayList<ChannelConfig> entries=new ArrayList<ChannelConfig>();
    protected ColumnType triggerType;
    protected ColumnType editType;
    public boolean initialized=false;

    public void clearEntries()
    {
        entries.clear();
    }

    public void addEntry(String nextLabel,String nextDescription, double nextMin, double nextMax)
    {
        try
        {
            ChannelConfig trigger=new ChannelConfig(this);
            trigger.description=nextDescription;
            trigger.label=nextLabel;
            trigger.minValue=nextMin;
            trigger.maxValue=nextMax;

            entries.add(trigger);
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    public RuleEvaluator(DataTable nextTable, String triggerColumnName, String editColumnName, boolean nextLimited, int nextCountLimit, boolean nextAlways, float nextMinToEdit, float nextMinToTrigger)
    {
        try
        {
            minTrigger = nextMinToTrigger;
            countLimited = nextLimited;
            countLimit = nextCountLimit;
            alwaysTriggers = nextAlways;
            editColumn = nextTable.getColumnIndex(editColumnName);
            triggerColumn = nextTable.getColumnIndex(triggerColumnName);
            editBelow = nextMinToEdit;
            editType = nextTable.getColumnType(editColumn);
            triggerType = nextTable.getColumnType(triggerColumn);
        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void prepare() throws Exception
    {
    }

    @Override
    public void process() throws Exception
    {
        try
        {
            if(!initialized)
            {
                try
                {
                    Iterator itr=entries.iterator();
                    while(itr.hasNext())
                    {
                        ChannelConfig rule=(ChannelConfig) itr.next();

                        rule.enabled=false;

                        if(strings[0].equalsIgnoreCase(rule.label))
                        {
                            if(strings[3].equalsIgnoreCase(rule.description))
                            {
                                rule.enabled=true;
                                rule.fromValue=true;
                                rule.index=-9999;
                            }
                            else
                            {
                                rule.enabled=true;
                                rule.fromTrace=true;
                                rule.index=data.getColumnIndex(rule.description);
                            }
                        }

                        if(strings[2].equalsIgnoreCase(rule.label))
                        {
                            rule.enabled=true;
                            rule.fromUpper=true;
                            rule.index=upperTable.getColumnIndex(rule.description);
                        }

                        if(strings[1].equalsIgnoreCase(rule.label))
                        {
                            rule.enabled=true;
                            rule.fromLower=true;
                            rule.index=lowerTable.getColumnIndex(rule.description);
                        }

                        if(CalcStep.loopGuard!=0) break;
                    }
                }
                catch(Exception ex)
                {
                    throw ex;
                }
            }

            initialized=true;

            if(countLimited)
            {
                if(matchCount<1) return;

                if(countLimit>0 && matchCount != countLimit) return;
            }

            boolean canEdit=true;

            if(filterCEnabled && !filterCPassed) canEdit=false;
            if(filterBEnabled && !filterBPassed) canEdit=false;
            if(filterAEnabled && !filterAPassed) canEdit=false;

            if(!canEdit) return;

            //check min trigger
            float selectedTriggerValue=-9999;
            if(triggerType==ColumnType.Float) {
                selectedTriggerValue= data.getFloat(row, triggerColumn);
            }
            else if(triggerType==ColumnType.Int) {
                selectedTriggerValue=data.getInt(row, triggerColumn);
            }

            //check min edit
            float selectedEditValue=-9999;
            if(editType==ColumnType.Float) {
                selectedEditValue= data.getFloat(row, editColumn);
            }
            else if(editType==ColumnType.Int) {
                selectedEditValue=data.getInt(row, editColumn);
            }

            if(selectedTriggerValue<minTrigger) return;

            boolean passedTrigger=false;
            if(alwaysTriggers) {
                passedTrigger=true;
            }
            else if(selectedEditValue<editBelow) {
                passedTrigger=true;
            }

            if(!passedTrigger) return;

            Iterator itr=entries.iterator();
            while(itr.hasNext())
            {
                ChannelConfig rule=(ChannelConfig) itr.next();
                if(rule.enabled)
                {
                    double curVal=-99999;

                    if(rule.fromValue) curVal=value;

                    if(rule.fromTrace) curVal=data.getDouble(row,rule.index);
                    if(rule.fromUpper) curVal=upperTable.getDouble(upperIndex,rule.index);
                    if(rule.fromLower) curVal=lowerTable.getDouble(lowerIndex,rule.index);

                    if(curVal<rule.minValue) return;

                    if(curVal>rule.maxValue) return;
                }
                if(CalcStep.loopGuard!=0) break;
            }

            //write the trigger value into the edit column
            if(editType==ColumnType.Float) {
                data.setFloat(row,editColumn,selectedTriggerValue);
            }
            if(editType==ColumnType.Int) {
                data.setInt(row,editColumn,(int)selectedTriggerValue);
            }

        }
        catch(Exception ex)
        {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    private static final String[] strings;
    static
    {
        //decode the string table with a repeating five-value XOR key
        String[] encoded={ "\u0008\u001e\u00051\u0019", "\u0010\u0003\u00137\u000e", "\u0009\u001c\u00147\u000e", "\n\r\u0008'\u0019" };
        int[] key={92,108,100,82,124};
        strings=new String[encoded.length];
        for(int n=0;n<encoded.length;n++)
        {
            char[] tmpChars=encoded[n].toCharArray();
            for(int i=0;i<tmpChars.length;i++)
            {
                tmpChars[i]=(char)(tmpChars[i] ^ key[i%5]);
            }
            strings[n]=new String(tmpChars).intern();
        }
    }

}

/**
 * Pairs an integer index and a label with their owning SurveyItem.
 */
public class NamedIndex {
	public int index=0;
	public String label="";
	final SurveyItem owner;
	
	public NamedIndex(SurveyItem owner, int index, String label)
	{
		this.owner=owner;
		this.index=index;
		this.label=label;
		
	}
}

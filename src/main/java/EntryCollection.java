/*
 * Collects name, value and type triples as Input objects in a public list, kept in insertion
 * order.
 */
import java.util.ArrayList;

public class EntryCollection
{
	public ArrayList<Input> entries = new ArrayList<Input>();
	
	public void addEntry(String name, String value, String type)
	{
		try
		{
			Input input = new Input();
			
			input.name = name;
			input.type = type;
			input.value = value;
			entries.add(input);
		}
		catch(Exception error)
		{
			ErrorLog.log(error);
		}
	}
}

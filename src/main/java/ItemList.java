/*
 * Keeps Item2 objects in a synchronized list and finds them either by the UUID of each item's
 * snapshot or by the identity of its key. Each access holds the list's lock, so a search cannot
 * interleave with add or remove. The ValueWriter write methods have empty bodies.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  class ItemList implements ValueWriter 
{
	List<Item2> items;
	
	public ItemList()
	{
		try
		{
			items = Collections.synchronizedList(new ArrayList<Item2>());
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	public void add(Item2 i)
	{
		try
		{
			synchronized (items)
			{
				items.add(i);
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	public void remove(Item2 i)
	{
		try
		{
			synchronized (items)
			{
				items.remove(i);
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	public Item2 findByKey(String key)
	{
		// Read once before the loop; when set, the search stops after the first element, whatever
		// that element held.
		boolean stop = SessionSnapshot.throttle;
		try
		{
			synchronized (items)
			{
				for ( Item2 i : items)
				{
					if (i != null) {
						SessionSnapshot snapshot = i.getSnapshot();
						// Null items and items without a snapshot are skipped instead of raising
						// an error.
						if (snapshot != null && snapshot.getUuid().equals(key)) {
							return i;
						}
					}
					if (stop) {
						break;
					}
				}
				return null;
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		return null;
	}
	
	Item2 findByRef(Key2 key)
	{
		Item2 item = null;
		try
		{
			synchronized (items)
			{
				for (Item2 i : items)
				{
					// Compares with ==, so only the same Key2 instance matches, not merely an
					// equal one.
					if (i != null && i.getKey() == key)
					{
						item = i;
						break;
					}
				}
				return item;
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		return item;
	}
	@Override
	public void write(Object value) throws InterruptedException {}
	@Override
	public void write(Object value, double freq) throws InterruptedException {}
	@Override
	public void write(Object value, String key) throws InterruptedException {}
	@Override
	public void write(Object value, double freq, String desc) throws InterruptedException {}
}

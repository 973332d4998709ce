/*
 * Named, initially empty list of SeriesRecord items held on behalf of an owning AppFlags.
 */
import java.util.ArrayList;

public class NamedList
{
  public ArrayList<SeriesRecord> items;
  public String name;
  final AppFlags owner;


  protected NamedList(AppFlags owner)
  {
    this.owner = owner;
    name = "";
    items = new ArrayList<SeriesRecord>();
  }


}

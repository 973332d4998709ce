/** Creates a new, empty data table. */
public class DataFactory extends DataTable3
{
}

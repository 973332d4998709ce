/** A group of marks kept with the saved state of a profile view (ChartState.marks). */
public class ItemGroup
{
}

/**
 * Callback pair told which object was just added or removed.
 */
public abstract interface SampleListener
{
  public abstract void onAdded(Object obj);

  public abstract void onRemoved(Object obj);
}

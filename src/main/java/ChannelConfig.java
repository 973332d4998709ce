/**
 * Holds one channel's settings for the RuleEvaluator passed to the constructor. A new channel
 * starts disabled, with all four from-flags cleared.
 */
public class ChannelConfig
{


  public String label;

  public String description;

  public double minValue;

  public double maxValue;

  public boolean enabled;

  public int index;

  public boolean fromLower;

  public boolean fromUpper;

  public boolean fromTrace;

  public boolean fromValue;


  protected ChannelConfig(RuleEvaluator owner)
  {
    this.owner = owner;

    enabled = false;
    fromLower = false;
    fromUpper = false;
    fromTrace = false;
    fromValue = false;
  }
  
  
  
  
  final RuleEvaluator owner;
}

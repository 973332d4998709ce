public class ChannelConfig
{


  public String label;

  public String description;

  public double minValue;

  public double maxValue;

  public boolean enabled;

  public int index;

  public boolean selected;

  public boolean visible;

  public boolean required;

  public boolean modified;


  protected ChannelConfig(RuleEvaluator owner)
  {
    this.owner = owner;

    enabled = false;
    selected = false;
    visible = false;
    required = false;
    modified = false;
  }
  
  
  
  
  final RuleEvaluator owner;
}

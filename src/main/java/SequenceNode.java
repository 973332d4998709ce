/**
 * Holds flags and a payload for a node of its owning SequenceModel; a new node starts as
 * SequenceModified with no payload.
 */
public class SequenceNode
{
  public SequenceEvent state;
  public Object payload;
  public boolean isEnabled;
  public boolean isVisible;
  public boolean isSelected;
  public boolean isPending;

  final SequenceModel owner;

  public SequenceNode(SequenceModel owner) {
    this.owner = owner;
    this.state = SequenceEvent.SequenceModified;
    this.payload = null;
  }
}

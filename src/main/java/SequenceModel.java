import java.util.ArrayList;

// The nodes of a semblance sequence, one a sample of the profile, in profile order
public class SequenceModel extends ArrayList<SequenceNode> {
}

/**
 * Three orientations; FormPanel2 and its groups take one each.
 */
public enum Orientation { Vertical, Horizontal, Inverted }

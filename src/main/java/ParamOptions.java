// The options of a named setting (AbstractSetting); a setting built without options gets an empty one.
public class ParamOptions {
}

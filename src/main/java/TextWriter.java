/**
 * A sink for numbers, text, labels, comments and error messages, with newLine ending the current
 * line.
 */
public interface TextWriter {
    
    public void writeNumber(double value);
    
    public void writeText(String text);

    public void writeLabel(String text);
    
    public void writeComment(String text);
    
    public void writeError(String text);
    
    public void newLine();
}

/*
 * Appends the message of each reported exception to a text file named at construction.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

public class FileErrorLogger 
	implements ErrorHandler
{
	public FileErrorLogger(String pFileName) {
		filePath=pFileName;
	}
	
	public void logError(Exception e) {
		try {
			// Opening in append mode keeps earlier messages, and any failure while writing is
			// silently dropped.
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filePath, true)));
			out.println(e.getMessage());
			out.close();
		} catch (Exception e2) {}
	}

	String filePath;
}

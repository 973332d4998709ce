/**
 * Receives a ChangeEvent2 through handle; implementers supply the response.
 */
public interface Handler 
{
    public void handle(ChangeEvent2 event);
}

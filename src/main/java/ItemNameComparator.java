/*
 * Orders session snapshots by start time, treating a null on either side as equal to anything.
 */
import java.util.Comparator;

public class ItemNameComparator implements Comparator<SessionSnapshot>{
    @Override
    public int compare(SessionSnapshot a, SessionSnapshot b) {
        if(a == null || b == null){
          return 0;
        }else{
          return a.getStartedAt().compareTo(
            b.getStartedAt()
          );
        }  
    }
}

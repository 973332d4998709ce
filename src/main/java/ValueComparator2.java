/*
 * Orders Range objects by ascending kind and treats equal kinds as equal; if the comparison
 * throws, for example on a null range, it logs and returns 0.
 */
import java.util.Comparator;

public class ValueComparator2 implements Comparator<Range> {
    
    public ValueComparator2() {
    }

    @Override
    public int compare(Range r1, Range r2) {
        try {
            if(r1.kind == r2.kind) {
                return 0;
            }
            if(r1.kind >= r2.kind) {
                return  1;
            }
            return -1; 
        }
        catch(Exception e) { ErrorLog.log(e); return 0; }
    }

}

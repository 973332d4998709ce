/**
 * Holds an owner table and two coordinate ranges; valid is true only when x1 < x2 and both spans
 * match, e.g. x 2..5 with y 10..13. A nonzero AppContext.debugMode increments RecordCounter.count.
 */
public class Region
{
    public boolean valid;
    public int x1;
    public int x2;
    public int y1;
    public int y2;
    final RecordTable owner;

    public Region(RecordTable nextOwner,int nextX1,int nextX2,int nextY1,int nextY2)
    {
    	int tmpI=RecordCounter.count;

        this.owner = nextOwner;
        this.valid = false;
        this.x1 = nextX1;
        this.x2 = nextX2;
        this.y1 = nextY1;
        this.y2 = nextY2;
        this.valid = ((this.x1 < this.x2) && (this.x2 - this.x1 == this.y2 - this.y1));

        if(AppContext.debugMode!=0) {
            tmpI++;
            RecordCounter.count=tmpI;
        }
    }
}

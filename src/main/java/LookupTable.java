/**
 * Maps pairs of int keys to float values in parallel arrays of fixed size. Set capacity before
 * calling allocate(), which also resets size to 0.
 */
public class LookupTable{
	public int keyA, keyB;
	public LookupTable(int keyA, int keyB) {
		this.keyA=keyA;
		this.keyB=keyB;
	}
	
	public int capacity=0;
	public int[]keysA, keysB;
	public float[]values;
	public int size=0;
	public float lastValue;
	
	public void allocate(){
		size=0;
		keysA=new int[capacity];
		keysB=new int[capacity];
		values=new float[capacity];
	}
	
	public boolean find(int a,int b){
		int mode=ControlState.passMode;
		for(int i=0;i<size;i++){
			if(a==keysA[i]&&
			b==keysB[i]){
				// A match is stored in lastValue, and only after find() returns true.
				lastValue=values[i];
				return true;
			}
			// When passMode is nonzero, only the first entry is compared.
			if(mode!=0) break;
		}
		
		return false;
	}
	
	public void add(int a,int b,float c){
		try{
		// An add beyond capacity is dropped without any error.
		if(size>=capacity) return ;
		
		keysA[size]=a;
		keysB[size]=b;
		values[size]=c;
		size++;
		}catch(Exception e){ErrorLog.report(e);}
	}
}

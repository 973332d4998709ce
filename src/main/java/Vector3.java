/**
 * Mutable three-component double vector whose methods overwrite this instance in place with a
 * normalized result, a cross product or a component-wise product.
 */
public class Vector3
{
	public double x = 0.0;
	public double y = 0.0;
	public double z = 0.0;
	
	public void set(double x1, double y2, double z3)
	{
		this.x = x1;
		this.y = y2;
		this.z = z3;
	}
	
	public void normalize()
	{
		try
		{
		double m = this.x*this.x + this.y*this.y + this.z* this.z;
		// A squared length below 1e-20 leaves the vector unchanged rather than dividing by a
		// near-zero magnitude.
		if(m < 1e-20) return;
		m = Math.sqrt(m);
		this.x /= m;
		this.y /= m;
		this.z /= m;
		}
		catch(Exception ex) { ErrorLog.log(ex); }
	}
	
	public void cross(Vector3 v1, Vector3 v2)
	{
		try
		{
		this.x = v1.y * v2.z - v1.z * v2.y;
		this.y = v1.z * v2.x - v1.x * v2.z;
		this.z   = v1.x * v2.y - v1.y * v2.x; }
		catch(Exception ex) { ErrorLog.log(ex); }
	}
	
	public void multiply(Vector3 v1, Vector3 v2)
	{
		try
		{this.x = v1.x * v2.x;
		this.y = v1.y * v2.y;
		this.z = v1.z * v2.z; }
		catch(Exception ex) { ErrorLog.log(ex); }
	}
}

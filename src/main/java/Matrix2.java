/**
 * A dense float matrix whose arithmetic methods each allocate and return a new Matrix2, leaving
 * both operands unchanged. Binary operations check shapes first and throw a RuntimeException
 * carrying the shared mismatch message in strings[1] before reading any data. solve runs Gaussian
 * elimination with partial pivoting on private copies, then back substitution, to return the
 * column vector x with this·x = b. rows, columns and data are public and nothing keeps them in
 * step, so a caller that reassigns data must update the counts too.
 */
public class Matrix2
{  
  public int rows;
  public int columns;
  
  /**
   * Indexed as data[row][column]; each row is its own array, which lets swapRows exchange whole
   * rows by reference.
   */
  public float[][] data;
  
//--- Constructor ---------------
  
  public Matrix2(int rows, int columns)
  {
    this.rows = rows;
    this.columns = columns;
    data = new float [rows] [columns];
  }
  
  public Matrix2(float[][] guts)
  {
    rows = guts.length;
    // The column count comes from the first row, so an empty outer array throws here and a shorter
    // later row throws during the copy.
    columns = guts[0].length;
    data = new float [rows] [columns];
    for (int row=0; row<rows; row++)
    {
      for (int column=0; column<columns; column++)
      {
        data[row][column] = guts[row][column];
      }
    }
  }
  
  private Matrix2(Matrix2 other)
  {
    // Deep-copies the values so solve can pivot and eliminate without altering the caller's
    // matrices.
    this (other.data);
  }
  
//--- Static Methods ---------------
  
  public static Matrix2 random(int rows, int columns)
  {
    Matrix2 result = new Matrix2(rows, columns);
    for (int i=0; i<rows; i++)
    {
      for (int j=0; j<columns; j++)
      {
        // Each entry is uniform in [0, 1).
        result.data[i][j] = (float)(Math.random());
      }
    }
    return(result);
  }
  
  public static Matrix2 identity(int rows)
  {
    Matrix2 result = new Matrix2(rows, rows);
    for (int i=0; i<rows; i++)
    {
      // Off-diagonal entries stay 0 because new float arrays start zeroed.
      result.data[i][i] = 1.0f;
    }
    return(result);
  }
  
//--- Row Operations ---------------
 
  private void swapRows(int row1, int row2)
  {
      // Swaps row references in constant time instead of copying elements.
      float [] temp = data[row1];
      data[row1] = data[row2];
      data[row2] = temp;
      
  }
  
//--- Algebra ---------------
  
  public Matrix2 transpose()
  {
    Matrix2 result = new Matrix2(columns, rows);
    for (int i=0; i<rows; i++)
    {
      for (int j=0; j<columns; j++)
      {
        result.data[j][i] = data[i][j];
      }
    }
    return(result);
  }
  
  public float squaredNorm() throws Exception
  {
      try
      {
        float sum = 0.0f;
        for (int i=0; i<rows; i++)
        {
          for (int j=0; j<columns; j++)
          {
            // Sums the squares of all entries, the squared Frobenius norm; any exception is logged
            // and rethrown.
            sum += data[i][j] * data[i][j];
          }
        }
        
        return(sum);

    } catch (Exception e)
    {
        ErrorLog.log(e);
        throw e;
    }
  }
  
//--- Binary Operators ---------------

  public Matrix2 add(Matrix2 other)
  {
    if (other.rows != rows || other.columns != columns)
    {
      throw(new RuntimeException(strings[1]));
    }
    
    Matrix2 result = new Matrix2(rows, columns);
    for (int i=0; i<rows; i++)
    {
      for (int j=0; j<columns; j++)
      {
        result.data[i][j] = data[i][j] + other.data[i][j];
      }
    }
    return(result);
  }
  
  public Matrix2 addScaled(Matrix2 other, float scale)
  {
    if (other.rows != rows || other.columns != columns)
    {
      throw(new RuntimeException(strings[1]));
    }
    
    Matrix2 result = new Matrix2(rows, columns);
    for (int i=0; i<rows; i++)
    {
      for (int j=0; j<columns; j++)
      {
        // Computes this + scale·other per entry; e.g. 2 + 0.5·4 = 4.
        result.data[i][j] = data[i][j] + scale * other.data[i][j];
      }
    }
    return(result);
  }
  
  public Matrix2 subtract(Matrix2 other)
  {
    if (other.rows != rows || other.columns != columns)
    {
      throw(new RuntimeException(strings[1]));
    }
    
    Matrix2 result = new Matrix2(rows, columns);
    for (int i=0; i<rows; i++)
    {
      for (int j=0; j<columns; j++)
      {
        result.data[i][j] = data[i][j] - other.data[i][j];
      }
    }
    return(result);
  }
  
  public Matrix2 subtractScaled(Matrix2 other, float scale)
  {
    if (other.rows != rows || other.columns != columns)
    {
      throw(new RuntimeException(strings[1]));
    }
    
    Matrix2 result = new Matrix2(rows, columns);
    for (int i=0; i<rows; i++)
    {
      for (int j=0; j<columns; j++)
      {
        result.data[i][j] = data[i][j] - scale * other.data[i][j];
      }
    }
    return(result);
  }
  
  public boolean isEqualTo(Matrix2 other)
  {
    if (other.rows != rows || other.columns != columns)
    {
      throw(new RuntimeException(strings[1]));
    }
    
    for (int i=0; i<rows; i++)
    {
      for (int j=0; j<columns; j++)
      {
        try {
            
            // Exact float comparison, so values that differ only by rounding, or NaN, count as
            // unequal; a shape mismatch throws rather than returning false.
            if (!(data[i][j] == other.data[i][j])) return(false);
         
            
        } catch (RuntimeException re) { throw re; }
      }
    }
    return (true);
  }

  public Matrix2 multiply(Matrix2 other)
  {
    
   
    
    try {
        if (this.columns != other.rows) throw new RuntimeException(strings[1]);
    } catch (RuntimeException re) { throw re; }
    
    Matrix2 result = new Matrix2(this.rows, other.columns);
    
    int i,j,k;
    for(i=0; i < result.rows; i++)
    {
        for(j=0; j < result.columns; j++)
        {
            for (k=0; k < this.columns; k++)
            {
                // Result entries start at 0, so this accumulates the dot product of row i of this
                // with column j of other.
                result.data[i][j] += this.data[i][k] * other.data[k][j];
            }
            
        }
    
    }
    
    return(result);
    
  }
  
  public Matrix2 solve(Matrix2 b)
  {
        
        try
        {
            // Requires a square system and a b with one column and as many rows as this.
            if (!(this.rows == this.columns && b.rows == this.columns && b.columns == 1) )
            {   // don't solve this if:
                throw new RuntimeException(strings[1]);
            }
            
        } catch (RuntimeException re) { throw re; }
        
        Matrix2 copy = new Matrix2(this);
        Matrix2 bc = new Matrix2(b);
        
        // Phase 1, reduction
        
        for (int r=0; r<this.columns; r++)
        {
            // Pivot if necessary
            int maxIndex = r;
            for (int x=r+1; x<this.columns; x++)
            {
                // Partial pivoting picks the row at or below r with the largest absolute value in
                // column r, which limits rounding error; copy and bc are swapped together so each
                // equation keeps its right-hand side.
                if (Math.abs(copy.data[x][r]) >  Math.abs(copy.data[maxIndex][r]))
                {
                   maxIndex = x;
                }
            }
           
            try
            {
                copy.swapRows(r, maxIndex);
                bc.swapRows(r,maxIndex);
                
                // After pivoting, a zero here means the whole column at and below r is zero, so
                // the system is singular; only exact zeros are rejected, and tiny pivots pass
                // through.
                if (copy.data[r][r] == 0.0) throw new RuntimeException(strings[2]);
                
            } catch (RuntimeException re) { throw re; }
            
            // Eliminate below the pivot in the right-hand side
            
            for (int x = r+1; x<this.columns; x++)
            {
                // Must run before the loop below, which zeroes copy.data[x][r]; afterwards the
                // multiplier would read 0 and bc would not be reduced.
                bc.data[x][0] -= bc.data[r][0] * copy.data[x][r] / copy.data[r][r];
            }
            
            // Compute upper triangular
            for (int y = r+1; y < this.columns; y++ )
            {
                // E.g. for [[1,2],[3,4]] with b = [5,6], pivoting swaps to [[3,4],[1,2]] and b =
                // [6,5]; factor 1/3 turns row 1 into [0, 2/3] while b[1] becomes 5 − 6/3 = 3.
                float factor = copy.data[y][r] / copy.data[r][r];

                for (int x = r+1; x < this.columns; x++)
                {
                    copy.data[y][x] -= copy.data[r][x] * factor;

                }
                // Set to exactly zero instead of computed, since the inner loop starts at column
                // r+1.
                copy.data[y][r] = 0.0f;
            }
        }
        
        // Phase 2, back substitution
        
        
        Matrix2 x = new Matrix2(this.columns, 1);
        // Works upward from the last row: x_q = (b_q − Σ U[q][i]·x_i for i > q) / U[q][q];
        // continuing the example, x1 = 3/(2/3) = 4.5 and x0 = (6 − 4·4.5)/3 = −4.
        for (int q = this.columns - 1; q >= 0; q--)
        {
            float sum_q = 0.0f;
            for (int i = q + 1; i < this.columns; i++)
            {
                sum_q += copy.data[q][i] * x.data[i][0];
                
            }
            x.data[q][0] = (bc.data[q][0] - sum_q) / copy.data[q][q];
        }
        
        return (x); 
  }
  
//--------------------
  
  public void print()
  {
    for (int i=0; i<rows; i++)
    {
      for (int j=0; j<columns; j++)
      {
        // Each entry is formatted with the pattern in strings[0], and each row ends with a line
        // break.
        System.out.printf(strings[0], data[i][j]);
      }
      System.out.println();
    }
  }
  
  public static Matrix2 copy(Matrix2 mat)
  {
    int rows = mat.rows;
    int columns = mat.columns;
    // Gives the same deep copy as the private constructor, exposed as a static method.
    Matrix2 result = new Matrix2(rows, columns);
    result.rows = rows;
    result.columns = columns;
    for (int i=0; i<rows; i++)
    {
      for (int j=0; j<columns; j++)
      {
        result.data[i][j] = mat.data[i][j];
      }
    }
    return(result);
  }
  

    private static final String[] strings;

    static
    {
        // The message and format strings are stored XOR-encoded and decoded once when the class
        // loads.
        String[] encoded = { "z*\u0014k*\u007f", "\u0012sN*%'2^1!:|I1#1a\u001a<#\u007f|U,l2sN;$", "\u0012sN*%'2S+l,{T?93sH" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR with a repeating five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 95; break;
                case 1: key = 18; break;
                case 2: key = 58; break;
                case 3: key = 88; break;
                default: key = 76; break;
            }
            // Each char is XORed with one of five key values chosen by its position modulo 5;
            // applying the same key again restores it.
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the canonical String instance, so equal decoded strings share one
        // object.
        return new String(chars).intern();
    }

    
}

/**
 * Holds a displayed interval (start, end) tied linearly to a source interval (sourceStart,
 * sourceEnd). The setters move the displayed ends and recompute the source ends so the same linear
 * mapping still holds, and they keep the displayed interval at least 1 wide.
 */
public class Range {
   public int kind = -9999;
   public double start = -9999.0D;
   public double end = -9999.0D;
   public double sourceStart = -9999.0D;
   public double sourceEnd = -9999.0D;
   public int rank;
   public int count;
   public int step;
   public int phase;

   public Range copy() {
      Range result = new Range();
      result.kind = this.kind;
      result.start = this.start;
      result.end = this.end;
      result.sourceStart = this.sourceStart;
      result.sourceEnd = this.sourceEnd;
      return result;
   }

   public void setRange(double newStart, double newEnd) {
      try {
         // A new width of 1 or less is ignored and the range stays unchanged.
         if(newStart >= newEnd - 1.0D) {
            return;
         }

         double span = this.end - this.start;
         double sourceSpan = this.sourceEnd - this.sourceStart;
         // With a zero or negative source span, as with the -9999 defaults, there is no mapping to
         // keep, so only the displayed ends change.
         if(sourceSpan > 0.0D) {
            // Example: start 0, end 100 and source 10 to 60 give ratio 2 and offset -20; moving to
            // 20..80 sets the source to 20..50.
            double ratio = span / sourceSpan;
            double offset = this.start - ratio * this.sourceStart;
            this.sourceStart = (newStart - offset) / ratio;
            this.sourceEnd = (newEnd - offset) / ratio;
         }

         this.start = newStart;
         this.end = newEnd;
      } catch (Exception e) {
         ErrorLog.log(e);
      }

   }

   public void setStart(double value) {
      try {
         // Clamped so start stays at least 1 below end; only sourceStart is remapped.
         value = Math.min(value, this.end - 1.0D);
         double span = this.end - this.start;
         double sourceSpan = this.sourceEnd - this.sourceStart;
         if(sourceSpan > 0.0D) {
            double ratio = span / sourceSpan;
            double offset = this.start - ratio * this.sourceStart;
            this.sourceStart = (value - offset) / ratio;
         }

         this.start = value;
      } catch (Exception e) {
         ErrorLog.log(e);
      }

   }

   public void setEnd(double value) {
      try {
         // Clamped so end stays at least 1 above start; only sourceEnd is remapped.
         value = Math.max(value, this.start + 1.0D);
         double span = this.end - this.start;
         double sourceSpan = this.sourceEnd - this.sourceStart;
         if(sourceSpan > 0.0D) {
            double ratio = span / sourceSpan;
            double offset = this.start - ratio * this.sourceStart;
            this.sourceEnd = (value - offset) / ratio;
         }

         this.end = value;
      } catch (Exception e) {
         ErrorLog.log(e);
      }

   }
}

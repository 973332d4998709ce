import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ModelReader {

   private static final String[] strings;

   // Restores the obfuscated string constants.
   static {
      String[] decoded = new String[2];
      String[] target = decoded;
      int slot = 0;
      String encoded = "a\r\u0015..D\u000c\u0014/;PC\u000b4:Q\u000fF=7X\u0006F-;F\u0010\u000f40";
      int stage = -1;
      decode:
      while(true) {
         int currentStage = stage;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int limit = length;
         char[] buffer = chars;
         int state;
         if(length <= 1) {
            state = 0;
         } else {
            state = 1;
         }

         while(true) {
            if(state == 0) {
               char[] current = buffer;
               int index = pos;

               while(true) {
                  char ch = current[index];
                  int key;
                  switch(pos % 5) {
                     case 0:
                        key = 52;
                        break;
                     case 1:
                        key = 99;
                        break;
                     case 2:
                        key = 102;
                        break;
                     case 3:
                        key = 91;
                        break;
                     default:
                        key = 94;
                        break;
                  }

                  current[index] = (char)(ch ^ key);
                  ++pos;
                  if(limit != 0) {
                     break;
                  }

                  current = buffer;
                  index = limit;
               }

               state = 1;
               continue;
            }

            if(limit <= pos) {
               String value = (new String(buffer)).intern();
               switch(currentStage) {
                  case 0:
                     target[slot] = value;
                     strings = decoded;
                     break decode;
                  default:
                     target[slot] = value;
                     target = decoded;
                     slot = 1;
                     encoded = "F\u0014";
                     stage = 0;
                     continue decode;
               }
            }

            state = 0;
         }
      }
   }

   // Open / reading
   public DataTable2 load(String filename) throws Exception {

      try {
         RandomAccessFile raf = new RandomAccessFile(filename, strings[1]);

         long totalSize = raf.length();
         ByteBuffer buffer = BufferPool.allocate(0, (int) totalSize);
         buffer.order(ByteOrder.BIG_ENDIAN);

         raf.read(buffer.array(), 0, (int) totalSize);
         raf.close();

         int version = buffer.getInt(0);

         if (version != 1000)
            throw new Exception(strings[0]);

         return parse(buffer);

      } catch (Exception e) {
         ErrorLog.log(e);
         throw e;
      }
   }

   protected DataTable2 parse(ByteBuffer buf) throws Exception {
      int guard = LoopFlags.guard;
      try {
         DataTable2 table = new DataTable2();
         int versionOffset = 0;
         int firstValueOffset = 4;
         int secondValueOffset = 8;
         int countOffset = 12;
         int lengthOffset = 16;
         int dataStartOffset = 20;
         buf.getInt(versionOffset);
         float firstValue = buf.getFloat(firstValueOffset);
         float secondValue = buf.getFloat(secondValueOffset);
         int seriesCount = buf.getInt(countOffset);
         int sampleCount = buf.getInt(lengthOffset);
         int dataStart = buf.getInt(dataStartOffset);
         float[] values = new float[sampleCount];

         for(int s = 0; s < seriesCount; ++s) {
            DataSeries series = table.addRecord().getSeries();
            int offset = dataStart + s * 4 * sampleCount;

            for(int i = 0; i < sampleCount; ++i) {
               values[i] = buf.getFloat(offset);
               offset += 4;
               if(guard != 0) {
                  break;
               }
            }

            series.setSamples(values, sampleCount);
            series.setSecondHeaderValue(secondValue);
            series.setFirstHeaderValue(firstValue);
            if(guard != 0) {
               break;
            }
         }

         return table;
      } catch (Exception e) {
         ErrorLog.log(e);
         throw e;
      }
   }

   // Save / writing
   public void store(String filename, DataTable2 table, float secondValue, float firstValue, int sampleCount) throws Exception {
      int guard = LoopFlags.guard;

      try {
         int version = 1000;
         int dataStart = 1000;
         int seriesCount = table.getRowCount();
         int totalSize = dataStart + 4 * seriesCount * sampleCount;
         ByteBuffer buffer = BufferPool.allocate(0, totalSize);
         buffer.order(ByteOrder.BIG_ENDIAN);
         int versionOffset = 0;
         int firstValueOffset = 4;
         int secondValueOffset = 8;
         int countOffset = 12;
         int lengthOffset = 16;
         int dataStartOffset = 20;
         buffer.putInt(versionOffset, version);
         buffer.putFloat(firstValueOffset, firstValue);
         buffer.putFloat(secondValueOffset, secondValue);
         buffer.putInt(countOffset, seriesCount);
         buffer.putInt(lengthOffset, sampleCount);
         buffer.putInt(dataStartOffset, dataStart);
         float[] values = new float[sampleCount];

         for(int s = 0; s < seriesCount; ++s) {
            DataSeries series = table.getRecord(s).getSeries();

            zeroFill:
            {
               try {
                  if(series.getSampleCount() > 0) {
                     series.getSamples(values);
                     if(guard == 0) {
                        break zeroFill;
                     }

                     ++Counters.guardCount;
                  }
               } catch (Exception e) {
                  throw e;
               }

               for(int i = 0; i < sampleCount; ++i) {
                  values[i] = 0.0F;
                  if(guard != 0) {
                     break;
                  }
               }
            }

            int offset = dataStart + s * 4 * sampleCount;

            for(int i = 0; i < sampleCount; ++i) {
               buffer.putFloat(offset, values[i]);
               offset += 4;
               if(guard != 0) {
                  break;
               }
            }

            if(guard != 0) {
               break;
            }
         }

         RandomAccessFile out = new RandomAccessFile(filename, strings[1]);
         out.write(buffer.array(), 0, totalSize);
         out.close();
      } catch (Exception e) {
         ErrorLog.log(e);
         throw e;
      }
   }
}

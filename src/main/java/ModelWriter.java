/*
 * Writes an EikonalModel to a little-endian binary grid file. The file holds a version pair, the
 * sizes of an integer and a double header block, those two blocks, four 3D float volumes and three
 * 2D float surfaces, in that order. save opens the file and fills one shared ByteBuffer for each
 * section before writing it. writeVolume and writeSlice each serialize one array into that buffer
 * from offset 0 and write only the bytes they filled. The buffer is sized for one full volume.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ModelWriter {

   /**
    * Two slots: slot 0 is passed as the RandomAccessFile access mode and slot 1 is the message
    * thrown for oversized grids.
    */
   private static final String[] strings;

   // Restores the obfuscated string constants.
   static {
      String[] decoded = new String[2];
      String[] target = decoded;
      int slot = 0;
      String encoded = "vM";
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
                        key = 4;
                        break;
                     case 1:
                        key = 58;
                        break;
                     case 2:
                        key = 83;
                        break;
                     case 3:
                        key = 10;
                        break;
                     default:
                        key = 4;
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
               // The first pass, with stage -1, fills slot 0 from the short string; the pass with
               // stage 0 fills slot 1 and publishes the array.
               switch(currentStage) {
                  case 0:
                     target[slot] = value;
                     strings = decoded;
                     break decode;
                  default:
                     target[slot] = value;
                     target = decoded;
                     slot = 1;
                     encoded = "PR6*ik^6f$mIs~kk\u001a?kvc_s~k$M!cpa";
                     stage = 0;
                     continue decode;
               }
            }

            state = 0;
         }
      }
   }

   /**
    * Stores the volume as 4-byte floats with x varying fastest, then y, then z, so volume must be
    * indexed [x][y][z]. Example: nx=2, ny=3, nz=4 gives 24 floats and 96 bytes, and the buffer
    * must hold at least that many.
    */
   protected static void writeVolume(RandomAccessFile out, float[][][] volume, ByteBuffer buf, int nx, int ny, int nz) throws Exception {
      boolean guard = EikonalModel.loopGuard;

      int offset = 0;

      try {
         for(int z = 0; z < nz; ++z) {
            for(int y = 0; y < ny; ++y) {
               for(int x = 0; x < nx; ++x) {
                  buf.putFloat(offset, volume[x][y][z]);
                  offset += 4;
                  if(guard) {
                     break;
                  }
               }

               if(guard) {
                  break;
               }
            }

            if(guard) {
               break;
            }
         }

         out.write(buf.array(), 0, offset);
      } catch (Exception e) {
         e.printStackTrace();
         throw e;
      }

   }

   // Save / writing
   protected static void writeSlice(RandomAccessFile out, float[][] data, ByteBuffer buf, int nx, int ny) throws Exception {
      boolean flag = EikonalModel.loopGuard;

      int offset = 0;

      try {
         // Same scheme as writeVolume for one nx by ny surface indexed [i][j], with i varying
         // fastest; it overwrites the start of the shared buffer.
         for(int j = 0; j < ny; ++j) {
            for(int i = 0; i < nx; ++i) {
               buf.putFloat(offset, data[i][j]);
               offset += 4;
               if(flag) {
                  break;
               }
            }
            if(flag) {
               break;
            }
         }

         out.write(buf.array(), 0, offset);
      } catch (Exception e) {
         e.printStackTrace();
         throw e;
      }
   }

   public static void save(EikonalModel model, String filename) throws Exception {
      try {
         RandomAccessFile raf = new RandomAccessFile(filename, strings[0]);

         int nx = model.getNx();
         int ny = model.getNy();
         int nz = model.getNz();

         // Multiplies as long so large grids cannot overflow int before the size check.
         long totalVoxels = (long) nx * (long) ny * (long) nz;

         try {
            // 500,000,000 voxels times 4 bytes is 2,000,000,000, below Integer.MAX_VALUE
            // (2,147,483,647), so the int cast in the allocation cannot overflow once this check
            // passes.
            if(totalVoxels > 500000000L) {
               throw new Exception(strings[1]);
            }
         } catch (Exception ex) {
            throw ex;
         }

         // One buffer serves every section; each section is filled from offset 0 and written out
         // before the next reuses it.
         ByteBuffer buf = ByteBuffer.allocate((int) (totalVoxels * 4));
         // The file is little-endian, unlike the big-endian buffers ModelReader uses for its own
         // format.
         buf.order(ByteOrder.LITTLE_ENDIAN);

         // The two version ints take the first 8 bytes of the file.
         int majorVersion = 2003004;
         int minorVersion = 1000;

         buf.putInt(0, majorVersion);
         buf.putInt(4, minorVersion);
         raf.write(buf.array(), 0, 8);

         if(minorVersion == 1000) {
            // Next come the lengths of the two header blocks, given as the ordinals of the
            // gdi_Total and gdd_Total members.
            buf.putInt(0, GridIntField.gdi_Total.ordinal());
            buf.putInt(4, GridDoubleField.gdd_Total.ordinal());
            raf.write(buf.array(), 0, 8);

            int volumeCount = 4;
            int membraneCount = 3;

            // Each integer field sits at its enum ordinal times 4 bytes within the int block.
            buf.putInt(GridIntField.gdi_NodeCountX.ordinal() * 4, nx);
            buf.putInt(GridIntField.gdi_NodeCountY.ordinal() * 4, ny);
            buf.putInt(GridIntField.gdi_NodeCountZ.ordinal() * 4, nz);
            buf.putInt(GridIntField.gdi_VolumeCount.ordinal() * 4, volumeCount);
            buf.putInt(GridIntField.gdi_MembraneCount.ordinal() * 4, membraneCount);
            // The int block is gdi_Total ints long, so gdi_Total times 4 bytes are written from
            // offset 0.
            raf.write(buf.array(), 0, GridIntField.gdi_Total.ordinal() * 4);

            // -------- Double header --------
            buf.putDouble(GridDoubleField.gdd_OriginX.ordinal() * 8, model.getOriginX());
            buf.putDouble(GridDoubleField.gdd_OriginY.ordinal() * 8, model.getOriginY());
            buf.putDouble(GridDoubleField.gdd_OriginZ.ordinal() * 8, model.getDepthOrigin());

            buf.putDouble(GridDoubleField.gdd_NodeSpacingX.ordinal() * 8, model.getNodeSpacingXY());
            // X and Y spacing both come from getNodeSpacingXY. Z spacing is the depth step, just
            // as the Z origin above is the depth origin.
            buf.putDouble(GridDoubleField.gdd_NodeSpacingY.ordinal() * 8, model.getNodeSpacingXY());
            buf.putDouble(GridDoubleField.gdd_NodeSpacingZ.ordinal() * 8, model.getDepthStep());

            buf.putDouble(GridDoubleField.gdd_Angle.ordinal() * 8, model.getAngle());
            // Double fields take 8 bytes each and are placed by ordinal, like the int block.
            raf.write(buf.array(), 0, GridDoubleField.gdd_Total.ordinal() * 8);

            // -------- Volumes --------
            writeVolume(raf, model.getVelocity(), buf, nx, ny, nz);
            // Volumes follow velocity in fixed order: slowness, initial velocity, then coverage,
            // each nx*ny*nz floats. A reader must use the same order.
            writeVolume(raf, model.getSlowness(), buf, nx, ny, nz);
            writeVolume(raf, model.getInitialVelocity(), buf, nx, ny, nz);
            writeVolume(raf, model.getCoverage(), buf, nx, ny, nz);

            // -------- Membranes --------
            writeSlice(raf, model.getSurface(), buf, nx, ny);
            // The surfaces follow the volumes: surface first, then water bottom, then base, each
            // nx*ny floats.
            writeSlice(raf, model.getWaterBottom(), buf, nx, ny);
            writeSlice(raf, model.getBase(), buf, nx, ny);

         }
         raf.close();

         raf = null;
         System.gc();

      } catch (Exception e) {
         e.printStackTrace();
         throw e;
      }
   }
}

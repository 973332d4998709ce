/*
 * Checks two frequency responses: a second-order Butterworth low-pass at 0 Hz, at its 20 Hz cutoff
 * and at 80 Hz, and a soft window's notch at its centre.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FilterResponseTest {
  @Test
  void butterworthPassesLowAndHalvesPowerAtCutoff() {
    ButterworthFilter f = new ButterworthFilter();
    f.setCutoff(20f);
    f.setOrder(2);
    assertEquals(1f, f.scale(0f), 1e-6);
    assertEquals(Math.sqrt(0.5), f.scale(20f), 1e-5);
    // For order 2, 1 / sqrt(1 + (80/20)⁴) = 1 / sqrt(257) ≈ 0.062, below 0.07.
    assertTrue(f.scale(80f) < 0.07f);
  }

  @Test
  void softWindowNotchesItsCentre() {
    SoftWindowFunction w = new SoftWindowFunction();
    w.setCenter(50f);
    assertEquals(0f, w.scale(50f));
    assertTrue(w.scale(40f) > 0.9f);
  }
}

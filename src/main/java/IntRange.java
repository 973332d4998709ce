public class IntRange
{
  protected boolean valid = false;
  protected int min = 0;
  protected int max = 0;
  private static final String notSetMessage;

  static {
    // XOR-decodes the embedded message with a five-character key cycle
    char[] chars = "2K\u000b'I\u0007M\u0009b\u001b\u000fPNiT\u0012\u0003\u001dbO".toCharArray();
    int k = 0;
    do {
      int mask;
      switch (k % 5) {
        case 0:
          mask = 0x66;
          break;
        case 1:
          mask = 0x23;
          break;
        case 2:
          mask = 0x6E;
          break;
        case 3:
          mask = 0x7;
          break;
        default:
          mask = 0x3B;
          break;
      }
      chars[k] = (char)(chars[k] ^ mask);
      k++;
    } while (k < chars.length);
    notSetMessage = (new String(chars)).intern();
  }

  public boolean contains(int value) {
    if (!this.valid) return false;

    return (value >= this.min && value <= this.max);
  }

  public void clear() {
    this.valid = false;
  }

  public boolean isValid() {
    return this.valid;
  }

  public int getSpan() throws Exception {
    try {
      if (!this.valid) throw new Exception(notSetMessage);
      return this.max - this.min;
    } catch (Exception exception) {
      throw exception;
    }
  }

  public int getMin() throws Exception {
    try {
      if (!this.valid) throw new Exception(notSetMessage);
      return this.min;
    } catch (Exception exception) {
      throw exception;
    }
  }

  public int getMax() throws Exception {
    try {
      if (!this.valid) throw new Exception(notSetMessage);
      return this.max;
    } catch (Exception exception) {
      throw exception;
    }
  }

  public void includeRange(IntRange other) {
    try {
      if (other != null) if (other.isValid()) {
          include(other.getMax());
          include(other.getMin());
        }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public void includeAll(int[] values) {
    int flag = SettingsStore2.flag;
    try {
      if (values != null) if (values.length >= 1) { include(values[0]); int i;
          for (i = 0; ; i++) { if (i < values.length) {
              this.min = Math.min(this.min, values[i]);
              this.max = Math.max(this.max, values[i]);
            } else {
              return;
            }
            if (flag != 0) break; }

      }
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void include(int value) {
    if (this.valid) {
      this.min = Math.min(this.min, value);
      this.max = Math.max(this.max, value);
      if (SettingsStore2.flag == 0) return;
    }
    this.min = value;
    this.max = value;
    this.valid = true;
  }
}

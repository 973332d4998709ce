import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class DocumentCache {
  String sourceDir = "";
  String sourceName = "";
  String resolvedPath = "";
  boolean found = false;
  Exception lastError = null;
  String customBaseDir = "";
  String cacheDir = "";
  static DocumentCache instance;
  ItemList taskQueue = new ItemList();
  JobManager service = null;
  public static final String CACHE_DIR_NAME;
  private static final String[] strings;
  static {
    CACHE_DIR_NAME = decode("$~h\n!");
    String[] fStrings = new String[16];
    fStrings[0] = decode("\u0004~e\u000c+3?h\u0010!&knB\"(so\u00076g");
    fStrings[1] = decode("-pi\u0011");
    fStrings[2] = decode("iud\u0000");
    fStrings[3] = decode("\u0009p\u007fB%gud\u0000d$sj\u00117}?");
    fStrings[4] = decode("\u0009p+\u0008+%?m\u000b(\"?m\r6g");
    fStrings[5] = decode("\u0009p+\u0008+%?c\u0007%#zyB\"(m+");
    fStrings[6] = decode("");
    fStrings[7] = decode("jsd\u0005");
    fStrings[8] = decode("iwo\u0010");
    fStrings[9] = decode("i{j\u0016");
    fStrings[10] = decode("isd\u0005");
    fStrings[11] = decode("j|g\u000374");
    fStrings[12] = decode("jvo");
    fStrings[13] = decode("\u0004~e\u000c+3?m\u000b*#?");
    fStrings[14] = decode("gveB");
    fStrings[15] = decode("+vi");
    strings = fStrings;
  }
  // reverses the XOR obfuscation of embedded strings, using a key that repeats every five characters
  private static String decode(String buffer) {
    char[] chars = buffer.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 71;
          break;
        case 1:
          key = 31;
          break;
        case 2:
          key = 11;
          break;
        case 3:
          key = 98;
          break;
        default:
          key = 68;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  DocumentCache() {
  }
  public static DocumentCache getInstance() {
    if (instance == null) {
      instance = new DocumentCache();
    }
    return instance;
  }
  public void enqueue(RequestHandler port) {
    try {
      getService().addObserver(port);
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }
  public void dequeue(RequestHandler port) {
    try {
      getService().removeObserver(port);
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }
  public void addListener(String name, PairHandler val) {
    try {
      getService().addSubscription(name, val);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }
  public boolean isQueued(RequestHandler port) {
    try {
      return getService().hasObserver(port);
    } catch (Exception e) {
      ErrorLog.log(e);
      return false;
    }
  }
  public boolean hasListener(String name, PairHandler val) {
    try {
      return getService().hasSubscription(name, val);
    } catch (Exception e) {
      ErrorLog.log(e);
      return false;
    }
  }
  public void detachListener(PairHandler val) {
    try {
      getService().removeSubscriptions(val);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }
  public ValueWriter getQueue() {
    return taskQueue;
  }
  public JobManager getService() throws Exception {
    try {
      if (service == null) {
        service = new JobManager(resolveBaseDir());
      }
    } catch (Exception e) {
      throw e;
    }
    return service;
  }
  public void removeAll(ArrayList<String> ids) {
    try {
      if (ids == null) {
        return;
      }
      for (int i = 0; i < ids.size(); i++) {
        String item = ids.get(i);
        remove(item);
        if (SessionSnapshot.throttle) {
          break;
        }
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }
  public void remove(String name) {
    try {
      getService().removeEntry(name);
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }
  public SessionSnapshot load(String name) {
    SessionSnapshot result = null;
    try {
      result = getService().getEntry(name);
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
    return result;
  }
  public ArrayList<String> search(JobStatus state) {
    ArrayList<String> result = null;
    try {
      result = getService().getKeysByStatus(state);
    } catch (Exception ex) {
      ErrorLog.log(ex);
      result = new ArrayList<String>();
    }
    return result;
  }
  public ArrayList<String> listAll() {
    ArrayList<String> result = new ArrayList<String>();
    try {
      result = getService().getAllKeys();
    } catch (Exception ex) {
      ErrorLog.log(ex);
      result = new ArrayList<String>();
    }
    return result;
  }
  public void launchTask(String id, String sourceClass) throws Exception {
    String index = getIndexPath(id);
    String path = getMetaPath(id);
    File file = new File(index);
    File file2 = new File(path);
    try {
      if (!file.exists()) {
        throw new Exception(strings[4] + id);
      }
    } catch (Exception e) {
      throw e;
    }
    try {
      if (!file2.exists()) {
        throw new Exception(strings[5] + id);
      }
    } catch (Exception e) {
      throw e;
    }
    SessionSnapshot session = SessionSnapshot.load(index);
    Index header = new Index();
    header.load(path);
    Object object = Class.forName(ClassNameCodec.decode(sourceClass)).newInstance();
    // test for supported classes
    try {
      if (!(object instanceof Key2)) {
        throw new Exception(strings[3] + sourceClass + "");
      }
    } catch (Exception e) {
      throw e;
    }
    Key2 callback = (Key2)object;
    Item2 task = new Item2(callback, header, session, index);
    taskQueue.add(task);
    task.start();
  }
  public String getDataPath(String id) throws Exception {
    String dir = resolveBaseDir();
    return dir + File.separator + id + strings[9];
  }
  public String getIndexPath(String id) throws Exception {
    String dir = resolveBaseDir();
    return dir + File.separator + id + strings[2];
  }
  public String getMetaPath(String id) throws Exception {
    String dir = resolveBaseDir();
    return dir + File.separator + id + strings[8];
  }
  public String getLogPath(String id) throws Exception {
    String dir = resolveBaseDir();
    return dir + File.separator + id + strings[10];
  }
  public void setCacheDir(String newDir) throws Exception {
    File dir = new File(newDir);
    try {
      if (!dir.exists()) {
        try {
          if (!dir.mkdirs()) {
            throw new Exception(strings[0] + newDir);
          }
        } catch (Exception ex) {
          throw ex;
        }
      }
    } catch (Exception ex) {
      throw ex;
    }
    cacheDir = newDir;
  }
  public String getCacheDir() throws Exception {
    if (!cacheDir.equals("")) {
      File dir = new File(cacheDir);
      try {
        if (!dir.exists()) {
          try {
            if (!dir.mkdirs()) {
              throw new Exception(strings[0] + cacheDir);
            }
          } catch (Exception ex) {
            throw ex;
          }
        }
      } catch (Exception ex) {
        throw ex;
      }
      return cacheDir;
    }
    String path = AppContext2.getInstance().getHomeDir() + File.separator + CACHE_DIR_NAME;
    File dir = new File(path);
    try {
      if (!dir.exists()) {
        try {
          if (!dir.mkdirs()) {
            throw new Exception(strings[0] + path);
          }
        } catch (Exception ex) {
          throw ex;
        }
      }
    } catch (Exception ex) {
      throw ex;
    }
    return path;
  }
  String resolveBaseDir() throws Exception {
    String parent = AppContext2.getInstance().getHomeDir();
    if (!customBaseDir.equals("")) {
      parent = customBaseDir;
    }
    String path = parent + File.separator + strings[1];
    File dir = new File(path);
    try {
      if (!dir.exists()) {
        try {
          if (!dir.mkdirs()) {
            throw new Exception(strings[0] + path);
          }
        } catch (Exception ex) {
          throw ex;
        }
      }
    } catch (Exception ex) {
      throw ex;
    }
    return path;
  }
  public String getLogOption(String[] args) {
    String result = "";
    if (args == null) {
      return result;
    }
    String name = strings[7];
    String value = null;
    for (int i = 0; i < args.length-1; i++) {
      String key = args[i];
      value = args[i+1];
      if (key.equals(name)) {
        return value;
      }
      else {
        if (SessionSnapshot.throttle) {
          break;
        }
      }
    }
    return result;
  }
  public String getIdOption(String[] args) {
    String result = "";
    if (args == null) {
      return result;
    }
    String name = strings[12];
    String value = null;
    for (int i = 0; i < args.length-1; i++) {
      String key = args[i];
      value = args[i+1];
      if (key.equals(name)) {
        return value;
      }
      else {
        if (SessionSnapshot.throttle) {
          break;
        }
      }
    }
    return result;
  }
  public String getClassOption(String[] args) {
    String result = "";
    if (args == null) {
      return result;
    }
    String name = strings[11];
    String value = null;
    for (int i = 0; i < args.length-1; i++) {
      String key = args[i];
      value = args[i+1];
      if (key.equals(name)) {
        return value;
      }
      else {
          if (SessionSnapshot.throttle) {
              break;
          }
      }
    }
    return result;
  }
  public boolean hasRequiredArgs(String[] args) {
    boolean t = true;
    try {
      String source = getClassOption(args);
      String id = getIdOption(args);
      try {
        if (source.equals("") || id.equals("")) {
          t = false;
        }
      } catch (Exception e) {
        throw e;
      }
    } catch (Exception e) {
      e.printStackTrace();
      t = false;
    }
    return t;
  }
  public void runFromArgs(String[] args) {
    try {
      String source = getClassOption(args);
      String id = getIdOption(args);
      String l = getLogOption(args);
      try {
        if (l.length() > 1) {
          ErrorLog.getInstance().setOutput(l);
        }
      } catch (Exception e) {
        throw e;
      }
      launchTask(id, source);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void setBaseDir(String path) {
    customBaseDir = path;
  }
  public String getBaseDir() {
    return customBaseDir;
  }
  public void locateFile(String dirPath, String name) {
    try {
      found = false;
      String path = dirPath + File.separator + name;
      File dir = new File(dirPath);
      File file = new File(path);
      if (file.exists()) {
        this.sourceName = name;
        this.sourceDir = dirPath;
        resolvedPath = path;
        found = true;
      }
      else {
        File parentDir3 = dir.getParentFile();
        File parentDir2 = parentDir3.getParentFile();
        String lookinDirPath = parentDir2.getPath() + File.separator + strings[15];
        path = lookinDirPath + File.separator + name;
        file = new File(path);
        if (file.exists()) {
          this.sourceName = name;
          this.sourceDir = dirPath;
          resolvedPath = path;
          found = true;
        }
        else {
          Exception e = new Exception(strings[13] + name + strings[14] + dirPath);
          lastError = e;
        }
      }
    } catch (Exception e) {
      lastError = e;
      throw e;
    }
  }
  public String newSessionId() {
    try {
      String cacheDirPath = getCacheDir();
      String name = UUID.randomUUID().toString();
      return FileUtil.combine(cacheDirPath, name);
    }
    catch (Exception e) {
      ErrorLog.log(e);
      return strings[6];
    }
  }
}

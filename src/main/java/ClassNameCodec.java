// Turns a stored class reference (a class file path such as "pkg/Name.class") into a class name.
public class ClassNameCodec {
  public static String decode(String stored) {
    String name = stored.trim();
    if (name.endsWith(".class")) name = name.substring(0, name.length() - 6);
    // Both separators become dots: "a/b/C.class" gives "a.b.C".
    return name.replace('/', '.').replace('\\', '.');
  }
}

import java.util.ArrayList;

// Keeps the observers of a component and sends each change to all of them.
public class ChangeSupport {
  protected ArrayList<Observer> observers = new ArrayList<Observer>();

  public void addListener(Observer observer) {
    try {
      // Null and duplicate observers are ignored, so each observer hears a change once.
      if (observer != null && !observers.contains(observer)) observers.add(observer);
    } catch (Exception e) { ErrorLog.log(e); }
  }

  public void fire(Object source, Object arg) {
    try {
      // Iterates a copy so observers may be added during a notice; an exception stops the
      // remaining observers.
      for (Observer observer : new ArrayList<Observer>(observers)) observer.onChange(source, arg);
    } catch (Exception e) { ErrorLog.log(e); }
  }
}

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

/**
* Provides utility methods for AWT font handling.
* This is a collection of handy static methods for dealing with
* AWT fonts, their creation, sizing, setting etc.
* The 'scale' parameter permits modifying of font sizes relative
* to a 'base' size. Positive numbers increase the size, 0 or
* negative ones leave it the same or reduce it.
*/

public class FontUtil{



  public static int loopFlag;
  
  /**
  * Adjusts the scale of a Component's Font.
  * This is a convenience routine passing in a <b>false</b>
  * for the <i>recursive</i> parameter, so only the Component
  * itself is changed.
  * @param scale added to the base Font size.
  * @param useOwn whether the given scale is used instead of the
  * AppContext one.
  */
  public static void applyFontScale(
    Component parent, 
    int scale, boolean useOwn
  ){
    // useOwn false replaces scale with the AppContext2 setting.
    try{
      applyFont(parent, scale, null, false, useOwn);
    }catch(Exception e){
      ErrorLog.log(e);
    }
  }


  /**
  * Applies the AppContext font scale to the Component.
  * @param component parent.
  * @param scale not used; the AppContext scale applies.
  */
  public static void applyFontScale(Component component, int scale){
    try{
      // Passes useOwn false, so the given scale is always replaced by the AppContext2 one.
      applyFontRecursive(component, scale, null, false);
    }catch(Exception e){
      ErrorLog.log(e);
    }
  }

  /**
  * Applies a specified font to the Component and its children
  * @param parent component.
  * @param scale size to the base Font size.
  * @param f font to apply. If this is null the Font is set to the
  * same name and style as the current font with size + scale.
  * @param recursive flag specifies whether the Font is set also on
  * the parent's children.
  * @param useOwn specifies whether the Component should override
  * any external scale factor.
  */
  public static void applyFont(
     Component parent,
     int scale,
     Font f,
     boolean recursive,
     boolean useOwn
  ){
    try{
       //font needs tweaking?
       if(!useOwn){
          //no override. use the 'official' one.
          scale = AppContext2.getInstance().getSettings().fontScale;
       }
       if(parent == null) return;
       //handle supplied or adjustable font
       if( f == null){
         Font fo = parent.getFont();
         // Grows from the current size on each call: size 12 with scale 2 gives 14, and a second
         // call gives 16.
         f = 
           new Font(
             fo.getName(),
             fo.getStyle(),
             fo.getSize() + scale);
       }
       try{
         parent.setFont(f);
       }catch(Exception e){
        // Rethrown to the outer catch, which logs it and skips the children.
        throw (e);
       }
       if(!recursive) return;
       //children of parent
       if(!(parent instanceof java.awt.Container)) return;
       Component[] subs = ((Container)parent).getComponents();
       if(subs == null) return;
       //spin thru all the little children
       for (Component box : subs){
         // Children get the parent's derived font f as is, not their own size plus scale.
         applyFontRecursive(box, scale, f, true);
       }//foreach box
    }catch(Exception e){
      ErrorLog.log(e);
    }
  }

  /**
  *recursive font setting.
  * Passes all parameters to 'applyFont' with useOwn false.
  */
  public static void applyFontRecursive(
     Component parent, 
     int scale,
     Font f,
     boolean recursive
  ){
    try{
      applyFont(parent, scale, f, recursive,false);
    }catch(Exception e){
      ErrorLog.log(e);
    }
  }


}//end class

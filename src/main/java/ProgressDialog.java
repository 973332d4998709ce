import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.Timer;

public class ProgressDialog extends JDialog implements ActionListener, ChangeListener2 {
    
    protected CalcStep task;
    protected JProgressBar progressBar = new JProgressBar();
    protected JTextField messageField = new JTextField("");
    protected boolean done = false;
    protected Timer timer = new Timer(100, this);
    protected int ticks = 0;
    
    /**
     * A modal dialog window that displays the progress in executing a given task.
     * @param t A task to execute using this dialog window.
     * @param title The caption of the dialog window.
     */
    
    public ProgressDialog ( CalcStep t, String title ) {
        
        try {
            
            this.task = t;
            getContentPane().setLayout( new BorderLayout() );
            FormPanel2 ls = new FormPanel2(Orientation.Vertical, 3, null);
            
            ls.addComponent(messageField, 0);
            ls.addComponent(progressBar, 0);
            progressBar.setMinimum(0);
            progressBar.setMaximum(1000);
            
            getContentPane().add(ls, strings[3]);
            timer.start();
            setModalityType(ModalityType.APPLICATION_MODAL); 
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            pack();
            this.setSize(getSize().width + 300, getSize().height );
            setTitle(title);
            this.setLocationRelativeTo(null);
            setVisible(true);
            requestFocus();
            
        }
        catch (Exception e) { ErrorLog.log(e); }
    }
    
    /**
     * Sets the progress bar progress to the given percentage value.
     * @param p The progress in percentage, 0 to 100.
     */
    @Override
    public void setProgress(double p) {
        
        try {
            
            double prog = Math.min(Math.max(p, 0), 99.99);
            progressBar.setValue((int) (prog * 10));
            progressBar.paintImmediately(0, 0, 500, 30);
            
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }
        
    /**
    * Changes the displayed progress message to the given string.
    * @param message The message to display.
    */
    
    public void setMessage(String message) {
        
        try { 
            messageField.setText(message);
            messageField.paintImmediately(0, 0, 500, 30);
        }
        
        catch (Exception e) {
            ErrorLog.log(e);
        }
        
    }
    
    /**
     * Reacts to the timer elapsing event: starts the execution of a given task and closes the dialog after the task finishes.
     * @param event The timer event triggering this action listener call.
     */
    
    @Override
    public void actionPerformed ( ActionEvent event ) {
        try {
        if (event.getSource() != timer) return;
        System.out.println ( strings[2] + ticks );
        ticks++;
        if (ticks < 3) return;
        timer.stop();
        timer = null;
        if (done == false) {
            done = true;
            
                task.run(AppContext.getInstance().getTableSource().getTable(), this);
                System.out.println ( strings[1] );
                dispose();
            return; }
        
            System.out.println ( strings[0] );
            dispose();
    }
        
        catch (Exception e) {
            ErrorLog.log(e);
        }
    } 
    private static final String[] strings;
    static {
        String[] encoded = { "/gc5\u0018\u001ajb;Y\u001f\u007f0,M\u0015*0=T\u0014uy0_", "/gc5\u0018\u001do~7K\u0013ct", ",gy*Q\u0015a0*W[ud?J\u000f&d6][rq-SA&", "8c~*]\u0009" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // Reverses the XOR masking of the string constants.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
   
}

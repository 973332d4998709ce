import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

public class SettingsDialog extends JDialog implements ActionListener, Observer {
    protected AppContext application;
    protected Chart2 optionsPanel; // lets the user pick one of the choices
    protected JButton okButton = new JButton(strings[5]);
    protected JButton cancelButton = new JButton(strings[2]);
    public boolean confirmed = false;

    public SettingsDialog(){
        try{
                application = AppContext.getInstance();
            
            getContentPane().setLayout(new BorderLayout());
            FormPanel2 l1 = new FormPanel2(Orientation.Vertical, 3, null);
                optionsPanel = new Chart2(Orientation.Vertical, strings[1], 
                    Choice.values()[0].Description, Choice.values()[1].Description, Choice.values()[2].Description);
                l1.addComponent(optionsPanel, 0);

            FormPanel2 l2 = new FormPanel2(Orientation.Horizontal, 3, null);
                l2.addComponent(okButton, 0);
                l2.addComponent(cancelButton, 0);
                l2.setSpacing(10);

            okButton.addActionListener(this);
            cancelButton.addActionListener(this);

            getContentPane().add(l1, strings[3]);
            getContentPane().add(l2, strings[0]);

            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            pack(); setTitle(strings[4]);
            setLocationRelativeTo(null);

        }catch(Exception pe){ ErrorLog.log(pe); }
    }

    public void showDialog(){
        try{
            confirmed = false;

            try{
                    optionsPanel.setSelection(FsRegistry.indexOf(application.getSelection()));

            }catch(Exception pe){}
        setVisible(true); requestFocus();

        }catch(Exception pe){ ErrorLog.log(pe); }
    }

    public void onChange(Object pSender, Object pData) {}

    public void actionPerformed(ActionEvent tEvent){
        try{
        if(tEvent.getSource() == okButton){
            application.apply(FsRegistry.find(optionsPanel.getSelected()));
            confirmed = true; dispose();
        }if(tEvent.getSource() == cancelButton){ dispose(); return; }

        }catch(Exception pe){ ErrorLog.log(pe); }
    }

    private static final String[] strings;
    static {
        String[] encoded = { "\u0009\r)|E", "\u0016\r3c", "\u0019\u00032kH6", "\u0019\u00072|H(", "\u0016\r3c\r5\u0004||E?B,zB=\u0010=e", "\u0015)" };
        strings = new String[encoded.length];
        for(int index = 0; index < encoded.length; ++index)
            strings[index] = decode(encoded[index]);
    }

    // strings are stored XOR-encoded with a five-value key
    private static String decode(String pEncoded){
        char[] chars = pEncoded.toCharArray();
        for(int index = 0; index < chars.length; ++index){
            int key;
            switch(index % 5){
                case 0: key = 90; break;
                case 1: key = 98; break;
                case 2: key = 92; break;
                case 3: key = 8; break;
                default: key = 45; break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}

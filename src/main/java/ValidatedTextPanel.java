import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ValidatedTextPanel extends FormPanel2 implements ItemListener, ActionListener, ConfigPanel, DocumentListener
{
    
    protected JTextField nameField = new JTextField(ValidatedTextPanel.strings[2]);

    protected TravelTimeModel settings;

    protected JLabel messageLabel = new JLabel("");

    protected JCheckBox replaceCheckBox = new JCheckBox(ValidatedTextPanel.strings[1]);
    
    protected Color okColor = new Color(150, 150, 0);

    private static final String[] strings;
    static
    {
        
        String[] resources = new String[9];
        char[] chars;
        int encryptedLength;
        int keyIndex;
        int key;
        String decodedString;
        int switchKey = -1;
        decoding:
        while (true)
        {

            chars = new String[] { "v1US\u0014MdBL\rL)O", "k!QO\u0000Z!\u0001W\u0009\\dD[\u0008J0HM\u0006\u0019'NO\u0014T*", "J0@W\u0008Z7", "\u001c7\u0001F\u0019P7UP[\u00190H@\n\u0019\u0016DS\rX'D\u0003\u0015VdNU\u0004K3SJ\u0015\\dHW", "j\u0010~", "m,D\u0003\u000fX)D\u0003\u000f\\!EPAX0\u0001O\u0004X7U\u0003R\u0019'IB\u0013X'UF\u0013J", "m,D\u0003\u0002V6SF\u0002M-NM\u0012\u0019#N\u0003\u0015VdUK\u0004\u0019*DTAZ+MV\u000cWd\u0004P", "m,D\u0003\u000fX)D\u0003\u000cX=\u0001K\u000eU \u0001O\u0004M0DQ\u0012\u0015dEJ\u0006P0R\u0003\u0000W \u0001|AV*MZ", "m,D\u0003\u0002V6SF\u0002M-NM\u0012\u00196DS\rX'D\u0003\u0015Q!\u0001@\u000eU1LMA\u001c7" }[switchKey + 1].toCharArray();

            encryptedLength = chars.length;

            keyIndex = 0;

            // XOR with a repeating five-value key; the first char is decoded before the length check
            do
            {

                switch (keyIndex % 5)
                {

                    case 0:
                        key = 57;
                        break;
                    case 1:
                        key = 68;
                        break;
                    case 2:
                        key = 33;
                        break;
                    case 3:
                        key = 35;
                        break;
                    default:
                        key = 97;
                        break;

                }

                chars[keyIndex] = (char) (chars[keyIndex] ^ key);

                keyIndex++;

            }
            while (keyIndex < encryptedLength);

            decodedString = new String(chars).intern();
        
            switch (switchKey)
            {
            
                case 0:
                {

                    resources[1] = decodedString;

                    switchKey = 1;

                    continue;
                
                }

                case 1:
                {

                    resources[2] = decodedString;

                    switchKey = 2;

                    continue;
                
                }
                
                case 2:
                {

                    resources[3] = decodedString;

                    switchKey = 3;

                    continue;
                
                }
                
                case 3:
                {

                    resources[4] = decodedString;

                    switchKey = 4;

                    continue;
                
                }

                case 4:
                {

                    resources[5] = decodedString;

                    switchKey = 5;

                    continue;
                
                }
                
                case 5:
                {

                    resources[6] = decodedString;

                    switchKey = 6;

                    continue;
                
                }
                
                case 6:
                {
                    
                    resources[7] = decodedString;

                    switchKey = 7;

                    continue;
                
                }
                
                case 7:
                {
                    
                    resources[8] = decodedString;

                    break decoding;
            
                }
                
                default:
                {
                    
                    resources[0] = decodedString;

                    switchKey = 0;

                    continue;
                
                }
            
            }

        }

        strings = resources;
        
    }

    public ValidatedTextPanel (TravelTimeModel settings)
    {
        
        super(Orientation.Vertical, 3, null);

        try
        {

            this.settings = settings;

            nameField = addTextField(strings[0], strings[2], null);

            nameField.getDocument().addDocumentListener(this);
            
            addComponent(messageLabel, 0);

            addComponent(replaceCheckBox, 0);

            replaceCheckBox.setSelected(false);

            replaceCheckBox.addActionListener(this);

            addSpacing(10);

            validateName();

        }

        catch (Exception exception)
        {

            ErrorLog.log(exception);

        }

    }

    @Override
    public void refresh()
    {

        try
        {

            validateName();

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        
        try
        {

            if (event.getSource() == replaceCheckBox)
                validateName();

        }

        catch (Exception error)
        {
            
            ErrorLog.log(error);

        }

    }

    @Override
    public void itemStateChanged (ItemEvent event) { }


    @Override
    public ChangeSupport getHandler()
    {
        
        return null;
    
    }
    

    @Override
    public boolean isComplete()
    {

        return validateName();

    }

    @Override
    public void storeValues()
    {

        try
        {

            settings.anisotropy = AnisotropyMode.Normal;

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    @Override
    public void onShow()
    {



    }

    
    public boolean validateName()
    {

        try
        {
            settings.label = "";

            String name = nameField.getText();

            messageLabel.setText("");

            if (name.length() < 3)
            {

                messageLabel.setForeground(Color.red);

                messageLabel.setText(strings[5]);

                return false;
            }

            if (!NameValidator.isValid(name, true, false))
            {

                messageLabel.setForeground(Color.red);

                messageLabel.setText(strings[7]);

                return false;

            }
            name = strings[4] + name;

            boolean columnExists = Flags.exists(name, true, true);

            replaceCheckBox.setVisible(columnExists);

            if (columnExists)
            {

                if (replaceCheckBox.isSelected())
                {

                    settings.label = name;

                    messageLabel.setForeground(okColor);

                    messageLabel.setText(String.format(strings[8], name));

                    return true;

                }

                else
                {

                    messageLabel.setForeground(Color.red);

                    messageLabel.setText(String.format(strings[3], name));

                    return false;

                }

            }

            else
            {

                settings.label = name;

                messageLabel.setForeground(Color.blue);

                messageLabel.setText(String.format(strings[6], name));

                return true;

            }

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

        return false;

    }

    @Override
    public void insertUpdate(DocumentEvent event)
    {

        try
        {

            validateName();

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    @Override
    public void removeUpdate(DocumentEvent event)
    {

        try
        {

            validateName();

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    @Override
    public void changedUpdate(DocumentEvent event)
    {

        try
        {

            validateName();

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

}

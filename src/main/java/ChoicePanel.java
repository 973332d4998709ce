import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ChoicePanel extends FormPanel2
{

    protected JRadioButton defaultRadio = new JRadioButton(ChoicePanel.strings[2]);

    protected JRadioButton customRadio = new JRadioButton(ChoicePanel.strings[0]);

    protected ButtonGroup radioGroup = new ButtonGroup();

    private static final String[] strings;
    static
    {
        String[] texts = new String[3];
        char[] token;
        int loopIterations;
        int loopIndex;
        int key;
        String decoded;
        int state = -1;
        decoding:
        while (true)
        {
            token = (state < 0 ? "M\rg\u001c\u0000c" : state == 0 ? "C\u0017p\r" : "J\u001dr\u0009\u001ab\u000c").toCharArray();
            loopIterations = token.length;
            loopIndex = 0;
            // XOR with a repeating five-value key; the first char is decoded before the length check
            do
            {
                switch (loopIndex % 5)
                {
                    case 0:
                    {
                        key = 14;
                        break;
                    }
                    case 1:
                    {
                        key = 120;
                        break;
                    }
                    case 2:
                    {
                        key = 20;
                        break;
                    }
                    case 3:
                    {
                        key = 104;
                        break;
                    }
                    default:
                    {
                        key = 111;
                        break;
                    }
                }
                token[loopIndex] = (char) (token[loopIndex] ^ key);
                loopIndex++;
            }
            while (loopIndex < loopIterations);
            decoded = new String(token).intern();
            switch (state)
            {
                case 0:
                {
                    texts[1] = decoded;
                    state = 1;
                    continue;
                }
                case 1:
                {
                    texts[2] = decoded;
                    break decoding;
                }
                default:
                {
                    texts[0] = decoded;
                    state = 0;
                    continue;
                }
            }
        }
        strings = texts;
    }
    
    public ChoicePanel (int numCols)
    {

        super(Orientation.Horizontal, 0, strings[1]);

        try
        {

            addComponent(defaultRadio, 0);

            addComponent(customRadio, 0);

            addSpacing(10);

            radioGroup.add(defaultRadio);

            radioGroup.add(customRadio);

            defaultRadio.setSelected(true);

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    public void selectCustom()
    {

        try
        {

            customRadio.setSelected(true);

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    public void selectDefault()
    {

        try
        {

            defaultRadio.setSelected(true);

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

    }

    public String getSelectedText()
    {

        try
        {

            if (customRadio.isSelected())
                return customRadio.getText();

            return defaultRadio.getText();

        }

        catch (Exception error)
        {

            ErrorLog.log(error);

        }

        return strings[0];

    }

}

/*
 * A JLabel with a public LevelIndex field that starts at -1.
 */
import javax.swing.JLabel;

public class MyLabelLevel extends JLabel
{
      public int LevelIndex;

      public MyLabelLevel()
      {
          super();
          LevelIndex = -1;
      }
}

/*
 * Loads a maze from a UTF-8 text resource in two passes. The first pass ignores the first line,
 * parses the second as the required diamond count, and checks that all further lines have equal
 * length while counting them. The second pass reopens the resource and fills bludiste with those
 * rows, turning '.' into 'g'. A copy kept in bludisteOrig lets RestartBludiste restore the initial
 * maze.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Nacitani
{
    public int radky, sloupce;
    public char[][] bludiste;
    public char[][] bludisteOrig;

    public int potrebaDiamantu;

    /**
     * Errors from the first pass keep their own message, while any failure in the second pass,
     * including a bad count, becomes the generic load error.
     */
    public void NactiPole(String cesta) throws Exception
    {
        try
        {
							BufferedReader br = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(cesta), "UTF-8"));
			try
			{
				sloupce = -1;
				radky = 0;
				String line = br.readLine();

				line = br.readLine();

				try
				{
					potrebaDiamantu = Integer.parseInt(line);
				}
				catch (Exception e)
				{
					throw new Exception("První řádek v bludišti musí obsahovat potřebný počet diamantů.");
				}

				while ((line = br.readLine()) != null)
                {
                    // The first maze row fixes the width; rows of 10, 10 and 9 characters, for
                    // example, fail on the third.
                    if (sloupce == -1) sloupce = line.length();
                    else if (sloupce != line.length()) throw new Exception("Sloupce v bludiště nemají stejné rozměry.");
                    radky++;
				}
			}
			finally
			{
				br.close();
			}
        }
        catch (Exception e)
        {
            throw e;
				}

				try
				{
						 // With no maze rows, sloupce is still -1, so this allocation throws before
						 // the reader is opened. That is reported as the generic load error.
						 bludiste = new char[radky][sloupce];
						BufferedReader br = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(cesta), "UTF-8"));
             try
			{
				int i = 0;
				String line = br.readLine();

				line = br.readLine();

				try
				{
					potrebaDiamantu = Integer.parseInt(line);
				}
				catch (Exception e)
				{
					throw new Exception("První řádek v bludišti musí obsahovat potřebný počet diamantů.");
				}

				while ((line = br.readLine()) != null)
				{
					for (int j = 0; j < line.length(); j++) 
					{
						char ch = line.charAt(j);
						if (ch == '.') ch = 'g';
						bludiste[i][j] = ch;
					}

					i++;
				}
			}
			finally
			{
				br.close();
			}
            
        }
        catch (Exception e)
        {
           throw new Exception("Nepodařilo se načíst soubor.");
           
        }

        bludisteOrig = new char[radky][sloupce];

        for (int y = 0; y < bludiste.length; y++)
            for (int x = 0; x < bludiste[0].length; x++)
            {
                bludisteOrig[y][x] = bludiste[y][x];
            }
    }

    /**
     * Copies cell by cell into the existing array, so references to bludiste stay valid; NactiPole
     * must have succeeded first.
     */
    public void RestartBludiste()
    {

        for (int y = 0; y < bludiste.length; y++)
            for (int x = 0; x < bludiste[0].length; x++)
            {
                bludiste[y][x] = bludisteOrig[y][x];
            }
    }
}

/*
 * Loads maze files through Nacitani and checks the messages of the errors thrown for bad files,
 * the parsed size and diamond count, and that RestartBludiste restores an edited grid.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Načtení bludiště ze souboru: chyby souboru, tečka jako tráva a návrat k původní ploše. */
public class NacitaniTest
{
    /**
     * Returns the message of whatever NactiPole throws, or null when loading succeeds.
     */
    static String chyba(String soubor)
    {
        try
        {
            new Nacitani().NactiPole(soubor);
        }
        catch (Exception e)
        {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void chybySouboruBludiste()
    {
        assertEquals("Sloupce v bludiště nemají stejné rozměry.", chyba("/testy/nerovne.txt"));
        assertEquals("První řádek v bludišti musí obsahovat potřebný počet diamantů.", chyba("/testy/bezPoctu.txt"));
        assertEquals("Nepodařilo se načíst soubor.", chyba("/testy/bezRadku.txt"));
    }

    @Test
    public void teckaJeTravaARestartVratiPuvodniPlochu() throws Exception
    {
        Nacitani n = new Nacitani();
        n.NactiPole("/bludiste/bludiste1.txt");
        assertEquals(2, n.potrebaDiamantu);
        assertEquals(7, n.radky);
        assertEquals(12, n.sloupce);
        // Row 1 has the player at column 1 and diamonds at columns 5 and 10; after that cell is
        // blanked, RestartBludiste brings the loaded 'r' back.
        assertEquals("wrgggdggggdw", new String(n.bludiste[1]));
        n.bludiste[1][1] = ' ';
        n.RestartBludiste();
        assertEquals('r', n.bludiste[1][1]);
    }
}

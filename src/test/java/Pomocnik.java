import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Pomocné metody testů: okno hry bez vlastního časovače, klávesy a kliknutí předané posluchačům
 * tak, jak je předává Swing, a bludiště pro Cave zapsané po řádcích.
 */
class Pomocnik
{
    /** Nové okno s výchozími hodnotami Konstanty (konstruktor je na malé obrazovce zmenšuje). */
    static HlavniOkno noveOkno()
    {
        Konstanty.vybranyLevel = 0;
        Konstanty.twoPlayers = false;
        Konstanty.hrac1s = 0;
        Konstanty.hrac2s = 0;
        Konstanty.sirkaVyrezu1 = 27;
        Konstanty.vyskaVyrezu1 = 13;
        Konstanty.sirkaVyrezu2 = 13;
        Konstanty.vyskaVyrezu2 = 13;
        Konstanty.PrepocitejRozmeryVyrezu();
        return new HlavniOkno();
    }

    static void zavri(HlavniOkno okno)
    {
        if (okno.casovac != null) okno.casovac.cancel();
        if (okno.casovacOtazky != null) okno.casovacOtazky.stop();
        okno.dispose();
    }

    /** Klik na tlačítko Začít hrát; časovač hry se hned zastaví a kroky dělá test. */
    static void zacniHru(HlavniOkno okno)
    {
        klik((Component) pole(okno, "jLabelZacitHrat"));
        okno.casovac.cancel();
    }

    static Object pole(Object objekt, String jmeno)
    {
        try
        {
            Field f = objekt.getClass().getDeclaredField(jmeno);
            f.setAccessible(true);
            return f.get(objekt);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    static void klik(Component c)
    {
        MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false);
        for (MouseListener l : c.getMouseListeners()) l.mousePressed(e);
    }

    static void stiskni(HlavniOkno okno, int kod)
    {
        KeyEvent e = new KeyEvent(okno, KeyEvent.KEY_PRESSED, 0, 0, kod, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : okno.getKeyListeners()) l.keyPressed(e);
    }

    static void pust(HlavniOkno okno, int kod)
    {
        KeyEvent e = new KeyEvent(okno, KeyEvent.KEY_RELEASED, 0, 0, kod, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : okno.getKeyListeners()) l.keyReleased(e);
    }

    /** Stisk a puštění klávesy, pak jeden krok hry. */
    static void tah(HlavniOkno okno, int kod)
    {
        stiskni(okno, kod);
        pust(okno, kod);
        krok(okno);
    }

    static void krok(HlavniOkno okno)
    {
        okno.new AkceTimer().run();
    }

    static JPanel panelOtazky(HlavniOkno okno)
    {
        return (JPanel) pole(okno, "jPanelOknoOtazky");
    }

    /** Barva obrázku čtverce z /obrazky/ctverce. */
    static int barva(String ctverec) throws Exception
    {
        return ImageIO.read(Pomocnik.class.getResource("/obrazky/ctverce/" + ctverec + ".png")).getRGB(5, 5);
    }

    static BufferedImage nakresli(Platno platno)
    {
        BufferedImage obraz = new BufferedImage(platno.getWidth(), platno.getHeight(), BufferedImage.TYPE_INT_RGB);
        platno.paint(obraz.getGraphics());
        return obraz;
    }

    static String infoPruh(HlavniOkno okno)
    {
        return ((javax.swing.JLabel) pole(okno, "jLabelInfoPruh")).getText();
    }

    /** Cave nad bludištěm zapsaným po řádcích, bez okna (pro pravidla bez potvory). */
    static Cave jeskyne(int potrebaDiamantu, String... radky) throws Exception
    {
        return new Cave(mrizka(radky), potrebaDiamantu, null, null, null);
    }

    static char[][] mrizka(String... radky)
    {
        char[][] plocha = new char[radky.length][];
        for (int i = 0; i < radky.length; i++) plocha[i] = radky[i].toCharArray();
        return plocha;
    }

    static String radek(Cave cave, int y)
    {
        return new String(cave.plocha[y]);
    }
}

/*
 * Draws a Platno over a blank grid holding the players and finds, by comparing tile colours, which
 * cell of the 11 by 7 view shows the tracked player, so checking how the view follows it and stays
 * inside the maze edges.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/** Výřez plátna sleduje svého hráče a u okrajů zůstává uvnitř bludiště. */
public class PlatnoTest
{
    static final int SIRKA = 11, VYSKA = 7;

    /** Pole výřezu [řádek, sloupec], na kterém plátno hráče cisloHrace nakreslí jeho obrázek. */
    static int[] kdeJeHrac(int radku, int sloupcu, int y, int x, int cisloHrace) throws Exception
    {
        // View size and player looks are static Konstanty, set here so the drawn size and the
        // expected tile image both match; look 0 gives player 2 the image "rockford2".
        Konstanty.twoPlayers = cisloHrace == 2;
        Konstanty.hrac2s = 0;
        Konstanty.sirkaVyrezu = SIRKA;
        Konstanty.vyskaVyrezu = VYSKA;
        char[][] pole = new char[radku][sloupcu];
        for (char[] r : pole) Arrays.fill(r, ' ');
        pole[y][x] = cisloHrace == 1 ? 'r' : 's';
        // The other player goes to the corner, a cell that none of the cases tracks.
        pole[0][0] = cisloHrace == 1 ? 's' : 'r';
        Cave cave = new Cave(pole, 1, null, null, null);
        Platno platno = new Platno(pole, 40, true, SIRKA, VYSKA, cave, cisloHrace);
        int hrac = Pomocnik.barva(cisloHrace == 1 ? "rockford" : "rockford2");
        BufferedImage obraz = Pomocnik.nakresli(platno);
        for (int v = 0; v < VYSKA; v++)
            for (int s = 0; s < SIRKA; s++)
                if (obraz.getRGB(s * 40 + 5, v * 40 + 5) == hrac) return new int[] {v, s};
        return null;
    }

    @Test
    public void vyrezSledujeHraceAZustavaVBludisti() throws Exception
    {
        // In a 40 by 20 maze the view is centred: column 20 shows at 20 - 15 = 5 and row 10 at 3.
        // At the bottom right it starts at column 29 and row 13, so (38, 18) shows at (9, 5); a 5
        // by 5 maze, smaller than the view, shows the player at its own cell.
        assertArrayEquals("uprostřed", new int[] {3, 5}, kdeJeHrac(20, 40, 10, 20, 1));
        assertArrayEquals("vlevo nahoře", new int[] {1, 2}, kdeJeHrac(20, 40, 1, 2, 1));
        assertArrayEquals("vpravo dole", new int[] {5, 9}, kdeJeHrac(20, 40, 18, 38, 1));
        assertArrayEquals("hráč 2 vpravo dole", new int[] {6, 10}, kdeJeHrac(20, 40, 19, 39, 2));
        assertArrayEquals("bludiště menší než výřez", new int[] {4, 3}, kdeJeHrac(5, 5, 4, 3, 1));
    }
}

/*
 * Steps Cave.nextState on small grids written row by row and checks rows, cells, return values,
 * positions and end counters. Konstanty.twoPlayers is static and shared, so @Before resets it to
 * one player and recomputes the view size before every test. Monster cases need a real HlavniOkno
 * from jeskyneSOknem, disposed in @After; the others give Cave no window.
 */
import static org.junit.Assert.*;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Pravidla kroku Cave.nextState, setkání s potvorou, uložení a hráč 2. */
public class CaveTest
{
    static final Directions NIC = Directions.No;

    HlavniOkno okno;

    @Before
    public void jedenHrac()
    {
        Konstanty.twoPlayers = false;
        Konstanty.PrepocitejRozmeryVyrezu();
    }

    @After
    public void zavri()
    {
        if (okno != null) Pomocnik.zavri(okno);
    }

    @Test
    public void kopaniASbiraniDiamantuChuziIVedle() throws Exception
    {
        // Right moves onto grass or a diamond and leaves a space; PushRight clears grass or takes
        // a diamond from the next cell without moving, so two diamonds are taken and the player
        // ends at column 4.
        Cave c = Pomocnik.jeskyne(5, "wwwwwww", "wrgdgdw", "wwwwwww");
        c.nextState(Directions.Right, NIC);
        assertEquals("w rdgdw", Pomocnik.radek(c, 1));
        NextRetValue r = c.nextState(Directions.Right, NIC);
        assertEquals(NextRetVal.Diamant, r.retVal1);
        assertEquals("w  rgdw", Pomocnik.radek(c, 1));
        c.nextState(Directions.PushRight, NIC);
        assertEquals("w  r dw", Pomocnik.radek(c, 1));
        c.nextState(Directions.Right, NIC);
        r = c.nextState(Directions.PushRight, NIC);
        assertEquals(NextRetVal.Diamant, r.retVal1);
        assertEquals(2, c.diamanty);
        assertEquals(4, c.getX1());
        c.nextState(NIC, NIC);
        assertEquals("w   r w", Pomocnik.radek(c, 1));
    }

    @Test
    public void kamenJdeOdsunoutJenDoStranyDoPrazdna() throws Exception
    {
        // A sideways push needs an empty cell behind the boulder: grass on the right blocks it,
        // while on the left the boulder slides to column 1 and the player follows.
        Cave c = Pomocnik.jeskyne(5, "wwwwwww", "w brbgw", "wwwwwww");
        c.nextState(Directions.Right, NIC);
        assertEquals("w brbgw", Pomocnik.radek(c, 1));
        c.nextState(Directions.Left, NIC);
        assertEquals("wbr bgw", Pomocnik.radek(c, 1));

        // A boulder resting on the player's head is not pushed up and does not kill; getKonec1
        // stays -1, the value a living player keeps.
        Cave nahoru = Pomocnik.jeskyne(5, "www", "wbw", "wrw", "www");
        for (int i = 0; i < 3; i++) nahoru.nextState(Directions.Up, NIC);
        assertEquals("wbw", Pomocnik.radek(nahoru, 1));
        assertEquals("ležící kámen nezabíjí", -1, nahoru.getKonec1());
    }

    @Test
    public void kamenPadaAZKameneSeSkouli() throws Exception
    {
        // The boulder in column 2 falls onto the lower one and rolls off to the free left side,
        // ending at row 3, column 1.
        Cave c = Pomocnik.jeskyne(5, "wwwwww", "w b rw", "w    w", "w b  w", "wwwwww");
        for (int i = 0; i < 6; i++) c.nextState(NIC, NIC);
        assertEquals("w   rw", Pomocnik.radek(c, 1));
        assertEquals("w    w", Pomocnik.radek(c, 2));
        assertEquals("wbb  w", Pomocnik.radek(c, 3));
    }

    @Test
    public void padajiciKamenADiamantZabijiHrace() throws Exception
    {
        Konstanty.twoPlayers = true;
        // The boulder and the diamond each fall two cells onto a player in row 3, so the second
        // step reports a different death for each player; the cells they then try to enter show
        // 'x', not a player.
        Cave c = Pomocnik.jeskyne(5, "wwwwwww", "wb  d w", "w    ww", "wr  s w", "wwwwwww");
        c.nextState(NIC, NIC);
        NextRetValue r = c.nextState(NIC, NIC);
        assertEquals(NextRetVal.SmrtSutrem, r.retVal1);
        assertEquals(NextRetVal.SmrtDiamantem, r.retVal2);
        assertEquals('%', c.plocha[3][1]);
        c.nextState(Directions.Right, Directions.Left);
        assertEquals("mrtví hráči se nehýbou", 'x', c.plocha[3][2]);
        assertEquals('x', c.plocha[3][3]);
        assertEquals(18, c.getKonec1());
    }

    @Test
    public void vychodSeOtevrePoDiamantechAHracVNemKonci() throws Exception
    {
        // The exit at column 4 opens in the step that takes the one needed diamond; entering it
        // returns Dvere with counter 19, which 30 more steps run down to 0, where it stops.
        Cave c = Pomocnik.jeskyne(1, "wwwwww", "wrdgew", "wwwwww");
        c.nextState(NIC, NIC);
        assertEquals('e', c.plocha[1][4]);
        c.nextState(Directions.Right, NIC);
        assertEquals('o', c.plocha[1][4]);
        c.nextState(Directions.Right, NIC);
        NextRetValue r = c.nextState(Directions.Right, NIC);
        assertEquals(NextRetVal.Dvere, r.retVal1);
        assertEquals(19, c.getKonec1());
        for (int i = 0; i < 30; i++) c.nextState(Directions.Left, NIC);
        assertEquals(0, c.getKonec1());
        assertEquals(4, c.getX1());
    }

    Cave jeskyneSOknem(boolean dvaHraci, String... radky) throws Exception
    {
        // noveOkno resets Konstanty, so the player count is set only after the window exists; set
        // earlier, it would be overwritten.
        okno = Pomocnik.noveOkno();
        Konstanty.twoPlayers = dvaHraci;
        return new Cave(Pomocnik.mrizka(radky), 1, okno.mujTest, panel(), okno);
    }

    JPanel panel()
    {
        return Pomocnik.panelOtazky(okno);
    }

    /** Krok, po kterém se otevře otázka; její odpočet okna se hned zastaví. */
    void setkani(Cave c)
    {
        // Hiding the panel first lets the check prove that this very step opened the question;
        // stopping its timer keeps it from running out while the test sets the outcome.
        panel().setVisible(false);
        c.nextState(NIC, NIC);
        assertTrue(panel().isVisible());
        okno.casovacOtazky.stop();
    }

    @Test
    public void potvoraZastaviKrok_uspechUspi_neuspechOdpali() throws Exception
    {
        // Player 1 meets the monster to the right: success turns it into '9' for ten steps,
        // failure into '%' with end counter 20 and death on the next step.
        Cave c = jeskyneSOknem(false, "wwwwww", "wr( bw", "w    w", "wwwwww");
        setkani(c);
        assertEquals("při setkání se nic nepohne", "wr( bw", Pomocnik.radek(c, 1));
        c.otazkaUspech = true;
        assertTrue(c.pokracovaniPoSetkaniSPotvorou());
        assertEquals('9', c.plocha[1][2]);
        for (int i = 0; i < 10; i++) c.nextState(NIC, NIC);
        assertEquals('(', c.plocha[1][2]);

        setkani(c);
        c.otazkaUspech = false;
        assertTrue(c.pokracovaniPoSetkaniSPotvorou());
        assertEquals('%', c.plocha[1][2]);
        assertEquals(20, c.getKonec1());
        NextRetValue r = c.nextState(NIC, NIC);
        assertEquals(NextRetVal.SmrtVybuchem, r.retVal1);
        assertEquals('x', c.plocha[1][1]);
    }

    @Test
    public void druhaOtazkaPatriHraci2() throws Exception
    {
        // After player 1's answer pokracovaniPoSetkaniSPotvorou returns false and reopens the
        // question for player 2 at column 4, keeping the teacher face shown for the correct
        // answer.
        Cave c = jeskyneSOknem(true, "wwwwww", "wr(s(w", "wwwwww");
        setkani(c);
        assertEquals(1, c.otazkaKdo);
        c.otazkaUspech = true;
        assertFalse(c.pokracovaniPoSetkaniSPotvorou());
        okno.casovacOtazky.stop();
        assertEquals(2, c.otazkaKdo);
        assertEquals(4, c.otazkaX);
        assertSame(okno.OblicejeUcitele.get(1), ((JLabel) Pomocnik.pole(okno, "jlabUcitelka")).getIcon());
        c.otazkaUspech = false;
        assertTrue(c.pokracovaniPoSetkaniSPotvorou());
        assertEquals("wr9s%w", Pomocnik.radek(c, 1));
        assertEquals(20, c.getKonec2());
        assertEquals(-1, c.getKonec1());
    }

    @Test
    public void ulozeniNejvysTrikratANacteni() throws Exception
    {
        // Loading with nothing saved changes nothing; one save plus two more reach the cap of 3,
        // so the fourth save at column 3 is ignored and loading returns to column 2.
        Cave c = Pomocnik.jeskyne(5, "wwwww", "wrggw", "wwwww");
        c.nextState(Directions.Right, NIC);
        c.nactiPozici();
        assertEquals("bez uložení se nic nenačte", 2, c.getX1());
        c.ulozPozici();
        c.nextState(Directions.Right, NIC);
        c.nactiPozici();
        assertEquals(2, c.getX1());
        assertEquals("w rgw", Pomocnik.radek(c, 1));
        c.ulozPozici();
        c.ulozPozici();
        c.nextState(Directions.Right, NIC);
        c.ulozPozici();
        assertEquals(3, c.ulozenychZachytnychBodu);
        c.nactiPozici();
        assertEquals("čtvrté uložení se nepočítá", 2, c.getX1());
    }

    @Test
    public void hrac2BezHryProDvaNeexistuje() throws Exception
    {
        // One-player mode turns 's' into grass and ignores player 2's moves; RestartCave on a grid
        // without 's' turns two-player mode off and restores the one-player view width.
        Cave jeden = Pomocnik.jeskyne(5, "wwwww", "wr sw", "wwwww");
        assertEquals("wr gw", Pomocnik.radek(jeden, 1));
        jeden.nextState(NIC, Directions.Left);
        assertEquals("wr gw", Pomocnik.radek(jeden, 1));

        Cave bezS = Pomocnik.jeskyne(5, "wwwww", "wr  w", "wwwww");
        Konstanty.twoPlayers = true;
        Konstanty.PrepocitejRozmeryVyrezu();
        bezS.RestartCave();
        assertFalse(Konstanty.twoPlayers);
        assertEquals(Konstanty.sirkaVyrezu1, Konstanty.sirkaVyrezu);
        assertEquals(0, bezS.getKonec2());
    }
}

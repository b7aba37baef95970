/*
 * Drives HlavniOkno without a real screen: clicks and keys go straight to the registered
 * listeners, and once a game starts its timer is cancelled so each game step is one explicit
 * Pomocnik.krok call. Every test gets a fresh window from noveOkno, which also resets the static
 * Konstanty, and @After stops both timers and disposes the window. Cells and routes checked below
 * follow the level 0 and level 1 boards.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jedna zkouška na každou úlohu okna: menu, start hry, hraní, potvora, uložení, restart, návrat. */
public class HlavniOknoTest
{
    HlavniOkno okno;

    @Before
    public void otevri()
    {
        okno = Pomocnik.noveOkno();
    }

    @After
    public void zavri()
    {
        Pomocnik.zavri(okno);
    }

    JLabel label(String jmeno)
    {
        return (JLabel) Pomocnik.pole(okno, jmeno);
    }

    /**
     * Each letter is one tap plus one game step: R, L and U map to arrows, any other letter to
     * Down.
     */
    void tahy(String smery)
    {
        for (char c : smery.toCharArray())
        {
            int kod = c == 'R' ? KeyEvent.VK_RIGHT : c == 'L' ? KeyEvent.VK_LEFT : c == 'U' ? KeyEvent.VK_UP : KeyEvent.VK_DOWN;
            Pomocnik.tah(okno, kod);
        }
    }

    @Test
    public void mainOtevreOknoNaMenuLevelu() throws Exception
    {
        // main may build the window later on the event thread; invokeAndWait with an empty task
        // returns only after the events queued before it have run, and the visible HlavniOkno is
        // then found among all frames.
        HlavniOkno.main(new String[0]);
        EventQueue.invokeAndWait(new Runnable() { public void run() {} });
        HlavniOkno hlavni = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof HlavniOkno && f.isVisible()) hlavni = (HlavniOkno) f;
        assertNotNull(hlavni);
        try
        {
            assertTrue(((JPanel) Pomocnik.pole(hlavni, "jPanelVyberLevelu")).isVisible());
            assertEquals(2, hlavni.myLabelLevel.length);
            assertEquals("1", hlavni.myLabelLevel[1].getText());
            JLabel krouzek = (JLabel) Pomocnik.pole(hlavni, "jLabelZaskrtlyLevel");
            assertTrue(krouzek.isVisible());
            // The selection ring sits 12 px up and left of (55, 235), the same offset the next
            // test checks against a clicked level label.
            assertEquals(new Point(55 - 12, 235 - 12), krouzek.getLocation());
            assertNotNull(((JLabel) Pomocnik.pole(hlavni, "jLabel1Hrac1")).getIcon());
            assertNotNull(((JLabel) Pomocnik.pole(hlavni, "jLabel2Hraci_mw")).getIcon());
            assertTrue(((JLabel) Pomocnik.pole(hlavni, "jLabelZacitHrat")).isVisible());
        }
        finally
        {
            Pomocnik.zavri(hlavni);
        }
    }

    @Test
    public void klikNaLevelPosuneKrouzekAVybereLevel()
    {
        Pomocnik.klik(okno.myLabelLevel[1]);
        assertEquals(1, Konstanty.vybranyLevel);
        Point p = okno.myLabelLevel[1].getLocation();
        assertEquals(new Point(p.x - 12, p.y - 12), label("jLabelZaskrtlyLevel").getLocation());
    }

    @Test
    public void volbaPoctuHracuNastaviVyrezy()
    {
        JLabel dva = label("jLabel2Hraci");
        Pomocnik.klik(dva);
        assertTrue(Konstanty.twoPlayers);
        assertEquals(Konstanty.sirkaVyrezu2, Konstanty.sirkaVyrezu);
        // The player-count ring sits 8 px right of and 2 px below the chosen label.
        assertEquals(new Point(dva.getX() + 8, dva.getY() + 2), label("jLabelZaskrtliHraci").getLocation());
        JLabel jeden = label("jLabel1Hrac1");
        Pomocnik.klik(jeden);
        assertFalse(Konstanty.twoPlayers);
        assertEquals(Konstanty.sirkaVyrezu1, Konstanty.sirkaVyrezu);
        assertEquals(new Point(jeden.getX() + 8, jeden.getY() + 2), label("jLabelZaskrtliHraci").getLocation());
    }

    @Test
    public void vzhledHracuMeniObrazekIPoliHrace() throws Exception
    {
        JLabel vzhled1 = label("jLabel1Hrac1_mw");
        Icon puvodni = vzhled1.getIcon();
        // The player 1 look toggles between two icons, while the player 2 look cycles through four
        // distinct ones and also switches two-player mode on.
        Pomocnik.klik(vzhled1);
        assertNotSame(puvodni, vzhled1.getIcon());
        Pomocnik.klik(vzhled1);
        assertSame(puvodni, vzhled1.getIcon());

        JLabel vzhled2 = label("jLabel2Hraci_mw");
        ArrayList<Icon> videne = new ArrayList<Icon>();
        for (int i = 0; i < 4; i++)
        {
            Pomocnik.klik(vzhled2);
            assertFalse(videne.contains(vzhled2.getIcon()));
            videne.add(vzhled2.getIcon());
        }
        assertTrue(Konstanty.twoPlayers);
        Pomocnik.klik(vzhled2);
        Pomocnik.klik(vzhled2); // hrac2s = 2: oba hráči ve vzhledu "w"
        Pomocnik.zacniHru(okno);
        // platno2 ukazuje hráče 1 na (1,1), platno1 hráče 2 na (1,3)
        assertEquals(Pomocnik.barva("rockfordw"), pixel(okno.platno2, 1, 1));
        assertEquals(Pomocnik.barva("rockfordw2"), pixel(okno.platno1, 3, 1));
    }

    static int pixel(Platno platno, int x, int y)
    {
        // Samples the pixel 5 px inside the top-left corner of the tile at column x, row y of 40
        // px tiles, the same point Pomocnik.barva reads from a tile image.
        return Pomocnik.nakresli(platno).getRGB(x * 40 + 5, y * 40 + 5);
    }

    @Test
    public void startHryNactePlochuAKrokujeCasovacem() throws Exception
    {
        // Unlike the other tests this start keeps the real timer for 700 ms, so the monster at row
        // 4, column 29 must move before the timer is cancelled; one player gets a single canvas as
        // wide as the view in 40 px tiles.
        Pomocnik.klik(label("jLabelZacitHrat"));
        Thread.sleep(700);
        okno.casovac.cancel();
        assertEquals(20, okno.cave.plocha.length);
        assertNotEquals("potvora se krokem časovače pohnula", '(', okno.cave.plocha[4][29]);
        assertSame(okno.platno1.getParent(), okno.getContentPane());
        assertEquals(Konstanty.sirkaVyrezu * 40, okno.platno1.getWidth());
        assertNull(okno.platno2);
        assertTrue(label("jLabelInfoPruh").isVisible());
        assertTrue(Pomocnik.infoPruh(okno).startsWith("Zbývá diamantů: 5"));
        assertFalse(((JPanel) Pomocnik.pole(okno, "jPanelVyberLevelu")).isVisible());
    }

    @Test
    public void dvaHraciDostanouDveSousedniPlatna()
    {
        Pomocnik.klik(label("jLabel2Hraci"));
        Pomocnik.zacniHru(okno);
        // Canvas 1 shows player 2 and canvas 2 player 1, 7 px to its right; with a 13-column view,
        // for example, canvas 2 starts at 5 + 13 * 40 + 7 = 532, and the window adds border plus 5
        // on each side.
        assertEquals(2, okno.platno1.cisloHrace);
        assertEquals(1, okno.platno2.cisloHrace);
        assertEquals(5 + Konstanty.sirkaVyrezu * 40 + 7, okno.platno2.getX());
        assertEquals(okno.platno1.getY(), okno.platno2.getY());
        assertEquals(2 * okno.platno1.getWidth() + 7 + 2 * (Konstanty.tloustkaOkrajeFormulare + 5), okno.getWidth());
    }

    @Test
    public void hracKopeSbiraDiamantyAVejdeDoVychodu()
    {
        // On level 1, Control+Down clears the grass below without moving; four steps right take
        // the first diamond, five more the second, which opens the exit at row 5, column 10, and
        // four steps down reach it.
        Pomocnik.klik(okno.myLabelLevel[1]);
        Pomocnik.zacniHru(okno);
        Pomocnik.stiskni(okno, KeyEvent.VK_CONTROL);
        Pomocnik.tah(okno, KeyEvent.VK_DOWN);
        Pomocnik.pust(okno, KeyEvent.VK_CONTROL);
        assertEquals(' ', okno.cave.plocha[2][1]);
        assertEquals(1, okno.cave.getY1());
        tahy("RRRR");
        assertTrue(Pomocnik.infoPruh(okno).startsWith("Zbývá diamantů: 1"));
        tahy("RRRRR");
        assertTrue(Pomocnik.infoPruh(okno).startsWith("Zbývá diamantů: 0"));
        assertEquals('o', okno.cave.plocha[5][10]);
        tahy("DDDD");
        assertTrue(Pomocnik.infoPruh(okno).startsWith("Victoria!"));
    }

    @Test
    public void hrac2ChodiWASDAShiftPusobiVedle()
    {
        Pomocnik.klik(label("jLabel2Hraci"));
        Pomocnik.zacniHru(okno);
        // Player 2 starts at column 3 and D moves it to 4; with Shift held, S clears the cell
        // below without moving, and player 1 stays at column 1.
        Pomocnik.tah(okno, KeyEvent.VK_D);
        assertEquals(4, okno.cave.getX2());
        Pomocnik.stiskni(okno, KeyEvent.VK_SHIFT);
        Pomocnik.tah(okno, KeyEvent.VK_S);
        assertEquals(' ', okno.cave.plocha[2][4]);
        assertEquals(1, okno.cave.getY2());
        assertEquals(1, okno.cave.getX1());
    }

    JPanel panel()
    {
        return Pomocnik.panelOtazky(okno);
    }

    /** Cesta hráče 1 v bludišti 0 k trávě u komůrky potvory; pak kroky, dokud se neotevře otázka. */
    void dojdiKPotvore()
    {
        tahy("RRRRRRRRDDRRRRRRRRRRRRRRRRRRUURRRRRDDDL");
        cekejNaOtazku();
    }

    /** Počet kroků hry do otevření otázky. */
    int cekejNaOtazku()
    {
        int kroku = 0;
        // The 30-step limit stops the loop if no question ever opens; the assertion after it then
        // fails instead.
        while (kroku < 30 && !panel().isVisible())
        {
            Pomocnik.krok(okno);
            kroku++;
        }
        assertTrue(panel().isVisible());
        return kroku;
    }

    Dotaz.Otazka otazka()
    {
        return (Dotaz.Otazka) Pomocnik.pole(okno, "mojeOtazka");
    }

    JRadioButton odpoved(boolean spravna)
    {
        String[] volby = {"optA", "optB", "optC"};
        // optA to optC show answers 0 to 2 in list order, so the first answer with the wanted
        // correctness picks its button.
        for (int i = 0; i < 3; i++)
            if (otazka().getOdpovedi().get(i).isSpravne() == spravna) return (JRadioButton) Pomocnik.pole(okno, volby[i]);
        return null;
    }

    Icon oblicej(int i)
    {
        return (Icon) okno.OblicejeUcitele.get(i);
    }

    @Test
    public void potvoraSeZepta_spravnaOdpovedUspi_spatnaOdpali()
    {
        Pomocnik.zacniHru(okno);
        dojdiKPotvore();
        Dotaz.Otazka o = otazka();
        JLabel ucitelka = label("jlabUcitelka");
        // The countdown label starts at 20 plus 10 per difficulty level, e.g. 30 at difficulty 1;
        // the teacher face is index 0 while asking, 1 after a correct answer and 2 after a wrong
        // one.
        assertEquals(o.getTextOtazky(), label("jTextOtazka").getText());
        assertEquals(o.getOdpovedi().get(2).getOdpoved(), ((JRadioButton) Pomocnik.pole(okno, "optC")).getText());
        assertEquals(String.valueOf(20 + 10 * o.Format.Obtiznost), label("jlabCasovac").getText());
        assertSame(oblicej(0), ucitelka.getIcon());

        odpoved(true).doClick();
        // The game timer is cancelled after the answer so that only explicit steps advance the
        // game; the next step closes the panel and leaves the monster asleep as '9'.
        okno.casovac.cancel();
        assertSame(oblicej(1), ucitelka.getIcon());
        Pomocnik.krok(okno);
        assertFalse(panel().isVisible());
        assertEquals('9', okno.cave.plocha[okno.cave.otazkaY][okno.cave.otazkaX]);
        assertTrue("potvora spí deset kroků", cekejNaOtazku() > 10);

        odpoved(false).doClick();
        okno.casovac.cancel();
        assertSame(oblicej(2), ucitelka.getIcon());
        Pomocnik.krok(okno);
        Pomocnik.krok(okno);
        assertTrue(Pomocnik.infoPruh(okno).startsWith("Smůla."));
    }

    @Test
    public void vyprseniCasuJeSpatnaOdpoved()
    {
        Pomocnik.zacniHru(okno);
        dojdiKPotvore();
        // Each call runs the question timer's listener once, as one tick; a countdown that runs
        // out counts as a wrong answer, leaving '%' at the monster and ending the game one step
        // later.
        for (int i = 0; i < 40 && panel().isVisible(); i++)
            okno.casovacOtazky.getActionListeners()[0].actionPerformed(null);
        assertFalse(panel().isVisible());
        okno.casovac.cancel();
        assertEquals('%', okno.cave.plocha[okno.cave.otazkaY][okno.cave.otazkaX]);
        Pomocnik.krok(okno);
        assertTrue(Pomocnik.infoPruh(okno).startsWith("Smůla."));
    }

    @Test
    public void f2UloziNejvysTrikratF3SeVrati()
    {
        Pomocnik.zacniHru(okno);
        // F3 after two more steps puts the player back at column 2 and restores the grass at
        // column 3; three more saves hit the cap of 3, after which the bar shows neither the F2
        // hint nor stars.
        tahy("R");
        Pomocnik.tah(okno, KeyEvent.VK_F2);
        assertTrue(Pomocnik.infoPruh(okno).contains("F2 = uložit stav **. F3"));
        tahy("RR");
        Pomocnik.tah(okno, KeyEvent.VK_F3);
        assertEquals(2, okno.cave.getX1());
        assertEquals('g', okno.cave.plocha[1][3]);
        for (int i = 0; i < 3; i++) Pomocnik.tah(okno, KeyEvent.VK_F2);
        assertEquals(3, okno.cave.ulozenychZachytnychBodu);
        assertFalse(Pomocnik.infoPruh(okno).contains("F2"));
        assertFalse(Pomocnik.infoPruh(okno).contains("*"));
    }

    @Test
    public void nZacneLevelZnovu()
    {
        Pomocnik.zacniHru(okno);
        // Seven steps right take the diamond at column 8; N puts the player back at column 1 with
        // no diamonds and returns the diamond to its cell.
        tahy("RRRRRRR");
        assertEquals(1, okno.cave.diamanty);
        Pomocnik.tah(okno, KeyEvent.VK_N);
        assertEquals(1, okno.cave.getX1());
        assertEquals(0, okno.cave.diamanty);
        assertEquals('d', okno.cave.plocha[1][8]);
        assertTrue(Pomocnik.infoPruh(okno).startsWith("Zbývá diamantů: 5"));
    }

    @Test
    public void mVratiMenuAHraJdeZnovuSpustit() throws Exception
    {
        Pomocnik.zacniHru(okno);
        // The empty invokeAndWait waits until the events queued so far have run, so the switch to
        // the menu has taken effect before the panel, the removed canvas and the menu width of 764
        // plus both borders are checked.
        Pomocnik.tah(okno, KeyEvent.VK_M);
        EventQueue.invokeAndWait(new Runnable() { public void run() {} });
        assertTrue(((JPanel) Pomocnik.pole(okno, "jPanelVyberLevelu")).isVisible());
        assertNull(okno.platno1);
        assertFalse(label("jLabelInfoPruh").isVisible());
        assertEquals(764 + 2 * Konstanty.tloustkaOkrajeFormulare, okno.getWidth());
        Pomocnik.zacniHru(okno);
        assertEquals(20, okno.cave.plocha.length);
        assertTrue(okno.platno1.isVisible());
    }
}

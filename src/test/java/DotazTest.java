/*
 * Checks that Dotaz hands out every loaded question once per round, each with three answers of
 * which one is correct and placed at a shuffled position, and that SeznamOtazek.XOR undoes itself
 * when applied twice.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Random;

import org.junit.Test;

/** Otázky ze souboru otazky.bin: rozdávání, míchání odpovědí a šifrování XOR. */
public class DotazTest
{
    @Test
    public void kazdaOtazkaJednouPakZnovuZamichane()
    {
        Dotaz dotaz = new Dotaz();
        int pocet = dotaz.getZbyvaOtazek();
        assertEquals(10, pocet);
        HashSet<String> kolo = new HashSet<String>();
        for (int i = 0; i < pocet; i++)
        {
            Dotaz.Otazka o = dotaz.polozOtazku();
            kolo.add(o.getTextOtazky());
            // The ending '?' shows the text was decrypted; a second round of ten gives the same
            // set, so no question repeats before all have been asked.
            assertTrue("text je rozšifrovaný", o.getTextOtazky().endsWith("?"));
            int spravnych = 0;
            for (Dotaz.Otazka.Odpoved odp : o.getOdpovedi()) if (odp.isSpravne()) spravnych++;
            assertEquals(3, o.getOdpovedi().size());
            assertEquals(1, spravnych);
        }
        assertEquals(pocet, kolo.size());
        HashSet<String> dalsi = new HashSet<String>();
        for (int i = 0; i < pocet; i++) dalsi.add(dotaz.polozOtazku().getTextOtazky());
        assertEquals(kolo, dalsi);
    }

    @Test
    public void spravnaOdpovedNeniVzdyPrvni()
    {
        Dotaz dotaz = new Dotaz();
        // A fixed seed makes the shuffle repeatable; over twenty questions the correct answer must
        // land at each of the three positions.
        dotaz.nahoda = new Random(7);
        HashSet<Integer> pozice = new HashSet<Integer>();
        for (int i = 0; i < 20; i++)
        {
            Dotaz.Otazka o = dotaz.new Otazka(new String[] {"?", "ano", "ne", "nevím"});
            for (int j = 0; j < 3; j++) if (o.getOdpovedi().get(j).isSpravne()) pozice.add(j);
        }
        assertEquals(3, pozice.size());
    }

    @Test
    public void xorSifrujeKlicemDokolaADvakratVraciText()
    {
        // The key repeats along the text: 'a'^'a' and 'b'^'b' give 0, then 'c'^'a' is 0x63^0x61 =
        // 2; encrypting twice restores the text, and the difficulty stays unencrypted.
        assertEquals("\0\0\2", SeznamOtazek.XOR("abc", "ab"));
        SeznamOtazek s = new SeznamOtazek();
        s.PridejOtazku("Co je foném?", "a", "b", "c", 2);
        s.sifrujVsechnyOtazky(Konstanty.heslo);
        Polozka p = s.seznam.get(0);
        assertNotEquals("Co je foném?", p.otazka);
        assertNotEquals("b", p.odpovedNe1);
        assertEquals(2, p.obtiznost);
        s.sifrujVsechnyOtazky(Konstanty.heslo);
        assertEquals("Co je foném?", p.otazka);
        assertEquals("c", p.odpovedNe2);
    }
}

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Obsahuje databázi otázek, schopnou uložit se do souboru.
 */
public class SeznamOtazek implements Serializable {

    /** Seznam otázek typu Polozka */
    public ArrayList<Polozka> seznam;

    /**
     * Konstruktor seznamu, vytvoří prázdný seznam
     */
    public SeznamOtazek() {
        seznam = new ArrayList<Polozka>();
    }

    /**
     * Zapíše otázku do kolekce 'seznam'
     * @param otazka text zadané otázky
     * @param odpovOk text správné odpovědi
     * @param neOdpov1 text nesprávné odpovědi
     * @param neOdpov2 text druhé nesprávné odpovědi
     * @param obtiznost číslo obtížnosti zadané otázky
     */
    public void PridejOtazku(String otazka, String odpovOk, String neOdpov1, String neOdpov2, int obtiznost) {
        Polozka p = new Polozka();
        p.otazka = otazka;
        p.odpovedOk = odpovOk;
        p.odpovedNe1 = neOdpov1;
        p.odpovedNe2 = neOdpov2;
        p.obtiznost = obtiznost;
        seznam.add(p);
    } // PridejOtazku

    /**
     * Šifruje každý řetězec ve všech otázkách klíčem
     * 
     * @param klic klíč k šifrování otázek, stejný se použije pro dešifrování
     */
    public void sifrujVsechnyOtazky(String klic){

        // Only the texts are transformed and obtiznost is left unchanged. Calling this twice with
        // the same key restores the original texts.
        for (Polozka p : seznam) {
            p.otazka = XOR(p.otazka, klic);
            p.odpovedOk = XOR(p.odpovedOk, klic);
            p.odpovedNe1 = XOR(p.odpovedNe1, klic);
            p.odpovedNe2 = XOR(p.odpovedNe2, klic);        
        }

    } // sifrujVsechnyOtazky

    /**
     * Jednoduché šifrování textu symetrickým klíčem (stejný klíč šifruje i dešifruje)
     * @param input vstupující text
     * @param klic klíč k šifrování
     * @return výsledný řetězec po xorování
     */
    public static String XOR(String input, String klic) {
        // Each character is XORed with the key character at i % klic.length(), so the key "ab"
        // applies a, b, a, b and so on. The output has the same length as the input and may
        // contain control characters. An empty klic throws ArithmeticException, and a null input
        // or key throws NullPointerException.
        String output = "";

        for (int i = 0; i < input.length(); i++) {
            output += (char) (input.charAt(i) ^ klic.charAt(i % klic.length()));
        }

        return output;
    }

} // SeznamOtazek

import java.io.Serializable;

/**
 * Pomocná třída sloužící jako kontejner na data otázky 
 */
class Polozka implements Serializable
{

    /** Text dotazu */
    public String otazka;
    /** Správná odpověď */
    public String odpovedOk;
    /** Jedna nesprávná odpověď */
    public String odpovedNe1;
    /** Druhá nesprávná odpověď */
    public String odpovedNe2;
    /** Číslo udávající stupeň obtížnosti otázky */
    public int obtiznost;
    
} //polozka

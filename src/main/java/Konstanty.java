/**
 * Static settings shared across the game: window, border and tile sizes, the level-selection label
 * grid, timing values, the key passed when questions are loaded, and mutable state such as the
 * selected level, the level count, the hrac1s and hrac2s counters and two-player mode. The view
 * size sirkaVyrezu by vyskaVyrezu is fixed when the class loads, from twoPlayers starting false,
 * so it is 27 by 13. After twoPlayers changes, PrepocitejRozmeryVyrezu must run to switch to 13 by
 * 13.
 */
public class Konstanty
{
     static int tloustkaOkrajeFormulare = 8;
     static int vyskaRezieFormular = 38;
    static final int mezeraOdOkraje = 5;

    static final String heslo = "PLACEHOLDER_KEY";

    static int vybranyLevel = 0;
    static int pocetLevelu = -1;
    static boolean twoPlayers = false;
    static final int maxUlozenychStavu = 3;

    static int hrac1s = 0;
    static int hrac2s = 0;
    static final long pauza = 200;


    static final int casNaOdpoved = 20;
    static final int casDleObtiznosti = 10;

    static final boolean rezimZkouseni = true;

    static final int rozmerCtverce = 40;
    static final String textZbyva = "Zbývá diamantů:";

    static final boolean obrazky = true;
    static int sirkaVyrezu1 = 27;
    static int vyskaVyrezu1 = 13;

    static int sirkaVyrezu2 = 13;
	static int vyskaVyrezu2 = 13;

	static int sirkaVyrezu = twoPlayers ? sirkaVyrezu2 : sirkaVyrezu1;
	static int vyskaVyrezu = twoPlayers ? vyskaVyrezu2 : vyskaVyrezu1;

    static final int mezeraMeziPlatny = 7;

    static final int sirkaForm = 764;
    static final int vyskaForm = 571;

    static final int labLevelPocetVRadku = 4;
    static final int labLevelX0 = 55;
    static final int labLevelY0 = 235;
    static final int labLevelSirka = 46;
    static final int labLevelVyska = 46;
    static final int labLevelMezeraX = 5;
    static final int labLevelMezeraY = 5;

    public static void PrepocitejRozmeryVyrezu()
    {
		sirkaVyrezu = twoPlayers ? sirkaVyrezu2 : sirkaVyrezu1;
		vyskaVyrezu = twoPlayers ? vyskaVyrezu2 : vyskaVyrezu1;
    }
}

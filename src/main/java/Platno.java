/*
 * Draws a player-centred window of a character-coded maze grid onto an AWT canvas, one square
 * image per cell. The constructor stores the grid, the cell size, the window size and a Cave, and
 * checks the player number. It then sizes the canvas and fills thirteen image fields, either from
 * classpath PNGs or, when images are off or loading fails, from solid-colour squares. paint reads
 * the chosen player's coordinates from the Cave and keeps the window inside the maze where the
 * maze is big enough. It then maps every cell character to one of those images, and cells outside
 * the grid get the outer-space image.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Třída Platno je potomkem plátna (klasické Javovské komponenty Canvas), která dokáže vykreslit výřez herní plochy
 * z pohledu zvoleného hráče.
 */
public class Platno extends Canvas // -------------------------------------------------------------------------------
{

    /**
     * Konstruktor inicializuje canvas
     *
     * @param pole pole které se vykresluje
     * @param rozmer rozměr jednoho čtverce v pixelech
     * @param obrazky Určuje jestli se mají použít obrázky nebo jen barevné čtverce
     * @param sirka -- šířka výřezu herní plochy v objektech
     * @param vyska -- výška výřezu herní plochy v objektech
     * @param cave -- ukazatel na bludiště (kvůli znalosti souřadnice pro střed)
     * @param cisloHrace -- číslo hráče, z jehož pohledu se vykresluje
     */
    public Platno(char[][] pole, int rozmer, boolean obrazky, int sirka, int vyska, Cave cave, int cisloHrace) throws Exception
    {
        // The grid array is kept by reference, so every paint shows whatever has been written into
        // it since.
        this.pole = pole;
        // rozmerCtverce must be set before nactiObrazky runs, because the fallback colour squares
        // are filled using it; paint also uses it to space the cells.
        this.rozmerCtverce = rozmer;
        this.sirkaVyrezu = sirka;
        this.vyskaVyrezu = vyska;
        this.cave = cave;

        // Only players 1 and 2 are accepted; anything else aborts construction, which lets paint
        // rely on one of its two coordinate branches applying.
        if (cisloHrace != 1 && cisloHrace != 2)
        {
            throw new Exception("Platno.paint: nepodporované číslo hráče.");
        }
        this.cisloHrace = cisloHrace;

        // nastavení velikosti 
        this.setSize(Konstanty.sirkaVyrezu * rozmer, Konstanty.vyskaVyrezu * rozmer);

        // načtení obrázků z jar archivu, nebo nastavení jenom barev 
        nactiObrazky(obrazky);

    }// konstruktor

    /**
     * Zjistí, zda znak v poli představuje potvoru (způsobuje smrt hráče při kontaktu).
     */
    static public boolean isPotvora(char objekt)
    {
        // Parentheses, caret, lowercase v and the ten digits count: for example '7' and 'v' give
        // true, while 'V' and 'w' give false.
        if (objekt == '(' || objekt == ')' || objekt == '^'
                || objekt == 'v'
                || (objekt >= '0' && objekt <= '9'))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Volá se frameworkem; jen zavolá paint bez mazání pozadí.
     */
    @Override
    public void update(Graphics g)
    {
        // Canvas.update normally clears the background before painting; skipping that avoids a
        // blank flash between frames, since paint draws an image for every cell of the window
        // anyway.
        paint(g);
    }

    /**
     * Volá se frameworkem, pro vykreslení canvasu
     *
     */
    @Override
    public void paint(Graphics g)
    {

        // Effective window size in cells, never larger than the maze: with a window 21 wide and
        // rows of 15 cells, sv is 15. pole[0] means the grid needs at least one row, and every row
        // is taken to be as long as the first.
        int sv = Math.min(Konstanty.sirkaVyrezu, pole[0].length); // šířka a výška výřezu v objektech 
        int vv = Math.min(Konstanty.vyskaVyrezu, pole.length);
        

        //  výřez je cca uprostřed, ale takový aby neukazoval mimo bludiště ani o čtverec
        int rX = 0;
        int rY = 0;
        
        // The player's cell is the intended centre of the window; cisloHrace was validated in the
        // constructor.
        if (this.cisloHrace==1)
        {
            rY = cave.getY1();
            rX = cave.getX1();  
        } else if (this.cisloHrace==2) {
            rY = cave.getY2();
            rX = cave.getX2();
        }

        // v a i jsou svislé souřadnice
        for (int v = 0; v < vyskaVyrezu; v++)
        {
            // b vychází z souřadnice v
            int b = rozmerCtverce * v;
            for (int s = 0; s < sirkaVyrezu; s++)
            {
                // a vychází z souřadnice s
                int a = rozmerCtverce * s;

                // i is the grid row and j the grid column shown at window cell (v, s).
                int i;  // pro výrobu indexu do logického pole
                int j;

                // výpočet indexů - korekce malého výřezu do fyzického tvaru bludiště :
                if (rY - vyskaVyrezu / 2 < 0)
                {
                    // The window would start above row 0, so it is pinned to the top: with 30 rows
                    // and a window 11 high, rY 3 gives 3-5 = -2, so rows 0 to 10 are shown.
                    i = v;

                }  // jestliže by spodní okraj výřezu přetekl mimo bludiště, tak ten bude dole v bludišti a aktuální kousek odečteme :
                else if (rY + vv / 2 >= pole.length)
                {
                    // The window would run past the last row, so it is pinned to the bottom: rY 28
                    // gives 28+5 = 33 >= 30, so i = 30-11+v covers rows 19 to 29.
                    i = pole.length - vv + v;

                }
                else
                {
                    // Normal case, centred on the player: rY 15 gives i = 10+v, rows 10 to 20.
                    i = rY - vyskaVyrezu / 2 + v;
                }

                // Columns follow the same three cases as rows, using sirkaVyrezu and sv.
                if (rX - sirkaVyrezu / 2 < 0)
                {
                    j = s;

                }
                else if (rX + sv / 2 >= pole[0].length)
                {
                    j = pole[0].length - sv + s;
                }
                else
                {
                    // When the grid is smaller than the window, some window cells get indices past
                    // its edge; the bounds check below draws vesmir for those instead of indexing
                    // pole.
                    j = rX - sirkaVyrezu / 2 + s;
                }

                //-----------------------------------------------------------
                if (i < 0 || j < 0 || i >= pole.length || j >= pole[0].length)
                {
                    // vykreslit vakuum
                    g.drawImage(vesmir, a, b, null);

                    // jindy vykreslení hodnot polí :
                } else if (pole[i][j] == 'w')
                {
                    g.drawImage(zed, a, b, null);

                }
                else if ((pole[i][j] == ' ')
                        || (pole[i][j] == '@')
                        || (pole[i][j] == '*')
                        || (pole[i][j] == 'G'))
                {
                    // Space, '@', '*' and 'G' all render as an empty cell.
                    g.drawImage(nic, a, b, null);

                }
                else if ((pole[i][j] == 'b')
                        || (pole[i][j] == 'B')
                        || (pole[i][j] == 'n'))
                {
                    // 'b', 'B' and 'n' share the stone image, just as 'd', 'D' and 'f' below share
                    // the diamond image.
                    g.drawImage(sutr, a, b, null);

                }
                else if ((pole[i][j] == 'd')
                        || (pole[i][j] == 'D')
                        || (pole[i][j] == 'f'))
                {
                    g.drawImage(diamant, a, b, null);

                }
                else if (pole[i][j] == 'g')
                {
                    g.drawImage(trava, a, b, null);

                }
                else if ((pole[i][j] == '%')
                        || (pole[i][j] == 'x')
                        || (pole[i][j] == '+')
                        || (pole[i][j] == '#'))
                {
                    // Four different codes share the one explosion image.
                    g.drawImage(vybuch, a, b, null);

                }
                else if (pole[i][j] == 'e')
                {
                    g.drawImage(dvereZavrene, a, b, null);

                }
                else if (pole[i][j] == 'o')
                {
                    g.drawImage(dvereOtevrene, a, b, null);

                }
                else if (pole[i][j] == 'r')
                {
                    // 'r' and 's' are the first and second player sprites, whose image files
                    // depend on the settings read in nactiObrazky.
                    g.drawImage(rockford, a, b, null);

                } 
                else if (pole[i][j] == 's')
                {
                    g.drawImage(rockford2, a, b, null);

                }
                else if (isPotvora(pole[i][j]))
                {
                    // Tested after all the single-character cases; any code matched nowhere falls
                    // through to neznamy, so a new grid code shows as unknown until it is mapped
                    // here.
                    g.drawImage(potvora, a, b, null);

                }
                else
                {
                    // chybný kód v poli
                    g.drawImage(neznamy, a, b, null);
                }

            }
        }

    } // paint

    // ---------------------------------------------------------------
    char[][] pole;
    /**
     * Pixel size of one cell: window cell (v, s) is drawn at x = s*rozmerCtverce, y =
     * v*rozmerCtverce, so at 30 px cell (2, 3) lands at (90, 60).
     */
    int rozmerCtverce;
    /**
     * Window size in cells as passed to the constructor; these drive the paint loops, while sv and
     * vv come from the Konstanty values.
     */
    int sirkaVyrezu;
    int vyskaVyrezu;
    /**
     * Source of both players' coordinates, read again on every paint.
     */
    Cave cave;
    /**
     * Číslo hráče, poskytuje pohled na bludiště hráče s tímto číslem
     */
    int cisloHrace;

    /**
     * Načte obrázky / nastaví barvy pro definované objekty ve výsledné hře
     */
    private void nactiObrazky(boolean obrazky)
    {

        // Any exception while loading, including ImageIO.read rejecting a null URL when a resource
        // is missing, falls back to colour squares for all thirteen images, replacing any already
        // loaded.
        if (obrazky)
        {
            // načtení obrázků
            try
            {
                zed = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/zed.png"));
                nic = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/nic.png"));
                vesmir = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/vesmir.png"));  // to co je mimo bludiště
                sutr = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/sutr.png"));
                diamant = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/diamant.png"));
                trava = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/trava.png"));
                potvora = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/potvora.png"));
                dvereOtevrene = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/dvereOtevrene.png"));
                dvereZavrene = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/dvereZavrene.png"));
                vybuch = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/vybuch.png"));
                neznamy = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/neznamy.png"));

                // With one player, hrac1s picks the first sprite (0 gives rockford.png, anything
                // else rockfordw.png), and the second is always rockford2.png.
                if (!Konstanty.twoPlayers)
                {
                    if (Konstanty.hrac1s == 0)
                    {
                        rockford = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/rockford.png"));
                    }
                    else
                    {
                        rockford = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/rockfordw.png"));
                    }
                    rockford2 = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/rockford2.png"));

                }
                else
                {
                    // With two players, hrac2s picks both sprites: 0 gives rockford.png and
                    // rockford2.png, 1 gives rockfordw.png and rockford2.png, 2 gives
                    // rockfordw.png and rockfordw2.png, and 3 gives rockford.png and
                    // rockfordw2.png.
                    if (Konstanty.hrac2s == 0 || Konstanty.hrac2s == 3)
                    {
                        rockford = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/rockford.png"));
                    }
                    else
                    {
                        rockford = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/rockfordw.png"));
                    }
                    if (Konstanty.hrac2s == 0 || Konstanty.hrac2s == 1)
                    {
                        rockford2 = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/rockford2.png"));
                    }
                    else
                    {
                        rockford2 = ImageIO.read(this.getClass().getResource("/obrazky/ctverce/rockfordw2.png"));
                    }
                }
            }
            catch (Exception e)
            {
                // The dialog is modal and has no parent, so construction waits here until the user
                // dismisses it.
                JOptionPane.showMessageDialog(null, "Nepodařilo se načíst obrázky pro motiv bludiště.");
                nastavDefaultMotiv();
            }
        }
        else
        {
            nastavDefaultMotiv();
        }

    } // načtení obrázků

    /**  
     * Nastaví jednobarevné čtverce místo obrázků
     */
     private void nastavDefaultMotiv()
    {

        // Each fallback image is 40 pixels square and gets a rozmerCtverce square filled from its
        // top-left corner. Both player sprites are blue, and walls share white with the
        // outside-the-maze image, so in this mode those pairs look alike.
        rockford = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rockford.createGraphics();
        g.setColor(Color.blue);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        rockford2 = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = rockford2.createGraphics();
        g.setColor(Color.blue);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);
        
        
        zed = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = zed.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        nic = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = nic.createGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        vesmir = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = vesmir.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        sutr = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = sutr.createGraphics();
        g.setColor(Color.gray);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        diamant = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = diamant.createGraphics();
        g.setColor(Color.yellow);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        trava = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = trava.createGraphics();
        g.setColor(Color.green);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        potvora = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = potvora.createGraphics();
        g.setColor(Color.orange);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        dvereOtevrene = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = dvereOtevrene.createGraphics();
        g.setColor(Color.magenta);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        dvereZavrene = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = dvereZavrene.createGraphics();
        g.setColor(Color.cyan);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        vybuch = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = vybuch.createGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

        neznamy = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        g = neznamy.createGraphics();
        g.setColor(Color.pink);
        g.fillRect(0, 0, rozmerCtverce, rozmerCtverce);

    }

    /**
     * All images start null and are filled by nactiObrazky during construction, before paint can
     * use them.
     */
    private BufferedImage rockford = null;
    private BufferedImage rockford2 = null;
    private BufferedImage zed = null;
    private BufferedImage nic = null;
    private BufferedImage vesmir = null;
    private BufferedImage sutr = null;
    private BufferedImage diamant = null;
    private BufferedImage trava = null;
    private BufferedImage potvora = null;
    private BufferedImage dvereOtevrene = null;
    private BufferedImage dvereZavrene = null;
    private BufferedImage vybuch = null;
    private BufferedImage neznamy = null;

} //  Platno

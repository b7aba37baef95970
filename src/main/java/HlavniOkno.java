/*
 * Runs a grid maze game in one Swing frame, with three screens: a level-and-player menu, one or
 * two views of the loaded maze, and a timed three-option question panel. Clicking the start label
 * calls zacatekHry, which loads the maze through Nacitani, builds a Cave and one or two Platno
 * views, and schedules AkceTimer on a java.util.Timer. Each tick, AkceTimer polls the key flags
 * that the frame's key listener stores in Button, then handles a restart, save or load request or
 * advances cave and repaints. OknoOtazky shows a question and starts a one-second Swing countdown;
 * answering or timing out records the result on mujTest and cave and calls
 * rozebehniPoSetkaniSPotvorou to start a new game timer. Layout sizes are static Konstanty fields
 * that the constructor, the player-count clicks and zacatekHry read and change.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class HlavniOkno extends javax.swing.JFrame {
    /**
     * Key state shared between the key listener, which writes it on the event thread, and
     * AkceTimer, which reads it on the timer thread. resetAllButtons is called before each game
     * timer starts and after each restart, save or load request is handled.
     */
    Button button;
    /**
     * The game step timer. A cancelled java.util.Timer cannot be scheduled again, so a new
     * instance is created at every start and restart and handed to cave through
     * nastavOdkazNaCasovac.
     */
    Timer casovac; //asi decentneji by bylo to dat na javax.swing.Timer
    
    /**
     * Maze views. In one-player mode only platno1 exists and is built with player number 1. In
     * two-player mode platno1 gets 2 and platno2 gets 1, and platno2 is placed to the right of
     * platno1.
     */
    Platno platno1;
    Platno platno2;
    /**
     * Maze loader whose bludiste grid and potrebaDiamantu count feed Cave and the views;
     * restartToMenu replaces it with a fresh instance.
     */
    Nacitani bludiste;
    /**
     * Null until the first game starts, which is why napisZbyvajiciDiamanty checks it before
     * reading the diamond and save counts.
     */
    Cave cave;
  public Dotaz mujTest;
    /**
     * Countdown for the open question. Being a javax.swing.Timer, its ticks run on the event
     * thread, so they can update labels directly.
     */
    javax.swing.Timer casovacOtazky;
    private Dotaz.Otazka mojeOtazka;
    /**
     * Seconds left to answer; PosluchacCasovace decrements it once per tick.
     */
    private int Odpocet;
    /**
     * Category of the current question, read by the switch in vyberUcitele.
     */
    private int KategorieOtazky;

    /**
     * Rebuilds the info strip from the diamonds still needed and the save slots still free. For
     * example, with potrebaDiamantu 10, 4 diamonds collected, 3 allowed saves and 1 used, it shows
     * 6, the F2 hint, two stars, ". " and the F3 hint.
     */
    private void napisZbyvajiciDiamanty() {
        int zbyva=bludiste.potrebaDiamantu;
        if (cave!=null)
            zbyva-=cave.diamanty;
        // Collecting more diamonds than required would give a negative count, so the display stops
        // at zero.
        if (zbyva<0) zbyva=0;
        String hvezdicky="";
        String ulozenStav="";
        String ulozitStav="F2 = uložit stav ";
        if (cave!=null) {
            // One star per remaining save slot, so the stars count down as F2 is used.
            int hvezdicek = Konstanty.maxUlozenychStavu-cave.ulozenychZachytnychBodu;
            // With no slots left, the F2 hint is replaced by a space and only the F3 hint can
            // follow.
            if (hvezdicek==0) ulozitStav=" ";
            for (int i=0;i<hvezdicek;i++)
                hvezdicky+="*";
            if (cave.ulozenychZachytnychBodu!=0) {
                // The ". " separator is added only when stars were printed before the F3 hint.
                if (hvezdicek!=0) ulozenStav=". ";
                ulozenStav+="F3 = načíst uložený stav.";
            }
        }
        jLabelInfoPruh.setText(Konstanty.textZbyva+" "+String.valueOf(zbyva)+"     N = zkusit znovu, M = zpět na úvod. "+ulozitStav+hvezdicky+ulozenStav);
    }

    /**
     * Starts a new game timer only when cave.pokracovaniPoSetkaniSPotvorou() returns true. After
     * an answer (chvilkuPockej true), the first tick comes after 1600 ms so the teacher's reaction
     * stays visible; that tick then hides the panel and skips the step. After a timeout, the panel
     * is hidden at once and the first tick waits 2 × pauza.
     */
    private void rozebehniPoSetkaniSPotvorou(boolean chvilkuPockej) {
        if (cave.pokracovaniPoSetkaniSPotvorou())
            {
            // Clears keys pressed while the question was open, so they do not act on the first
            // game step.
            button.resetAllButtons();
            casovac = new Timer();
            // cave receives the new timer reference, replacing the one it was given before.
            cave.nastavOdkazNaCasovac(casovac);
            if (chvilkuPockej) casovac.schedule(new AkceTimer(),1500+100,Konstanty.pauza);
                else {
                jPanelOknoOtazky.setVisible(false); 
                casovac.schedule(new AkceTimer(),Konstanty.pauza*2,Konstanty.pauza);
            }
            }
    }

    // ---- Vyber levelu
    ArrayList OblicejeUcitele=new ArrayList(3);

    /**
     * Player-1 pictures, chosen by Konstanty.hrac1s being 0 or 1.
     */
    private ImageIcon hr1_0;
    private ImageIcon hr1_1;
    /**
     * Two-player pictures, chosen by Konstanty.hrac2s values 0 to 3 in nastavPohlaviHracu.
     */
    private ImageIcon hr2_0;
    private ImageIcon hr2_1;
    private ImageIcon hr2_2;
    private ImageIcon hr2_3;
    /**
     * Menu background. It is added to the panel after the other components, so with Swing's
     * z-order it is painted beneath them.
     */
    private javax.swing.JLabel jLabelObrazek;
     /**
      * Ring placed around the selected level's label.
      */
     private javax.swing.JLabel jLabelZaskrtlyLevel;
     /**
      * Ring placed around the chosen player-count icon.
      */
     private javax.swing.JLabel jLabelZaskrtliHraci;
    /**
     * Question panel background, added last in the constructor so the question, options and timer
     * paint over it.
     */
    private javax.swing.JLabel jLabelUcitelPozadi;    
    /**
     * Level labels, indexed by level number; each label's LevelIndex equals its array index.
     */
    MyLabelLevel[] myLabelLevel;

    // nacte obrazky obliceju ucitele (neutralni, usmev, mraceni)
    void vyberUcitele() {
        // Face images in the order that OknoOtazky and zhodnotOdpoved read: index 0 is shown for
        // Oblicej.Neutralni, 1 after a correct answer and 2 after a wrong one.
        String oblicej[]={"profneutral","profsmile","profdes"};
        // Only the default branch exists, so every category loads the same files with an empty
        // prefix, for example /obrazky/ucitel/profneutral.png.
        switch (KategorieOtazky) {
            default:
                String prefix="";
                for (int i=0;i<3;i++) {
                    OblicejeUcitele.add(new ImageIcon(getClass().getResource("/obrazky/ucitel/"+prefix+oblicej[i]+".png")));
                    OblicejeUcitele.set(i, new ImageIcon(((ImageIcon)OblicejeUcitele.get(i)).getImage())); 
                }
        }
         
    }
    
    /**
     * Draws the source image stretched to w × h with bilinear filtering. The target is
     * TYPE_INT_RGB, which has no alpha channel, so transparent source pixels end up over the
     * image's initial black.
     */
    private Image getScaledImage(Image srcImg, int w, int h){
    BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = resizedImg.createGraphics();
    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g2.drawImage(srcImg, 0, 0, w, h, null);
    g2.dispose();
        return resizedImg;
    }
    // -------
    
     private class PosluchacCasovace implements java.awt.event.ActionListener {
      /**
       * Runs once a second on the event thread. With Odpocet at 12, the label shows 11, 10 and so
       * on down to 0. At zero, the answer counts as wrong and the game resumes without the pause
       * for the teacher's face.
       */
      public void actionPerformed(ActionEvent e) //Automatické spuštění Akce casovace
          {  
            Odpocet--; 
            jlabCasovac.setText(String.valueOf(Odpocet));

            if (Odpocet<=0) //Konec casovani
            {
                // Stopped first so no further tick can push the count below zero or resume the
                // game a second time.
                casovacOtazky.stop();
                mujTest.OdpovedBylaSpravna=false;
                cave.otazkaUspech=false;
                jPanelOknoOtazky.setVisible(false);
                rozebehniPoSetkaniSPotvorou(false);
            }
        }
    }
    
    // odpověděli v otázce
    private void zhodnotOdpoved(int optIndex) {
        // The options are disabled so a second click cannot score the question again or start
        // another game timer.
        optA.setEnabled(false);
        optB.setEnabled(false);
        optC.setEnabled(false);
        // optIndex 0, 1 or 2 maps to options A, B and C, in the same order used to fill their
        // texts in OknoOtazky.
        if (mojeOtazka.getOdpovedi().get(optIndex).isSpravne()) { // správně
            jlabUcitelka.setIcon( (ImageIcon) OblicejeUcitele.get(1));
            mujTest.OdpovedBylaSpravna=true;
            cave.otazkaUspech=true;
        } else {
            jlabUcitelka.setIcon( (ImageIcon) OblicejeUcitele.get(2));
            mujTest.OdpovedBylaSpravna=false;
            cave.otazkaUspech=false;
        }
        // The countdown is stopped before resuming so a later timeout cannot also score the
        // question and restart the game.
        casovacOtazky.stop();
        rozebehniPoSetkaniSPotvorou(true);
    }


    /**
     * Opens the question panel with a new question from mujTest. If oblicej matches none of the
     * three faces, the teacher label keeps its previous icon.
     */
    public void OknoOtazky(Oblicej oblicej){
        mojeOtazka=mujTest.polozOtazku();
        
        // For example, with casNaOdpoved 10, casDleObtiznosti 2 and difficulty 3, the countdown
        // starts at 16 seconds.
        Odpocet=Konstanty.casNaOdpoved+Konstanty.casDleObtiznosti*mojeOtazka.Format.Obtiznost; // povolíme čas podle těžkosti otázky
        jlabCasovac.setText(Integer.toString(Odpocet));
        
        KategorieOtazky=mojeOtazka.Format.Kategorie;
        
        optA.setEnabled(true);
        optB.setEnabled(true);
        optC.setEnabled(true);
        
        vyberUcitele(); // do OblicejeUcitele nacte disponibilni obrazky ucitele
        
        jlabUcitelka.setText("");
        if (oblicej==Oblicej.Neutralni) jlabUcitelka.setIcon( (ImageIcon) OblicejeUcitele.get(0));
        else
            if (oblicej==Oblicej.Usmev) jlabUcitelka.setIcon( (ImageIcon) OblicejeUcitele.get(1));
            else if (oblicej==Oblicej.Mraceni) jlabUcitelka.setIcon( (ImageIcon) OblicejeUcitele.get(2));
        
        // Clears the selection left over from the previous question.
        optA.setSelected(false);
        optB.setSelected(false);
        optC.setSelected(false);
        
        java.awt.event.ActionListener posluchac =new PosluchacCasovace();
        // A new countdown timer is made for each question; the answer and timeout paths stop the
        // previous one.
        casovacOtazky=new javax.swing.Timer(1000,posluchac);
        casovacOtazky.start();
        
        jTextOtazka.setText(mojeOtazka.getTextOtazky());
        // The question must have at least three answers; get(0..2) throws
        // IndexOutOfBoundsException otherwise.
        optA.setText(mojeOtazka.getOdpovedi().get(0).getOdpoved());
        optB.setText(mojeOtazka.getOdpovedi().get(1).getOdpoved());
        optC.setText(mojeOtazka.getOdpovedi().get(2).getOdpoved());
        jPanelOknoOtazky.setVisible(true);
    }
    
    // konec otazky
    // ---------

    public HlavniOkno() {
        // Must run first, since it creates every component that the rest of the constructor
        // positions.
        initComponents();
        
        // Uses the maximum window bounds, which exclude taskbars, rather than the full screen
        // size.
        int screenWidth = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width;
        // 5 (vlevo) + sirkaVyrezu2*40 + 1 (2 poloviny kuliky) + 1 (2 poloviny bludi.obr) + sirkaVyrezu2*40 + 1 + 5
        if(screenWidth<1100) { // 1 cell = 40 px; 1100 for showing both windows
            // For example, if sirkaVyrezu2 is 7, it drops to 6 and sirkaVyrezu1 becomes 13,
            // keeping the one-player view as two halves plus the centre cell.
            Konstanty.sirkaVyrezu2--; // -1 cell
            Konstanty.sirkaVyrezu1=Konstanty.sirkaVyrezu2*2+1;
            // Moves the question panel left so it still fits the narrower window.
            jPanelOknoOtazky.setLocation(21, jPanelOknoOtazky.getY());
            // Derived pixel sizes depend on the cell counts, so they are recomputed after each
            // change.
            Konstanty.PrepocitejRozmeryVyrezu();
        }
        int screenHeight = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
        // 5 (nahore) + (text 14 px) + vyskaVyrezu2*40 + 1 (2 poloviny) + 5
        if(screenHeight<600) { // 1 cell = 40 px; 600 for showing both windows
            // Both view heights lose four cells to fit a low screen.
            Konstanty.vyskaVyrezu2-=4; // -4 cell
            Konstanty.vyskaVyrezu1-=4;
            Konstanty.PrepocitejRozmeryVyrezu();
        }
        
        // Only the menu shows at start; the info strip appears in zacatekHry and the question
        // panel in OknoOtazky.
        jLabelInfoPruh.setVisible(false);
        jPanelOknoOtazky.setVisible(false);
        jPanelVyberLevelu.setLocation(0, 0);
        jPanelVyberLevelu.setSize(Konstanty.sirkaForm, Konstanty.vyskaForm);
        
        button=new Button();
        bludiste=new Nacitani();
        mujTest =new Dotaz();

        // Measured after pack in initComponents, when frame and content sizes are known. For
        // example, a 536 px frame around a 520 px content pane gives 8 px per side.
        Konstanty.tloustkaOkrajeFormulare=(getSize().width - getContentPane().getSize().width)/2;
        // Vertical overhead of the frame, meaning the title bar plus the bottom border.
        Konstanty.vyskaRezieFormular = getSize().height - getContentPane().getSize().height;

        // Sizes the frame so that its content area is exactly sirkaForm × vyskaForm.
        nastavFormVelikostMenu();

        getContentPane().setBackground(Color.BLACK);

        Konstanty.pocetLevelu=nactiPocetLevelu();
        // -1 means pocet.txt could not be read. The start label is hidden and the constructor
        // stops, leaving the menu without level labels, rings, player pictures or the question
        // background.
        if (Konstanty.pocetLevelu==-1) {
          jLabelZacitHrat.setVisible(false);
          return;
        }
        vygenerujLabelyVolbaLevelu(Konstanty.pocetLevelu);

        // ikonka prvne vybraneho levelu
        jLabelZaskrtlyLevel = new JLabel();
        // Ring icon, 71 × 71 px, drawn around the chosen level.
        jLabelZaskrtlyLevel.setIcon(new ImageIcon(getClass().getResource("/obrazky/zaskrtlyLevel.png")));
        jLabelZaskrtlyLevel.setLocation(0, 0);
        jLabelZaskrtlyLevel.setSize(71,71);
        jLabelZaskrtlyLevel.setVisible(false);
        jPanelVyberLevelu.add(jLabelZaskrtlyLevel);
        // Shows the ring on the level kept in Konstanty.vybranyLevel.
        nastavZvyrazneniVybranehoLevelu(Konstanty.vybranyLevel);

        jLabelZaskrtliHraci = new JLabel();
        jLabelZaskrtliHraci.setIcon(new ImageIcon(getClass().getResource("/obrazky/zaskrtlyLevel.png")));
        jLabelZaskrtliHraci.setLocation(0, 0);
        jLabelZaskrtliHraci.setSize(71,71);
        jLabelZaskrtliHraci.setVisible(false);
        jPanelVyberLevelu.add(jLabelZaskrtliHraci);


        jLabelObrazek = new JLabel();
        jLabelObrazek.setIcon(new ImageIcon(getClass().getResource("/obrazky/design2_pozadi256.png")));
        jLabelObrazek.setLocation(0, 0);
        jLabelObrazek.setSize(Konstanty.sirkaForm,Konstanty.vyskaForm);
        jPanelVyberLevelu.add(jLabelObrazek);



        // pozice a dalsi vec prekladane labelu
        jLabelZacitHrat.setSize(132,32);
        // These calls override the bounds set in initComponents.
        jLabelZacitHrat.setLocation(573, 500);

        jLabel1Hrac1.setLocation(290, 425);
        jLabel2Hraci.setLocation(405, 425);

        // Must come after jLabelZaskrtliHraci is created, since nastavZvyrazneniPoctuHracu moves
        // that label.
        if (Konstanty.twoPlayers==false) { nastavZvyrazneniPoctuHracu(1); } else { nastavZvyrazneniPoctuHracu(2); }

        // obrazky hracu
        hr1_0 = new ImageIcon(getClass().getResource("/obrazky/hrac1m.png"));
        hr1_1 = new ImageIcon(getClass().getResource("/obrazky/hrac1w.png"));
        hr2_0 = new ImageIcon(getClass().getResource("/obrazky/hrac2mm.png"));
        hr2_1 = new ImageIcon(getClass().getResource("/obrazky/hrac2wm.png"));
        hr2_2 = new ImageIcon(getClass().getResource("/obrazky/hrac2ww.png"));
        hr2_3 = new ImageIcon(getClass().getResource("/obrazky/hrac2mw.png"));

        jLabel1Hrac1_mw.setText("");
        jLabel1Hrac1_mw.setLocation(350, 425);
        jLabel2Hraci_mw.setText("");
        jLabel2Hraci_mw.setLocation(475, 425);

        // Must come after the hr icons are loaded, since it assigns them.
        nastavPohlaviHracu();

        // Panel otazky
        jlabUcitelka.setText("");
        jlabUcitelka.setSize(192, 324);

        jLabelUcitelPozadi = new JLabel();
        jLabelUcitelPozadi.setIcon(new ImageIcon(getClass().getResource("/obrazky/ucitel/pozadiUcitel.png")));
        jLabelUcitelPozadi.setLocation(0, 0);
        // Matched to the panel size, which the constructor may have moved but not resized.
        jLabelUcitelPozadi.setSize(jPanelOknoOtazky.getWidth(), jPanelOknoOtazky.getHeight());
        jPanelOknoOtazky.add(jLabelUcitelPozadi);
    }

    /**
     * Width adds a border on each side; height adds the title bar and bottom border. For example,
     * sirkaForm 800 with 8 px borders gives 816.
     */
    void nastavFormVelikostMenu() {
        setSize(Konstanty.sirkaForm + 2*Konstanty.tloustkaOkrajeFormulare, Konstanty.vyskaForm + Konstanty.vyskaRezieFormular);
    }

    /**
     * Lays the levels out in rows of labLevelPocetVRadku. For example, with 5 per row, level 7 is
     * in row 1, column 2, at x = labLevelX0 + 2 × (labLevelSirka + labLevelMezeraX).
     */
    private void vygenerujLabelyVolbaLevelu(int pocet) {
        myLabelLevel = new MyLabelLevel[pocet];
        for (int i=0; i<pocet; i++) {
            myLabelLevel[i] = new MyLabelLevel();
            myLabelLevel[i].LevelIndex = i;
            int radek = i / Konstanty.labLevelPocetVRadku;
            int sloupec = i % Konstanty.labLevelPocetVRadku;
            myLabelLevel[i].setLocation(Konstanty.labLevelX0 + sloupec * (Konstanty.labLevelSirka + Konstanty.labLevelMezeraX),
                    Konstanty.labLevelY0 + radek * (Konstanty.labLevelVyska + Konstanty.labLevelMezeraY));
            myLabelLevel[i].setSize(Konstanty.labLevelSirka,Konstanty.labLevelVyska);

            // Ikona/cislo
            String souborObr = "/bludiste/obr"+Integer.toString(i)+".png"; // fotka pro i-ty level
            try {
                // Uses the level's picture if the resource exists; otherwise the label shows the
                // level number. Any failure while loading the icon also falls back to the number.
                if (getClass().getResource(souborObr)!=null) {
                    ImageIcon myIcon=new ImageIcon(getClass().getResource(souborObr));
                    myLabelLevel[i].setIcon(myIcon);
                }
                else {
                    myLabelLevel[i].setText(Integer.toString(i));
                }
            }
            catch(Exception e) {
                myLabelLevel[i].setText(Integer.toString(i));
            }
            jPanelVyberLevelu.add(myLabelLevel[i]);


            // Every level label shares one handler, which tells them apart by LevelIndex.
            myLabelLevel[i].addMouseListener(new java.awt.event.MouseAdapter() {
                public void mousePressed(java.awt.event.MouseEvent evt) {
                    jMyLabelLevelMousePressed(evt);
                }
            });
        }
    }

    private void jMyLabelLevelMousePressed(java.awt.event.MouseEvent evt) {
        // The choice is stored in static Konstanty, so it survives a return to the menu.
        int index = ((MyLabelLevel)evt.getSource()).LevelIndex;
        Konstanty.vybranyLevel = index;
        nastavZvyrazneniVybranehoLevelu(index);
    }

    private void nastavPohlaviHracu() {
        // Values of hrac2s other than 0 to 3 leave the two-player icon unchanged.
        if (Konstanty.hrac1s==0) jLabel1Hrac1_mw.setIcon(hr1_0); else jLabel1Hrac1_mw.setIcon(hr1_1);
        if (Konstanty.hrac2s==0) jLabel2Hraci_mw.setIcon(hr2_0);
        else {
            if (Konstanty.hrac2s==1) jLabel2Hraci_mw.setIcon(hr2_1);
            else {
                if (Konstanty.hrac2s==2) jLabel2Hraci_mw.setIcon(hr2_2);
                else {
                    if (Konstanty.hrac2s==3) jLabel2Hraci_mw.setIcon(hr2_3); }}}
    }

    /**
     * Places the ring 12 px up and left of the chosen label so it surrounds it. An index with no
     * matching label makes the ring visible wherever it was last placed.
     */
    private void nastavZvyrazneniVybranehoLevelu(int index) {
        //- dává zaškrtnuté kolečko civilně okolo labelu s indexem index
        jLabelZaskrtlyLevel.setVisible(true);
        for (int i=0; i<myLabelLevel.length; i++) {
            if (i==index) {
                jLabelZaskrtlyLevel.setLocation(myLabelLevel[i].getLocation().x - 12, myLabelLevel[i].getLocation().y - 12);
            }
        }
    }

    /**
     * Reads the level count from the second line of pocet.txt. A missing resource, a missing
     * second line (parseInt(null) throws NumberFormatException) or non-numeric text all show a
     * dialog and return -1.
     */
    private int nactiPocetLevelu() {
        int pocet = -1;
        try {
        BufferedReader br=new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/bludiste/pocet.txt"),"UTF-8"));
        try {
            String line = br.readLine(); // ignoruj první řádek
            line=br.readLine();
            // The reader is closed in finally, whether or not parsing succeeded.
            pocet = Integer.parseInt(line);
        } finally {br.close();}
        }
        catch(Exception e) {
            javax.swing.JOptionPane.showMessageDialog(rootPane,"Nepodařilo se načíst soubor s počtem bludišť.");
        }
        return pocet;
    }

    /**
     * Builds the game for the selected level. For example, level 3 loads /bludiste/bludiste3.txt.
     * A loader or Cave failure shows a dialog and restores the menu before any timer is started.
     */
    private void zacatekHry() {
            try {
                String souborBludiste = "/bludiste/bludiste"+Integer.toString(Konstanty.vybranyLevel)+".txt";
                bludiste.NactiPole(souborBludiste); //Načte předdefinované bludiště ze souboru
            } catch (Exception e) {
                javax.swing.JOptionPane.showMessageDialog(rootPane,e.getMessage());
                jPanelVyberLevelu.setVisible(true); // zpet do menu, hra nezacala
                return;
            }

            //Vytvoří cave pro panely
            try{
                // cave is given the question source, the question panel and this frame.
                cave = new Cave(bludiste.bludiste,bludiste.potrebaDiamantu,
                        mujTest,jPanelOknoOtazky,this); // this je HlavniOkno
            } catch (Exception e) {
                javax.swing.JOptionPane.showMessageDialog(rootPane,"Nepovedlo se inicializovat Cave.");
                jPanelVyberLevelu.setVisible(true);
                return;
            }
            
            //Vytvoření panelů
            try{
                if (!Konstanty.twoPlayers)
                    platno1 = new Platno(bludiste.bludiste,Konstanty.rozmerCtverce,Konstanty.obrazky,Konstanty.sirkaVyrezu,Konstanty.vyskaVyrezu, cave, 1);
                else {
                    platno1 = new Platno(bludiste.bludiste,Konstanty.rozmerCtverce,Konstanty.obrazky,Konstanty.sirkaVyrezu,Konstanty.vyskaVyrezu, cave, 2);
                    platno2 = new Platno(bludiste.bludiste,Konstanty.rozmerCtverce,Konstanty.obrazky,Konstanty.sirkaVyrezu,Konstanty.vyskaVyrezu, cave, 1);
                }
                } catch (Exception e) {
                // A view construction failure shows the message and returns before anything is
                // added or any timer is started.
                javax.swing.JOptionPane.showMessageDialog(rootPane,e.getMessage());
                return;
            }

            // The view starts below the info strip, with one margin above the strip and one
            // between the strip and the view.
            platno1.setLocation(Konstanty.mezeraOdOkraje, Konstanty.mezeraOdOkraje+jLabelInfoPruh.getSize().height+Konstanty.mezeraOdOkraje); 
            add(platno1);
            if (Konstanty.twoPlayers) {
                // The second view starts after the first view's pixel width (sirkaVyrezu ×
                // rozmerCtverce) plus the gap between views.
                platno2.setLocation(Konstanty.mezeraOdOkraje + Konstanty.sirkaVyrezu*Konstanty.rozmerCtverce + Konstanty.mezeraMeziPlatny, Konstanty.mezeraOdOkraje+jLabelInfoPruh.getSize().height+ Konstanty.mezeraOdOkraje); 
            add(platno2);
            }


            // The frame is sized around the views, adding borders, margins, the title bar and the
            // info strip; two-player mode uses the taller of the two views.
            if (!Konstanty.twoPlayers)
                this.setSize(platno1.getWidth()+2*(Konstanty.tloustkaOkrajeFormulare + Konstanty.mezeraOdOkraje),platno1.getHeight()+Konstanty.vyskaRezieFormular + 2*Konstanty.mezeraOdOkraje + jLabelInfoPruh.getSize().height + Konstanty.mezeraOdOkraje); 
            else
                this.setSize(platno1.getWidth() + platno1.getWidth()+ Konstanty.mezeraMeziPlatny + 2*(Konstanty.tloustkaOkrajeFormulare + Konstanty.mezeraOdOkraje), Math.max(platno1.getHeight(), platno2.getHeight()) + Konstanty.vyskaRezieFormular + 2*Konstanty.mezeraOdOkraje + jLabelInfoPruh.getSize().height + Konstanty.mezeraOdOkraje); 
            
            // Centres the frame within the usable screen area.
            this.setLocation(
                    (java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width-getWidth())/2,
                    (java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height-getHeight())/2
                    );

            jLabelInfoPruh.setVisible(true);

            button.resetAllButtons();
            casovac=new Timer();
            cave.nastavOdkazNaCasovac(casovac);
            // First tick after pauza ms, then every pauza ms. schedule uses fixed delay, so a late
            // tick pushes later ones back instead of bunching them.
            casovac.schedule(new AkceTimer(),Konstanty.pauza,Konstanty.pauza);
            
            napisZbyvajiciDiamanty();
    }

    private void restartToMenu() {
        // Stops the game steps. The timer's own task hands this call to the event thread, and
        // the task then finishes its current run.
        casovac.cancel();
        // Views are removed so the next game adds fresh ones built for the new settings.
        if (platno1!=null) {remove(platno1);platno1=null;}
        if (platno2!=null) {remove(platno2);platno2=null;}
        jLabelInfoPruh.setVisible(false);
        jPanelOknoOtazky.setVisible(false); // mohl byt restart ze stavu, kdy je videt panel otazky
        // A fresh loader means the next game reads its level file again.
        bludiste=new Nacitani();
        if (Konstanty.twoPlayers==false) { nastavZvyrazneniPoctuHracu(1); } else { nastavZvyrazneniPoctuHracu(2); }
        jPanelVyberLevelu.setVisible(true);
        nastavFormVelikostMenu();
    }

    /**
     * One game step on the timer thread. Requests are checked in this order: hide an open
     * question, restart the level, return to the menu, load, save. Each handled request returns,
     * so no move happens that tick. A load with nothing saved, or a save with no free slot, falls
     * through to a normal step.
     */
    class AkceTimer extends TimerTask {

        @Override
        public void run()
            {
            // This branch uses up the first tick after an answer, so the game resumes one period
            // after the panel disappears.
            if (jPanelOknoOtazky.isVisible()) {jPanelOknoOtazky.setVisible(false);return;}

            // Key events reach Button through the frame's key listener, so the frame needs focus
            // back after clicks on other components.
            HlavniOkno.this.requestFocus();

            if (button.getRestartGame())
                { // restart z bludiste
                // The maze and the cave state are both reset before repainting, so the views draw
                // the restarted level.
                bludiste.RestartBludiste();
                cave.RestartCave();
                button.resetAllButtons();
                napisZbyvajiciDiamanty();
                platno1.repaint();
                if (Konstanty.twoPlayers) platno2.repaint();
                return;}

            if (button.getRestartToMenu())
                { // restart na menu
                // Components are removed and the frame resized on the Swing event thread.
                java.awt.EventQueue.invokeLater(new Runnable() {
                    public void run() { restartToMenu(); }
                });
                return;
                }

            if (button.getLoadState())
                {
                button.resetAllButtons();
                if (cave.ulozenychZachytnychBodu!=0) {
                    cave.nactiPozici();
                    napisZbyvajiciDiamanty();
                    platno1.repaint();
                    if (Konstanty.twoPlayers) platno2.repaint();
                    return;}
                }

            if (button.getSaveState())
                {
                button.resetAllButtons();
                // Saves only while a slot is free, keeping ulozenychZachytnychBodu at or below
                // maxUlozenychStavu.
                if (cave.ulozenychZachytnychBodu<Konstanty.maxUlozenychStavu) {
                    cave.ulozPozici();
                    napisZbyvajiciDiamanty();
                    return;}
                }

            // Advances the game by one step with both players' directions; the result holds a
            // separate outcome for each player.
            NextRetValue r = cave.nextState(button.getDirection1(), button.getDirection2());
            // These texts differ from napisZbyvajiciDiamanty: the stars follow a space, and there
            // is no F2 hint.
            String ulozenStav=""; if (cave.ulozenychZachytnychBodu!=0) ulozenStav=" F3 = načíst uložený stav.";
            String hvezdicky=" "; int hvezdicek=Konstanty.maxUlozenychStavu-cave.ulozenychZachytnychBodu;
            for (int i=0;i<hvezdicek;i++) hvezdicky+='*';
            
            // Player 1's outcome. If both players report a win or a death on the same step, the
            // text from the second switch replaces this one.
            switch (r.retVal1) {
                case Diamant:
                    // ziskal diamant
                    napisZbyvajiciDiamanty();
                    break;
                case Dvere:
                    // vyhral
                    jLabelInfoPruh.setText("Victoria!     N = zkusit znovu, M = zpět na úvod."+hvezdicky+ulozenStav);
                    break;
                case SmrtSutrem: case SmrtDiamantem: case SmrtVybuchem:
                    // umrel
                    jLabelInfoPruh.setText("Smůla.        N = zkusit znovu, M = zpět na úvod."+hvezdicky+ulozenStav);
                    break;
                default: 
                    // nikdo nezemrel
            }
            switch (r.retVal2) {
                case Diamant:
                    // ziskal diamant
                    napisZbyvajiciDiamanty();
                    break;
                case Dvere:
                    // vyhral
                    jLabelInfoPruh.setText("Victoria!     N = zkusit znovu, M = zpět na úvod."+hvezdicky+ulozenStav);
                    break;
                case SmrtSutrem: case SmrtDiamantem: case SmrtVybuchem:
                    // umrel
                    jLabelInfoPruh.setText("Smůla.        N = zkusit znovu, M = zpět na úvod."+hvezdicky+ulozenStav);
                    break;
                default: 
                    // nikdo nezemrel
            }
            // Repainted after every step so the views show the new cave state.
            platno1.repaint();
            if (Konstanty.twoPlayers) platno2.repaint();
            }

    }


/**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelInfoPruh = new javax.swing.JLabel();
        jPanelOknoOtazky = new javax.swing.JPanel();
        optA = new javax.swing.JRadioButton();
        optB = new javax.swing.JRadioButton();
        optC = new javax.swing.JRadioButton();
        jlabCasovac = new javax.swing.JLabel();
        jlabUcitelka = new javax.swing.JLabel();
        jTextOtazka = new javax.swing.JLabel();
        jPanelVyberLevelu = new javax.swing.JPanel();
        jLabel2Hraci = new javax.swing.JLabel();
        jLabel1Hrac1 = new javax.swing.JLabel();
        jLabelZacitHrat = new javax.swing.JLabel();
        jLabel1Hrac1_mw = new javax.swing.JLabel();
        jLabel2Hraci_mw = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("PhonoDash");
        // The frame itself receives the keys; AkceTimer's requestFocus keeps it as the focus
        // owner.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                formKeyReleased(evt);
            }
        });
        // Null layout, so every position comes from setBounds or setLocation.
        getContentPane().setLayout(null);

        jLabelInfoPruh.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInfoPruh.setText("0");
        jLabelInfoPruh.setFocusable(false);
        getContentPane().add(jLabelInfoPruh);
        // The 14 px height is used in zacatekHry to place the views and size the frame.
        jLabelInfoPruh.setBounds(5, 5, 676, 14);

        jPanelOknoOtazky.setBackground(java.awt.SystemColor.inactiveCaption);
        jPanelOknoOtazky.setLayout(null);

        optA.setFont(new java.awt.Font("Times New Roman", 0, 18)); // NOI18N
        optA.setText("podpovrchový segment se v dané formě nikdy nerealizuje na povrchu");
        optA.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        optA.setOpaque(false);
        optA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optAActionPerformed(evt);
            }
        });
        jPanelOknoOtazky.add(optA);
        optA.setBounds(20, 130, 680, 60);

        optB.setFont(new java.awt.Font("Times New Roman", 0, 18)); // NOI18N
        optB.setText("odpověď B");
        optB.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        optB.setOpaque(false);
        optB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optBActionPerformed(evt);
            }
        });
        jPanelOknoOtazky.add(optB);
        optB.setBounds(20, 210, 680, 60);

        optC.setFont(new java.awt.Font("Times New Roman", 0, 18)); // NOI18N
        optC.setText("odpověď C");
        optC.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        optC.setOpaque(false);
        optC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optCActionPerformed(evt);
            }
        });
        jPanelOknoOtazky.add(optC);
        optC.setBounds(20, 290, 680, 60);

        jlabCasovac.setFont(new java.awt.Font("Tahoma", 0, 48));
        jlabCasovac.setForeground(new java.awt.Color(255, 0, 0));
        jlabCasovac.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jlabCasovac.setText("10");
        jPanelOknoOtazky.add(jlabCasovac);
        jlabCasovac.setBounds(840, 300, 100, 70);

        jlabUcitelka.setText("Obrázek paní učitelky");
        jPanelOknoOtazky.add(jlabUcitelka);
        jlabUcitelka.setBounds(700, 10, 110, 120);

        jTextOtazka.setFont(new java.awt.Font("Times New Roman", 0, 18)); // NOI18N
        jTextOtazka.setText("Jak se jmenuje fonologická škola, jejímiž zakladateli jsou Alan Prince a Paul Smolensky?");
        jPanelOknoOtazky.add(jTextOtazka);
        jTextOtazka.setBounds(20, 20, 680, 70);

        getContentPane().add(jPanelOknoOtazky);
        // The constructor may move this panel left on narrow screens, and the background label
        // takes its width and height.
        jPanelOknoOtazky.setBounds(81, 103, 940, 373);

        jPanelVyberLevelu.setLayout(null);

        jLabel2Hraci.setIcon(new javax.swing.ImageIcon(getClass().getResource("/obrazky/hrac2.png"))); // NOI18N
        jLabel2Hraci.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jLabel2HraciMousePressed(evt);
            }
        });
        jPanelVyberLevelu.add(jLabel2Hraci);
        jLabel2Hraci.setBounds(390, 380, 58, 68);

        jLabel1Hrac1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/obrazky/hrac1.png"))); // NOI18N
        jLabel1Hrac1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jLabel1Hrac1MousePressed(evt);
            }
        });
        jPanelVyberLevelu.add(jLabel1Hrac1);
        jLabel1Hrac1.setBounds(390, 300, 58, 68);

        jLabelZacitHrat.setIcon(new javax.swing.ImageIcon(getClass().getResource("/obrazky/buttonZacitHrat.png"))); // NOI18N
        jLabelZacitHrat.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jLabelZacitHratMousePressed(evt);
            }
        });
        jPanelVyberLevelu.add(jLabelZacitHrat);
        jLabelZacitHrat.setBounds(330, 460, 140, 30);

        jLabel1Hrac1_mw.setText("výběr 1");
        jLabel1Hrac1_mw.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jLabel1Hrac1_mwMousePressed(evt);
            }
        });
        jPanelVyberLevelu.add(jLabel1Hrac1_mw);
        jLabel1Hrac1_mw.setBounds(450, 300, 58, 68);

        jLabel2Hraci_mw.setText("výběr 2");
        jLabel2Hraci_mw.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jLabel2Hraci_mwMousePressed(evt);
            }
        });
        jPanelVyberLevelu.add(jLabel2Hraci_mw);
        jLabel2Hraci_mw.setBounds(450, 360, 58, 68);

        getContentPane().add(jPanelVyberLevelu);
        // The constructor replaces these bounds with the full menu area at 0,0.
        jPanelVyberLevelu.setBounds(610, 30, 520, 500);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Key codes go to Button, which AkceTimer reads on the timer thread.
     */
    private void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        button.keyPressed(evt.getKeyCode());
    }//GEN-LAST:event_formKeyPressed

    private void formKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyReleased
        button.keyReleased(evt.getKeyCode());
    }//GEN-LAST:event_formKeyReleased

    private void optAActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optAActionPerformed
        // odpoved A
        zhodnotOdpoved(0);
    }//GEN-LAST:event_optAActionPerformed

    private void optBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optBActionPerformed
        // odpoved B
        zhodnotOdpoved(1);
    }//GEN-LAST:event_optBActionPerformed

    private void optCActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optCActionPerformed
        // odpoved C
        zhodnotOdpoved(2);
    }//GEN-LAST:event_optCActionPerformed

    /**
     * The player count is a static setting, so the view sizes are recomputed at once for the next
     * game.
     */
    private void jLabel1Hrac1MousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1Hrac1MousePressed
        nastavZvyrazneniPoctuHracu(1);
        Konstanty.twoPlayers = false;
        Konstanty.PrepocitejRozmeryVyrezu();
    }//GEN-LAST:event_jLabel1Hrac1MousePressed

    private void jLabel2HraciMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel2HraciMousePressed
        nastavZvyrazneniPoctuHracu(2);
        Konstanty.twoPlayers = true;
        Konstanty.PrepocitejRozmeryVyrezu();

    }//GEN-LAST:event_jLabel2HraciMousePressed

    private void jLabelZacitHratMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelZacitHratMousePressed
        // Hidden before the game starts; zacatekHry shows it again if loading fails.
        jPanelVyberLevelu.setVisible(false);
        zacatekHry();
    }//GEN-LAST:event_jLabelZacitHratMousePressed

    private void jLabel1Hrac1_mwMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel1Hrac1_mwMousePressed
        // Switches between 0 and 1, then also selects one-player mode; the handler ignores its
        // event, so null is passed.
        Konstanty.hrac1s=1-Konstanty.hrac1s;
        nastavPohlaviHracu();
        jLabel1Hrac1MousePressed(null);
    }//GEN-LAST:event_jLabel1Hrac1_mwMousePressed

    private void jLabel2Hraci_mwMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel2Hraci_mwMousePressed
        // Cycles 0 → 1 → 2 → 3 → 0, then selects two-player mode.
        Konstanty.hrac2s=(Konstanty.hrac2s+1)%4;
        nastavPohlaviHracu();
        jLabel2HraciMousePressed(null);
    }//GEN-LAST:event_jLabel2Hraci_mwMousePressed

    private void nastavZvyrazneniPoctuHracu(int pocet) {
        //- dává zaškrtnuté kolečko civilně okolo labelu s index hráčů
        jLabelZaskrtliHraci.setVisible(true);
        // The ring is placed 8 px right and 2 px down from the chosen player-count icon.
        if (pocet==1) { jLabelZaskrtliHraci.setLocation(jLabel1Hrac1.getLocation().x+8, jLabel1Hrac1.getLocation().y+2); }
        else { jLabelZaskrtliHraci.setLocation(jLabel2Hraci.getLocation().x+8, jLabel2Hraci.getLocation().y+2); }
    }


    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Uses Nimbus if it is installed; any failure is logged and the default look and feel
        // stays.
        try {
        for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
            if ("Nimbus".equals(info.getName())) {
                javax.swing.UIManager.setLookAndFeel(info.getClassName());
                break;
            }
        }
    } catch (ClassNotFoundException ex) {
        Logger.getLogger(HlavniOkno.class.getName()).log(Level.SEVERE, null, ex);
    } catch (InstantiationException ex) {
        Logger.getLogger(HlavniOkno.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
        Logger.getLogger(HlavniOkno.class.getName()).log(Level.SEVERE, null, ex);
    } catch (javax.swing.UnsupportedLookAndFeelException ex) {
        Logger.getLogger(HlavniOkno.class.getName()).log(Level.SEVERE, null, ex);
    }
    // The frame is built and shown on the event thread, as Swing requires.
    java.awt.EventQueue.invokeLater(new Runnable() {
        public void run() {
            new HlavniOkno().setVisible(true);
        }
    });
}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1Hrac1;
    private javax.swing.JLabel jLabel1Hrac1_mw;
    private javax.swing.JLabel jLabel2Hraci;
    private javax.swing.JLabel jLabel2Hraci_mw;
    /**
     * Top text line for remaining diamonds, key hints and game results; hidden while the menu is
     * shown.
     */
    private javax.swing.JLabel jLabelInfoPruh;
    private javax.swing.JLabel jLabelZacitHrat;
    private javax.swing.JPanel jPanelOknoOtazky;
    private javax.swing.JPanel jPanelVyberLevelu;
    private javax.swing.JLabel jTextOtazka;
    private javax.swing.JLabel jlabCasovac;
    private javax.swing.JLabel jlabUcitelka;
    private javax.swing.JRadioButton optA;
    private javax.swing.JRadioButton optB;
    private javax.swing.JRadioButton optC;
    // End of variables declaration//GEN-END:variables
}

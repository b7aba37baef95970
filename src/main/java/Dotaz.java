/*
 * Supplies quiz questions in random order. The constructor loads the list through nactiOtazky,
 * which reads a serialized SeznamOtazek resource and turns each item into an Otazka whose first
 * answer is marked correct. If anything fails, it shows the error and falls back to five built-in
 * questions. Questions and their answers are shuffled with zprehazejSeznam, and polozOtazku hands
 * questions out from the end of the list, reshuffling once all of them have been asked.
 */
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Random;

public class Dotaz
{
    /**
     * Every constructor shuffles the answer list, so the position of the correct answer varies.
     */
    public class Otazka
    {
        
        public class Odpoved
        {
            String odpoved;
            boolean jespravne;
            
            public Odpoved(String Odpoved,boolean isSpravne) {odpoved = Odpoved; jespravne = isSpravne; }
            public String getOdpoved() { return odpoved; };
            public boolean isSpravne() { return jespravne; };
            
            public String toString()
            {
                String slovo;
                if (isSpravne()) slovo = " JE správně.]";
                else slovo = " NENÍ správně.]";
                return "[Odpověď \""+odpoved+"\" "+slovo;
            }
            
            public String[] toArray()
            {
                String[] ret =
                {
                    odpoved,String.valueOf(jespravne)
                };
                return ret;
            }
            
            public void setOdpoved(String Odpoved) {odpoved = Odpoved;  }
            public void setSpravne(boolean isSpravne) { jespravne = isSpravne; }
        }
        
        /**
         * The KAT_, OBT_ and IVC_ fields are per-instance values for the three settings; the
         * no-argument constructor uses KAT_Vse, OBT_Ruzne and IVC_Jedna.
         */
        public class FormatOtazky
        {
            public int Kategorie;
            public int Obtiznost;
            public boolean isViceSpravne;
            
            public int KAT_Vse = 0;
            public int KAT_Akustika = 1;
            public int KAT_Artikulace = 2;
            public int KAT_Percepce = 3;
            public int KAT_Fonologie = 4;
            
            public int OBT_Ruzne = 0;
            public int OBT_Snadne = 1;
            public int OBT_Pohoda = 2;
            public int OBT_Normal = 3;
            public int OBT_Tezke = 4;
            public int OBT_Hrozne = 5;
            public int OBT_Nemozne = 6;
            
            public boolean IVC_Jedna = false;
            public boolean IVC_Vice = true;
            
            public FormatOtazky(int Kategorie,int Obtiznost,boolean isViceSpravne)
            {
                this.Kategorie = Kategorie;
                this.Obtiznost = Obtiznost;
                this.isViceSpravne = isViceSpravne;
            }
            
            public FormatOtazky()
            {
                this.Kategorie = KAT_Vse;
                this.Obtiznost = OBT_Ruzne;
                this.isViceSpravne = IVC_Jedna;
            }
        }
        
        String textotazky;
        ArrayList <Odpoved> textodpovedi = new ArrayList();
        public FormatOtazky Format;
        
        /**
         * Element 0 is the question text, element 1 is the correct answer and every further
         * element is a wrong answer. The array needs at least two elements, or reading index 1
         * throws.
         */
        public Otazka(String[] ZadaniOtazky)
        {
            textotazky = ZadaniOtazky[0];
            int i;
            textodpovedi.add((new Odpoved(ZadaniOtazky[1],true)));
            for (i = 2;i<ZadaniOtazky.length;i++)
            {
                textodpovedi.add((new Odpoved(ZadaniOtazky[i],false)));
            }
            zprehazejSeznam(textodpovedi);
   
            // The values 0, 0 and false match KAT_Vse, OBT_Ruzne and IVC_Jedna.
            Format = new FormatOtazky(0,0,false);
        }
        
        /**
         * Copies the given answers into this question's own list before shuffling, so the caller's
         * list keeps its order.
         */
        public Otazka(String TextOtazky, ArrayList<Odpoved> Odpovedi)
        {
            textotazky = TextOtazky;
            textodpovedi.addAll(Odpovedi);
            zprehazejSeznam(textodpovedi);
            Format = new FormatOtazky();
            Format.Kategorie = Format.KAT_Vse;
            Format.Obtiznost= Format.OBT_Ruzne;
            Format.isViceSpravne = Format.IVC_Jedna;
        }
        
        public Otazka(String TextOtazky, ArrayList<Odpoved> Odpovedi,FormatOtazky Format)
        {
            this(TextOtazky,Odpovedi);
            this.Format = Format;
        }
        
        /**
         * Shares the Format object and the answer list with mojeOtazka, so the shuffle here
         * reorders the source question's answers too.
         */
        public Otazka(Otazka mojeOtazka)
        {
            this.Format = mojeOtazka.Format;
            textotazky = mojeOtazka.textotazky;
            textodpovedi = mojeOtazka.textodpovedi;
            zprehazejSeznam(textodpovedi);
        }
        
        /**
         * Leaves the text null and the answer list empty, with difficulty OBT_Snadne.
         */
        public Otazka()
        {
            Format = new FormatOtazky();
            Format.Kategorie = Format.KAT_Vse;
            Format.Obtiznost = Format.OBT_Snadne;
            Format.isViceSpravne = Format.IVC_Jedna;
            zprehazejSeznam(textodpovedi);
        }
        
        public String getTextOtazky() { return textotazky; }
        public ArrayList<Odpoved> getOdpovedi() { return textodpovedi; }
        
        public String toString()
        {
            return "[Otázka:"+"\""+textotazky+"]\n"+textodpovedi.toString();
        }
    }
    
       Random nahoda = new Random();
       
       /**
        * Number of questions not yet handed out in the current round; after it is decremented, it
        * is also the index of the next question.
        */
       private int zbyvaotazek;
       
       private ArrayList<Otazka> mujtestik = new ArrayList();
       
       public boolean OdpovedBylaSpravna;
       
       public Dotaz()
       {
            nactiOtazky();
            zbyvaotazek = mujtestik.size();
	  }
       
       /**
        * Hands out indices from the end. With five questions it returns indices 4, 3, 2, 1 and 0,
        * then reshuffles and starts at 4 again. With an empty list the index becomes -1 and get
        * throws.
        */
       public Otazka polozOtazku()
	{
		if (zbyvaotazek < 1) {zprehazejSeznam(mujtestik); zbyvaotazek = mujtestik.size();}
		zbyvaotazek--;
                return mujtestik.get(zbyvaotazek);
	}
       
       
       public int getZbyvaOtazek()
			{
				return zbyvaotazek;
			}

	
		/**
		 * Moves random picks into a new list and appends them after the one element left behind,
		 * which gives a permutation. For [a, b, c] two picks are made, say c and then a, leaving
		 * [b], so the result is [b, c, a]. Lists of size zero or one stay unchanged.
		 */
		void zprehazejSeznam(ArrayList Seznam)
	{
		int puvodnivelikost = Seznam.size();
		ArrayList mismas = new ArrayList(puvodnivelikost);

		int i, nahodnyvyber;
		for(i = 0; i < puvodnivelikost-1; i++)
		{
			nahodnyvyber = nahoda.nextInt(puvodnivelikost-i);
			mismas.add(Seznam.get(nahodnyvyber));
			Seznam.remove(nahodnyvyber);
		}

		Seznam.addAll(mismas);
	}
		void nactiOtazky()
                {
              try
              {
                    // The resource holds one serialized SeznamOtazek, and the stream is closed in
                    // finally even if readObject fails.
                    ObjectInputStream in = new ObjectInputStream(getClass().getResourceAsStream("/otazky/otazky.bin"));
                    SeznamOtazek sot;
                    try { sot = (SeznamOtazek)in.readObject(); } finally { in.close(); }
                    sot.sifrujVsechnyOtazky(Konstanty.heslo);
                    mujtestik.clear();
                    for (Polozka p : sot.seznam)
                    {
                        // The order matters because Otazka treats element 1 as the only correct
                        // answer; the item's difficulty is copied into the format afterwards.
                        String[] ot = {p.otazka,p.odpovedOk,p.odpovedNe1,p.odpovedNe2};
                        Otazka o = new Otazka(ot);
                        o.Format.Obtiznost = p.obtiznost;
                        mujtestik.add(o);
                    }
                    

                }
                catch (Exception e)
                {
                    // Any failure, including a missing resource or an object of the wrong class,
                    // is shown in a dialog and replaced by the built-in questions below.
                    javax.swing.JOptionPane.showMessageDialog(null, e.toString());
                    String[][] testik = {
                                         {"Který z fonémů ja neznělá alveolární ploziva?","t","b\u0325","d"},
                                         {"Které souhlásky mohou v češtině být vrcholem slabiky?","likvidy a nazály","likvidy a glidy","glidy a nazály"},
                                         {"Kdo byl členem PLK?","Roman Jakobson","Jiří Kulhánek","Antoine de Saint-Exupéry"},
                                         {"Anglicky foném?","phoneme","phone","UFO"},
                                         {"PIE?","Proto-Indo-European","koláč","koláž"}
                                        };
                    mujtestik.clear();
		    for (String[] i : testik)
                    {
			mujtestik.add(new Otazka(i));
                    }
                    
                }
		// Both the loaded list and the fallback list are shuffled here, and the Dotaz constructor
		// then counts them.
		zprehazejSeznam(mujtestik);
	}
	
}

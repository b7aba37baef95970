/*
 * Runs a tick-based simulation on a char grid that holds one or two player glyphs ('r' and 's'),
 * stones, diamonds, explosions and four-glyph walkers ('(', '^', ')', 'v'). The constructor and
 * RestartCave scan the grid for the players. Each call to nextState ages explosions, spreads new
 * ones, clears one-tick uppercase markers, and then checks walkers next to players. If a walker
 * touches a player, nextState returns early and opens a question panel. The caller must later call
 * pokracovaniPoSetkaniSPotvorou, which settles that encounter. Otherwise the tick moves walkers,
 * then players, then stones and diamonds. ulozPozici and nactiPozici keep a single snapshot, and
 * the static Konstanty.twoPlayers flag can be switched off here when the grid has no 's'.
 */
import java.util.Arrays;
import java.util.Timer;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Works on the caller's grid array in place, because the constructor stores the reference rather
 * than a copy, so every change made here is visible to whoever passed the grid in.
 */
public class Cave {

	/**
	 * Value given to konec1 or konec2 when a player dies or steps onto an exit 'o'. nextState
	 * lowers positive counters by one at the end of each full tick. The tick that sets 20 already
	 * lowers it to 19, so the counter reaches 0 on the 20th full tick.
	 */
	private static final int dobaPoKonci = 20;

	/**
	 * Column and row of 'r' (X1/Y1) and of 's' (X2/Y2). Every movement branch writes the glyph and
	 * updates these together, so the grid and the fields stay in step.
	 */
	int poziceX1 = 0;
	int poziceY1 = 0;
	int poziceX2 = 0;
	int poziceY2 = 0;
	/**
	 * Both players add to this one count. The fall pass compares it with potrebaDiamantu to turn
	 * each 'e' into 'o', so with potrebaDiamantu of 0 the exits open on the first full tick.
	 */
	int diamanty = 0;
	int potrebaDiamantu;
	/**
	 * -1 means the player is still active, and only values below 0 let nextState move that player.
	 * A positive value counts down to 0. RestartCave and the constructor set konec2 to 0 directly
	 * when player 2 is not in play.
	 */
	int konec1 = -1;
	int konec2 = -1;
	/**
	 * Counts calls to ulozPozici, capped at Konstanty.maxUlozenychStavu. Only one snapshot exists,
	 * so each accepted save overwrites the previous one.
	 */
	int ulozenychZachytnychBodu = 0;
	char[][] plocha;
	/**
	 * Snapshot copies of the position, diamond and konec fields, written by ulozPozici and read
	 * back by nactiPozici.
	 */
	int SpoziceX1, SpoziceY1, SpoziceX2, SpoziceY2, Sdiamanty, Skonec1, Skonec2;
	/**
	 * Allocated in the constructor with the same dimensions as plocha, so the row-by-row arraycopy
	 * in save and load always fits.
	 */
	char[][] Splocha;

	/**
	 * Timer that fonetickaOtazka cancels whenever a question opens. A cancelled java.util.Timer
	 * accepts no further tasks, so resuming the game needs a new timer passed in through
	 * nastavOdkazNaCasovac.
	 */
	java.util.Timer casovac = null;
	/**
	 * Panel that fonetickaOtazka makes visible after hlavniOkno has prepared its contents.
	 */
	JPanel jPanelOknoOtazky = null;
	HlavniOkno hlavniOkno = null;
	Dotaz mujTest;

	public int getX1() {
		return poziceX1;
	}

	public int getY1() {
		return poziceY1;
	}

	public int getX2() {
		return poziceX2;
	}

	public int getY2() {
		return poziceY2;
	}

	public int getKonec1() {
		return konec1;
	}

	public int getKonec2() {
		return konec2;
	}

	/**
	 * Until this is called casovac stays null, and fonetickaOtazka then skips the cancel.
	 */
	public void nastavOdkazNaCasovac(java.util.Timer casovac) {
		this.casovac = casovac;
	}

	/**
	 * State shared between fonetickaOtazka and pokracovaniPoSetkaniSPotvorou. otazkaUspech holds
	 * the answer result and is reset to false each time a question opens. otazkaX/otazkaY locate
	 * the walker that made contact. otazkaKdo is 1 or 2 for the player involved, and 0 means no
	 * encounter is pending.
	 */
	boolean otazkaUspech = false;
	int otazkaX = 0;
	int otazkaY = 0;
	int otazkaKdo = 0;

	/**
	 * Only starts the question: it cancels the timer, clears the previous result, lets hlavniOkno
	 * fill the panel with the given face and shows it. It returns at once, so the game result is
	 * applied only later, when pokracovaniPoSetkaniSPotvorou runs.
	 */
	private void fonetickaOtazka(Oblicej oblicej) {
		if (casovac != null)
			this.casovac.cancel();
		otazkaUspech = false;
		hlavniOkno.OknoOtazky(oblicej);
		// Zobrazte a zblokujte toto okno jPanelOtazky
		this.jPanelOknoOtazky.setVisible(true);
		// logika pokračuje ve volání pokracovaniPoSetkaniSPotvorou()
	}

	/**
	 * Returns false only when it has just opened a second question for player 2, so the caller
	 * must wait for that answer and call this method again. With otazkaKdo 0 it changes nothing
	 * and returns true.
	 */
	boolean pokracovaniPoSetkaniSPotvorou() {
		if (otazkaKdo == 1) {
			if (!otazkaUspech) {
				// A failed answer ends player 1 and turns the walker's cell into '%'. That cell
				// explodes at the start of the next tick and takes its 3x3 block with it, player
				// included.
				this.konec1 = dobaPoKonci;
				this.plocha[otazkaY][otazkaX] = '%';
			} else {
				// A correct answer parks the walker as '9'. nextState lowers digits one per tick
				// and turns '0' back into '(', so the walker stays inert for 10 ticks. Digits are
				// not walker glyphs, so this parked walker never triggers another question.
				this.plocha[otazkaY][otazkaX] = '9';
			}
			/**
			 * Test, zda není potřeba odpálit i další obluhy z oblasti...
			 */
			for (int y = 0; y < plocha.length; y++) {
				// Searches every walker on the grid, not only the one just handled, for player 2
				// standing in its own cell or one of its four orthogonal neighbours.
				for (int x = 0; x < plocha[0].length; x++) {
					if (plocha[y][x] == '(' || plocha[y][x] == '^' || plocha[y][x] == ')' || plocha[y][x] == 'v') {
						for (int i = y - 1; i <= y + 1; i++) {
							for (int j = x - 1; j <= x + 1; j++) {
								// Skips the four diagonal corners of the 3x3 block, leaving the
								// centre and the up, down, left and right cells.
								if (!(i == y - 1 && j == x - 1) && !(i == y - 1 && j == x + 1)
										&& !(i == y + 1 && j == x - 1) && !(i == y + 1 && j == x + 1)) {
									if (ok(i, j)) {
										if (plocha[i][j] == 's') {
											// Reuses the otazka fields for player 2. The face
											// shown reflects player 1's outcome, and the next call
											// to this method takes the otazkaKdo == 2 branch.
											this.otazkaKdo = 2;
											this.otazkaX = x;
											this.otazkaY = y;
											if (otazkaUspech) {
												fonetickaOtazka(Oblicej.Usmev);
											} else {
												fonetickaOtazka(Oblicej.Mraceni);
											}
											return false; // Krom přerušení v tomto cyklu nebude probíhat
											// žádná další akce
										}
									}
								}
							}
						}
					}
				}
			}
		} else if (otazkaKdo == 2) {
			// Player 2's answer is applied the same way as player 1's: failure sets konec2 and the
			// '%' cell, success sets the '9' countdown.
			if (!otazkaUspech) {
				this.konec2 = dobaPoKonci;
				this.plocha[otazkaY][otazkaX] = '%';
			} else {
				this.plocha[otazkaY][otazkaX] = '9';
			}
		}
		return true;
	}

	/**
	 * Resets counters and any pending encounter, then rescans the grid as it now is; the grid
	 * itself is not restored here. A row-major scan keeps the last 'r' and the last 's' it meets
	 * if a glyph appears more than once.
	 */
	public void RestartCave() {
		poziceX1 = 0;
		poziceY1 = 0;
		poziceX2 = 0;
		poziceY2 = 0;
		diamanty = 0;
		konec1 = -1;
		konec2 = -1;
		ulozenychZachytnychBodu = 0;
		otazkaUspech = false;
		otazkaX = 0;
		otazkaY = 0;
		otazkaKdo = 0;
		boolean nalezen1 = false;
		boolean nalezen2 = false;
		for (int y = 0; y < plocha.length; y++) {
			for (int x = 0; x < plocha[0].length; x++) {
				if (plocha[y][x] == 'r') {
					poziceX1 = x;
					poziceY1 = y;
					nalezen1 = true;
				} else if (plocha[y][x] == 's') {
					poziceX2 = x;
					poziceY2 = y;
					nalezen2 = true;
				}
			}
		}
		// Two-player mode on a grid without 's' switches the shared static flag off for everyone
		// and recomputes the view size.
		if (Konstanty.twoPlayers && !nalezen2) {
			this.konec2 = 0;
			Konstanty.twoPlayers = false;
			Konstanty.PrepocitejRozmeryVyrezu();
		}
		if (!Konstanty.twoPlayers && nalezen2) {
			// In single-player mode player 2's start cell becomes 'g', so the grid holds no 's'
			// for walkers or explosions to find.
			plocha[poziceY2][poziceX2] = 'g';
		}
		if (!Konstanty.twoPlayers) {
			// Setting konec2 to 0 rather than -1 means neither the movement code nor the countdown
			// ever touches player 2.
			this.konec2 = 0;
		}
	}

	/**
	 * Does nothing once the cap is reached. Otherwise it copies the fields and every row of the
	 * grid; the otazka fields are not saved. The copy relies on a rectangular grid, since every
	 * row uses the width of row 0.
	 */
	public void ulozPozici() {
		if (ulozenychZachytnychBodu >= Konstanty.maxUlozenychStavu) {
			return;
		}
		ulozenychZachytnychBodu++;
		this.SpoziceX1 = poziceX1;
		this.SpoziceY1 = poziceY1;
		this.SpoziceX2 = poziceX2;
		this.SpoziceY2 = poziceY2;
		this.Sdiamanty = diamanty;
		this.Skonec1 = konec1;
		this.Skonec2 = konec2;
		int radky = plocha.length;
		int sloupce = plocha[0].length;
		for (int y = 0; y < radky; y++) {
			System.arraycopy(this.plocha[y], 0, this.Splocha[y], 0, sloupce);
		}
	}

	/**
	 * Does nothing before the first save. It does not lower the save count, so repeated loads
	 * restore the same snapshot.
	 */
	public void nactiPozici() {
		if (ulozenychZachytnychBodu == 0) {
			return;
		}
		this.poziceX1 = SpoziceX1;
		this.poziceY1 = SpoziceY1;
		this.poziceX2 = SpoziceX2;
		this.poziceY2 = SpoziceY2;
		this.diamanty = Sdiamanty;
		this.konec1 = Skonec1;
		this.konec2 = Skonec2;
		int radky = plocha.length;
		int sloupce = plocha[0].length;
		for (int y = 0; y < radky; y++) {
			System.arraycopy(this.Splocha[y], 0, this.plocha[y], 0, sloupce);
		}
	}

	/**
	 * Stores the grid by reference, allocates the snapshot buffer and locates the players. It
	 * throws when no 'r' exists, and shows a dialog when two-player mode is requested on a grid
	 * without 's'.
	 */
	public Cave(char[][] plocha, int potrebaDiamantu, Dotaz mujTest, JPanel jPanelOknoOtazky, HlavniOkno hlavniOkno)
			throws Exception {

		/**
		 * Zde zadejme veškeré dodatečné hodnoty pro třídu. (Můj okruh otázek...)
		 */
		this.plocha = plocha;
		// Taking the width from row 0 assumes a non-empty, rectangular grid, the same assumption
		// ok() and every scan make.
		this.Splocha = new char[plocha.length][plocha[0].length];
		this.potrebaDiamantu = potrebaDiamantu;
		this.mujTest = mujTest;
		this.jPanelOknoOtazky = jPanelOknoOtazky;
		this.hlavniOkno = hlavniOkno;

		boolean nalezen1 = false;
		boolean nalezen2 = false;

		for (int y = 0; y < plocha.length; y++) {
			for (int x = 0; x < plocha[0].length; x++) {
				if (plocha[y][x] == 'r') {
					poziceX1 = x;
					poziceY1 = y;
					nalezen1 = true;
				} else if (plocha[y][x] == 's') {
					poziceX2 = x;
					poziceY2 = y;
					nalezen2 = true;
				}
			}
		}

		if (!nalezen1)
			throw new Exception("Chyba: Rockford nenalezen v ploše.");
		if (Konstanty.twoPlayers && !nalezen2) {
			this.konec2 = 0;
			JOptionPane.showMessageDialog(null, "Toto kolo neumožňuje hru pro dva hráče.");
			Konstanty.twoPlayers = false;
			Konstanty.PrepocitejRozmeryVyrezu();
		}
		if (!Konstanty.twoPlayers && nalezen2) {
			plocha[poziceY2][poziceX2] = 'g';
		}
		if (!Konstanty.twoPlayers) {
			this.konec2 = 0;
		}
	}

	/**
	 * Advances the world by one tick and reports a result for each player, Neutralni by default. A
	 * later phase can overwrite an earlier result, so the last event in the tick wins, e.g.
	 * Diamant set by a step is replaced by SmrtSutrem if a stone then lands on that player.
	 */
	public NextRetValue nextState(Directions d1, Directions d2) {

		NextRetVal retVal1 = NextRetVal.Neutralni;
		NextRetVal retVal2 = NextRetVal.Neutralni;

		// Ages explosion debris 'x' to '+', '+' to '#' and '#' to blank, so debris clears three
		// ticks after it appears. This runs before the blast pass, so 'x' written in this tick is
		// not aged until the next one.
		for (int y = 0; y < plocha.length; y++) {
			for (int x = 0; x < plocha[0].length; x++) {
				if (plocha[y][x] == 'x') {
					plocha[y][x] = '+';
				} else if (plocha[y][x] == '+') {
					plocha[y][x] = '#';
				} else if (plocha[y][x] == '#') {
					plocha[y][x] = ' ';
				}
			}
		}

		// Explose

		for (int y = 0; y < plocha.length; y++) {
			for (int x = 0; x < plocha[0].length; x++) {
				// Each '%' turns its whole 3x3 block, itself included, into 'x'. Any player inside
				// is ended.
				if (plocha[y][x] == '%') {
					for (int i = y - 1; i <= y + 1; i++) {
						for (int j = x - 1; j <= x + 1; j++) {
							if (ok(i, j)) {
								if (plocha[i][j] == 'r') {
									konec1 = dobaPoKonci;
									retVal1 = NextRetVal.SmrtVybuchem;
								} else if (plocha[i][j] == 's') {
									konec2 = dobaPoKonci;
									retVal2 = NextRetVal.SmrtVybuchem;
								}
								// Overwrites whatever stood in the block, walls and objects
								// included, as long as the cell is inside the grid.
								plocha[i][j] = 'x';
							}
						}
					}
				}
			}
		}

		for (int y = 0; y < plocha.length; y++) {
			for (int x = 0; x < plocha[0].length; x++) {
				// Uppercase glyphs such as 'G', 'B' and 'D' are one-tick markers left by pushes,
				// collections and falls. They block their cell for exactly one tick and are
				// blanked here.
				if (Character.isUpperCase(plocha[y][x])) {
					plocha[y][x] = ' ';
				}
			}
		}

		// Pohyb obluherů

		for (int y = 0; y < plocha.length; y++) {
			for (int x = 0; x < plocha[0].length; x++) {
				// A walker touching a player in its own cell or one of its four orthogonal
				// neighbours stops the tick right here. Walker and player movement, falling and
				// the konec countdown are all skipped. Player 1 is only given precedence when both
				// players sit in the same walker's neighbourhood and 'r' is met first in the scan.
				if (plocha[y][x] == '(' || plocha[y][x] == '^' || plocha[y][x] == ')' || plocha[y][x] == 'v') {
					for (int i = y - 1; i <= y + 1; i++) {
						for (int j = x - 1; j <= x + 1; j++) {
							if (!(i == y - 1 && j == x - 1) && !(i == y - 1 && j == x + 1)
									&& !(i == y + 1 && j == x - 1) && !(i == y + 1 && j == x + 1)
									&& ok(i, j)) {
								if (plocha[i][j] == 'r') {
									// Saves who and where for pokracovaniPoSetkaniSPotvorou and
									// opens the question with a neutral face. Results gathered so
									// far, such as blast deaths, are still returned.
									this.otazkaKdo = 1;
									this.otazkaX = x;
									this.otazkaY = y;
									fonetickaOtazka(Oblicej.Neutralni);
									// Rozsekne to zpracování do dvou částí...
									return new NextRetValue(retVal1, retVal2); // Zbytek akce se vykoná v metodě
									// pokracovaniPoSetkaniSPotvorou();
								} else if (plocha[i][j] == 's') {
									this.otazkaKdo = 2;
									this.otazkaX = x;
									this.otazkaY = y;
									fonetickaOtazka(Oblicej.Neutralni);
									// Rozsekne to zpracování do dvou částí...
									return new NextRetValue(retVal1, retVal2); // Zbytek akce se vykoná v metodě
									// pokracovaniPoSetkaniSPotvorou();
								}
							}
						}
					}
				}
			}
		}

		if (retVal1 != NextRetVal.SetkaniSPotvorou && retVal2 != NextRetVal.SetkaniSPotvorou) {
			for (int y = 0; y < plocha.length; y++) {
				for (int x = 0; x < plocha[0].length; x++) {
					// Each walker glyph is a heading, and the walker tries two moves in order
					// before turning. '(' tries down, then left, else becomes '^'. '^' tries left,
					// then up, else ')'. ')' tries up, then right, else 'v'. 'v' tries right, then
					// down, else '('. Digits count down toward '0', which turns back into '('.
					if (plocha[y][x] == '0') {
						plocha[y][x] = '(';
					} else if (plocha[y][x] >= '1' && plocha[y][x] <= '9') {
						plocha[y][x] = (char) (plocha[y][x] - 1);
					} else if (plocha[y][x] == '(') {
						if (y < plocha.length - 1 && plocha[y + 1][x] == ' ') {
							plocha[y][x] = ' ';
							// A move down writes '|' instead of a heading glyph. The row-major
							// scan reaches that cell later in this pass, and the marker stops the
							// same walker from moving twice. Left and up moves land on cells
							// already scanned, so they need no marker.
							plocha[y + 1][x] = '|';
						} else if (x > 0 && plocha[y][x - 1] == ' ') {
							plocha[y][x] = ' ';
							plocha[y][x - 1] = '(';
						} else {
							plocha[y][x] = '^';
						}
					} else if (plocha[y][x] == '^') {
						if (x > 0 && plocha[y][x - 1] == ' ') {
							plocha[y][x] = ' ';
							plocha[y][x - 1] = '(';
						} else if (y > 0 && plocha[y - 1][x] == ' ') {
							plocha[y][x] = ' ';
							plocha[y - 1][x] = '^';
						} else {
							plocha[y][x] = ')';
						}
					} else if (plocha[y][x] == ')') {
						if (y > 0 && plocha[y - 1][x] == ' ') {
							plocha[y][x] = ' ';
							plocha[y - 1][x] = '^';
						} else if (x < plocha[0].length - 1 && plocha[y][x + 1] == ' ') {
							plocha[y][x] = ' ';
							// A move right writes '/' for the same reason. Note that ')' turns
							// into 'v' after this step, whereas '(' and '^' keep or turn their
							// heading as shown.
							plocha[y][x + 1] = '/';
						} else {
							plocha[y][x] = 'v';
						}
					} else if (plocha[y][x] == 'v') {
						if (x < plocha[0].length - 1 && plocha[y][x + 1] == ' ') {
							plocha[y][x] = ' ';
							plocha[y][x + 1] = '/';
						} else {
							if (y < plocha.length - 1 && plocha[y + 1][x] == ' ') {
								plocha[y][x] = ' ';
								plocha[y + 1][x] = '|';
							} else {
								plocha[y][x] = '(';
							}
						}
					}
				}
			}
			// Converts the markers into real headings: '/' becomes ')' and '|' becomes 'v'. This
			// must run after the whole walker pass and before anything else reads the grid.
			for (int y = 0; y < plocha.length; y++) {
				for (int x = 0; x < plocha[0].length; x++) {
					if (plocha[y][x] == '/') {
						plocha[y][x] = ')';
					} else if (plocha[y][x] == '|') {
						plocha[y][x] = 'v';
					}
				}
			}

			// Pohnout Rockfordem
			if (konec1 < 0) {
				// Player 1 acts only while konec1 is below 0. Left and Right handle blank, 'g',
				// exit, collectable items and pushable objects. Up handles blank, exit, 'g', 'd'
				// and 'f'. Down handles blank, exit, 'g', 'd', 'f' and '@'.
				switch (d1) {
				case Left:
					if (poziceX1 > 0) {
						if (plocha[poziceY1][poziceX1 - 1] == ' ') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceX1--;
							plocha[poziceY1][poziceX1] = 'r';
						} else if (plocha[poziceY1][poziceX1 - 1] == 'o') {
							// On entering the exit the cell keeps 'o' rather than 'r'. The player
							// is no longer drawn, and the konec1 countdown and exitReached follow.
							plocha[poziceY1][poziceX1] = ' ';
							poziceX1--;
							plocha[poziceY1][poziceX1] = 'o';
							retVal1 = NextRetVal.Dvere;
							konec1 = dobaPoKonci;
							exitReached();
						} else if (plocha[poziceY1][poziceX1 - 1] == 'g') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceX1--;
							plocha[poziceY1][poziceX1] = 'r';
						} else if (plocha[poziceY1][poziceX1 - 1] == 'd' || plocha[poziceY1][poziceX1 - 1] == 'f'
								|| plocha[poziceY1][poziceX1 - 1] == '@') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceX1--;
							diamanty++;
							plocha[poziceY1][poziceX1] = 'r';
							retVal1 = NextRetVal.Diamant;
						} else if (plocha[poziceY1][poziceX1 - 1] == 'b' || plocha[poziceY1][poziceX1 - 1] == 'n') {
							// Pushing needs a blank cell two steps away. The pushed object is
							// written as '*', which the fall pass treats as a stone that has just
							// moved. Example: at x=5 moving left onto 'b' at 4, with 3 blank: 3
							// becomes '*', 4 becomes 'r', 5 becomes blank.
							if (poziceX1 > 1 && plocha[poziceY1][poziceX1 - 2] == ' ') {
								plocha[poziceY1][poziceX1 - 2] = '*';
								plocha[poziceY1][poziceX1 - 1] = 'r';
								plocha[poziceY1][poziceX1] = ' ';
								poziceX1--;
							}
						} else if (plocha[poziceY1][poziceX1 - 1] == '*') {
							if (poziceX1 > 1 && plocha[poziceY1][poziceX1 - 2] == ' ') {
								plocha[poziceY1][poziceX1 - 2] = '*';
								plocha[poziceY1][poziceX1 - 1] = 'r';
								plocha[poziceY1][poziceX1] = ' ';
								poziceX1--;
							}
						}
					}
					break;
				case Right:
					if (poziceX1 < plocha[0].length - 1) {
						if (plocha[poziceY1][poziceX1 + 1] == ' ') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceX1++;
							plocha[poziceY1][poziceX1] = 'r';
						} else if (plocha[poziceY1][poziceX1 + 1] == 'o') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceX1++;
							plocha[poziceY1][poziceX1] = 'o';
							retVal1 = NextRetVal.Dvere;
							konec1 = dobaPoKonci;
							exitReached();
						} else if (plocha[poziceY1][poziceX1 + 1] == 'g') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceX1++;
							plocha[poziceY1][poziceX1] = 'r';
						} else if (plocha[poziceY1][poziceX1 + 1] == 'd' || plocha[poziceY1][poziceX1 + 1] == 'f'
								|| plocha[poziceY1][poziceX1 + 1] == '@') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceX1++;
							diamanty++;
							plocha[poziceY1][poziceX1] = 'r';
							retVal1 = NextRetVal.Diamant;
						} else if (plocha[poziceY1][poziceX1 + 1] == 'b' || plocha[poziceY1][poziceX1 + 1] == 'n') {
							if (poziceX1 < plocha[0].length - 2 && plocha[poziceY1][poziceX1 + 2] == ' ') {
								plocha[poziceY1][poziceX1 + 2] = '*';
								plocha[poziceY1][poziceX1 + 1] = 'r';
								plocha[poziceY1][poziceX1] = ' ';
								poziceX1++;
							}
						} else if (plocha[poziceY1][poziceX1 + 1] == '*') {
							if (poziceX1 < plocha[0].length - 2 && plocha[poziceY1][poziceX1 + 2] == ' ') {
								plocha[poziceY1][poziceX1 + 2] = '*';
								plocha[poziceY1][poziceX1 + 1] = 'r';
								plocha[poziceY1][poziceX1] = ' ';
								poziceX1++;
							}
						}
					}
					break;
				case Up:
					if (poziceY1 > 0) {
						if (plocha[poziceY1 - 1][poziceX1] == ' ') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceY1--;
							plocha[poziceY1][poziceX1] = 'r';
						} else if (plocha[poziceY1 - 1][poziceX1] == 'o') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceY1--;
							plocha[poziceY1][poziceX1] = 'o';
							retVal1 = NextRetVal.Dvere;
							konec1 = dobaPoKonci;
							exitReached();
						} else if (plocha[poziceY1 - 1][poziceX1] == 'g') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceY1--;
							plocha[poziceY1][poziceX1] = 'r';
						} else if (plocha[poziceY1 - 1][poziceX1] == 'd' || plocha[poziceY1 - 1][poziceX1] == 'f') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceY1--;
							diamanty++;
							plocha[poziceY1][poziceX1] = 'r';
							retVal1 = NextRetVal.Diamant;
						}
					}
					break;
				case Down:
					if (poziceY1 < plocha.length - 1) {
						if (plocha[poziceY1 + 1][poziceX1] == ' ') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceY1++;
							plocha[poziceY1][poziceX1] = 'r';
						} else if (plocha[poziceY1 + 1][poziceX1] == 'o') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceY1++;
							plocha[poziceY1][poziceX1] = 'o';
							retVal1 = NextRetVal.Dvere;
							konec1 = dobaPoKonci;
							exitReached();
						} else if (plocha[poziceY1 + 1][poziceX1] == 'g') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceY1++;
							plocha[poziceY1][poziceX1] = 'r';
						} else if (plocha[poziceY1 + 1][poziceX1] == 'd' || plocha[poziceY1 + 1][poziceX1] == 'f'
								|| plocha[poziceY1 + 1][poziceX1] == '@') {
							plocha[poziceY1][poziceX1] = ' ';
							poziceY1++;
							diamanty++;
							plocha[poziceY1][poziceX1] = 'r';
							retVal1 = NextRetVal.Diamant;
						}
					}
					break;
				case PushLeft:
					// Push directions act on the next cell without moving the player. 'g' is
					// cleared. 'd' or 'f' is collected and left as a one-tick 'G'. A stone is
					// shoved one cell further. PushUp and PushDown handle only 'g' and diamonds,
					// and PushDown also handles '@'.
					if (poziceX1 > 0) {
						if (plocha[poziceY1][poziceX1 - 1] == 'g') {
							plocha[poziceY1][poziceX1 - 1] = ' ';
						} else if (plocha[poziceY1][poziceX1 - 1] == 'd' || plocha[poziceY1][poziceX1 - 1] == 'f') {
							plocha[poziceY1][poziceX1 - 1] = 'G';
							diamanty++;
							retVal1 = NextRetVal.Diamant;
						} else if (plocha[poziceY1][poziceX1 - 1] == 'b' || plocha[poziceY1][poziceX1 - 1] == 'n') {
							if (poziceX1 > 1 && plocha[poziceY1][poziceX1 - 2] == ' ') {
								plocha[poziceY1][poziceX1 - 2] = '*';
								plocha[poziceY1][poziceX1 - 1] = 'G';
							}
						} else if (plocha[poziceY1][poziceX1 - 1] == '*') {
							if (poziceX1 > 1 && plocha[poziceY1][poziceX1 - 2] == ' ') {
								// Shoving a moving '*' writes '&' beyond it. In the fall pass '&'
								// only turns into '*', which postpones that stone's fall check by
								// one tick.
								plocha[poziceY1][poziceX1 - 2] = '&';
								plocha[poziceY1][poziceX1 - 1] = 'B';
							}
						}
					}
					break;
				case PushRight:
					if (poziceX1 < plocha[0].length - 1) {
						if (plocha[poziceY1][poziceX1 + 1] == 'g') {
							plocha[poziceY1][poziceX1 + 1] = ' ';
						} else if (plocha[poziceY1][poziceX1 + 1] == 'd' || plocha[poziceY1][poziceX1 + 1] == 'f') {
							plocha[poziceY1][poziceX1 + 1] = 'G';
							diamanty++;
							retVal1 = NextRetVal.Diamant;
						} else if (plocha[poziceY1][poziceX1 + 1] == 'b' || plocha[poziceY1][poziceX1 + 1] == 'n') {
							if (poziceX1 < plocha[0].length - 2 && plocha[poziceY1][poziceX1 + 2] == ' ') {
								plocha[poziceY1][poziceX1 + 2] = '*';
								plocha[poziceY1][poziceX1 + 1] = 'G';
							}
						} else if (plocha[poziceY1][poziceX1 + 1] == '*') {
							if (poziceX1 < plocha[0].length - 2 && plocha[poziceY1][poziceX1 + 2] == ' ') {
								plocha[poziceY1][poziceX1 + 2] = '&';
								plocha[poziceY1][poziceX1 + 1] = 'B';
							}
						}
					}
					break;
				case PushUp:
					if (poziceY1 > 0) {
						if (plocha[poziceY1 - 1][poziceX1] == 'g') {
							plocha[poziceY1 - 1][poziceX1] = ' ';
						} else if (plocha[poziceY1 - 1][poziceX1] == 'd' || plocha[poziceY1 - 1][poziceX1] == 'f') {
							plocha[poziceY1 - 1][poziceX1] = 'G';
							diamanty++;
							retVal1 = NextRetVal.Diamant;
						}
					}
					break;
				case PushDown:
					if (poziceY1 < plocha.length - 1) {
						if (plocha[poziceY1 + 1][poziceX1] == 'g') {
							plocha[poziceY1 + 1][poziceX1] = ' ';
						} else if (plocha[poziceY1 + 1][poziceX1] == 'd' || plocha[poziceY1 + 1][poziceX1] == 'f'
								|| plocha[poziceY1 + 1][poziceX1] == '@') {
							plocha[poziceY1 + 1][poziceX1] = 'G';
							diamanty++;
							retVal1 = NextRetVal.Diamant;
						}
					}
					break;
				}
			}
			// Player 2 follows the same rules with 's', poziceX2/Y2, konec2 and retVal2.
			// Collections add to the same shared diamanty count.
			if (konec2 < 0) {
				// Pohnout Rockfordem
				switch (d2) {
				case Left:
					if (poziceX2 > 0) {
						if (plocha[poziceY2][poziceX2 - 1] == ' ') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceX2--;
							plocha[poziceY2][poziceX2] = 's';
						} else if (plocha[poziceY2][poziceX2 - 1] == 'o') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceX2--;
							plocha[poziceY2][poziceX2] = 'o';
							retVal2 = NextRetVal.Dvere;
							konec2 = dobaPoKonci;
							exitReached();
						} else if (plocha[poziceY2][poziceX2 - 1] == 'g') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceX2--;
							plocha[poziceY2][poziceX2] = 's';
						} else if (plocha[poziceY2][poziceX2 - 1] == 'd' || plocha[poziceY2][poziceX2 - 1] == 'f'
								|| plocha[poziceY2][poziceX2 - 1] == '@') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceX2--;
							diamanty++;
							plocha[poziceY2][poziceX2] = 's';
							retVal2 = NextRetVal.Diamant;
						} else if (plocha[poziceY2][poziceX2 - 1] == 'b' || plocha[poziceY2][poziceX2 - 1] == 'n') {
							if (poziceX2 > 1 && plocha[poziceY2][poziceX2 - 2] == ' ') {
								plocha[poziceY2][poziceX2 - 2] = '*';
								plocha[poziceY2][poziceX2 - 1] = 's';
								plocha[poziceY2][poziceX2] = ' ';
								poziceX2--;
							}
						} else if (plocha[poziceY2][poziceX2 - 1] == '*') {
							if (poziceX2 > 1 && plocha[poziceY2][poziceX2 - 2] == ' ') {
								plocha[poziceY2][poziceX2 - 2] = '*';
								plocha[poziceY2][poziceX2 - 1] = 's';
								plocha[poziceY2][poziceX2] = ' ';
								poziceX2--;
							}
						}
					}
					break;
				case Right:
					if (poziceX2 < plocha[0].length - 1) {
						if (plocha[poziceY2][poziceX2 + 1] == ' ') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceX2++;
							plocha[poziceY2][poziceX2] = 's';
						} else if (plocha[poziceY2][poziceX2 + 1] == 'o') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceX2++;
							plocha[poziceY2][poziceX2] = 'o';
							retVal2 = NextRetVal.Dvere;
							konec2 = dobaPoKonci;
							exitReached();
						} else if (plocha[poziceY2][poziceX2 + 1] == 'g') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceX2++;
							plocha[poziceY2][poziceX2] = 's';
						} else if (plocha[poziceY2][poziceX2 + 1] == 'd' || plocha[poziceY2][poziceX2 + 1] == 'f'
								|| plocha[poziceY2][poziceX2 + 1] == '@') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceX2++;
							diamanty++;
							plocha[poziceY2][poziceX2] = 's';
							retVal2 = NextRetVal.Diamant;
						} else if (plocha[poziceY2][poziceX2 + 1] == 'b' || plocha[poziceY2][poziceX2 + 1] == 'n') {
							if (poziceX2 < plocha[0].length - 2 && plocha[poziceY2][poziceX2 + 2] == ' ') {
								plocha[poziceY2][poziceX2 + 2] = '*';
								plocha[poziceY2][poziceX2 + 1] = 's';
								plocha[poziceY2][poziceX2] = ' ';
								poziceX2++;
							}
						} else if (plocha[poziceY2][poziceX2 + 1] == '*') {
							if (poziceX2 < plocha[0].length - 2 && plocha[poziceY2][poziceX2 + 2] == ' ') {
								plocha[poziceY2][poziceX2 + 2] = '*';
								plocha[poziceY2][poziceX2 + 1] = 's';
								plocha[poziceY2][poziceX2] = ' ';
								poziceX2++;
							}
						}
					}
					break;
				case Up:
					if (poziceY2 > 0) {
						if (plocha[poziceY2 - 1][poziceX2] == ' ') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceY2--;
							plocha[poziceY2][poziceX2] = 's';
						} else if (plocha[poziceY2 - 1][poziceX2] == 'o') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceY2--;
							plocha[poziceY2][poziceX2] = 'o';
							retVal2 = NextRetVal.Dvere;
							konec2 = dobaPoKonci;
							exitReached();
						} else if (plocha[poziceY2 - 1][poziceX2] == 'g') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceY2--;
							plocha[poziceY2][poziceX2] = 's';
						} else if (plocha[poziceY2 - 1][poziceX2] == 'd' || plocha[poziceY2 - 1][poziceX2] == 'f') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceY2--;
							diamanty++;
							plocha[poziceY2][poziceX2] = 's';
							retVal2 = NextRetVal.Diamant;
						}
					}
					break;
				case Down:
					if (poziceY2 < plocha.length - 1) {
						if (plocha[poziceY2 + 1][poziceX2] == ' ') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceY2++;
							plocha[poziceY2][poziceX2] = 's';
						} else if (plocha[poziceY2 + 1][poziceX2] == 'o') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceY2++;
							plocha[poziceY2][poziceX2] = 'o';
							retVal2 = NextRetVal.Dvere;
							konec2 = dobaPoKonci;
							exitReached();
						} else if (plocha[poziceY2 + 1][poziceX2] == 'g') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceY2++;
							plocha[poziceY2][poziceX2] = 's';
						} else if (plocha[poziceY2 + 1][poziceX2] == 'd' || plocha[poziceY2 + 1][poziceX2] == 'f'
								|| plocha[poziceY2 + 1][poziceX2] == '@') {
							plocha[poziceY2][poziceX2] = ' ';
							poziceY2++;
							diamanty++;
							plocha[poziceY2][poziceX2] = 's';
							retVal2 = NextRetVal.Diamant;
						}
					}
					break;
				case PushLeft:
					if (poziceX2 > 0) {
						if (plocha[poziceY2][poziceX2 - 1] == 'g') {
							plocha[poziceY2][poziceX2 - 1] = ' ';
						} else if (plocha[poziceY2][poziceX2 - 1] == 'd' || plocha[poziceY2][poziceX2 - 1] == 'f') {
							plocha[poziceY2][poziceX2 - 1] = 'G';
							diamanty++;
							retVal2 = NextRetVal.Diamant;
						} else if (plocha[poziceY2][poziceX2 - 1] == 'b' || plocha[poziceY2][poziceX2 - 1] == 'n') {
							if (poziceX2 > 1 && plocha[poziceY2][poziceX2 - 2] == ' ') {
								plocha[poziceY2][poziceX2 - 2] = '*';
								plocha[poziceY2][poziceX2 - 1] = 'G';
							}
						} else if (plocha[poziceY2][poziceX2 - 1] == '*') {
							if (poziceX2 > 1 && plocha[poziceY2][poziceX2 - 2] == ' ') {
								plocha[poziceY2][poziceX2 - 2] = '&';
								plocha[poziceY2][poziceX2 - 1] = 'B';
							}
						}
					}
					break;
				case PushRight:
					if (poziceX2 < plocha[0].length - 1) {
						if (plocha[poziceY2][poziceX2 + 1] == 'g') {
							plocha[poziceY2][poziceX2 + 1] = ' ';
						} else if (plocha[poziceY2][poziceX2 + 1] == 'd' || plocha[poziceY2][poziceX2 + 1] == 'f') {
							plocha[poziceY2][poziceX2 + 1] = 'G';
							diamanty++;
							retVal2 = NextRetVal.Diamant;
						} else if (plocha[poziceY2][poziceX2 + 1] == 'b' || plocha[poziceY2][poziceX2 + 1] == 'n') {
							if (poziceX2 < plocha[0].length - 2 && plocha[poziceY2][poziceX2 + 2] == ' ') {
								plocha[poziceY2][poziceX2 + 2] = '*';
								plocha[poziceY2][poziceX2 + 1] = 'G';
							}
						} else if (plocha[poziceY2][poziceX2 + 1] == '*') {
							if (poziceX2 < plocha[0].length - 2 && plocha[poziceY2][poziceX2 + 2] == ' ') {
								plocha[poziceY2][poziceX2 + 2] = '&';
								plocha[poziceY2][poziceX2 + 1] = 'B';
							}
						}
					}
					break;
				case PushUp:
					if (poziceY2 > 0) {
						if (plocha[poziceY2 - 1][poziceX2] == 'g') {
							plocha[poziceY2 - 1][poziceX2] = ' ';
						} else if (plocha[poziceY2 - 1][poziceX2] == 'd' || plocha[poziceY2 - 1][poziceX2] == 'f') {
							plocha[poziceY2 - 1][poziceX2] = 'G';
							diamanty++;
							retVal2 = NextRetVal.Diamant;
						}
					}
					break;
				case PushDown:
					if (poziceY2 < plocha.length - 1) {
						if (plocha[poziceY2 + 1][poziceX2] == 'g') {
							plocha[poziceY2 + 1][poziceX2] = ' ';
						} else if (plocha[poziceY2 + 1][poziceX2] == 'd' || plocha[poziceY2 + 1][poziceX2] == 'f'
								|| plocha[poziceY2 + 1][poziceX2] == '@') {
							plocha[poziceY2 + 1][poziceX2] = 'G';
							diamanty++;
							retVal2 = NextRetVal.Diamant;
						}
					}
					break;
				}
			}

			// Posuvit volné diamanty a kameny

			for (int y = 0; y < plocha.length; y++) {
				for (int x = 0; x < plocha[0].length; x++) {
					// Checked for every cell on every full tick, so all exits open together in the
					// tick the shared count first reaches potrebaDiamantu.
					if (plocha[y][x] == 'e' && diamanty >= potrebaDiamantu) {
						plocha[y][x] = 'o';
					}
					if (plocha[y][x] == '&') {
						plocha[y][x] = '*';
					} else if (plocha[y][x] == '*') {
						// A moving stone '*' settles into one of two states: 'n' if it will keep
						// falling or rolling, 'b' if it rests. It can roll off 'w', 'b' or 'd'
						// only when both the side cell and the cell below that side are blank, and
						// left is tried first. The bottom row always rests.
						if (y == plocha.length - 1) {
							plocha[y][x] = 'b';
						} else if (plocha[y + 1][x] == ' ') {
							plocha[y][x] = 'n';
						} else if (plocha[y + 1][x] == 'w' || plocha[y + 1][x] == 'b' || plocha[y + 1][x] == 'd') {
							if (x > 0 && plocha[y][x - 1] == ' ' && plocha[y + 1][x - 1] == ' ') {
								plocha[y][x] = 'n';
							} else if (x < plocha[0].length - 1 && plocha[y][x + 1] == ' '
									&& plocha[y + 1][x + 1] == ' ') {
								plocha[y][x] = 'n';
							} else {
								plocha[y][x] = 'b';
							}
						} else {
							plocha[y][x] = 'b';
						}
						// A moving stone directly above an active player crushes that player. The
						// player's cell becomes '%', which blows up on the next tick. The other
						// player, if in that 3x3 block, is marked dead from the blast straight
						// away.
						if (konec1 < 0 && poziceX1 == x && poziceY1 == y + 1) {
							plocha[poziceY1][poziceX1] = '%';
							konec1 = dobaPoKonci;
							retVal1 = NextRetVal.SmrtSutrem;
							for (int i = poziceY1 - 1; i <= poziceY1 + 1; i++) {
								for (int j = poziceX1 - 1; j <= poziceX1 + 1; j++) {
									if (ok(i, j) && plocha[i][j] == 's') {
										konec2 = dobaPoKonci;
										retVal2 = NextRetVal.SmrtVybuchem;
									}
								}
							}
						} else if (konec2 < 0 && poziceX2 == x && poziceY2 == y + 1) {
							plocha[poziceY2][poziceX2] = '%';
							konec2 = dobaPoKonci;
							retVal2 = NextRetVal.SmrtSutrem;
							for (int i = poziceY2 - 1; i <= poziceY2 + 1; i++) {
								for (int j = poziceX2 - 1; j <= poziceX2 + 1; j++) {
									if (ok(i, j) && plocha[i][j] == 'r') {
										konec1 = dobaPoKonci;
										retVal1 = NextRetVal.SmrtVybuchem;
									}
								}
							}
						} else if (y < plocha.length - 1 && Platno.isPotvora(plocha[y + 1][x])) {
							plocha[y + 1][x] = '%';
							for (int i = y; i <= y + 2; i++) {
								for (int j = x - 1; j <= x + 1; j++) {
									if (ok(i, j) && plocha[i][j] == 'r') {
										konec1 = dobaPoKonci;
										retVal1 = NextRetVal.SmrtVybuchem;
									} else if (ok(i, j) && plocha[i][j] == 's') {
										konec2 = dobaPoKonci;
										retVal2 = NextRetVal.SmrtVybuchem;
									}
								}
							}
						}
					} else if (plocha[y][x] == '@') {

						// A moving diamond '@' directly beside a player who is pushing toward it
						// is collected on the spot and left as a one-tick 'D'.
						if (konec1 < 0 && d1 == Directions.PushRight && poziceY1 == y && poziceX1 + 1 == x) {
							plocha[y][x] = 'D';
							diamanty++;
							retVal1 = NextRetVal.Diamant;
							break;
						} else if (konec2 < 0 && d2 == Directions.PushRight && poziceY2 == y && poziceX2 + 1 == x) {
							plocha[y][x] = 'D';
							diamanty++;
							retVal2 = NextRetVal.Diamant;
							break;
						} else if (konec1 < 0 && d1 == Directions.PushLeft && poziceY1 == y && poziceX1 - 1 == x) {
							plocha[y][x] = 'D';
							diamanty++;
							retVal1 = NextRetVal.Diamant;
							break;
						} else if (konec2 < 0 && d2 == Directions.PushLeft && poziceY2 == y && poziceX2 - 1 == x) {
							plocha[y][x] = 'D';
							diamanty++;
							retVal2 = NextRetVal.Diamant;
							break;
						}

						// A diamond that is not collected settles like a stone: 'f' if it will
						// keep falling or rolling, 'd' if it rests. An active player below it is
						// crushed in the same way.
						if (y == plocha.length - 1) {
							plocha[y][x] = 'd';
						} else if (plocha[y + 1][x] == ' ') {
							plocha[y][x] = 'f';
						} else if (plocha[y + 1][x] == 'w' || plocha[y + 1][x] == 'b' || plocha[y + 1][x] == 'd') {
							if (x > 0 && plocha[y][x - 1] == ' ' && plocha[y + 1][x - 1] == ' ') {
								plocha[y][x] = 'f';
							} else if (x < plocha[0].length - 1 && plocha[y][x + 1] == ' '
									&& plocha[y + 1][x + 1] == ' ') {
								plocha[y][x] = 'f';
							} else {
								plocha[y][x] = 'd';
							}
						} else {
							plocha[y][x] = 'd';
						}
						if (konec1 < 0 && poziceX1 == x && poziceY1 == y + 1) {
							plocha[poziceY1][poziceX1] = '%';
							konec1 = dobaPoKonci;
							retVal1 = NextRetVal.SmrtDiamantem;
							for (int i = poziceY1 - 1; i <= poziceY1 + 1; i++) {
								for (int j = poziceX1 - 1; j <= poziceX1 + 1; j++) {
									if (ok(i, j) && plocha[i][j] == 's') {
										konec2 = dobaPoKonci;
										retVal2 = NextRetVal.SmrtVybuchem;
									}
								}
							}
						} else if (konec2 < 0 && poziceX2 == x && poziceY2 == y + 1) {
							plocha[poziceY2][poziceX2] = '%';
							konec2 = dobaPoKonci;
							retVal2 = NextRetVal.SmrtDiamantem;
							for (int i = poziceY2 - 1; i <= poziceY2 + 1; i++) {
								for (int j = poziceX2 - 1; j <= poziceX2 + 1; j++) {
									if (ok(i, j) && plocha[i][j] == 'r') {
										konec1 = dobaPoKonci;
										retVal1 = NextRetVal.SmrtVybuchem;
									}
								}
							}
						} else if (y < plocha.length - 1 && Platno.isPotvora(plocha[y + 1][x])) {
							plocha[y + 1][x] = '%';
							for (int i = y; i <= y + 2; i++) {
								for (int j = x - 1; j <= x + 1; j++) {
									if (ok(i, j) && plocha[i][j] == 'r') {
										konec1 = dobaPoKonci;
										retVal1 = NextRetVal.SmrtVybuchem;
									} else if (ok(i, j) && plocha[i][j] == 's') {
										konec2 = dobaPoKonci;
										retVal2 = NextRetVal.SmrtVybuchem;
									}
								}
							}
						}
					}
				}
			}
			// Moves each resting or falling object down one row, or diagonally down off 'w', 'b'
			// or 'd', preferring left. The last row is excluded so y+1 always exists. The moved
			// object is written as '*' or '@' and its old cell as one-tick 'B' or 'D'. Because
			// those glyphs are not scanned here, nothing moves twice per tick. Example: 'b' at row
			// 3 above a blank row 4 gives 'B' at 3 and '*' at 4. Next tick '*' becomes 'n' if row
			// 5 is blank and then drops to row 5.
			for (int y = 0; y < plocha.length - 1; y++) {
				for (int x = 0; x < plocha[0].length; x++) {
					if (plocha[y][x] == 'd' || plocha[y][x] == 'b' || plocha[y][x] == 'n' || plocha[y][x] == 'f') {
						if (plocha[y + 1][x] == ' ') {
							if (plocha[y][x] == 'd') {
								plocha[y][x] = 'D';
								plocha[y + 1][x] = '@';
							} else if (plocha[y][x] == 'b') {
								plocha[y][x] = 'B';
								plocha[y + 1][x] = '*';
							} else if (plocha[y][x] == 'n') {
								plocha[y][x] = 'B';
								plocha[y + 1][x] = '*';
							} else {
								plocha[y][x] = 'D';
								plocha[y + 1][x] = '@';
							}
						} else if (plocha[y + 1][x] == 'w' || plocha[y + 1][x] == 'b' || plocha[y + 1][x] == 'd') {
							if (x > 0 && plocha[y][x - 1] == ' ' && plocha[y + 1][x - 1] == ' ') {
								if (plocha[y][x] == 'd' || plocha[y][x] == 'f') {
									plocha[y][x] = 'D';
									plocha[y][x - 1] = '@';
								} else {
									plocha[y][x] = 'B';
									plocha[y][x - 1] = '*';
								}
							} else if (x < plocha[0].length - 1 && plocha[y][x + 1] == ' '
									&& plocha[y + 1][x + 1] == ' ') {
								if (plocha[y][x] == 'd' || plocha[y][x] == 'f') {
									plocha[y][x] = 'D';
									plocha[y][x + 1] = '@';
								} else {
									plocha[y][x] = 'B';
									plocha[y][x + 1] = '*';
								}
							}
						}
					}
				}
			}
			// Runs only on full ticks, since an early return for a walker encounter skips it.
			// Counters stop at 0, and -1 stays untouched.
			if (konec1 > 0) {
				konec1--;
			}
			if (konec2 > 0) {
				konec2--;
			}
		}
		return new NextRetValue(retVal1, retVal2);
	}

	/**
	 * Bounds check against the grid height and the width of row 0.
	 */
	private boolean ok(int i, int j) {
		if (i >= 0 && i < plocha.length && j >= 0 && j < plocha[0].length) {
			return true;
		}
		return false;
	}

	/**
	 * Called right after a player steps onto an open exit and its konec counter is set; its body
	 * is empty.
	 */
	public void exitReached() {
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		// The border is two wider than the grid, one '#' on each side. Example: a 3-column grid
		// gives "#####" above and below, and each row is printed as '#', three cells, '#'.
		char[] headerFooter = new char[plocha[0].length + 2];
		Arrays.fill(headerFooter, '#');
		s.append(new String(headerFooter));
		s.append("\n");
		for (int y = 0; y < plocha.length; y++) {
			s.append("#");
			for (int x = 0; x < plocha[0].length; x++) {
				s.append(plocha[y][x]);
			}
			s.append("#\n");
		}
		s.append(new String(headerFooter));
		s.append("\n");
		return s.toString();
	}
}

/*
 * Feeds key codes straight to a Button and reads back per-player directions and option flags. Each
 * call to getDirection1 or getDirection2 consumes one queued tap, and once that queue is empty a
 * key still held keeps answering.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Fronta stisků, držené klávesy, varianty Push a jednorázové volby N, M, F2, F3. */
public class ButtonTest
{
    /**
     * JUnit 4 builds a new test instance for every test method, so each test starts with a fresh
     * Button.
     */
    Button b = new Button();

    /**
     * Pressing and releasing before any read models a short tap: the press is queued, so the move
     * is delivered once even though the key is already up.
     */
    void tukni(int kod)
    {
        b.keyPressed(kod);
        b.keyReleased(kod);
    }

    @Test
    public void frontaStiskuADrzeneKlavesy()
    {
        tukni(VK_RIGHT);
        assertEquals("krátký stisk se provede jednou", Directions.Right, b.getDirection1());
        assertEquals(Directions.No, b.getDirection1());

        b.keyPressed(VK_UP);
        b.keyPressed(VK_UP); // automatické opakování nepřidá další tah
        tukni(VK_LEFT);
        assertEquals(Directions.Up, b.getDirection1());
        assertEquals(Directions.Left, b.getDirection1());
        assertEquals("držená klávesa se opakuje", Directions.Up, b.getDirection1());
        // This press queues Down; the next, unchecked read drains that entry, so the assertion
        // after it sees only the held keys, Up and Down together.
        b.keyPressed(VK_DOWN);
        b.getDirection1();
        assertEquals("dolů má přednost před nahoru", Directions.Down, b.getDirection1());
        b.keyReleased(VK_DOWN);
        b.keyReleased(VK_UP);
        assertEquals(Directions.No, b.getDirection1());
        assertEquals("hráč 1 nehýbe hráčem 2", Directions.No, b.getDirection2());
    }

    @Test
    public void ctrlAShiftDavajiPushVariantyKazdemuHraci()
    {
        b.keyPressed(VK_CONTROL);
        tukni(VK_LEFT);
        b.keyPressed(VK_SHIFT);
        tukni(VK_W);
        assertEquals(Directions.PushLeft, b.getDirection1());
        assertEquals(Directions.PushUp, b.getDirection2());
        b.keyReleased(VK_CONTROL);
        tukni(VK_DOWN);
        tukni(VK_D);
        assertEquals(Directions.Down, b.getDirection1());
        assertEquals(Directions.PushRight, b.getDirection2());
    }

    @Test
    public void volbyZustavajiDoResetu()
    {
        tukni(VK_N);
        tukni(VK_M);
        tukni(VK_F2);
        tukni(VK_F3);
        tukni(VK_A);
        assertTrue(b.getRestartGame() && b.getRestartToMenu() && b.getSaveState() && b.getLoadState());
        b.resetAllButtons();
        assertFalse(b.getRestartGame() || b.getRestartToMenu() || b.getSaveState() || b.getLoadState());
        assertEquals("reset zahodí frontu", Directions.No, b.getDirection2());
    }
}

/*
 * Moves up from the top entry of the main menu, which wraps to the last entry, and confirms it. It
 * then checks that the game loop has stopped and that the MIDlet is no longer the current one.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 2: "退出游戏" ends the MIDlet. */
public class ExitTest {
    @Test
    public void exitEndsTheMidlet() {
        Phone.start();
        Phone.press(-1);
        Phone.press(Canvas.KEY_NUM5);
        Phone.frames(3);
        assertFalse(SuperGirlCanvas.running);
        assertNotSame(sg.midlet, MIDletBridge.getCurrentMIDlet());
    }
}

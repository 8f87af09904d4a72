/*
 * Checks what the splash leaves behind: the images, the four events of /a.dat and the main menu.
 * It also checks the cursor's wrap at both ends, help paging and the about screen. Last, the first
 * entry resets the stats, shows the name entry and opens the room with the confirmed name.
 * stateAfterSplash is taken once after start, before the tests change gameState.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1 to 3: the start, the main menu and a new game. */
public class MenuTest {
    static SuperGirlCanvas game;
    static int stateAfterSplash;

    @BeforeClass
    public static void start() {
        game = Phone.start();
        stateAfterSplash = game.gameState;
    }

    @Test
    public void splashLoadsTheArtAndEventsThenShowsTheMenu() {
        assertEquals(1, stateAfterSplash);
        assertNotNull(game.laceImage);
        assertNotNull(game.titleImage);
        assertNotNull(game.npcImage);
        assertNotNull(game.sceneImages[15]);
        assertEquals(4, game.eventList.length);
        Phone.menu();
        assertTrue(Phone.screen().contains("\u5f00\u59cb\u6e38\u620f\u8bfb\u53d6\u8fdb\u5ea6\u6e38\u620f\u5e2e\u52a9\u5173\u4e8e\u6e38\u620f\u9000\u51fa\u6e38\u620f"));
    }

    @Test
    public void cursorWrapsBothWays() {
        Phone.menu();
        // With five entries, up from 0 wraps to 4 and down from 4 wraps to 0.
        Phone.press(-1);
        assertEquals(4, game.menuCursor);
        Phone.press(-2);
        assertEquals(0, game.menuCursor);
        Phone.press(-2);
        assertEquals(1, game.menuCursor);
    }

    @Test
    public void helpPagesAndAboutShowsTheSponsor() {
        Phone.menu();
        // Two steps down reach help.
        Phone.press(-2, 2);
        Phone.press(Canvas.KEY_NUM5);
        assertTrue(Phone.screen().contains("\u6e38\u620f\u7b80\u4ecb"));
        // Down turns help to page 1 and up turns back to the first page. -7 leaves to the menu
        // with subState 0.
        Phone.press(-2);
        assertEquals(1, game.dialogPage);
        assertFalse(Phone.screen().contains("\u6e38\u620f\u7b80\u4ecb"));
        Phone.press(-1);
        assertTrue(Phone.screen().contains("\u6e38\u620f\u7b80\u4ecb"));
        Phone.press(-7);
        assertEquals(0, game.subState);
        Phone.press(-2);
        Phone.press(Canvas.KEY_NUM5);
        assertTrue(Phone.screen().contains("\u793a\u4f8b\u53d1\u884c\u5546"));
        Phone.press(-7);
        assertEquals(0, game.subState);
    }

    @Test
    public void newGameTakesTheNameAndOpensAtHome() {
        // A changed stat 9 shows that the first entry resets it to 300 before the name is asked.
        game.playerStats[9] = 1;
        Phone.menu();
        Phone.press(Canvas.KEY_NUM5);
        Phone.frames(1);
        // The name entry stays current until its command is confirmed.
        assertSame(sg.midlet.nameEntry, Display.getDisplay(sg.midlet).getCurrent());
        assertEquals(300, game.playerStats[9]);
        Phone.confirmName("\u5c0f\u7f8e");
        assertSame(game, Display.getDisplay(sg.midlet).getCurrent());
        assertEquals(2, game.gameState);
        assertEquals(7, game.subState);
        // A new game starts at place 5.
        assertEquals(5, game.playerStats[0]);
        assertEquals("\u5c0f\u7f8e", game.statNames[0]);
        assertTrue(Phone.screen().contains("\u5c0f\u7f8e\u6211\u7684\u72b6\u6001"));
    }
}

/*
 * Moves across the map with the direction keys and checks the place index in stat 0, the date
 * header from stat 5, a place's action menu and the room. It then takes the system menu's entries
 * back to the game, into help and about, and out to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 4 and 10: the map and its system menu. */
public class MapTest {
    static SuperGirlCanvas game;

    @BeforeClass
    public static void start() {
        game = Phone.start();
    }

    @Test
    public void mapSlidesBetweenThePlacesAndOpensMenusAndRoom() {
        Phone.newGame("\u5c0f\u7f8e");
        Phone.press(-7);
        assertEquals(0, game.subState);
        // The year starts on Sunday, 1 January 2006
        assertTrue(Phone.screen().contains("1\u67081\u65e5  \u661f\u671f7\u6211\u7684\u5c0f\u5c4b"));
        // At place 5, the rightmost, -4 keeps it at 5 and -3 steps left to 4. frames(5) lets each
        // slide finish before stat 0 is read.
        Phone.press(-4);
        Phone.frames(5);
        assertEquals(5, game.playerStats[0]);
        Phone.press(-3);
        Phone.frames(5);
        assertEquals(4, game.playerStats[0]);
        // Day 31 from Sunday 1 January falls on 1 February, a Wednesday, so the header turns to
        // that date beside place 4's name.
        game.playerStats[5] = 31;
        assertTrue(Phone.screen().contains("2\u67081\u65e5  \u661f\u671f3\u8d85\u7ea7\u5b66\u56ed"));
        Phone.walkTo(1);
        // At place 1, the leftmost, -3 keeps it at 1.
        Phone.press(-3);
        Phone.frames(5);
        assertEquals(1, game.playerStats[0]);
        Phone.press(Canvas.KEY_NUM5);
        // subState 5 is the action menu, and six frames let it open before its entries are read.
        assertEquals(5, game.subState);
        Phone.frames(6);
        assertTrue(Phone.screen().contains("\u949f\u70b9\u5de5"));
        Phone.press(-7);
        assertEquals(0, game.subState);
        // -6 opens the system menu, subState 6, and -7 closes it. Another -7 from the map goes to
        // the room, subState 7.
        Phone.press(-6);
        assertEquals(6, game.subState);
        Phone.press(-7);
        assertEquals(0, game.subState);
        Phone.press(-7);
        assertEquals(7, game.subState);
    }

    @Test
    public void systemMenuGoesBackShowsHelpAndAboutAndLeavesToTheMainMenu() {
        Phone.newGame("\u5c0f\u7f8e");
        Phone.press(-7);
        Phone.press(-6);
        assertTrue(Phone.screen().contains("\u8fd4\u56de\u6e38\u620f\u8bfb\u53d6\u8fdb\u5ea6\u6e38\u620f\u5e2e\u52a9\u5173\u4e8e\u6e38\u620f\u56de\u4e3b\u83dc\u5355"));
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(0, game.subState);
        Phone.press(-6);
        // Two steps down reach help on the system menu.
        Phone.press(-2, 2);
        Phone.press(Canvas.KEY_NUM5);
        assertTrue(Phone.screen().contains("\u6e38\u620f\u7b80\u4ecb"));
        Phone.press(-7);
        assertEquals(0, game.subMenuState);
        Phone.press(-2);
        Phone.press(Canvas.KEY_NUM5);
        assertTrue(Phone.screen().contains("\u793a\u4f8b\u53d1\u884c\u5546"));
        Phone.press(-7);
        // The last entry leaves for the main menu, gameState 1, with subState reset to 0.
        Phone.press(-2);
        Phone.press(Canvas.KEY_NUM5);
        Phone.frames(1);
        assertEquals(1, game.gameState);
        assertEquals(0, game.subState);
    }
}

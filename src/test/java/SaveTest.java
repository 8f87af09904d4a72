/*
 * Checks that loading with no save shows a notice and stays on the main menu. It then saves
 * through entry 2 at place 5 and changes the name, a stat, a dress and two events' fields. Loading
 * from the system menu brings every one of those values back as saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 9: praying at home saves the game, and loading brings it back. */
public class SaveTest {
    static SuperGirlCanvas game;

    @BeforeClass
    public static void start() {
        game = Phone.start();
    }

    @Test
    public void prayingSavesAndLoadingRestoresNameStatsWardrobeAndEvents() {
        Phone.menu();
        Phone.press(-2);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(1, game.gameState);
        assertTrue(game.dialogText.contains("\u6ca1\u6709\u8fdb\u5ea6"));
        Phone.closeMessage();
        Phone.newGame("\u5c0f\u7f8e");
        game.playerStats[10] = 123;
        game.clothesOwned[1] = -2;
        game.eventList[2].state = 1;
        game.eventList[3].chance = 777;
        // Entry 2 at home saves, and the day it runs leaves stat 10 at 124, one above the 123 set
        // before it.
        Phone.doAction(5, 2);
        Phone.closeMessage();
        game.statNames[0] = "x";
        game.playerStats[10] = 1;
        game.clothesOwned[1] = 1;
        game.eventList[2].state = 0;
        game.eventList[3].chance = 200;
        // From the room to the map, then the system menu, then one step down to the load entry.
        Phone.press(-7);
        Phone.press(-6);
        Phone.press(-2);
        Phone.press(Canvas.KEY_NUM5);
        Phone.frames(1);
        assertEquals(7, game.subState);
        assertEquals("\u5c0f\u7f8e", game.statNames[0]);
        assertEquals(124, game.playerStats[10]);
        assertEquals(-2, game.clothesOwned[1]);
        assertEquals(1, game.eventList[2].state);
        assertEquals(777, game.eventList[3].chance);
        assertTrue(game.dialogText.startsWith("\u65b0\u7684\u4e00\u5929\u5f00\u59cb\u4e86"));
    }
}

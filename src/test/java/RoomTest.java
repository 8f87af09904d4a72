/*
 * Pages through the room's status screens, the empty wardrobe and the shoe rack. It then buys a
 * dress at place 2 and wears it and a pair of shoes, checking stat 10. A second test wears one
 * dress after another and checks that the first dress's effects are taken off. Both tests mark
 * owned items -2 in clothesOwned and shoesOwned.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 7: the girl's room, its status pages, wardrobe and shoe rack. */
public class RoomTest {
    static SuperGirlCanvas game;

    @BeforeClass
    public static void start() {
        game = Phone.start();
    }

    @Test
    public void roomShowsStatusPagesAndWearsWhatWasBought() {
        Phone.newGame("\u5c0f\u7f8e");
        assertTrue(Phone.screen().contains("\u91d1\u94b1300"));
        Phone.press(-4);
        assertTrue(Phone.screen().contains("\u4f53\u91cd46"));
        Phone.press(-2);
        assertTrue(Phone.screen().contains("\u8863\u67dc\u91cc\u6ca1\u6709\u8863\u670d"));
        Phone.press(-2);
        assertTrue(Phone.screen().contains("\u978b\u67dc\u91cc\u6ca1\u6709\u978b\u5b50"));
        Phone.press(-2);
        // Down from the shoe rack, the last page, sets wardrobeMode back to 0.
        assertEquals(0, game.wardrobeMode);
        game.playerStats[9] = 2000;
        Phone.walkTo(2);
        Phone.choose(2);
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM5);
        Phone.runDay();
        Phone.closeMessage();
        // With 2000 to spend, entry 2 at place 2 leaves 1501, a cost of 499, and marks dress 1
        // owned as -2.
        assertEquals(1501, game.playerStats[9]);
        assertEquals(-2, game.clothesOwned[1]);
        int charm = game.playerStats[10];
        Phone.press(-2);
        assertTrue(Phone.screen().contains(game.itemNames[9][1]));
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM5);
        // Wearing dress 1 sets stat 3 to 1 and adds 600 to stat 10.
        assertEquals(1, game.playerStats[3]);
        assertEquals(charm + 600, game.playerStats[10]);
        // Shoes 0 are placed in the rack by hand. Wearing them changes the mark to -1 and adds 800
        // more to stat 10.
        game.shoesOwned[0] = -2;
        Phone.press(-2);
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(0, game.playerStats[4]);
        assertEquals(-1, game.shoesOwned[0]);
        assertEquals(charm + 1400, game.playerStats[10]);
    }

    @Test
    public void wearingAnotherDressSwapsItsEffects() {
        Phone.newGame("\u5c0f\u7f8e");
        game.clothesOwned[1] = -2;
        game.clothesOwned[2] = -2;
        Phone.press(-2);
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM5);
        // Dress 1 worn from a new game gives stat 10 610 and stat 13 230.
        assertEquals(610, game.playerStats[10]);
        assertEquals(230, game.playerStats[13]);
        // Owned now: dress 0, then dress 2
        Phone.press(-4);
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM5);
        // After the switch to dress 2, dress 1 stays owned at -2, stat 13 drops back by 200 to 30
        // and stat 10 reads 620.
        assertEquals(2, game.playerStats[3]);
        assertEquals(-2, game.clothesOwned[1]);
        assertEquals(620, game.playerStats[10]);
        assertEquals(30, game.playerStats[13]);
        assertEquals(610, game.playerStats[12]);
    }
}

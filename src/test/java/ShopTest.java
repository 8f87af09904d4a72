import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 6: the shops of 商业中心 and 广告公司. */
public class ShopTest {
    static SuperGirlCanvas game;

    @BeforeClass
    public static void start() {
        game = Phone.start();
    }

    @Test
    public void hairStyleBoughtIsChargedAndWornAtTheDaysEnd() {
        Phone.newGame("\u5c0f\u7f8e");
        Phone.walkTo(2);
        Phone.choose(0);
        assertEquals(2, game.subState);
        assertTrue(Phone.screen().contains("\u5b66\u751f\u77ed\u53d1 188\u5143"));
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(8, game.subState);
        // The style and its charm apply at once. The 188 is taken at the day's end: 300 - 188 =
        // 112.
        assertEquals(8, game.playerStats[2]);
        assertEquals(310, game.playerStats[10]);
        Phone.runDay();
        // Afterwards style 0 is worn (-1) and style 1 is still not owned (1).
        assertEquals(0, game.playerStats[2]);
        assertEquals(112, game.playerStats[9]);
        assertEquals(-1, game.hairOwned[0]);
        assertEquals(1, game.hairOwned[1]);
    }

    @Test
    public void shortMoneyRefusesActionsAndPurchasesAndEmptyShopsSaySo() {
        Phone.newGame("\u5c0f\u7f8e");
        game.playerStats[9] = 100;
        Phone.walkTo(2);
        Phone.choose(1);
        // With 100, entry 1 is refused before the yes/no question: selectState stays 0.
        assertEquals(1, game.noMoneyFlag);
        assertEquals(0, game.selectState);
        assertTrue(Phone.screen().contains("\u62b1\u6b49\uff0c\u60a8\u7684\u94b1\u4e0d\u591f"));
        Phone.press(-7);
        Phone.choose(2);
        assertEquals(1, game.subState);
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM5);
        // The clothes shop opens, but buying is refused as selectState 4 and dress 1 stays
        // unowned.
        assertEquals(4, game.selectState);
        assertTrue(Phone.screen().contains(game.noMoneyText));
        assertEquals(1, game.clothesOwned[1]);
        Phone.press(-7);
        Phone.press(-7);
        game.shoesOwned[0] = -2;
        game.shoesOwned[1] = -2;
        Phone.choose(3);
        assertEquals(3, game.subState);
        // With shoes 0 and 1 owned the rack shows noStockText, and money is untouched throughout.
        assertTrue(Phone.screen().contains(game.noStockText));
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(1, game.selectState);
        assertEquals(100, game.playerStats[9]);
    }

    @Test
    public void websiteAddsTheFameItPromises() {
        Phone.newGame("\u5c0f\u7f8e");
        // Mood falls to 60 before the fame is counted, where it scales nothing
        game.playerStats[6] = 61;
        Phone.walkTo(3);
        Phone.choose(0);
        assertEquals(4, game.subState);
        assertTrue(Phone.screen().contains("HTML\u9875\u9762 200\u5143"));
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM5);
        Phone.runDay();
        // Fame goes from 10 to 210, and money from 300 - 200 to 100.
        assertEquals(210, game.playerStats[12]);
        assertEquals(100, game.playerStats[9]);
    }
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    public void websiteAddsTheFameItPromises() {
        Phone.newGame("\u5c0f\u7f8e");
        // Mood falls to 60 before the fame is counted, where it scales nothing
        game.playerStats[6] = 61;
        Phone.walkTo(3);
        Phone.choose(0);
        assertEquals(4, game.subState);
        assertTrue(Phone.screen().contains("HTML\u9875\u9762 200\u5143"));
        Phone.press(53);
        Phone.press(53);
        Phone.runDay();
        assertEquals(210, game.playerStats[12]);
        assertEquals(100, game.playerStats[9]);
    }
}

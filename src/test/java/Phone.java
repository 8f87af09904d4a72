import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/**
 * Runs the MIDlet sg in MicroEmulator with no window, once per test JVM, and plays it as a
 * person would: keys go to the canvas on the phone's event thread, between frames.
 */
public final class Phone extends Graphics {
    public static SuperGirlCanvas canvas;
    private StringBuffer text = new StringBuffer();
    private String lastText = "";

    /** Starts the MIDlet and waits for the main menu. */
    public static SuperGirlCanvas start() {
        // Tests read sg.midlet and its canvas directly, so the MIDlet is loaded by the test's own
        // class loader.
        Headless.main(new String[] {"--usesystemclassloader", "sg"});
        long end = System.currentTimeMillis() + 60000;
        // gameState 1 is the main menu after the splash. After a minute it stops waiting whatever
        // the state.
        while ((sg.midlet == null || sg.midlet.canvas == null || sg.midlet.canvas.gameState != 1) && System.currentTimeMillis() < end) {
            pause(50);
        }

        canvas = sg.midlet.canvas;
        frames(2);
        return canvas;
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the game loop has painted n more frames. */
    public static void frames(int n) {
        // Waits for n + 1 changes of lastFrameTime, as the first may be a frame already under way.
        // Each wait gives up after two seconds.
        for (int i = 0; i <= n; i++) {
            long seen = canvas.lastFrameTime;
            long end = System.currentTimeMillis() + 2000;
            while (canvas.lastFrameTime == seen && System.currentTimeMillis() < end) {
                pause(5);
            }
        }
    }

    /** Runs r on the phone's event thread, where the frames are painted, and waits for it. */
    public static void serially(final Runnable r) {
        // A final array serves as the flag so the inner class can set it.
        final boolean[] done = new boolean[1];
        Display.getDisplay(sg.midlet).callSerially(new Runnable() {
            public void run() {
                r.run();
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        // Waiting in a loop under the lock covers both a run that finishes before wait and a
        // spurious wakeup.
        synchronized (done) {
            while (!done[0]) {
                try {
                    done.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** Presses and releases a key, then lets the game take it and paint what follows. */
    public static void press(final int key) {
        serially(new Runnable() {
            public void run() {
                // Press and release go in one serial call, so no frame sees the key still held.
                canvas.keyPressed(key);
                canvas.keyReleased(key);
            }
        });
        frames(2);
    }

    public static void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /** Back to the main menu, with its cursor at the top. */
    public static void menu() {
        // Also clears wardrobeMode and messageActive, so what one test leaves behind cannot block
        // the menu.
        serially(new Runnable() {
            public void run() {
                canvas.gameState = 1;
                canvas.subState = 0;
                canvas.menuCursor = 0;
                canvas.wardrobeMode = 0;
                canvas.messageActive = false;
            }
        });
    }

    /** Starts a new game from the main menu and confirms the name. */
    public static void newGame(String name) {
        menu();
        press(Canvas.KEY_NUM5);
        frames(1);
        confirmName(name);
    }

    /** Types the name into the name entry and confirms it on the phone's soft key. */
    public static void confirmName(String name) {
        sg.midlet.nameEntry.setString(name);
        // Fires every soft-button command, since commandAction ignores which one it gets.
        Vector buttons = DeviceFactory.getDevice().getSoftButtons();
        for (int i = 0; i < buttons.size(); i++) {
            final Command c = ((SoftButton) buttons.elementAt(i)).getCommand();
            if (c != null) {
                serially(new Runnable() {
                    public void run() {
                        MIDletBridge.getMIDletAccess(sg.midlet).getDisplayAccess().commandAction(c, sg.midlet.nameEntry);
                    }
                });
            }
        }

        frames(1);
    }

    /** From the room to the map, then left or right to the place (1..5). */
    public static void walkTo(int place) {
        if (canvas.subState == 7) {
            press(-7);
        }

        // -3 steps toward lower places and -4 toward higher. Each step waits five frames for the
        // slide.
        while (canvas.playerStats[0] != place) {
            press(canvas.playerStats[0] > place ? -3 : -4);
            frames(5);
        }
    }

    /** Opens the place's action menu and picks an entry: a plain action asks yes/no, a shop opens. */
    public static void choose(int entry) {
        press(Canvas.KEY_NUM5);
        frames(6);
        press(-2, entry);
        press(Canvas.KEY_NUM5);
    }

    /** Does a plain action at a place and says yes: the day runs; returns the texts it shows. */
    public static String doAction(int place, int entry) {
        walkTo(place);
        choose(entry);
        // The third KEY_NUM5 answers yes.
        press(Canvas.KEY_NUM5);
        return runDay();
    }

    /** Waits for the day to end, closing each event's messages; returns the texts they show. */
    public static String runDay() {
        StringBuffer shown = new StringBuffer();
        String last = "";
        long end = System.currentTimeMillis() + 60000;
        while (canvas.subState == 8 && System.currentTimeMillis() < end) {
            String text = canvas.dialogText;
            // Only event messages are recorded, each new text once, followed by '|'. Three texts
            // give "a|b|c|", which splits into 3.
            boolean open = canvas.messageActive && canvas.eventActive;
            if (open && !text.equals(last)) {
                shown.append(text).append('|');
                last = text;
            }

            if (open) {
                press(Canvas.KEY_NUM5);
            } else {
                pause(20);
            }
        }

        frames(1);
        return shown.toString();
    }

    /** Puts the game on a stage of the contest, as the year's end does. */
    public static void contestAt(final int stage) {
        // Resetting score makes countScore wait for this round's count.
        serially(new Runnable() {
            public void run() {
                canvas.gameState = 2;
                canvas.subState = 10;
                canvas.stageIndex = (byte) stage;
                canvas.score = 0;
            }
        });
    }

    /** Waits until the result panel has counted the score up to the result. */
    public static void countScore() {
        long end = System.currentTimeMillis() + 60000;
        while (canvas.score < canvas.resultScore && System.currentTimeMillis() < end) {
            pause(50);
        }

        frames(1);
    }

    public static void closeMessage() {
        // At most ten presses, so a message that never closes cannot hang the test.
        for (int i = 0; i < 10 && canvas.messageActive; i++) {
            press(Canvas.KEY_NUM5);
        }
    }

    /** Paints the next frame and returns the texts it draws. */
    public static String screen() {
        // The frame is painted onto a Phone, which records only drawString, so nothing reaches the
        // display.
        final Phone g = new Phone();
        serially(new Runnable() {
            public void run() {
                canvas.paint(g);
            }
        });
        return g.text.toString();
    }

    // The screen is read for its texts alone; a shadowed text is drawn twice and read once
    public void drawString(String s, int x, int y, int anchor) {
        // Only consecutive repeats are dropped: "A", "A", "B", "A" reads "ABA".
        if (!s.equals(this.lastText)) {
            this.text.append(s);
        }

        this.lastText = s;
    }

    public void drawImage(Image img, int x, int y, int anchor) {
    }

    public void setClip(int x, int y, int width, int height) {
    }

    public void setColor(int rgb) {
    }

    public void setColor(int red, int green, int blue) {
    }

    public void setFont(Font font) {
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
    }

    public void drawRect(int x, int y, int width, int height) {
    }

    public void fillRect(int x, int y, int width, int height) {
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
    }
}

/*
 * Acts as the MIDlet entry point. On its first start it builds the name-entry text box and the
 * game canvas, then shows the canvas. When the name is confirmed, it stores the name in the canvas
 * and switches the canvas into play. The static midlet field gives other code, such as the tests'
 * Phone driver, the running instance.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class sg extends MIDlet implements CommandListener {
    // The running MIDlet
    public static sg midlet;
    // The name entry that "开始游戏" shows
    public TextBox nameEntry;
    public SuperGirlCanvas canvas;

    public sg() {
        midlet = this;
    }

    protected void startApp() {
        // startApp can run again after a pause, and the null check keeps the canvas and its game
        // from being rebuilt.
        if (this.canvas == null) {
            // The entry holds at most 8 characters of any kind, and its single OK command comes
            // back to commandAction below.
            this.nameEntry = new TextBox("\u8bf7\u8f93\u5165\u540d\u5b57", "", 8, TextField.ANY);
            this.nameEntry.addCommand(new Command("\u786e\u5b9a", Command.OK, 1));
            this.nameEntry.setCommandListener(this);
            this.canvas = new SuperGirlCanvas();
        }

        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        this.notifyDestroyed();
    }

    // Confirming the name starts the game at home with it
    public void commandAction(Command c, Displayable d) {
        this.canvas.statNames[0] = this.nameEntry.getString();
        // gameState 2 with subState 7 is the room, which is the state MenuTest checks right after
        // the name is confirmed.
        this.canvas.gameState = 2;
        this.canvas.subState = 7;
        Display.getDisplay(this).setCurrent(this.canvas);
    }
}

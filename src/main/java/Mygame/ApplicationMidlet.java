package Mygame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the host starts. It measures the screen, builds the one race canvas and shows
 * the start menu.
 */
public class ApplicationMidlet extends MIDlet implements CommandListener {

    private RaceCanvas canvas;
    private List menu;

    protected void startApp() {
        if (canvas == null) {
            new Screen();
            canvas = new RaceCanvas(this);
            menu = new List("Mygame", List.IMPLICIT, new String[]{"Play", "Exit"}, null);
            menu.setCommandListener(this);
            StartMenuScreen();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
    }

    /**
     * Shows the start menu.
     */
    void StartMenuScreen() {
        Display.getDisplay(this).setCurrent(menu);
    }

    /**
     * Play starts a new game and shows the canvas, and Exit ends the MIDlet.
     */
    public void commandAction(final Command c, final Displayable d) {
        if (menu.getSelectedIndex() == 0) {
            canvas.reset();
            Display.getDisplay(this).setCurrent(canvas);
        } else {
            notifyDestroyed();
        }
    }
}

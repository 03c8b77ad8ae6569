package Mygame;

import javax.microedition.lcdui.Image;

/**
 * The two ad strips and their links, filled by Setup.
 */
final class Layout {

    static Image topAd, bottomAd;
    /**
     * How far the 50 px strips are pushed off the screen; 0 keeps them fully on it.
     */
    static int adOffset = 0;
    static String topLink, bottomLink;
}

package Mygame;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad network: house ads only, and no network is contacted. Both strips show
 * /res/add.png, the corner shows /res/item/menu.png, and the links come from the JAD's Top-Link
 * and Bottom-Link.
 */
final class Setup {

    Setup(final RaceCanvas canvas, final ApplicationMidlet midlet) {
        try {
            Layout.topAd = ImageLoader.scale(Image.createImage("/res/add.png"), canvas.screenWidth, 50);
            Layout.bottomAd = Layout.topAd;
            ImageLoader.adImage = ImageLoader.scale(Image.createImage("/res/item/menu.png"), 50, 50);
        } catch (IOException ex) {
        }
        Layout.topLink = midlet.getAppProperty("Top-Link");
        Layout.bottomLink = midlet.getAppProperty("Bottom-Link");
    }
}

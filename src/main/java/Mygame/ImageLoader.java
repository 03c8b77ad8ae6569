package Mygame;

import javax.microedition.lcdui.Image;

/**
 * Scales the game's images to the screen.
 */
final class ImageLoader {

    /**
     * The corner image that leads back to the menu, set by Setup.
     */
    static Image adImage;

    /**
     * Returns src resized to exactly width by height, nearest neighbour, with its transparency
     * kept. The sprite sheets rely on the exact width.
     */
    static Image scale(final Image src, final int width, final int height) {
        final int srcWidth = src.getWidth();
        final int srcHeight = src.getHeight();
        final int[] in = new int[srcWidth * srcHeight];
        src.getRGB(in, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        final int[] out = new int[width * height];
        for (int y = 0; y < height; ++y) {
            final int row = (y * srcHeight / height) * srcWidth;
            for (int x = 0; x < width; ++x) {
                out[y * width + x] = in[row + x * srcWidth / width];
            }
        }
        return Image.createRGBImage(out, width, height, true);
    }
}

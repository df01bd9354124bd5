/*
 * Immutable pair of pixel width and height; the values are not checked, so any int, negative
 * included, is kept.
 */
package m.query.model;

/**
 * A width and height in px.
 */
public class MQSize {
    private final int width;
    private final int height;

    public MQSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Immutable width and height pair compared by value: equals checks both fields, hashCode mixes
 * them, and toString prints width, an x, then height, such as 640x480.
 */
package app.geometry;

public final class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size) {
            Size other = (Size) obj;
            return this.width == other.width && this.height == other.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = this.height;
        int w = this.width;
        // Width is rotated by sixteen bits so its halves swap, and the result is XORed with
        // height; width 1 and height 2 give 65536 ^ 2 = 65538.
        return h ^ ((w << 16) | (w >>> 16));
    }

    @Override
    public final String toString() {
        int w = this.width;
        int h = this.height;
        // Capacity 23 holds two ints of up to eleven characters each plus the separator.
        StringBuilder sb = new StringBuilder(23);
        sb.append(w);
        sb.append("x");
        sb.append(h);
        return sb.toString();
    }
}

/*
 * Width and height pair with value equality: equals compares both ints, and hashCode computes
 * width*32713+height, so 3x4 hashes to 98143; toString renders "3x4".
 */
package app.support;

public final class IntSize {
    private int width;
    private int height;
    
    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
    
    @Override
    public boolean equals(Object object) {
        if (object instanceof IntSize) {
            IntSize size = (IntSize) object;
            return this.width == size.width && this.height == size.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.width * 32713 + this.height;
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }
}

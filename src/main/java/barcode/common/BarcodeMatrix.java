package barcode.common;

import com.google.zxing.common.BitMatrix;

/**
 * A grid of barcode modules, where true is a dark module.
 */
public final class BarcodeMatrix {

    private final BitMatrix bits;

    /**
     * Wraps the matrix a ZXing writer produced.
     *
     * @param bits the writer's matrix
     */
    public BarcodeMatrix(final BitMatrix bits) {
        this.bits = bits;
    }

    /**
     * @return the width in modules
     */
    public int getWidth() {
        return bits.getWidth();
    }

    /**
     * @return the height in modules
     */
    public int getHeight() {
        return bits.getHeight();
    }

    /**
     * @param x the column
     * @param y the row
     * @return true when the module at x, y is dark
     */
    public boolean get(final int x, final int y) {
        return bits.get(x, y);
    }
}

/*
 * Thumbnail corner positions. showAD reads each constant's integer value to choose the SDK's
 * matching gravity.
 */
package tc.com.tc;

public enum  TcashThumbnailGravity {
    TOP_LEFT(0),
    TOP_RIGHT(1),
    BOTTOM_LEFT(2),
    BOTTOM_RIGHT(3);

    /**
     * This is the switch key that showAD.showThumbnailAd uses, so values 0 to 3 must stay unique
     * and in step with its cases.
     */
    private final int value;

    public final int getValue() {
        return this.value;
    }

    TcashThumbnailGravity(int value) {
        this.value = value;
    }
}

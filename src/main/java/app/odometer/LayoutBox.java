/*
 * Holds a box's anchor point, size and alignment codes, and derives its edges and center from
 * them. computeBounds places left and right, and top and bottom, around the anchor according to
 * alignX and alignY. computeCenter averages those edges, so it must run after computeBounds.
 * Example: alignX 2, anchorX 100 and sizeX 30 give left 70 and right 100.
 */
package app.odometer;

public class LayoutBox {
    public float anchorX;
    public float anchorY;
    public float sizeX;
    public float sizeY;
    public float left;
    public float right;
    public float top;
    public float bottom;
    public float centerX;
    public float centerY;
    // alignX: 0 = anchor at center, 1 = anchor at left, 2 = anchor at right.
    public int alignX;
    // alignY: 3 = anchor at center, 4 = anchor at top, 5 = anchor at bottom.
    public int alignY;
    public int alpha;
    public boolean visible;

    public void computeCenter() {
        this.centerX = (this.left + this.right) / 2.0F;
        this.centerY = (this.top + this.bottom) / 2.0F;
    }

    public void computeBounds() {
        // An alignment code outside the listed cases leaves that axis's edges as they were.
        switch(this.alignX) {
            case 0:
                this.left = this.anchorX - this.sizeX / 2.0F;
                this.right = this.anchorX + this.sizeX / 2.0F;
                break;
            case 1:
                this.left = this.anchorX;
                this.right = this.anchorX + this.sizeX;
                break;
            case 2:
                this.left = this.anchorX - this.sizeX;
                this.right = this.anchorX;
        }

        switch(this.alignY) {
            case 3:
                this.top = this.anchorY - this.sizeY / 2.0F;
                this.bottom = this.anchorY + this.sizeY / 2.0F;
                break;
            case 4:
                this.top = this.anchorY;
                this.bottom = this.anchorY + this.sizeY;
                break;
            case 5:
                this.top = this.anchorY - this.sizeY;
                this.bottom = this.anchorY;
        }

    }
}

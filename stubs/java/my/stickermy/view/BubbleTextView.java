// Stand-in written for this app for the small sticker widget package that isn't served.
// The app only keeps fields of this type and calls setInEdit, which draws a frame in edit.
package my.stickermy.view;

import android.content.Context;
import android.util.AttributeSet;

public class BubbleTextView extends StickerView {

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * ImageView whose load sets a drawable resource and starts it when it animates, returning itself
 * so calls can chain.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimView extends ImageView {

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView load(int resId) {
        setImageResource(resId);
        // A drawable that is not Animatable is simply shown still.
        if (getDrawable() instanceof Animatable) ((Animatable) getDrawable()).start();
        return this;
    }
}

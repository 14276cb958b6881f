/*
 * Returns a lightly blurred copy of a bitmap using the RenderScript blur intrinsic, and leaves the
 * input bitmap untouched.
 */
package jp.solveren.android.boqz.app.recommendation;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import jp.talrolor.client.lib.common.util.Logger;

public class ImageBlur {
    private static final String tag = ImageBlur.class.getSimpleName();

    static public Bitmap blur(RenderScript renderScript, Bitmap bitmap) {
        Bitmap workBitmap = null;

        // The intrinsic works on U8_4 elements, so the pixels are copied into a mutable 4-byte
        // ARGB_8888 bitmap; if the copy fails, the original unblurred bitmap is returned.
        workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (workBitmap == null) {
            Logger.info(tag, "Couldn't convert to ARGB_8888!");
            return bitmap;
        }

        Allocation input = Allocation.createFromBitmap(renderScript, workBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setRadius(1f);
        script.setInput(input);

        script.forEach(output);
        // The blurred pixels overwrite the copy. The allocations and the script are then
        // destroyed, while the RenderScript context stays with the caller.
        output.copyTo(workBitmap);
        script.destroy();
        output.destroy();
        input.destroy();

        return workBitmap;
    }
}

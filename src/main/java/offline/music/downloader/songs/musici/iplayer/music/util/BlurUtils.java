/*
 * Produces a blurred, usually smaller copy of a bitmap. It scales the source by a factor, passes
 * the result through a JPEG round trip at a quality tied to the same factor, and runs
 * RenderScript's intrinsic Gaussian blur on the decoded copy. The blurred pixels are written back
 * into that copy, which is returned. Every RenderScript object is released in a finally block,
 * whether blurring succeeds or throws.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.ByteArrayOutputStream;

public class BlurUtils {
    @TargetApi(18)
    public static Bitmap blurBitmap(Context context, Bitmap bmp, int radius, float scale) throws RSRuntimeException {

        Bitmap outBitmap = null;
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blurScript = null;

        try {
            // Width and height are rounded separately, so a scale of 0.25 on a 400×200 bitmap
            // gives 100×50; false turns off filtering while scaling.
            outBitmap = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale),
                Math.round(bmp.getHeight() * scale),
                false);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG quality is 100 times the scale, truncated, so scale 0.25 gives quality 25. The
            // decoded bitmap src is what gets blurred, not outBitmap.
            outBitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * scale), out);
            byte[] data = out.toByteArray();
            Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);


            //开始利用RenderScript 渲染
            //初始化 RenderScript
            rs = RenderScript.create(context);
            //设置消息处理器
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            //创建输入输出脚本
            input = Allocation.createFromBitmap(rs, src, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // Giving the output the input's type keeps size and pixel format equal, which the
            // later copy back into src relies on.
            output = Allocation.createTyped(rs, input.getType());
            //创建高斯模糊脚本
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            //设置输入
            blurScript.setInput(input);
            //设置渲染的模糊程度, 25f是最大模糊度 (0.0f ~ 25.f))
            blurScript.setRadius(radius);
            //运行脚本
            blurScript.forEach(output);
            //拷贝结果
            output.copyTo(src);

            // The blur result was copied into src, so src replaces the merely scaled bitmap as the
            // return value.
            outBitmap = src;
        } finally {
            if (rs != null) {
                // From Android M on, all RenderScript contexts are released instead of destroying
                // just this one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }

            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blurScript != null) {
                blurScript.destroy();
            }

        }

        // If any step throws, the exception propagates after cleanup and nothing is returned.
        return outBitmap;
    }
}
